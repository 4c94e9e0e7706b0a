/*
 * Runs the pay flow as a loop of requests and answers. goNext posts a form to a url through
 * PayRequestService, the DataCallback methods receive the answer, and showPage picks one view for
 * the BankInfo it carries by checking its fields in a fixed order. Pages, dialogs and the static
 * handle methods send their forms back through the listener methods, and most of these end in
 * goNext, so pageParams holds the form of the last goNext call. SMS submits and resends use a
 * second request code, so their answers reach the SMS page's callback first. The flow ends through
 * finishWithResult or cancelPay.
 */
package com.meituan.android.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.pay.R;
import com.meituan.android.pay.dialogfragment.BindCardSuccessDialogFragment;
import com.meituan.android.pay.dialogfragment.CertificateDialogFragment;
import com.meituan.android.pay.dialogfragment.CouponGuideDialogFragment;
import com.meituan.android.pay.dialogfragment.SelectBankDialogFragment;
import com.meituan.android.pay.common.selectbank.CloseMode;
import com.meituan.android.pay.fragment.HelloPayVerifyFragment;
import com.meituan.android.pay.fragment.MTCBanksFragment;
import com.meituan.android.pay.fragment.PrepayPromptFragment;
import com.meituan.android.pay.fragment.VerifyBankInfoFragment;
import com.meituan.android.pay.fragment.VerifyPasswordFragment;
import com.meituan.android.pay.model.bean.AlertPage;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.ConfirmButton;
import com.meituan.android.pay.model.bean.ConfirmDialog;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Prepay;
import com.meituan.android.pay.realname.PayEventListener;
import com.meituan.android.pay.realname.RealNameDialog;
import com.meituan.android.pay.retrofit.PayRequestService;
import com.meituan.android.pay.sms.VerifySMSFragment;
import com.meituan.android.pay.sms.VerifySmsCallback;
import com.meituan.android.pay.ui.PaymentCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.HelpDialogUtils;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;

import java.util.HashMap;
import java.util.List;

/**
 * The pay flow: opened on a pay url (the launch link's "url", or the "url" extra), it posts to the
 * url and shows the page the pay server answers with (verify password, bind a card, SMS code,
 * real name, prepay), posting each page's form to the url it names, until the server answers
 * paid or card bound. The caller gets RESULT_OK with "pay_result" 1, or RESULT_CANCELED.
 * A bind link with card_result=1 answers a bound card with result code 10 and "resultData" {"bankCardID": id}.
 * The launch link of an order (trans_id, pay_token) goes on to the cashier.
 */
public class PayActivity extends PayBaseActivity implements DataCallback, PayEventListener, RealNameDialog.SubmitListener,
        VerifySMSFragment.SmsHostCallback, PrepayPromptFragment.PromptCallback, CouponGuideDialogFragment.ConfirmListener, PaymentCallback {

    /**
     * Extra key of the pay url when the flow is started through start(); a launch link's own url
     * query parameter replaces it.
     */
    public static final String EXTRA_URL = "url";
    public static final int PAY_RESULT_SUCCESS = 1;
    /**
     * Request codes given to RetrofitManager come back in the DataCallback methods: page answers
     * show the progress, and SMS answers go to smsCallback before the page is shown.
     */
    private static final int REQUEST_PAGE = 1;
    private static final int REQUEST_SMS = 2;

    /**
     * The last answer shown; SMS codes and resends are posted to its submit url.
     */
    private BankInfo bankInfo;
    /**
     * Form of the last goNext call; pages that keep page params, and several dialogs, post a copy
     * of it again.
     */
    private HashMap<String, String> pageParams = new HashMap<>();
    /**
     * Set by onSmsCodeSubmit and cleared on the next SMS answer, so one callback hears at most one
     * result.
     */
    private VerifySmsCallback smsCallback;

    /**
     * Opens the flow for a result; the caller's onActivityResult gets requestCode with RESULT_OK
     * and pay_result, or RESULT_CANCELED.
     */
    public static void start(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mpay__activity_pay);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String url = intent.getStringExtra(EXTRA_URL);
        // Opaque uris can't be queried, so only hierarchical links are read for parameters.
        if (uri != null && uri.isHierarchical()) {
            // A link with trans_id but no url is an order link. It goes to the cashier with the
            // same data and extras, and FLAG_ACTIVITY_FORWARD_RESULT hands the cashier's result to
            // this screen's caller. For example ?trans_id=5&pay_token=x goes on to the cashier,
            // while ?url=... stays here.
            if (TextUtils.isEmpty(uri.getQueryParameter("url")) && !TextUtils.isEmpty(uri.getQueryParameter("trans_id"))) {
                Intent cashier = new Intent(intent).setClass(this, MTCashierActivity.class);
                cashier.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(cashier);
                finish();
                return;
            }
            // A readable link's url replaces the extra even when the link has none, and then the
            // empty check below finishes the screen.
            url = uri.getQueryParameter("url");
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // On recreation the fragment manager restores the shown fragment, so the first request is
        // sent only on a fresh start.
        if (bundle == null) {
            goNext(url, new HashMap<>());
        }
    }

    private void goNext(String url, HashMap<String, String> params) {
        // A null form becomes an empty map, so later copies of pageParams always have a map to
        // copy.
        this.pageParams = params == null ? new HashMap<>() : params;
        RetrofitManager.getInstance().create(PayRequestService.class, this, REQUEST_PAGE).goNext(url, this.pageParams);
    }

    @Override
    public void onRequestStart(int requestCode) {
        // Only page requests show the progress, but it is hidden after every request, whatever its
        // code.
        if (requestCode == REQUEST_PAGE) {
            showProgress();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        hideProgress();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // The SMS page's loading is ended before its answer is shown as the next page.
        if (requestCode == REQUEST_SMS && smsCallback != null) {
            smsCallback.hideLoading();
            smsCallback = null;
        }
        // The answer is taken as a BankInfo and handed to showPage, which ignores null.
        showPage((BankInfo) result);
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        // The SMS page gets the first chance at the error, and if it handles it nothing else is
        // shown. The callback is cleared first, so it is told only once.
        if (requestCode == REQUEST_SMS && smsCallback != null) {
            VerifySmsCallback callback = smsCallback;
            smsCallback = null;
            if (callback.handleRequestError(exception)) {
                return;
            }
        }
        // Otherwise the error is matched to the shown page. The no-password page shows its retry
        // button and still gets the general handling, while a pay server error on the password
        // page goes only to that page.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);
        if (current instanceof HelloPayVerifyFragment) {
            ((HelloPayVerifyFragment) current).showRetry();
        }
        if (current instanceof VerifyPasswordFragment && exception instanceof PayRequestException) {
            ((VerifyPasswordFragment) current).onPasswordError((PayRequestException) exception);
            return;
        }
        PayErrorChecker.handleException(this, exception, PayActivity.class);
    }

    /** Shows the page the pay server answered with. */
    private void showPage(BankInfo info) {
        // An empty answer keeps the current page and title.
        if (info == null) {
            return;
        }
        // Stored before branching, so the SMS and dialog handlers post to this answer's submit
        // url.
        this.bankInfo = info;
        // Only the first matching branch shows, in this order: paid, card bound, alert, real name,
        // prepay, password, bank list, card factors, payment list, SMS code. An answer that
        // matches none keeps the current page, and only the title may change.
        if (info.isPaySuccess()) {
            // A paid answer with a coupon worth a guide shows the guide first; its confirm reaches
            // onConfirm, which ends the flow paid.
            if (info.getPromotion() != null && CouponGuideDialogFragment.shouldShowGuide(info.getPromotion())) {
                CouponGuideDialogFragment.show(this, info.getPromotion());
            } else {
                finishWithResult(PAY_RESULT_SUCCESS);
            }
        } else if (!TextUtils.isEmpty(info.getBindCardSuccessMessage())) {
            // A bound card shows its message in a dialog, and the flow does not end here.
            BindCardSuccessDialogFragment.newInstance(info.getBindCardSuccessMessage()).show(getSupportFragmentManager(), "BindCardSuccessDialogFragment");
        } else if (info.getAlertPage() != null) {
            AlertPage alert = info.getAlertPage();
            // The left button opens the card list of the answer's payment list page, and the right
            // one posts the current form again to the answer's submit url. The dialog can't be
            // cancelled without a choice.
            new DialogFactory.DialogBuilder(this).setTitle(alert.getTitle()).setMessage(alert.getMessage())
                    .setLeftButton(alert.getLeftButton(), PayAlertDialogCallback.create(this, alert, info.getMtPaymentListPage()))
                    .setRightButton(alert.getRightButton(), BankDialogCallback.create(this, info, pageParams))
                    .setCancelable(false).build().show();
        } else if (info.getRealNameGuide() != null) {
            ConfirmDialog confirm = info.getRealNameGuide().getConfirmDialog();
            // With two buttons or more, a help dialog posts the current form to the first or the
            // second button's url. With fewer, the certificate dialog gets the current form
            // instead.
            if (confirm != null && confirm.getButtons() != null && confirm.getButtons().size() >= 2) {
                List<ConfirmButton> buttons = confirm.getButtons();
                HelpDialogUtils.showHelpDialog(this, confirm.getTip(), buttons.get(0).getButtonName(), ListDialogCallback.create(this, buttons),
                        buttons.get(1).getButtonName(), ListDialogAltCallback.create(this, buttons));
            } else {
                CertificateDialogFragment.newInstance(info.getRealNameGuide(), pageParams).show(getSupportFragmentManager(), "CertificateDialogFragment");
            }
        } else if (info.getPrepay() != null) {
            // A prepay alert is shown first and its button opens the prompt; without an alert the
            // prompt opens at once.
            if (info.getPrepay().getPrepayAlert() != null) {
                new DialogFactory.DialogBuilder(this).setMessage(info.getPrepay().getPrepayAlert().getAlertText())
                        .setButton(info.getPrepay().getPrepayAlert().getButtonText(), PrepayDialogCallback.create(this, info.getPrepay()))
                        .setCancelable(false).build().show();
            } else {
                PrepayPromptFragment.newInstance(info.getPrepay(), 1).showIn(getSupportFragmentManager());
            }
        } else if (info.getVerifyPsw() != null) {
            // Password, bank list, factors, payment list and SMS pages replace the content
            // fragment; the branches above show dialogs over it.
            showFragment(VerifyPasswordFragment.newInstance(info));
        } else if (info.getBankList() != null && !info.getBankList().isEmpty()) {
            showFragment(MTCBanksFragment.newInstance(info));
        } else if (info.getFactors() != null && !info.getFactors().isEmpty()) {
            showFragment(VerifyBankInfoFragment.newInstance(info));
        } else if (info.getMtPaymentListPage() != null) {
            showFragment(HelloPayVerifyFragment.newInstance(info));
        } else if (info.getSmsCodeResult() != null) {
            showFragment(VerifySMSFragment.newInstance(info.getSmsCodeResult().getSmsMessage(), info.getPageHelp(), 0));
        }
        // The title is set after any branch, even when none matched.
        if (!TextUtils.isEmpty(info.getPageTitle()) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(info.getPageTitle());
        }
    }

    private void showFragment(Fragment fragment) {
        // Allowing state loss lets an answer that arrives after the state was saved still swap the
        // page, but that swap is not saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    private void finishWithResult(int payResult) {
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: quit cancels the flow, and continue only closes the dialog.
        new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.mpay__cancel_pay_confirm))
                .setLeftButton(getString(R.string.mpay__cancel_pay_continue), ActivityDialogOtherCallback.create(this))
                .setRightButton(getString(R.string.mpay__cancel_pay_quit), ActivityDialogCallback.create(this))
                .build().show();
    }

    // PayEventListener: the pages hand their forms over here.
    @Override
    public void onPageAction(String url) {
        goNext(url, new HashMap<>());
    }

    @Override
    public void onPageActionWithData(String url, HashMap<String, String> params, boolean keepPageParams) {
        // With keepPageParams, the new fields are merged over a copy of the last form, so last
        // {a:1,b:2} plus {b:3} posts {a:1,b:3}. Without it, only the new fields are sent. Copying
        // leaves the previous map unchanged.
        HashMap<String, String> all = keepPageParams ? new HashMap<>(pageParams) : new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        goNext(url, all);
    }

    @Override
    public void onSubmit(String url, HashMap<String, String> params) {
        goNext(url, params);
    }

    @Override
    public void onSmsCodeSubmit(String code, VerifySmsCallback callback) {
        // Stored so this request's answer or error reaches the SMS page.
        this.smsCallback = callback;
        // The code is added to a copy of the last form and posted to the shown answer's submit url
        // under REQUEST_SMS.
        HashMap<String, String> params = new HashMap<>(pageParams);
        params.put("sms_code", code);
        RetrofitManager.getInstance().create(PayRequestService.class, this, REQUEST_SMS).goNext(bankInfo.getSubmitUrl(), params);
    }

    @Override
    public void requestSmsCode(boolean isAutomaticallyRequest) {
        // The page that led here sent the first code; a resend asks again.
        if (!isAutomaticallyRequest && bankInfo != null) {
            // A resend posts the last form plus resend=1 under REQUEST_SMS. No callback is set, so
            // its answer goes straight to showPage.
            HashMap<String, String> params = new HashMap<>(pageParams);
            params.put("resend", "1");
            RetrofitManager.getInstance().create(PayRequestService.class, this, REQUEST_SMS).goNext(bankInfo.getSubmitUrl(), params);
        }
    }

    @Override
    public void onChangeCard(String url, MtPaymentListPage page) {
        // Without a list page there is nothing to choose from, so the tap does nothing.
        if (page != null) {
            SelectBankDialogFragment.newInstance(page, page.getHungCard(), CloseMode.CLOSE).showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onPaymentConfirmed(String url, HashMap<String, String> params) {
        goNext(url, params);
    }

    @Override
    public void onPromptClosed() {
        // Closing the prepay prompt cancels the whole flow, with a message.
        cancelPay(this, getString(R.string.mpay__cancel_msg3));
    }

    @Override
    public void onBankSelected(BankInfo info, HashMap<String, String> params) {
        goNext(info.getSubmitUrl(), params);
    }

    @Override
    public void onTimeChanged(long time) {
        // no page of the flow counts down
    }

    @Override
    public void onConfirm() {
        // The coupon guide's confirm: the payment has already succeeded.
        finishWithResult(PAY_RESULT_SUCCESS);
    }

    /** Ends the flow unpaid with a message. */
    public static void cancelPay(Context context, String message) {
        // An empty or null message ends the flow without a toast, as the quit button does.
        if (!TextUtils.isEmpty(message)) {
            DialogToast.show(context, message);
        }
        // Only an activity can be finished; any other context just gets the toast.
        if (context instanceof Activity) {
            ((Activity) context).setResult(RESULT_CANCELED);
            ((Activity) context).finish();
        }
    }

    /** Real name was declined: the flow can not go on. */
    public static void showCancelMsg(Context context, String message) {
        cancelPay(context, message);
    }

    /**
     * Ends the flow after a bound card. A launch link with card_result=1 gets result code 10 and
     * the card id as JSON, so an id of 42 gives {"bankCardID":42}. Any other launch ends as paid,
     * and an activity that isn't a PayActivity is left alone.
     */
    public static void handleBindCardSuccess(Activity activity) {
        if (activity instanceof PayActivity) {
            Uri link = activity.getIntent().getData();
            if (link != null && link.isHierarchical() && "1".equals(link.getQueryParameter("card_result"))) {
                activity.setResult(10, new Intent().putExtra("resultData", "{\"bankCardID\":" + ((PayActivity) activity).bankInfo.getBankCardId() + "}"));
                activity.finish();
                return;
            }
            ((PayActivity) activity).finishWithResult(PAY_RESULT_SUCCESS);
        }
    }

    /** "Quit" of the leave dialog. */
    public static void handleActivityDialog(PayActivity activity, Dialog dialog) {
        // The dialog is dismissed before the activity finishes.
        dialog.dismiss();
        cancelPay(activity, null);
    }

    /** "Continue" of the leave dialog. */
    public static void handleActivityDialogOther(PayActivity activity, Dialog dialog) {
        dialog.dismiss();
    }

    /** The alert's card button: choose another card of the list page. */
    public static void handleAlertDialog(PayActivity activity, AlertPage alertPage, MtPaymentListPage page, Dialog dialog) {
        // Without a list page the dialog just closes.
        dialog.dismiss();
        if (page != null) {
            SelectBankDialogFragment.newInstance(page, page.getHungCard(), CloseMode.CLOSE).showDialog(activity.getSupportFragmentManager());
        }
    }

    /** The alert's go-on button: post the page again to its submit url. */
    public static void handleBankDialog(PayActivity activity, BankInfo bankInfo, HashMap hashMap, Dialog dialog) {
        dialog.dismiss();
        // Without a submit url there is nowhere to post, so the dialog just closes. Otherwise the
        // given form is copied before posting.
        if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getSubmitUrl())) {
            activity.goNext(bankInfo.getSubmitUrl(), new HashMap<String, String>(hashMap));
        }
    }

    /**
     * The guide's first button posts a copy of the current form to that button's url. showPage
     * builds this dialog only when at least two buttons exist.
     */
    public static void handleListDialog(PayActivity activity, List list, Dialog dialog) {
        dialog.dismiss();
        activity.goNext(((ConfirmButton) list.get(0)).getButtonUrl(), new HashMap<>(activity.pageParams));
    }

    public static void handleListDialogAlt(PayActivity activity, List list, Dialog dialog) {
        dialog.dismiss();
        // Same as the first button's handler, but for the second button's url.
        activity.goNext(((ConfirmButton) list.get(1)).getButtonUrl(), new HashMap<>(activity.pageParams));
    }

    public static void handlePrepayDialog(PayActivity activity, Prepay prepay, Dialog dialog) {
        dialog.dismiss();
        // The prepay alert's button opens the prompt that showPage opens directly when there is no
        // alert.
        PrepayPromptFragment.newInstance(prepay, 1).showIn(activity.getSupportFragmentManager());
    }

    /** A dialog whose button goes on to a url. */
    public static void handleStringDialog(PayActivity activity, String url, Dialog dialog) {
        dialog.dismiss();
        // The current form is copied and posted to the dialog's url.
        activity.goNext(url, new HashMap<>(activity.pageParams));
    }

    /** The title bar's close button. */
    public static void handleClick(PayActivity activity, View view) {
        // Closing goes through the same leave dialog as back.
        activity.onBackPressed();
    }
}
