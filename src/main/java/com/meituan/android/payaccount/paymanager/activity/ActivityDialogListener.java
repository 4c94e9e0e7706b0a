/*
 * Turns a click on a dialog built by DialogFactory into a call to the activity's
 * disableFingerprintPay, passing along the clicked dialog. The create method makes a new listener
 * bound to one activity, and onClick forwards to that activity. Both methods first ask PatchProxy
 * whether changeQuickRedirect holds a replacement for their signature, and if so they return its
 * result instead of running their own body.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds an activity so dismissal can be forwarded to its disableFingerprintPay
 * handler.
 */
public final class ActivityDialogListener implements DialogFactory.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never reassigned. Nothing checks it for null, so a null
     * activity only fails, with a NullPointerException, when onClick runs.
     */
    private final MeituanPayManagerActivity activity;

    public ActivityDialogListener(MeituanPayManagerActivity activity) {
        super();
        this.activity = activity;
    }

    public static DialogFactory.OnDismissListener create(MeituanPayManagerActivity activity) {
        DialogFactory.OnDismissListener listener;
        // When isSupport reports a redirect for this static signature, the listener comes from
        // accessDispatch and no ActivityDialogListener is built here.
        if(PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "29a942b04c8d8ec9f2c6ed395be32372", 4611686018427387904L, new Class[]{MeituanPayManagerActivity.class}, DialogFactory.OnDismissListener.class)) {
            listener = (DialogFactory.OnDismissListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "29a942b04c8d8ec9f2c6ed395be32372", new Class[]{MeituanPayManagerActivity.class}, DialogFactory.OnDismissListener.class);
        }
        else {
            listener = new ActivityDialogListener(activity);
        }

        return listener;
    }

    @Override  // com.meituan.android.paybase.dialog.DialogFactory$OnDismissListener
    public void onClick(Dialog dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "85fa39d646fcb97f95482447a90cc6db", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "85fa39d646fcb97f95482447a90cc6db", new Class[]{Dialog.class}, Void.TYPE);
            // The early return skips the forward to the activity entirely.
            return;
        }

        this.activity.disableFingerprintPay(dialog);
    }
}
