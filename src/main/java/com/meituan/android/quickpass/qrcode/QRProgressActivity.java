/*
 * A base activity that applies the theme from QRPayManager before creation, turns off the
 * transition animation on startActivityForResult, and manages at most one progress dialog at a
 * time. showProgressDialog creates a dialog only when none is showing and the activity is not
 * finishing. dismissProgressDialog clears it, and finish calls it before finishing starts;
 * onDestroy closes any dialog still visible. The other lifecycle methods pass straight through
 * unless PatchProxy takes the call.
 */
package com.meituan.android.quickpass.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paybase.common.activity.PayBaseActivity.ProgressDialogType;
import com.meituan.android.paybase.dialog.progressdialog.PayProgressDialog;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QRProgressActivity extends android.support.v7.app.AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single dialog owned by this activity. It is null until first shown and again after
     * dismissProgressDialog, but onDestroy dismisses it without clearing the reference.
     */
    private PayProgressDialog progressDialog;

    public QRProgressActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c59465582753b3b46d46053128104173", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c59465582753b3b46d46053128104173", new Class[0], Void.TYPE);
        }
    }

    /**
     * Chooses the logo and default text by type, and empty or null text falls back to that type's
     * string resource; for example, HELLO_PAY with "" gives the wallet logo and progress text 1.
     * DEFAULT and any other type use the plain constructor and ignore text. The type must be
     * non-null, because a switch on a null enum throws NullPointerException.
     */
    private PayProgressDialog createProgressDialog(ProgressDialogType progressDialogType, String text) {
        if (PatchProxy.isSupport(new Object[]{progressDialogType, text}, this, changeQuickRedirect, false, "69f996379114df999074cdd8dcaca64d", 4611686018427387904L, new Class[]{ProgressDialogType.class, String.class}, PayProgressDialog.class)) {
            return (PayProgressDialog) PatchProxy.accessDispatch(new Object[]{progressDialogType, text}, this, changeQuickRedirect, false, "69f996379114df999074cdd8dcaca64d", new Class[]{ProgressDialogType.class, String.class}, PayProgressDialog.class);
        }
        switch (progressDialogType) {
            case HELLO_PAY:
                return new PayProgressDialog(this, com.meituan.android.paybase.R.drawable.paybase__mtwallet_logo, !TextUtils.isEmpty(text) ? text : getString(com.meituan.android.paybase.R.string.paybase__progress_dialog_text_1));
            case COMMON_PAY:
                return new PayProgressDialog(this, com.meituan.android.paybase.R.drawable.paybase__progress_dialog_logo, !TextUtils.isEmpty(text) ? text : getString(com.meituan.android.paybase.R.string.paybase__progress_dialog_text_2));
            case CASHIER:
                return new PayProgressDialog(this, com.meituan.android.paybase.R.drawable.paybase__progress_dialog_logo, !TextUtils.isEmpty(text) ? text : getString(com.meituan.android.paybase.R.string.paybase__progress_dialog_text_3));
            default:
                return new PayProgressDialog(this);
        }
    }

    public void showProgressDialog(boolean cancelable, ProgressDialogType progressDialogType, String text) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the Class array
        // still declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), progressDialogType, text}, this, changeQuickRedirect, false, "35429f63b376529dd980ed9b4c713ecb", 4611686018427387904L, new Class[]{Boolean.TYPE, ProgressDialogType.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), progressDialogType, text}, this, changeQuickRedirect, false, "35429f63b376529dd980ed9b4c713ecb", new Class[]{Boolean.TYPE, ProgressDialogType.class, String.class}, Void.TYPE);
        } else if (!isFinishing() && (this.progressDialog == null || !this.progressDialog.isShowing())) {
            this.progressDialog = createProgressDialog(progressDialogType, text);
            // Touches outside the dialog never cancel it; only the cancelable argument decides
            // whether it can be dismissed by cancelling, such as with the back key.
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(cancelable);
            this.progressDialog.show();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bede4d656cc9f75ccbee139842261934", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bede4d656cc9f75ccbee139842261934", new Class[0], Void.TYPE);
            return;
        }
        // This must come before super.finish(), because dismissProgressDialog does nothing once
        // isFinishing() is true, and super.finish() makes it true.
        dismissProgressDialog();
        super.finish();
    }

    public void showDefaultProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "743fb6202abbcb5c6ada63bd1415594e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "743fb6202abbcb5c6ada63bd1415594e", new Class[0], Void.TYPE);
        } else {
            // Gives a cancelable DEFAULT dialog with no text, which createProgressDialog builds
            // with the plain constructor.
            showProgressDialog(true, ProgressDialogType.DEFAULT, null);
        }
    }

    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ae6d26634511ca712295334f0746fc7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ae6d26634511ca712295334f0746fc7", new Class[0], Void.TYPE);
        } else if (!isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            // Clearing the reference means the next showProgressDialog builds a fresh dialog.
            this.progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7e8c88fac95ffb39624f14c8df8b1b3a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7e8c88fac95ffb39624f14c8df8b1b3a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // setTheme is called before super.onCreate so the theme applies to the window and views
        // created during creation.
        setTheme(QRPayManager.getThemeResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3bd541205cf6f084c4983750c791f21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3bd541205cf6f084c4983750c791f21", new Class[0], Void.TYPE);
            return;
        }
        // Unlike dismissProgressDialog, this ignores isFinishing(), so a dialog still visible when
        // the activity is destroyed is always closed here.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47907f1019812a66223821a754824bdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47907f1019812a66223821a754824bdb", new Class[0], Void.TYPE);
            return;
        }
        // This is a plain pass-through when no patch takes the call.
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "887b72f9d2ecebcc7ed94bb6722f5435", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "887b72f9d2ecebcc7ed94bb6722f5435", new Class[0], Void.TYPE);
            return;
        }
        // This is a plain pass-through when no patch takes the call.
        super.onResume();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "b57b7bf298a542bf878750645ac8b188", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "b57b7bf298a542bf878750645ac8b188", new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The animation is turned off only after the launch, and only for launches that go through
        // this overload.
        super.startActivityForResult(intent, requestCode);
        // no transition animation when opening the next screen
        overridePendingTransition(0, 0);
    }
}
