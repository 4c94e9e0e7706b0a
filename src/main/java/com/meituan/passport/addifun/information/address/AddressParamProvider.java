/*
 * Supplies the fragment's pending delete id as a request parameter whenever one is asked for.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.input.ParamProvider;

public final class AddressParamProvider implements ParamProvider {

  private final BaseAddressListFragment fragment;

  public AddressParamProvider(BaseAddressListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Factory method.
   */
  public static ParamProvider create(BaseAddressListFragment fragment) {
    return new AddressParamProvider(fragment);
  }

  @Override
  public Object getParam() {
    // Read at call time rather than at creation, so it reflects the fragment's current pending id.
    return fragment.getPendingDeleteId();
  }
}
