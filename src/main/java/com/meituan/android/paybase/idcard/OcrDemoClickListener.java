/*
 * Routes a view click to IdCardOcrDemoActivity.invokeStartCapture, passing the bound activity and
 * the clicked view. create binds the listener to one activity. Each entry point first asks
 * PatchProxy whether a patch is registered for it, and if so runs the patch instead of the local
 * body.
 */
package com.meituan.android.paybase.idcard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OcrDemoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity that starts capture on click; fixed at construction.
     */
    private final IdCardOcrDemoActivity activity;

    public OcrDemoClickListener(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        this.activity = idCardOcrDemoActivity;
    }

    public static View.OnClickListener create(IdCardOcrDemoActivity activity) {
        // Static factory; with no patch active it simply wraps activity in a new listener.
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{IdCardOcrDemoActivity.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "", new Class[]{IdCardOcrDemoActivity.class}, View.OnClickListener.class) : new OcrDemoClickListener(activity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passing the view lets the activity tell apart which control was tapped if it shares
            // this listener.
            IdCardOcrDemoActivity.invokeStartCapture(this.activity, view);
        }
    }
}
