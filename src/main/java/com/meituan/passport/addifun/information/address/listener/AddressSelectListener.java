/*
 * Callback that receives the Address the user picked.
 */
package com.meituan.passport.addifun.information.address.listener;

import com.meituan.passport.pojo.Address;

public interface AddressSelectListener {
    void onAddressSelected(Address address);
}
