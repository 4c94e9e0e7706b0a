package com.meituan.passport.addifun.information.address;

import android.view.View;
import android.widget.AdapterView;

/**
 * Holds one fragment and passes every item click, with its position and id, unchanged to the
 * fragment's onItemClick.
 */
public final class AddressItemClickListener implements AdapterView.OnItemClickListener {

  private final BaseAddressListFragment fragment;

  public AddressItemClickListener(BaseAddressListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Factory method.
   */
  public static AdapterView.OnItemClickListener create(BaseAddressListFragment fragment) {
    return new AddressItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }
}
