/*
 * Passes a loaded address list from an asynchronous result callback to the fragment that displays
 * it.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.proxy.ResultCallback;

import java.util.List;

public final class AddressListConsumer implements ResultCallback {

  private final BaseAddressListFragment fragment;

  public AddressListConsumer(BaseAddressListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Factory method.
   */
  public static ResultCallback create(BaseAddressListFragment fragment) {
    return new AddressListConsumer(fragment);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onResult(Object result) {
    // Raw List cast with no element check, so a wrong element type only shows up where the
    // fragment reads items.
    fragment.applyAddressList((List) result);
  }
}
