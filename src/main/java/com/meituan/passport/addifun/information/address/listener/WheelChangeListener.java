package com.meituan.passport.addifun.information.address.listener;

/**
 * Callbacks from the address wheel: delete an address by its id, or report a boolean state change.
 */
public interface WheelChangeListener {
    void deleteAddress(long addressId);

    void onStateChanged(boolean state);
}
