/*
 * Scans a code with the zxing capture screen and, when the decoded text is a link whose scheme
 * equals "portm", switches the PortM mock configuration to that link, logs it, shows a toast and
 * closes. handleDecode receives each decode result: empty text or another scheme shows a dialog
 * whose button restarts the preview so the user can scan again. The expected scheme comes from the
 * static field set in the static initializer and is read through the SchemeHolder instance created
 * there. When the capture framework reports it cannot run, a non-cancelable dialog appears whose
 * button closes the screen, and the back key finishes with a cancelled result.
 */
package com.sankuai.configuration.portm;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.BasicDialog;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.util.LogUtils;
import com.sankuai.conch.R;

public final class PortmCaptureActivity extends CaptureActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static initializer; handleDecode reads the expected scheme through it.
     */
    public static SchemeHolder schemeHolder;
    /**
     * The scheme a scanned link must carry for the mock to be enabled; it is assigned "portm"
     * before the patch check and again in the else branch.
     */
    private static String scheme;

    static {
        scheme = "portm";
        // When PatchProxy reports a patch for this initializer, the patch runs instead and
        // schemeHolder is not created here; the same guard opens most methods in this file, and
        // when isSupport is true the normal body is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5686ba5a574b3d9d9cdbff016b3ff564", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5686ba5a574b3d9d9cdbff016b3ff564", new Class[0], Void.TYPE);
        } else {
            schemeHolder = new SchemeHolder();
            scheme = "portm";
        }
    }

    public static final String getScheme() {
        return scheme;
    }

    /**
     * Shows a safety dialog saying the code could not be recognized; its only button restarts
     * scanning instead of closing the screen.
     */
    private final void showRecognitionError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f2b326aecfdb756fcd683ac8efbf207", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f2b326aecfdb756fcd683ac8efbf207", new Class[0], Void.TYPE);
        } else {
            // Title, message and button text all come from string resources; the dialog is built
            // and shown in one chain.
            new DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_safe_guard)).setMessage(getString(R.string.conch_recognition_error)).setPositiveButton(getString(R.string.conch_know), new BasicDialog.ButtonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(Dialog dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8999c0bf90a9375009d2abc2bdb66ee7", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8999c0bf90a9375009d2abc2bdb66ee7", new Class[]{Dialog.class}, Void.TYPE);
                        return;
                    }
                    // Restarts the camera preview after a 10 ms delay so decoding resumes for the
                    // next code.
                    PortmCaptureActivity.this.restartPreviewAfterDelay(10L);
                }
            }).create().show();
        }
    }

    @Override
    public void handleDecode(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "513970e00ae1ffcb225a82c47c4e65cf", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "513970e00ae1ffcb225a82c47c4e65cf", new Class[]{Result.class}, Void.TYPE);
            return;
        }
        // The decoded payload; null or "" both count as unreadable and take the error dialog.
        final String text = result.getText();
        if (TextUtils.isEmpty(text)) {
            showRecognitionError();
            return;
        }
        Uri uri = Uri.parse(text);
        if (uri.getScheme() == null || !SchemeHolder.getScheme(schemeHolder).equals(uri.getScheme())) {
            // The title is a fixed Chinese string saying the text is not a PortM link; the message
            // shows the raw scanned text, and the button restarts the preview.
            new DialogFactory.DialogBuilder(this).setTitle("非PortM链接").setMessage(text).setPositiveButton(getString(R.string.conch_know), new BasicDialog.ButtonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(Dialog dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "566a5b6273fe8f7174f9c12a3691a1ea", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "566a5b6273fe8f7174f9c12a3691a1ea", new Class[]{Dialog.class}, Void.TYPE);
                        return;
                    }
                    PortmCaptureActivity.this.restartPreviewAfterDelay(10L);
                }
            }).create().show();
            return;
        }
        // Any current mock configuration is disabled before the new one is enabled on the same
        // shared instance; the whole scanned text is passed on, not parts of the URI.
        PortmMockConfig.keys.getInstance().disable(this);
        PortmMockConfig mockConfig = PortmMockConfig.keys.getInstance();
        PortmCaptureActivity portmCaptureActivity = this;
        mockConfig.enable(portmCaptureActivity, text);
        // The link is written to the error log, then a toast confirms the mock is on and the
        // screen closes without setting a result.
        LogUtils.logError(text);
        DialogToast.show(this, "PortmMock已开启");
        finish();
    }

    @Override
    public void displayFrameworkBugMessageAndExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1fe0fc7205104be0fb926223511e9c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1fe0fc7205104be0fb926223511e9c5", new Class[0], Void.TYPE);
            return;
        }
        // Shows the scan-permission-denied message; with cancel and outside-touch both turned off,
        // the button, which finishes the activity, is the only way out.
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.conch_scan_permission_denied)).setPositiveButton(getString(R.string.conch_know), new BasicDialog.ButtonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(Dialog dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "f2cb40aa15fee9a659f7135cb9981f88", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "f2cb40aa15fee9a659f7135cb9981f88", new Class[]{Dialog.class}, Void.TYPE);
                    return;
                }
                PortmCaptureActivity.this.finish();
            }
        });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setButtonStyle(BasicDialog.ButtonStyle.SAME).create().show();
    }

    public PortmCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcd93a3e82ff4632bc681277899911bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcd93a3e82ff4632bc681277899911bb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "dce1b7dcb2c0c110f013cec9c3188a5c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "dce1b7dcb2c0c110f013cec9c3188a5c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Value 1 is Window.FEATURE_NO_TITLE; window features must be requested before any content
        // is set, so this stays ahead of super.onCreate, which builds the capture layout.
        requestWindowFeature(1);
        super.onCreate(bundle);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "451f097b6ed6f2504a0b4a0d1e093cd9", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "451f097b6ed6f2504a0b4a0d1e093cd9", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // 4 is the back key
        if (keyCode != 4) {
            return super.onKeyUp(keyCode, keyEvent);
        }
        // 0 is Activity.RESULT_CANCELED; returning true consumes the back key so the superclass
        // does not handle it as well.
        setResult(0);
        finish();
        return true;
    }

    /**
     * Wraps access to the outer class's static scheme: the static getScheme(holder) forwards to
     * the private readScheme, which returns PortmCaptureActivity.getScheme().
     */
    public static final class SchemeHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final String readScheme() {
            return PortmCaptureActivity.getScheme();
        }

        public static final String getScheme(SchemeHolder schemeHolder) {
            return schemeHolder.readScheme();
        }

        public SchemeHolder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "942ebeb1f45fc3097d23338f4a93f218", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "942ebeb1f45fc3097d23338f4a93f218", new Class[0], Void.TYPE);
            }
        }
    }
}
