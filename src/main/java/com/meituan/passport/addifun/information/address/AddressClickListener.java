/*
 * Adapts a SelectModeAddressListFragment into a View.OnClickListener, so that each click is handed
 * to the fragment's static openAddressList along with the clicked view. The static create factory
 * and onClick both first ask PatchProxy whether a patch is installed on changeQuickRedirect. If
 * one is, the patch handles the call in place of the local body.
 */
package com.meituan.passport.addifun.information.address;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将点击事件转交给 SelectModeAddressListFragment 的监听器.
 */
public final class AddressClickListener implements View.OnClickListener {

    /**
     * Hook object that every PatchProxy check in this class consults. The class never assigns it
     * itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SelectModeAddressListFragment fragment;

    public AddressClickListener(SelectModeAddressListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectModeAddressListFragment fragment) {
        // Without a patch, each call builds a new listener bound to the given fragment. Nothing is
        // cached or shared between calls.
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "c3e45c6c0b58b51a07e7a80944b14be3", 4611686018427387904L, new Class[]{SelectModeAddressListFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "c3e45c6c0b58b51a07e7a80944b14be3", new Class[]{SelectModeAddressListFragment.class}, View.OnClickListener.class) : new AddressClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "13ff0d10a3eccd7221dab7f8f1e63ec9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "13ff0d10a3eccd7221dab7f8f1e63ec9", new Class[]{View.class}, Void.TYPE);
        } else {
            // The fragment is passed explicitly because the static helper takes it as its first
            // argument, ahead of the view.
            SelectModeAddressListFragment.openAddressList(this.fragment, v);
        }
    }
}
