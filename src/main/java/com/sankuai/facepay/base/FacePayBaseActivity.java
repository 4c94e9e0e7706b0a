/*
 * Base activity for face-pay screens that adds a single loading dialog on top of PayBaseActivity.
 * showDefaultLoading creates and shows a LoadingDialog of type CHRY, and hideLoading dismisses it
 * and clears the field. Both do nothing once the activity is finishing or destroyed. Most methods
 * first offer their call to PatchProxy, and when isSupport is true, accessDispatch runs instead of
 * the body.
 */
package com.sankuai.facepay.base;

import android.os.Bundle;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.view.LoadingDialog;

public class FacePayBaseActivity extends PayBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by each successful show and cleared by hideLoading after dismissing; subclasses can read
     * it.
     */
    protected LoadingDialog loadingDialog;

    public FacePayBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbb4b4a6cdc7f108a043b2d9f19339f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbb4b4a6cdc7f108a043b2d9f19339f3", new Class[0], Void.TYPE);
        }
    }

    private void showLoadingDialog(LoadingDialog.DialogType dialogType) {
        if (PatchProxy.isSupport(new Object[]{dialogType}, this, changeQuickRedirect, false, "b5883701c5f7181e099c619a676fb417", 4611686018427387904L, new Class[]{LoadingDialog.DialogType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogType}, this, changeQuickRedirect, false, "b5883701c5f7181e099c619a676fb417", new Class[]{LoadingDialog.DialogType.class}, Void.TYPE);
            return;
        }
        // A new dialog is made only when none is showing, so a second call while loading does
        // nothing instead of stacking dialogs. A finishing or destroyed activity never gets one.
        if (!isFinishing() && !destroyed && (this.loadingDialog == null || !this.loadingDialog.isShowing())) {
            this.loadingDialog = new LoadingDialog(this, dialogType);
            this.loadingDialog.show();
        }
    }

    /**
     * Always reports false, whatever PayBaseActivity would return.
     */
    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    public void showDefaultLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dfcbcc97680bdd083a1501a0e46e7cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dfcbcc97680bdd083a1501a0e46e7cc", new Class[0], Void.TYPE);
            return;
        }
        showLoadingDialog(LoadingDialog.DialogType.CHRY);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0e396251bc15cd0bdfdd8453fe50e71f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0e396251bc15cd0bdfdd8453fe50e71f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e082dc56d85edba329b4f2fce4f7b63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e082dc56d85edba329b4f2fce4f7b63", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    /**
     * Does nothing when there is no showing dialog or the activity is going away. After
     * dismissing, the field is nulled so that the next showDefaultLoading builds a fresh dialog.
     */
    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81dd7ecd4ce570a9cbd4f9268b3cd732", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81dd7ecd4ce570a9cbd4f9268b3cd732", new Class[0], Void.TYPE);
            return;
        }
        if (!isFinishing() && !destroyed && this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }
}
