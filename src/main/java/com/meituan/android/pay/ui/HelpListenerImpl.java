/*
 * Binds a Help model and an activity into a PayAction.HelpListener. When a pay action fires,
 * onAction passes the stored help, the activity and that action to DialogHelper.showHelp. The two
 * values are fixed at creation and reused on every call.
 */
package com.meituan.android.pay.ui;

import android.app.Activity;

import com.meituan.android.pay.model.bean.Help;
import com.meituan.android.pay.realname.PayAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HelpListenerImpl implements PayAction.HelpListener {
    /**
     * Robust hot-patch hook. When a patch is installed, PatchProxy replaces the body of either
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    private final Help help;

    public HelpListenerImpl(Help help, Activity activity) {
        this.help = help;
        this.activity = activity;
    }

    public static PayAction.HelpListener create(Help help, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{help, activity}, null, changeQuickRedirect, true, "3abe6209f1cb9b0477a373d9b930ed01", 4611686018427387904L, new Class[]{Help.class, Activity.class}, PayAction.HelpListener.class)) {
            return (PayAction.HelpListener) PatchProxy.accessDispatch(new Object[]{help, activity}, null, changeQuickRedirect, true, "3abe6209f1cb9b0477a373d9b930ed01", new Class[]{Help.class, Activity.class}, PayAction.HelpListener.class);
        }
        return new HelpListenerImpl(help, activity);
    }

    @Override // com.meituan.android.pay.realname.PayAction.HelpListener
    public void onAction(PayAction action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "695389c4c14668671f0b6abff51f843c", 4611686018427387904L, new Class[]{PayAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "695389c4c14668671f0b6abff51f843c", new Class[]{PayAction.class}, Void.TYPE);
        } else {
            // The action comes from the caller each time, while help and activity stay the same
            // for this listener's lifetime.
            DialogHelper.showHelp(this.help, this.activity, action);
        }
    }
}
