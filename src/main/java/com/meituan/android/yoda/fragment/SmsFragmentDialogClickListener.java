/*
 * Adapts a dialog button click to SmsFragment: onClick forwards the dialog and the clicked button
 * index to SmsFragment.dispatchDialogChoice for the fragment captured at construction. create
 * returns the listener to register, and create and onClick each let a supported PatchProxy patch
 * handle the call in place of the local code.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class SmsFragmentDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsFragment fragment;

    public SmsFragmentDialogClickListener(SmsFragment smsFragment) {
        this.fragment = smsFragment;
    }

    public static DialogInterface.OnClickListener create(SmsFragment smsFragment) {
        return PatchProxy.isSupport(new Object[]{smsFragment}, null, changeQuickRedirect, true, "33779a41756cdc6d1a30bb4f1e1b7cba", 4611686018427387904L, new Class[]{SmsFragment.class}, DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{smsFragment}, null, changeQuickRedirect, true, "33779a41756cdc6d1a30bb4f1e1b7cba", new Class[]{SmsFragment.class}, DialogInterface.OnClickListener.class) : new SmsFragmentDialogClickListener(smsFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The primitive button index is boxed into an Integer to fit the Object array, while
        // Integer.TYPE records that the real parameter is an int.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "139dd54dbd1c69ba726bd785ec1d3c2c", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "139dd54dbd1c69ba726bd785ec1d3c2c", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            SmsFragment.dispatchDialogChoice(this.fragment, dialogInterface, i);
        }
    }
}
