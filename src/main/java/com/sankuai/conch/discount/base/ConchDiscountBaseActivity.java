/*
 * Base activity that shows and hides one shared progress dialog and, for subclasses that opt in,
 * reports a page event on every resume. showLoading and hideLoading create and dismiss the
 * progressDialog field, and onDestroy clears it too, so a dialog left up after hideLoading
 * returned early does not outlive the activity. onResume logs getPageName with getAnalyticsParams
 * only when shouldReportPv returns true; a subclass turns reporting on by overriding that method,
 * and can change the name and parameters the same way. Each patched method first asks
 * PatchProxy.isSupport whether changeQuickRedirect takes the call, and when it does,
 * PatchProxy.accessDispatch runs instead of the body.
 */
package com.sankuai.conch.discount.base;

import android.os.Bundle;

import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.view.animation.PayDialog;

import java.util.HashMap;

public class ConchDiscountBaseActivity extends BaseActivity {

    /**
     * Static and shared by every instance; the PatchProxy checks in each method read it to decide
     * whether to hand the call off.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first showLoading and reset to null after each dismiss, so a non-null dialog
     * that is no longer showing is replaced on the next show.
     */
    protected PayDialog progressDialog;

    public ConchDiscountBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e528cb29e37cd6df39babaa6132dd91",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7e528cb29e37cd6df39babaa6132dd91", new Class[0], void.class);
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, so no dialog is shown on an
     * activity that is going away. A dialog already on screen is kept, so two showLoading calls in
     * a row still leave one dialog up.
     */
    private void showProgressDialog(PayDialog.DialogType style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, false, "475d92c49337ba204527921347b8ec95",
                4611686018427387904L,
                new Class[]{PayDialog.DialogType.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, false,
                    "475d92c49337ba204527921347b8ec95",
                    new Class[]{PayDialog.DialogType.class},
                    void.class);
        } else if (isFinishing() || isDestroyed()) {
            return;
        } else if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new PayDialog(this, style);
            progressDialog.show();
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "02674dca9742c1daf5cb4fffb4cb09ff",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "02674dca9742c1daf5cb4fffb4cb09ff",
                    new Class[]{},
                    void.class);
        } else {
            // Always uses the CHRY dialog type; showProgressDialog is private and is only called
            // from here, so no other style is shown.
            showProgressDialog(PayDialog.DialogType.CHRY);
        }
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d3cf36a331729d3a8aca596c218fbf6b",
                4611686018427387904L,
                new Class[]{},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "d3cf36a331729d3a8aca596c218fbf6b",
                    new Class[]{},
                    void.class);
        } else {
            // When the activity is finishing, the dialog is left for onDestroy to dismiss.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    public String getPageName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "289694b7e9a8365e79734d12d3451d5d", 4611686018427387904L, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "289694b7e9a8365e79734d12d3451d5d", new Class[]{}, String.class);
        }
        // Falls back to the runtime class's simple name, so a subclass named CardActivity reports
        // "CardActivity" unless it overrides this.
        return getClass().getSimpleName();
    }

    public HashMap<String, Object> getAnalyticsParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dbcea443cc9f7bbee3a6900e9d61f222",
                4611686018427387904L, new Class[]{}, HashMap.class)) {
            return (HashMap<String, Object>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
                    false,
                    "dbcea443cc9f7bbee3a6900e9d61f222", new Class[]{}, HashMap.class);
        }
        // A new empty map on each call, so a caller may add entries without affecting later
        // reports.
        return new HashMap<>();
    }

    public boolean shouldReportPv() {
        //需要在onResume时上报页面的子类去重写
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c45ddc678b6ad26569719d0ce76258f0",
                4611686018427387904L,
                new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "c45ddc678b6ad26569719d0ce76258f0",
                    new Class[]{Bundle.class},
                    Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f6087049f202ce1e4fffd6582b62a0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f6087049f202ce1e4fffd6582b62a0f", new Class[0], Void.TYPE);
            // Returning here also skips super.onResume and the page report.
            return;
        }
        super.onResume();
        if (shouldReportPv()) {
            EventReporter.logCustomEvent(getPageName(), getAnalyticsParams());
        }
    }

    @Override
    public void onDestroy() {
        // There is no PatchProxy check here, so this cleanup always runs; it dismisses the dialog
        // even when hideLoading returned early because the activity was finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
