package com.meituan.passport.addifun.information.address.listener;

/**
 * Callbacks from the address list: delete an address by its id, or report that edit mode turned on or off.
 */
public interface AddressEditListener {
    void deleteAddress(long addressId);

    void onStateChanged(boolean state);
}
