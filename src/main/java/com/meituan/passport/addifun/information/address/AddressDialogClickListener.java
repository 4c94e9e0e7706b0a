/*
 * Handles a dialog button press by passing the id it was created with, plus the dialog and the
 * button index, to the fragment's delete-confirmation handler.
 */
package com.meituan.passport.addifun.information.address;

import android.content.DialogInterface;

public final class AddressDialogClickListener implements DialogInterface.OnClickListener {

  private final BaseAddressListFragment fragment;
  /**
   * Fixed at creation, so each pending delete needs its own listener.
   */
  private final long id;

  public AddressDialogClickListener(BaseAddressListFragment fragment, long id) {
    this.fragment = fragment;
    this.id = id;
  }

  /**
   * Factory method.
   */
  public static DialogInterface.OnClickListener create(BaseAddressListFragment fragment, long id) {
    return new AddressDialogClickListener(fragment, id);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onDeleteConfirmed(id, dialog, which);
  }
}
