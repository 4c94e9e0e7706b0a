/*
 * Sends a view click to QRMainActivity.handleRefreshClick along with the activity stored at
 * creation. The listener carries no other state, so one instance could serve several views of the
 * same activity. Even so, create returns a new object on each call unless PatchProxy.isSupport is
 * true and PatchProxy.accessDispatch supplies one.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QRMainActivity activity;

    public static View.OnClickListener create(QRMainActivity activity) {
        return (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "8f6711ac029cd83348765abf7b4f3f38", 4611686018427387904L, new Class[]{QRMainActivity.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "8f6711ac029cd83348765abf7b4f3f38", new Class[]{QRMainActivity.class}, View.OnClickListener.class) : new ReloadClickListener(activity);
    }

    public ReloadClickListener(QRMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9e54d038277b7d575722d72da4b4e805", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9e54d038277b7d575722d72da4b4e805", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view from the click is passed on unchanged alongside the activity.
            QRMainActivity.handleRefreshClick(activity, view);
        }
    }
}
