/*
 * A dialog that shows a title, a tip, a message, a row of labels and a LoadingAnimView whose state
 * callers drive. onCreate inflates the layout and looks up the views, so bindPageInfo and the
 * lifecycle overrides depend on the dialog having been created. startLoading, showSuccess,
 * showFailure and stopLoading do nothing unless the dialog is showing. While shown, neither the
 * back key nor an outside touch cancels it, and the loading view is released on stop and on
 * detach.
 */
package com.meituan.android.cashier.flashpay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.base.view.LoadingAnimView;
import com.meituan.android.cashier.model.bean.PageInfo;
import com.meituan.android.paybase.widgets.label.Label;
import com.meituan.android.paybase.widgets.label.LabelContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FlashPayDialog extends Dialog{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view fields stay null until onCreate assigns them; bindPageInfo, showLabels, onStop and
     * onDetachedFromWindow use them with no null check, so onCreate must have run first.
     */
    private TextView titleView;
    private LoadingAnimView loadingView;
    private TextView tipView;
    private TextView messageView;
    private LabelContainer labelContainer;

    /**
     * Only picks the dialog style; the views are created later, in onCreate.
     */
    public FlashPayDialog(Context context) {
        super(context, R.style.cashier__transparent_dialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4c6edb75bd5a42727bbab4156f174f36", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4c6edb75bd5a42727bbab4156f174f36", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Hands the list straight to LabelContainer, null or empty included; what is shown then is up
     * to LabelContainer.
     */
    private void showLabels(List<Label> labels) {
        if (PatchProxy.isSupport(new Object[]{labels}, this, changeQuickRedirect, false, "6d7870017b2991e25d9f58eda745ab97", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labels}, this, changeQuickRedirect, false, "6d7870017b2991e25d9f58eda745ab97", new Class[]{List.class}, Void.TYPE);
            return;
        }
        labelContainer.setLabels(labels);
    }

    public void startLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3b1cf8af4b47ac79bbcacef3b1cd24b5", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3b1cf8af4b47ac79bbcacef3b1cd24b5", new Class[]{}, Void.TYPE);
        } else if (isShowing() && loadingView != null) {
            loadingView.startLoading();
        }
    }

    public void bindPageInfo(PageInfo pageInfo) {
        if (PatchProxy.isSupport(new Object[]{pageInfo}, this, changeQuickRedirect, false, "b22d3c21412b9d1bd7450ba8676d6fdc", 4611686018427387904L, new Class[]{PageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageInfo}, this, changeQuickRedirect, false, "b22d3c21412b9d1bd7450ba8676d6fdc", new Class[]{PageInfo.class}, Void.TYPE);
            return;
        }
        // A null pageInfo leaves every view as it was.
        if (pageInfo == null) {
            return;
        }

        // Each text view is overwritten, with "" for a null or empty value, so a second bind never
        // leaves text from the first; e.g. a PageInfo with only a title clears an earlier tip and
        // message.
        if (!TextUtils.isEmpty(pageInfo.getTitle())) {
            titleView.setText(pageInfo.getTitle());
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(pageInfo.getTip())) {
            tipView.setText(pageInfo.getTip());
        } else {
            tipView.setText("");
        }
        if (!TextUtils.isEmpty(pageInfo.getText())) {
            messageView.setText(pageInfo.getText());
        } else {
            messageView.setText("");
        }
        // Labels are replaced on every bind, whatever their value.
        showLabels(pageInfo.getLabel());
    }

    public void showSuccess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c303b0aa104f2694845e53a7200d9435", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c303b0aa104f2694845e53a7200d9435", new Class[]{}, Void.TYPE);
        } else if (isShowing() && loadingView != null) {
            loadingView.showSuccess();
        }
    }

    public void showFailure() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2b02d886d9207766ce3a6e4b75a00fa0", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2b02d886d9207766ce3a6e4b75a00fa0", new Class[]{}, Void.TYPE);
        } else if (isShowing() && loadingView != null) {
            loadingView.showFailure();
        }
    }

    public void stopLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9725d8a0c9c06ff0288ea50240aea72e", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9725d8a0c9c06ff0288ea50240aea72e", new Class[]{}, Void.TYPE);
        } else if (isShowing() && loadingView != null) {
            loadingView.stopLoading();
        }
    }

    public void dismissSafely() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8bb259b134d51c349e21c9ecaf6a92cf", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8bb259b134d51c349e21c9ecaf6a92cf", new Class[]{}, Void.TYPE);
            return;
        }
        // With no owner activity (not built from an Activity and setOwnerActivity never called) or
        // a finishing one, the call does nothing and the dialog stays up.
        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1f6832f9485e64da6a04909c88e001ee", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1f6832f9485e64da6a04909c88e001ee", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // super.onCreate runs first, and setContentView must come before the findViewById calls,
        // which search that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier__dialog_flash_pay);

        titleView = (TextView) findViewById(R.id.flash_pay_title);
        loadingView = (LoadingAnimView) findViewById(R.id.flash_pay_loading);
        tipView = (TextView) findViewById(R.id.flash_pay_tip);
        messageView = (TextView) findViewById(R.id.flash_pay_msg_text);
        labelContainer = (LabelContainer) findViewById(R.id.flash_pay_label_container);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bebbab34388ecbfbb4a49bddcedd62eb", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bebbab34388ecbfbb4a49bddcedd62eb", new Class[]{}, Void.TYPE);
            return;
        }
        // release is called both here, before the base detach, and in onStop.
        loadingView.release();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "d599c6ef5975490a548cdc86d305cc11", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "d599c6ef5975490a548cdc86d305cc11", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back is consumed while the dialog is showing, so closing falls to code such as
        // dismissSafely; other keys, and back when not showing, take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isShowing()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d89dba684916ad4c9d31b72e0c8d1386", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d89dba684916ad4c9d31b72e0c8d1386", new Class[]{}, Void.TYPE);
            return;
        }
        super.onStart();
        // Set on every start, so an outside touch does not cancel the dialog; with onKeyDown this
        // keeps it up until code dismisses it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "59ec192374bf615c9424b318c4353e30", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "59ec192374bf615c9424b318c4353e30", new Class[]{}, Void.TYPE);
            return;
        }
        super.onStop();
        // Releases the loading view after the base stop, with no null check, so the dialog must
        // have been created first.
        loadingView.release();
    }
}
