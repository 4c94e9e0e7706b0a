/*
 * Hands the result of an address delete call to the fragment as the deleted address's id.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.proxy.ResultCallback;

public final class AddressIdConsumer implements ResultCallback {

  private final BaseAddressListFragment fragment;

  public AddressIdConsumer(BaseAddressListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Factory method.
   */
  public static ResultCallback create(BaseAddressListFragment fragment) {
    return new AddressIdConsumer(fragment);
  }

  @Override
  public void onResult(Object result) {
    // The result is cast to Long, so a result of any other type throws ClassCastException.
    fragment.onAddressDeleted((Long) result);
  }
}
