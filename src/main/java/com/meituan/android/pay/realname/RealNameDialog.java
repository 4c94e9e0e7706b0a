/*
 * Dialog that shows a real-name guide, built entirely in the constructor from a RealNameGuide, a
 * SubmitListener and a parameter map. initView inflates the layout, fills the title, button text
 * and a tinted agreement line from the guide, and wires three listener classes that call back
 * through the static helpers. The close view dismisses and shows a cancel message. The submit
 * button dismisses and hands the guide's submit URL and the stored parameters to the listener. The
 * agreement text opens the guide's agreement URL. Every method checks PatchProxy first and
 * dispatches there when redirected.
 */
package com.meituan.android.pay.realname;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.RealNameGuide;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.utils.InputMethodUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class RealNameDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView agreementText;
    private RealNameGuide guide;
    /**
     * Public and read only in submit. If it is null, submitting just dismisses the dialog.
     */
    public SubmitListener listener;
    private Button submitButton;
    /**
     * Passed unchanged to SubmitListener.onSubmit; the dialog itself never reads or edits it.
     */
    public HashMap<String, String> submitParams;
    private TextView titleView;

    public interface SubmitListener {
        void onSubmit(String url, HashMap<String, String> params);
    }

    /**
     * realNameGuide must be non-null, because initView reads it at once. When a PatchProxy
     * redirect is active, the body returns early and no field or view is set up here.
     */
    public RealNameDialog(Context context, SubmitListener submitListener, RealNameGuide realNameGuide, HashMap<String, String> hashMap) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, submitListener, realNameGuide, hashMap}, this, changeQuickRedirect, false, "f5f43bbda77a6710f1d94d657381da79", 4611686018427387904L, new Class[]{Context.class, SubmitListener.class, RealNameGuide.class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, submitListener, realNameGuide, hashMap}, this, changeQuickRedirect, false, "f5f43bbda77a6710f1d94d657381da79", new Class[]{Context.class, SubmitListener.class, RealNameGuide.class, HashMap.class}, Void.TYPE);
            return;
        }
        // Fields are assigned before initView because initView reads guide straight away.
        this.guide = realNameGuide;
        this.listener = submitListener;
        this.submitParams = hashMap;
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc268875578bdd99b7b6fc9994e60850", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc268875578bdd99b7b6fc9994e60850", new Class[0], Void.TYPE);
            return;
        }
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.mpay__certificate_dialog_layout);
        this.agreementText = (TextView) findViewById(R.id.agreement_text);
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.submitButton = (Button) findViewById(R.id.submit_button);
        InputMethodUtils.setupButton(getContext(), this.submitButton);
        // The close view triggers agreementClick, which runs cancel.
        findViewById(R.id.dialog_close).setOnClickListener(AgreementClickListener.create(this));
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Title and button text replace the layout's defaults only when the guide supplies a
        // non-empty value.
        if (!TextUtils.isEmpty(this.guide.getPageTitle())) {
            this.titleView.setText(this.guide.getPageTitle());
        }
        if (!TextUtils.isEmpty(this.guide.getButtonText())) {
            this.submitButton.setText(this.guide.getButtonText());
        }
        this.submitButton.setOnClickListener(SubmitClickListener.create(this));
        // Unless the guide has both a tip and an agreement name, the agreement text keeps its
        // layout content and gets no click listener, so the agreement URL cannot be opened.
        if (!TextUtils.isEmpty(this.guide.getPageTip()) && !TextUtils.isEmpty(this.guide.getAgreementName())) {
            String allProtocol = this.guide.getPageTip() + this.guide.getAgreementName();
            SpannableString styledString = new SpannableString(allProtocol);
            styledString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.mpay__hello_agreement_color)), this.guide.getPageTip().length(), allProtocol.length(), 17);
            this.agreementText.setText(styledString);
            this.agreementText.setOnClickListener(CancelClickListener.create(this));
        }
    }

    private void openAgreement(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6e5dee760f5996d570dde76c68fcdec5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6e5dee760f5996d570dde76c68fcdec5", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens the guide's agreement URL through UrlRouter and leaves the dialog showing.
            UrlRouter.openUrl(getContext(), this.guide.getAgreementUrl());
        }
    }

    private void submit(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5f7948ced5e7d607f89c0e2b3dd3da8b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5f7948ced5e7d607f89c0e2b3dd3da8b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed before the listener runs, so the listener acts with the dialog
        // already closed.
        dismiss();
        if (this.listener != null) {
            this.listener.onSubmit(this.guide.getSubmitUrl(), this.submitParams);
        }
    }

    private void cancel(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "86a7a73ee1e214ba8125b96e151b22bd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "86a7a73ee1e214ba8125b96e151b22bd", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismiss();
        // Shows the cancel message from a string resource through PayActivity, using the dialog's
        // context after dismissal.
        PayActivity.showCancelMsg(getContext(), getContext().getString(R.string.mpay__cancel_msg3));
    }

    // Called by the close button listener
    public static void agreementClick(RealNameDialog realNameDialog, View v) {
        realNameDialog.cancel(v);
    }

    /**
     * Static entry point for SubmitClickListener, which cannot call the private submit directly.
     */
    public static void submitClick(RealNameDialog realNameDialog, View v) {
        realNameDialog.submit(v);
    }

    // Called by the agreement text listener
    public static void cancelClick(RealNameDialog realNameDialog, View v) {
        realNameDialog.openAgreement(v);
    }
}
