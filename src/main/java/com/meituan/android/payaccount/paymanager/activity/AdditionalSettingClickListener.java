/*
 * Builds a View click listener that remembers both an activity and one AdditionalSetting, so a row
 * or button tied to that setting can call activity.openAdditionalSetting with the setting and the
 * clicked view. The create method builds one listener per activity and setting pair, and onClick
 * does the forwarding. Both methods defer to PatchProxy.accessDispatch whenever isSupport finds a
 * redirect in changeQuickRedirect.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.view.View;

import com.meituan.android.payaccount.paymanager.bean.AdditionalSetting;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that captures an activity and a setting, so the click can be forwarded to the
 * activity's handler with both.
 */
public final class AdditionalSettingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MeituanPayManagerActivity activity;

    /**
     * Holds the reference given at creation; onClick passes this same object and does not look the
     * setting up again, so the listener follows that object rather than the view's current
     * position.
     */
    private final AdditionalSetting setting;

    public AdditionalSettingClickListener(MeituanPayManagerActivity activity, AdditionalSetting setting) {
        super();
        this.activity = activity;
        this.setting = setting;
    }

    public static View.OnClickListener create(MeituanPayManagerActivity activity, AdditionalSetting setting) {
        View.OnClickListener listener;
        // A redirect, when registered, supplies the listener through accessDispatch, and then
        // neither captured argument is stored here.
        if(PatchProxy.isSupport(new Object[]{activity, setting}, null, changeQuickRedirect, true, "561822c5b9ddf6faaa3249b2f01aecd5", 4611686018427387904L, new Class[]{MeituanPayManagerActivity.class, AdditionalSetting.class}, View.OnClickListener.class)) {
            listener = (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity, setting}, null, changeQuickRedirect, true, "561822c5b9ddf6faaa3249b2f01aecd5", new Class[]{MeituanPayManagerActivity.class, AdditionalSetting.class}, View.OnClickListener.class);
        }
        else {
            listener = new AdditionalSettingClickListener(activity, setting);
        }

        return listener;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "477c42cc73a9706a6de3919d019e8a51", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "477c42cc73a9706a6de3919d019e8a51", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The setting goes first and the clicked view second; neither is checked for null before
        // the call.
        this.activity.openAdditionalSetting(this.setting, view);
    }
}
