/*
 * Runs the identity check step of a balance withdrawal. On creation it reads a verify type and a
 * serializable config from the launching intent, then shows either a password fragment or an SMS
 * code fragment in a single content container. Fragment callbacks for password entered, SMS code
 * submitted and SMS resend send network requests tagged 23, 22 and 21; the DataCallback methods
 * branch on that tag. A passed password check either opens a result URL or swaps the container to
 * the SMS step, and a passed SMS check opens the result URL. The pswDialogConfig field, set once
 * in onCreate, supplies the withdrawal number for every request, and also the card, amount and
 * rate for the password request.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.sms.VerifySMSFragment;
import com.meituan.android.pay.sms.VerifySmsCallback;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.WithdrawConfirmResult;
import com.meituan.android.payaccount.balance.bean.WithdrawExceedDialogInfo;
import com.meituan.android.payaccount.balance.bean.WithdrawVerifyPswDialogConfig;
import com.meituan.android.payaccount.balance.bean.WithdrawVerifySmsPageConfig;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.common.progress.ProgressStyle;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 提现身份验证 短信验证或者支付密码验证.
 */
public class WithdrawIdentityAuthActivity extends PayBaseActivity implements VerifySMSFragment.SmsHostCallback,
        WithdrawVerifyPasswordFragment.PasswordCallback, DataCallback {

    /**
     * Static hook checked at the top of every method in this class; the static methods pass null
     * instead of this as the receiver.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code given to UrlRouter.openForResult in openResultUrl; onActivityResult matches it
     * to decide whether to jump back to the balance screen.
     */
    private static final int REQUEST_OPEN_RESULT_URL = 24;
    /**
     * Request code for RetrievePasswordActivity; onActivityResult has no case for it, so that
     * result goes to the default branch and nothing further happens.
     */
    private static final int REQUEST_RETRIEVE_PWD = 303;

    /**
     * Set in onSmsCodeSubmit and reset to null once request 22 succeeds or fails. While it is
     * null, a failure of request 22 is not reported at all, because the failure branch only acts
     * on a non-null callback.
     */
    private VerifySmsCallback smsCallback;
    /**
     * Raw intent extra read in onCreate and kept as Serializable. Each request method checks that
     * it is a WithdrawVerifyPswDialogConfig before casting, so if the extra is missing or of
     * another type, password and SMS submissions send nothing.
     */
    private Serializable pswDialogConfig;

    public WithdrawIdentityAuthActivity() {
        // When changeQuickRedirect supports this method, the call is forwarded through PatchProxy and
        // the body is skipped. Every method in this class repeats this pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1adaa23d847bb347acdb1f250eaa9431", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1adaa23d847bb347acdb1f250eaa9431", new Class[0], void.class);
        }
    }

    /**
     * 点击忘记密码.
     */
    public static void onRetrievePasswordClick(WithdrawIdentityAuthActivity activity, WithdrawVerifyPasswordFragment
            fragment, Dialog dialog) {
        // Static bridge used by the right-button lambda of the retrieve-password dialog in
        // handleVerifyError; it forwards to the instance method, which needs this activity to
        // start the retrieve flow for a result.
        activity.retrievePassword(fragment, dialog);
    }

    /**
     * 点击提示弹出框唯一的按钮
     */
    public static void onExceedFirstButtonClick(WithdrawIdentityAuthActivity activity, WithdrawExceedDialogInfo
            withdrawExceedDialogInfo, WithdrawVerifyPasswordFragment
                                                         passwordFragment, Dialog dialog) {
        // Bridge for the only button of the exceed dialog; the dialog argument is passed on, but
        // onExceedFirstButton never reads it.
        activity.onExceedFirstButton(withdrawExceedDialogInfo, passwordFragment, dialog);
    }


    /**
     * Left (cancel) button of the retrieve-password dialog. It finishes the password fragment
     * through finishWithResult and does not dismiss the dialog itself.
     */
    public static void onPasswordCancel(WithdrawVerifyPasswordFragment fragment, Dialog dialog) {
        dismissPassword(fragment, dialog);
    }

    /**
     * Wired as the show listener of the exceed dialog in handleVerifyError, so the page view is
     * logged when the dialog appears, not when it is dismissed.
     */
    public static void onExceedDismiss(WithdrawExceedDialogInfo withdrawExceedDialogInfo,
                                        DialogInterface dialog) {
        logExceedDismiss(withdrawExceedDialogInfo, dialog);
    }

    /**
     * Left button of the two-button exceed dialog; the delegate logs the click with the info's
     * from value and then finishes the password fragment.
     */
    public static void onExceedLeftClick(WithdrawExceedDialogInfo withdrawExceedDialogInfo,
                                          WithdrawVerifyPasswordFragment fragment, Dialog dialog) {
        logExceedLeftClick(withdrawExceedDialogInfo, fragment, dialog);
    }

    /**
     * 显示短信验证页面.
     */
    private void showSmsPage(WithdrawVerifySmsPageConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "09b4c6bbab5c028b7cbb0e48bd1625c9", 4611686018427387904L, new Class[]{WithdrawVerifySmsPageConfig.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "09b4c6bbab5c028b7cbb0e48bd1625c9", new Class[]{WithdrawVerifySmsPageConfig
                    .class}, void.class);
        } else {
            VerifySMSFragment verifySMS = VerifySMSFragment.newInstance(config.getPageTip(), null, 4);
            // replace removes whatever fragment is in the container, so when this runs after a
            // passed password check, the password fragment is dropped and the container holds only
            // the SMS fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.wallet__identity_authentication_content, verifySMS).commit();
        }
    }

    /**
     * 显示密码验证页面
     *
     * @param dialogConfig 密码页面参数.
     */
    private void showPasswordPage(WithdrawVerifyPswDialogConfig dialogConfig) {
        if (PatchProxy.isSupport(new Object[]{dialogConfig}, this, changeQuickRedirect, false, "48573e72576b83d80dbb55aead92fa78", 4611686018427387904L, new Class[]{WithdrawVerifyPswDialogConfig
                .class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogConfig}, this, changeQuickRedirect, false, "48573e72576b83d80dbb55aead92fa78", new Class[]{
                    WithdrawVerifyPswDialogConfig.class}, void.class);
        } else {
            WithdrawVerifyPasswordFragment currentFragment = WithdrawVerifyPasswordFragment.newInstance
                    (dialogConfig);
            // Using replace keeps one fragment in the container; handleVerifyError depends on this
            // because it finds the password fragment by container id.
            getSupportFragmentManager().beginTransaction().replace(R.id.wallet__identity_authentication_content, currentFragment).commit();
        }
    }

    /**
     * 密码验证错误处理.
     *
     * @param e 异常对象.
     */
    private void handleVerifyError(final Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "00ee0e485f1459b4e19c57a84cd26e9b", 4611686018427387904L, new Class[]{Exception.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "00ee0e485f1459b4e19c57a84cd26e9b", new Class[]{Exception.class}, void.class);
        } else {
            // Errors are handled only while the container holds the password fragment. If the SMS
            // fragment has replaced it, or the container is empty, this method does nothing.
            final android.support.v4.app.Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(R.id.wallet__identity_authentication_content);
            if (fragment instanceof WithdrawVerifyPasswordFragment) {
                final WithdrawVerifyPasswordFragment passwordFragment = (WithdrawVerifyPasswordFragment) fragment;
                // Any exception that is not a PayRequestException skips every code branch below
                // and ends in the final else: a load-later toast, then the fragment finishes.
                if (e instanceof PayRequestException) {
                    PayRequestException payException = ((PayRequestException) e);
                    // Loading is stopped once for every PayRequestException before the code
                    // branches, so each branch only decides what to show next.
                    passwordFragment.stopLoading();
                    // A wrong password needs both level 5 and code 118012. Code 118012 with any
                    // other level falls through to the generic handler at the end of the chain,
                    // which clears the entered password.
                    if (payException.getLevel() == 5 && payException.getCode() == 118012) {// 密码验证错误
                        passwordFragment.showErrorTip(payException.getMessage());
                        passwordFragment.clearPassword();
                    } else if (payException.getCode() == 118013) {// 提示找回密码
                        // Cancel on the left finishes the password fragment; retrieve on the right
                        // opens the retrieve-password page and resets the fragment status. The
                        // dialog shows the exception message plus its sub-message.
                        new DialogFactory.DialogBuilder(this)
                                .setMessage(e.getMessage())
                                .setSubMessage(((PayRequestException) e).getSubMessage())
                                .setLeftButton(getString(R.string.mpay__btn_cancel),
                                        dialog -> onPasswordCancel(passwordFragment, dialog))
                                .setRightButton(getString(R.string.mpay__password_retrieve),
                                        dialog -> onRetrievePasswordClick(this, passwordFragment, dialog))
                                .build().show();
                    } else if (payException.getCode() == 1100020) { // 超出可提现额度
                        // The exceed dialog content arrives as JSON in the exception data. If the
                        // data is null or empty, no dialog appears and the fragment stays open
                        // with loading already stopped.
                        String dataStr = payException.getData();
                        if (!TextUtils.isEmpty(dataStr)) {
                            try {
                                // A parse failure lands in the catch below, which only prints the
                                // stack trace, so a malformed payload also shows no dialog.
                                final WithdrawExceedDialogInfo withdrawExceedDialogInfo = GsonProvider.getGson().fromJson
                                        (dataStr,
                                        WithdrawExceedDialogInfo.class);
                                if (withdrawExceedDialogInfo != null) {
                                    // The dialog is built not cancelable and not closable by
                                    // touching outside, so the user leaves it only through its
                                    // buttons or highlight link.
                                    DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(WithdrawIdentityAuthActivity.this)
                                            .setTitle(withdrawExceedDialogInfo.getTitle())
                                            .setMessage(withdrawExceedDialogInfo.getMessage())
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false);
                                    // The size checks below read the button list after
                                    // CollectionUtils.removeNull has run on it. A null or empty
                                    // list adds no buttons.
                                    if (!CollectionUtils.isEmpty(withdrawExceedDialogInfo.getButtons())) {
                                        CollectionUtils.removeNull(withdrawExceedDialogInfo.getButtons());
                                        // With two or more buttons, only the first two are used:
                                        // index 0 goes on the left and index 1 on the right. For
                                        // example, with three buttons the third is never shown.
                                        if (withdrawExceedDialogInfo.getButtons().size() >= 2) {
                                            dialogBuilder
                                                    .setLeftButton(withdrawExceedDialogInfo.getButtons().get(0).getName(),
                                                            dialog -> onExceedLeftClick(withdrawExceedDialogInfo,
                                                                    passwordFragment, dialog))
                                                    .setRightButton(withdrawExceedDialogInfo.getButtons().get(1).getName(), new
                                                            BasePayDialog.OnButtonClickListener() {
                                                                @Override
                                                                public void onClick(Dialog dialog) {
                                                                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "db37a777d1ec3244186f1e71d4331f52", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
                                                                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "db37a777d1ec3244186f1e71d4331f52", new Class[]{Dialog.class}, void.class);
                                                                    } else {
                                                                        // Right button: logs the click with the from value,
                                                                        // opens the link of the second button, then finishes
                                                                        // the password fragment.
                                                                        AnalyticsTracker.trackEvent("b_qgmuujhw", "超出可提现额度_右按钮", new AnalyticsTracker.ParamsBuilder
                                                                                ().add("from", withdrawExceedDialogInfo.getFrom()).build(), AnalyticsTracker.EventType.CLICK, -1);
                                                                        UrlRouter.open(WithdrawIdentityAuthActivity.this,
                                                                                withdrawExceedDialogInfo.getButtons().get(1).getLink());
                                                                        passwordFragment.finishWithResult();

                                                                    }
                                                                }
                                                            });
                                        } else if (withdrawExceedDialogInfo.getButtons().size() == 1) {
                                            // A single button is placed on the right. Its handler
                                            // opens the link of that same index 0 entry and
                                            // finishes the fragment.
                                            dialogBuilder.setRightButton(withdrawExceedDialogInfo.getButtons().get(0).getName(),
                                                    dialog -> onExceedFirstButtonClick(this,
                                                            withdrawExceedDialogInfo, passwordFragment, dialog));
                                        }
                                    }
                                    // The highlighted text uses the agreement color. Tapping it
                                    // opens its link, but this handler neither dismisses the
                                    // dialog nor finishes the fragment.
                                    if (withdrawExceedDialogInfo.getHighlightedMsg() != null) {
                                        dialogBuilder.setHighlightText(withdrawExceedDialogInfo.getHighlightedMsg().getText(),
                                                getResources().getColor(R.color
                                                        .paybase__agreement_color), new BasePayDialog.OnHighlightClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, String text) {
                                                if (PatchProxy.isSupport(new Object[]{dialog, text}, this, changeQuickRedirect, false, "c5327118127c2c339998ff8c602d24b6", 4611686018427387904L, new Class[]{Dialog.class, String.class}, void.class)) {
                                                    PatchProxy.accessDispatch(new Object[]{dialog, text}, this, changeQuickRedirect, false, "c5327118127c2c339998ff8c602d24b6", new Class[]{Dialog.class, String.class},
                                                            void.class);
                                                } else {
                                                    UrlRouter.open(WithdrawIdentityAuthActivity.this,
                                                            withdrawExceedDialogInfo.getHighlightedMsg().getLink());
                                                }
                                            }
                                        });
                                    }
                                    // Built first and shown only after the show listener is
                                    // attached, so the page view logging already applies to the
                                    // first show.
                                    final Dialog dialog = dialogBuilder.build();
                                    dialog.setOnShowListener(dialogInterface -> onExceedDismiss
                                            (withdrawExceedDialogInfo, dialogInterface));
                                    dialog.show();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else {
                        // Every other server code goes to the shared error checker, with
                        // BalanceActivity as the fallback screen, and the entered password is
                        // cleared so the user can type it again.
                        PayErrorChecker.handleException(WithdrawIdentityAuthActivity.this, e, BalanceActivity.class);
                        passwordFragment.clearPassword();
                    }
                } else {
                    // Non-server failures end the password step: a toast asks the user to retry
                    // later, and the fragment finishes.
                    DialogToast.show(this, getString(R.string.paycommon__error_msg_load_later));
                    passwordFragment.finishWithResult();
                }
            }
        }
    }

    //处理鉴权跳转到短信或者密码验证逻辑.
    private void dispatchStep(int verifyType, final Object pageConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(verifyType), pageConfig}, this, changeQuickRedirect, false, "511eba2d2a8338285a11b99f747aff46", 4611686018427387904L, new Class[]{int.class, Object.class}, void
                .class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(verifyType), pageConfig}, this, changeQuickRedirect, false, "511eba2d2a8338285a11b99f747aff46", new Class[]{int
                    .class, Object.class}, void.class);
        } else {
            // Only 26 (SMS) and 25 (password) are handled. Any other value, including the -1
            // onCreate uses when the extra is missing, matches no case and leaves the container
            // empty.
            switch (verifyType) {
                // 短信验证
                case 26:
                    // A config of any other type skips the whole SMS branch, so the action bar,
                    // title and page are all left unchanged.
                    if (pageConfig instanceof WithdrawVerifySmsPageConfig) {
                        WithdrawVerifySmsPageConfig config = (WithdrawVerifySmsPageConfig) pageConfig;
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().show();
                            // The title is set only when the action bar is non-null.
                            setTitle(config.getPageTitle());
                        }
                        showSmsPage(config);
                    }
                    break;
                // 密码验证
                case 25:
                    // The page is shown only for a matching config, but the action bar is hidden
                    // and the window background made transparent either way. The password fragment
                    // therefore sits on a see-through window with no action bar.
                    if (pageConfig instanceof WithdrawVerifyPswDialogConfig) {
                        showPasswordPage(((WithdrawVerifyPswDialogConfig) pageConfig));
                    }
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    getWindow().setBackgroundDrawableResource(R.color.payaccount_transparent);
                    break;
            }
        }
    }

    /**
     * 选择找回密码.
     */
    private void retrievePassword(WithdrawVerifyPasswordFragment fragment, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{fragment, dialog}, this, changeQuickRedirect, false, "8af185d3577618321c31204ffcad8caf", 4611686018427387904L, new Class[]{WithdrawVerifyPasswordFragment.class,
                Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment, dialog}, this, changeQuickRedirect, false, "8af185d3577618321c31204ffcad8caf", new Class[]{
                    WithdrawVerifyPasswordFragment.class, Dialog.class}, void.class);
        } else {
            // The retrieve page is started for a result with REQUEST_RETRIEVE_PWD, and the
            // fragment status is set to 0 right away; the dialog argument is not used.
            RetrievePasswordActivity.startForResult(this, REQUEST_RETRIEVE_PWD);
            fragment.setStatus(0);
        }
    }

    private static void logExceedDismiss(WithdrawExceedDialogInfo withdrawExceedDialogInfo,
                                         DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{withdrawExceedDialogInfo, dialog}, null, changeQuickRedirect, true, "49f663d1f60d32ac30e8de699215fbd0", 4611686018427387904L, new Class[]{WithdrawExceedDialogInfo
                .class, DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{withdrawExceedDialogInfo, dialog}, null, changeQuickRedirect, true, "49f663d1f60d32ac30e8de699215fbd0", new Class[]{
                    WithdrawExceedDialogInfo.class, DialogInterface.class}, void.class);
        } else {
            // Records the exceed dialog's page view, carrying the from value taken from the parsed
            // dialog info.
            AnalyticsTracker.trackPageView("c_74ztqahd", new AnalyticsTracker.ParamsBuilder()
                    .add("from", withdrawExceedDialogInfo.getFrom()).build());
        }
    }

    /**
     * 提示弹出框左按钮点击采集.
     */
    private static void logExceedLeftClick(WithdrawExceedDialogInfo withdrawExceedDialogInfo,
                                           WithdrawVerifyPasswordFragment passwordFragment, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{withdrawExceedDialogInfo, passwordFragment, dialog}, null, changeQuickRedirect, true, "2c11555c0e7023e22e28ae81410ea88a", 4611686018427387904L, new Class[]
                {WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class, Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{withdrawExceedDialogInfo, passwordFragment, dialog}, null, changeQuickRedirect, true, "2c11555c0e7023e22e28ae81410ea88a", new Class[]
                    {WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class, Dialog.class}, void.class);
        } else {
            // Logs the left-button click with the from value before finishing the password
            // fragment, so the event is recorded even though the step ends here.
            AnalyticsTracker.trackEvent("b_detvb4a8", "超出可提现额度_左按钮", new AnalyticsTracker.ParamsBuilder().add
                            ("from", withdrawExceedDialogInfo.getFrom()).build(), AnalyticsTracker.EventType.CLICK,
                    -1);
            passwordFragment.finishWithResult();
        }
    }

    /**
     * 点击提示弹出框唯一的按钮
     */
    private void onExceedFirstButton(WithdrawExceedDialogInfo withdrawExceedDialogInfo,
                                     WithdrawVerifyPasswordFragment passwordFragment, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{withdrawExceedDialogInfo, passwordFragment, dialog}, this, changeQuickRedirect, false, "b5cde0dda64a6d9664b4e81087662ae5", 4611686018427387904L, new Class[]
                {WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class, Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{withdrawExceedDialogInfo, passwordFragment, dialog}, this, changeQuickRedirect, false, "b5cde0dda64a6d9664b4e81087662ae5", new Class[]
                    {WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class, Dialog.class}, void.class);
        } else {
            // Reads the link at index 0. This is reached only from the single-button case, where
            // the list holds exactly one entry after null removal.
            UrlRouter.open(WithdrawIdentityAuthActivity.this,
                    withdrawExceedDialogInfo.getButtons().get(0).getLink());
            passwordFragment.finishWithResult();
        }
    }

    /**
     * 跳转提现结果页面
     *
     * @param resultUrl 结果 url.
     */
    private void openResultUrl(String resultUrl) {
        if (PatchProxy.isSupport(new Object[]{resultUrl}, this, changeQuickRedirect, false, "568e64fdf6a995e3c56c00bb6c7db7a4", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resultUrl}, this, changeQuickRedirect, false, "568e64fdf6a995e3c56c00bb6c7db7a4", new Class[]{String.class}, void
                    .class);
        } else {
            // Opened for a result so that onActivityResult can decide, from the result code,
            // whether to return to the balance screen.
            UrlRouter.openForResult(this, resultUrl, REQUEST_OPEN_RESULT_URL);
        }
    }

    private static void dismissPassword(WithdrawVerifyPasswordFragment fragment, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{fragment, dialog}, null, changeQuickRedirect, true, "2c166fbfcf3dbca8cff12dd05664a3b5", 4611686018427387904L, new Class[]{WithdrawVerifyPasswordFragment.class,
                Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment, dialog}, null, changeQuickRedirect, true, "2c166fbfcf3dbca8cff12dd05664a3b5", new Class[]{
                    WithdrawVerifyPasswordFragment.class, Dialog.class}, void.class);
        } else {
            // Ends the password fragment; the dialog argument is not touched here.
            fragment.finishWithResult();
        }
    }

    /**
     * 接口请求失败回调。
     */
    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "4e9276f31e83a9e8b962f925971df523", 4611686018427387904L, new Class[]{int.class, Exception.class}, void
                .class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "4e9276f31e83a9e8b962f925971df523", new Class[]{int.class,
                    Exception.class}, void.class);
        } else {
            // Tags match the requests sent below: 22 is the SMS code check, 23 the password
            // confirmation, and 21 the SMS resend. Any other tag is ignored.
            switch (requestCode) {
                case 22:
                    if (smsCallback != null) {
                        // 回调处理失败
                        if (!smsCallback.handleRequestError(e)) {
                            PayErrorChecker.handleException(WithdrawIdentityAuthActivity.this, e, BalanceActivity.class);
                        }
                        smsCallback = null;
                    }
                    break;
                case 23:
                    // The error is handled first and the failure is tracked afterwards; the
                    // tracking runs even when handleVerifyError did nothing because the password
                    // fragment was gone.
                    handleVerifyError(e);
                    AnalyticsTracker.trackCustom(new AnalyticsTracker.ParamsBuilder()
                            .add("withdraw_verify_password", "fail").build());
                    break;
                case 21:
                    // A failed resend goes only to the shared error checker; the SMS fragment is
                    // not told.
                    PayErrorChecker.handleException(this, e, BalanceActivity.class);
                    break;
            }
        }

    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "6a03e803e0c70112b3af1eca671921c1", 4611686018427387904L, new Class[]{int.class, Object.class}, void
                .class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "6a03e803e0c70112b3af1eca671921c1", new Class[]{int
                    .class, Object.class}, void
                    .class);
        } else {
            // Request 21 (resend) has no success case, so a successful resend only triggers
            // onRequestFinal hiding progress. Data that is not a WithdrawConfirmResult is ignored
            // for both handled tags.
            switch (requestCode) {
                //密码验证结果
                case 23:
                    if (data instanceof WithdrawConfirmResult) {
                        AnalyticsTracker.trackCustom(new AnalyticsTracker.ParamsBuilder()
                                .add("withdraw_verify_password", "success").build());
                        //密码验证通过
                        WithdrawConfirmResult result = (WithdrawConfirmResult) data;
                        // Example: the password confirmation returns an empty result URL together
                        // with an SMS config, so dispatchStep(26, ...) replaces the password
                        // fragment with the SMS fragment and shows the action bar. The window
                        // background set transparent for the password step is not reset.
                        if (!TextUtils.isEmpty(result.getResultUrl())) {
                            // 跳转提现结果页面
                            openResultUrl(result.getResultUrl());
                        } else {
                            //进入短信验证
                            dispatchStep(26, result
                                    .getVerifySmsPageConfig(this));
                        }
                    }
                    break;
                case 22:
                    if (data instanceof WithdrawConfirmResult) {
                        // The SMS fragment's loading is hidden and the callback dropped before the
                        // result page opens; with a null callback the result URL is still opened.
                        if (smsCallback != null) {
                            smsCallback.hideLoading();
                            smsCallback = null;
                        }
                        openResultUrl(((WithdrawConfirmResult) data).getResultUrl());
                    }
                    break;
            }
        }

    }

    /**
     * 密码输入完毕.
     *
     * @param password 密码.
     */
    @Override
    public void onPasswordEntered(String password) {
        if (PatchProxy.isSupport(new Object[]{password}, this, changeQuickRedirect, false, "bf5018461ec4897a8e2c8c1c53a194fd", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{password}, this, changeQuickRedirect, false, "bf5018461ec4897a8e2c8c1c53a194fd", new Class[]{String
                    .class}, void.class);
        } else if (pswDialogConfig != null && pswDialogConfig instanceof WithdrawVerifyPswDialogConfig) {
            // The service is created with this activity as callback and tag 23, so start, success,
            // failure and final events for this call come back tagged 23. That tag also makes
            // onRequestStart show the progress dialog.
            WithdrawVerifyPswDialogConfig dialogConfig = (WithdrawVerifyPswDialogConfig) pswDialogConfig;
            // 密码输入完毕,进行密码确认请求
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 23)
                    .confirmWithdraw(dialogConfig.getCardId(), dialogConfig.getAmount(), dialogConfig.getRate(),
                            password, dialogConfig.getWithdrawNo());
        }
    }

    /**
     * 短信验证码输入完毕.
     *
     * @param smsCode  验证码.
     * @param callback 回调
     */
    @Override
    public void onSmsCodeSubmit(String smsCode, VerifySmsCallback callback) {
        if (PatchProxy.isSupport(new Object[]{smsCode, callback}, this, changeQuickRedirect, false, "d59bd3e7b82ba5339779c3520f9aa393", 4611686018427387904L, new Class[]{String.class,
                VerifySmsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{smsCode, callback}, this, changeQuickRedirect, false, "d59bd3e7b82ba5339779c3520f9aa393", new Class[]{String
                    .class, VerifySmsCallback.class}, void.class);
        } else if (pswDialogConfig != null && pswDialogConfig instanceof WithdrawVerifyPswDialogConfig) {
            // The callback is stored before the request is sent, so the success or failure handler
            // for tag 22 can reach the SMS fragment.
            this.smsCallback = callback;
            WithdrawVerifyPswDialogConfig dialogConfig = (WithdrawVerifyPswDialogConfig) pswDialogConfig;
            // 短信验证码提交
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 22)
                    .verifySmsWithdraw(dialogConfig.getWithdrawNo(), smsCode);
        }
    }

    /**
     * 请求短信验证码.
     *
     * @param forceFetch 为 true 时不请求服务器，为 false 时请求重发短信
     */
    @Override
    public void requestSmsCode(boolean forceFetch) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceFetch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "af575938658fbb053ff806cdef72ae56", 4611686018427387904L, new
                Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceFetch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "af575938658fbb053ff806cdef72ae56",
                    new Class[]{boolean.class}, void.class);
        } else if (!forceFetch && pswDialogConfig != null && pswDialogConfig instanceof WithdrawVerifyPswDialogConfig) {
            WithdrawVerifyPswDialogConfig dialogConfig = (WithdrawVerifyPswDialogConfig) pswDialogConfig;
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 21)
                    .resendSmsWithdraw(dialogConfig.getWithdrawNo());
        }
    }

    @Override
    public void onRequestFinal(final int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "884435dcd812a075557d12615158aa67", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "884435dcd812a075557d12615158aa67", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Runs for every tag, although only tag 23 shows progress; for the SMS requests this
            // call has nothing of its own to hide.
            hideProgress();
        }
    }

    @Override
    public void onRequestStart(final int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "237a20bde2dd18631afb102405dbac71", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "237a20bde2dd18631afb102405dbac71", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 23) {
            showProgress(ProgressStyle.getDefault());
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf920a3cc20d4ce946867d835753c362", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf920a3cc20d4ce946867d835753c362", new Class[0], Void.TYPE);
        } else {
            super.finish();
            // Called after super.finish, so the closing of this activity runs with no transition
            // animation.
            overridePendingTransition(0, 0);
        }
    }

    public void goBackToBalance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2874ca9a800a130fdaf5a4abb7c565d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2874ca9a800a130fdaf5a4abb7c565d8", new Class[0], Void.TYPE);
        } else {
            // Starts BalanceActivity with two intent flags OR-ed together. This method does not
            // call finish on this activity.
            Intent intent = new Intent(this, BalanceActivity.class);
            intent.addFlags(67108864 | 536870912);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "01215b63d55450d7f602548c520cef14", 4611686018427387904L, new
                Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "01215b63d55450d7f602548c520cef14",
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_OPEN_RESULT_URL:
                    // Only result code 10 or 77 from the result page leads back to the balance
                    // screen and tracks the withdraw result; every other code, and every other
                    // request code, does nothing here.
                    if (resultCode == 10 || resultCode == 77) {
                        goBackToBalance();
                        AnalyticsTracker.trackCustom(new AnalyticsTracker.ParamsBuilder().add("withdraw_result", getString
                                (R.string.payaccount_balance_withdraw_result)).build());
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbb7a0c58789b43a8fef80c204964d70", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbb7a0c58789b43a8fef80c204964d70", new Class[]{Bundle.class}, void
                    .class);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be set before dispatchStep, because both steps replace a fragment
            // inside a container defined by this layout.
            setContentView(R.layout.payaccount_balance_identity_authentication);
            // One extra serves two roles: it is the page config passed to dispatchStep, and it
            // stays in the field to supply the request parameters later.
            pswDialogConfig = getIntent().getSerializableExtra("extra_psw_dialog_config");
            dispatchStep(getIntent().getIntExtra("verify_type", -1), pswDialogConfig);
        }
    }

}
