/*
 * Receives an Address chosen through the AddressSelectListener callback and hands it to
 * AddressEditActivity.dispatchShowAddress. The bound activity then displays the chosen address on
 * its edit screen.
 */
package com.meituan.passport.addifun.information.address;

import com.meituan.passport.addifun.information.address.listener.AddressSelectListener;
import com.meituan.passport.pojo.Address;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditResultCallback implements AddressSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that receives each chosen address; it is set once in the constructor and never
     * replaced.
     */
    private final AddressEditActivity activity;

    public AddressEditResultCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static AddressSelectListener create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; if PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch supplies the
        // callback instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "92866d8e6d138766ed20521f96f1b167", 4611686018427387904L, new Class[]{AddressEditActivity.class}, AddressSelectListener.class) ? (AddressSelectListener) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "92866d8e6d138766ed20521f96f1b167", new Class[]{AddressEditActivity.class}, AddressSelectListener.class) : new AddressEditResultCallback(addressEditActivity);
    }

    @Override // com.meituan.passport.addifun.information.address.listener.AddressSelectListener
    public void onAddressSelected(Address address) {
        // A patched version, when present, replaces the forward below. Otherwise the Address goes
        // to the activity without any inspection, so whatever value the caller passed, including
        // null, reaches dispatchShowAddress as is.
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "d00a61fc504fef0b74086ae0bda999e5", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "d00a61fc504fef0b74086ae0bda999e5", new Class[]{Address.class}, Void.TYPE);
        } else {
            AddressEditActivity.dispatchShowAddress(this.activity, address);
        }
    }
}
