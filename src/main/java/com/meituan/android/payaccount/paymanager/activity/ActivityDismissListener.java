/*
 * Turns a click on a dialog built by DialogFactory into a call to the activity's
 * dismissDialogAndOpenSettings, passing along the clicked dialog. The create method returns a
 * fresh listener for each activity, and onClick forwards to it. Each method first checks
 * PatchProxy against changeQuickRedirect and, when a redirect is registered, returns what
 * accessDispatch produces instead of running the local body.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the activity so dismissal can be routed to its dismissDialogAndOpenSettings handler.
 */
public final class ActivityDismissListener implements DialogFactory.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and assigned only in the constructor, so one listener always forwards to the same
     * activity. A null activity is accepted here and only fails when onClick dereferences it.
     */
    private final MeituanPayManagerActivity activity;

    public ActivityDismissListener(MeituanPayManagerActivity activity) {
        super();
        this.activity = activity;
    }

    public static DialogFactory.OnDismissListener create(MeituanPayManagerActivity activity) {
        DialogFactory.OnDismissListener listener;
        // If a redirect is present, the cast result of accessDispatch is returned and the
        // constructor below is not called.
        if(PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "85ed3ba28c021bf19e6155f3b8147763", 4611686018427387904L, new Class[]{MeituanPayManagerActivity.class}, DialogFactory.OnDismissListener.class)) {
            listener = (DialogFactory.OnDismissListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "85ed3ba28c021bf19e6155f3b8147763", new Class[]{MeituanPayManagerActivity.class}, DialogFactory.OnDismissListener.class);
        }
        else {
            listener = new ActivityDismissListener(activity);
        }

        return listener;
    }

    @Override  // com.meituan.android.paybase.dialog.DialogFactory$OnDismissListener
    public void onClick(Dialog dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c522d9683cff076a53831e9b7bb616e2", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c522d9683cff076a53831e9b7bb616e2", new Class[]{Dialog.class}, Void.TYPE);
            // Returning here means the activity's handler is not called at all on the redirected
            // path.
            return;
        }

        this.activity.dismissDialogAndOpenSettings(dialog);
    }
}
