/*
 * Drives a quick-payment flow from a fragment. After an optional guide popup, a FlashPayDialog
 * shows server-provided pages one after another, and each step is posted as a delayed message on
 * FlashPayHandler. refreshPage reads the mode and the current and next PageInfo to choose the next
 * message; the handler routes it back into the fragment, and message 7 sends a new startFlashPay
 * request whose result returns through onRequestSuccess and handleNextPage. When the next page
 * asks for a password, an SMS code or a fingerprint, the matching activity is started for a
 * result, and onActivityResult sends the entered value with the next request. Shared state is the
 * current FlashPay, the next page id and campaign id, the saved verification configs and the
 * static outerParams map sent with every request. Each handled message rearms a 20-second timeout;
 * if it fires, the flow is marked stopped and a failure page is shown before exit.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.activity.MTCFlashPaySMSVerifyActivity;
import com.meituan.android.cashier.activity.MTCPasswordVerifyActivity;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.base.anim.CashierUtils;
import com.meituan.android.cashier.flashpay.FlashPayDialog;
import com.meituan.android.cashier.model.bean.FlashPay;
import com.meituan.android.cashier.model.bean.GuideInfo;
import com.meituan.android.cashier.model.bean.PageInfo;
import com.meituan.android.cashier.model.bean.PasswordConfiguration;
import com.meituan.android.cashier.model.bean.VerifyPayRisksms;
import com.meituan.android.cashier.retrofit.CashierRequestService;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.common.listener.BackPressHandler;
import com.meituan.android.paybase.fingerprint.bean.FingerprintPayResponse;
import com.meituan.android.paybase.fingerprint.util.FingerprintStatusHelper;
import com.meituan.android.paybase.fingerprint.util.FingerprintUtils;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.AmountUtils;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.fingerprint.VerifyFingerprintActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Runs the flash pay sequence in a FlashPayDialog. It shows an optional guide popup, then a chain
 * of server pages advanced by handler messages. Password, SMS and fingerprint steps are launched
 * as activities, and their results feed the next startFlashPay request. Every method first offers
 * the call to changeQuickRedirect through PatchProxy; when that dispatches, the body is skipped.
 */
public class MTCFlashPayFragment extends PayBaseFragment implements BackPressHandler, DataCallback {
    /**
     * Static patch hook handed to every PatchProxy check in this class, so one value applies to
     * all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it outlives a single fragment instance. onCreate clears it before caching the
     * route's map, and cacheOuterParams only replaces it with a non-null map, so a response
     * without outer params keeps the previous map. It is sent with every startFlashPay request.
     */
    private static HashMap<String, String> outerParams;
    /**
     * Created in onCreate. Every page step is posted here, so any method that posts a message
     * assumes onCreate has already run.
     */
    public FlashPayHandler handler;
    /**
     * Read from the arguments in onCreate and sent, together with payToken, with every
     * startFlashPay and closeFlashPay request.
     */
    private String tradeNumber;
    private String payToken;
    /**
     * Read in onCreate and used only when the handler reaches message 5, where jumpToOtherPayment
     * passes it, with extraData, to CashierUtils.finishWithResult.
     */
    private String callbackUrl;
    private String extraData;
    /**
     * Current page state. It starts as the route from the arguments, is replaced by each server
     * response in handleNextPage, and is replaced by the local failure page from
     * createDefaultFlashPay in retryPay.
     */
    private FlashPay flashPay;
    /**
     * 0 while no guide popup is active, 1 for the single-button variant "a", and 2 for the other
     * variant. onBackPressed branches on it and startPaying resets it to 0.
     */
    private int guideMode;
    private PopupWindow guidePopup;
    /**
     * Built anew in every startPaying call. Most page methods call it without a null check, so
     * they rely on startPaying having run first.
     */
    private FlashPayDialog cashierDialog;
    /**
     * Set from the next page in refreshPage mode 0. It is sent, together with campaignId, with
     * every later request, including the ones that carry password, SMS or fingerprint results.
     */
    private String nextPageId;
    private String campaignId;
    /**
     * The three verification configs are saved from the next page in handleNextPage. They are read
     * when handler message 8, 9 or 10 fires, or when a retry dialog or an activity result reopens
     * verification. They stay set until a later page overwrites them.
     */
    private PasswordConfiguration passwordConfiguration;
    private VerifyPayRisksms verifyPayRisksms;
    private FingerprintPayResponse fingerprintPayResponse;
    /**
     * Set only by showFailurePage when the timeout fires. After that, request success and error
     * callbacks return without acting, and nothing in this class sets it back to false.
     */
    private boolean stopped;
    /**
     * True from onRequestStart until the request succeeds or fails; isViewUnavailable reads it.
     */
    private boolean viewHidden;

    /**
     * Drives the flash pay steps: 3 is the timeout, 5 paid, 6 exit, 7 next request,
     * 8 password, 9 SMS, 10 fingerprint; other codes refresh the page with the code as mode.
     */
    private static final class FlashPayHandler extends Handler {
        /**
         * A separate patch hook for the nested handler class, used the same way as the fragment's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so that a delayed message still in the queue does not keep a destroyed
         * fragment reachable; once the fragment is collected, messages are dropped.
         */
        private WeakReference<MTCFlashPayFragment> fragmentRef;

        /**
         * Each fragment makes its own handler in onCreate and passes itself in.
         */
        public FlashPayHandler(MTCFlashPayFragment fragment) {
            if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "ba5557e4ed46734001a3f394281e5b94", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "ba5557e4ed46734001a3f394281e5b94", new Class[]{MTCFlashPayFragment.class}, Void.TYPE);
                return;
            }
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "2c880fd777a6fa6b715478d6ceed5adb", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "2c880fd777a6fa6b715478d6ceed5adb", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // Removing the other queued messages with the same code makes a step run once even if
            // it was posted twice, for example two refreshes that each queued message 0.
            super.handleMessage(msg);
            removeMessages(msg.what);
            if (this.fragmentRef.get() != null) {
                MTCFlashPayFragment fragment = this.fragmentRef.get();
                // Cancels the pending timeout before the rearm below. For message 3 itself, the
                // timeout is still rearmed before showFailurePage runs.
                removeMessages(3);
                // Messages for a fragment no longer attached to its activity are ignored, and in
                // that case the timeout is not rearmed either.
                if (fragment != null && fragment.isAdded()) {
                    // restart the timeout on every step
                    fragment.sendPageMessageDelayed(null, 3, 20000);
                    // Only the paid branch uses this dialog reference; the other branches go
                    // through fragment methods that use the field themselves.
                    FlashPayDialog dialog = fragment.cashierDialog;
                    switch (msg.what) {
                        // Timeout: after 20 seconds with no handled step, the flow switches to the
                        // failure page, which then exits through message 6.
                        case 3:
                            fragment.showFailurePage();
                            return;
                        // Paid: the dialog is closed before the activity finishes with the result,
                        // so no dialog window is left over the finishing activity.
                        case 5:
                            dialog.dismissSafely();
                            fragment.jumpToOtherPayment();
                            return;
                        case 6:
                            fragment.exitFragment();
                            return;
                        // Asks the server for the page recorded in nextPageId by refreshPage mode
                        // 0.
                        case 7:
                            fragment.restartFlashPayRequest();
                            return;
                        case 8:
                            fragment.openPasswordVerify(fragment.passwordConfiguration);
                            return;
                        case 9:
                            fragment.startRisksmsVerify(fragment.verifyPayRisksms, true);
                            return;
                        case 10:
                            fragment.startFingerprintVerify(fragment.fingerprintPayResponse);
                            return;
                        // Codes 0, 1, 2 and any other unlisted code refresh the page, with
                        // msg.what as the mode. For example, message 0 carrying a FlashPay runs
                        // refreshPage mode 0, which binds the next page. A message without a
                        // FlashPay is dropped here.
                        default:
                            if (msg.obj != null) {
                                fragment.refreshPage((FlashPay) msg.obj, msg.what);
                                return;
                            }
                            return;
                    }
                }
            }
        }
    }

    /**
     * Verification configs start null and guideMode starts at 0, so onBackPressed returns false
     * until a guide popup is shown.
     */
    public MTCFlashPayFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f52427fe82145ed45a1b04a6b35335e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f52427fe82145ed45a1b04a6b35335e", new Class[0], Void.TYPE);
        } else {
            this.passwordConfiguration = null;
            this.verifyPayRisksms = null;
            this.fingerprintPayResponse = null;
            this.guideMode = 0;
            this.stopped = false;
            this.viewHidden = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5f485edb01b4869683f3be30a1b34884", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5f485edb01b4869683f3be30a1b34884", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Nothing in this class binds data to this view; the pages appear in guidePopup and
        // cashierDialog.
        return inflater.inflate(R.layout.cashier__layout_content, container, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c472632f78faae0f3e06411fd7d937f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c472632f78faae0f3e06411fd7d937f", new Class[0], Void.TYPE);
            return;
        }
        // Dismisses the dialog so its window does not outlive the fragment; the dialog may be null
        // if payment never started.
        if (this.cashierDialog != null) {
            this.cashierDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b70e4efeb387b87afd634623a4d415d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b70e4efeb387b87afd634623a4d415d5", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Queued steps must not run once the view is gone; handleMessage also checks isAdded as a
        // second guard.
        removeAllMessages();
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "cf349a9eeebe118c0f9b976324b628ee", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "cf349a9eeebe118c0f9b976324b628ee", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the three requests that carry a verification result show progress: 60 for the
        // password, 61 for the SMS code and 62 for the fingerprint, all sent from
        // onActivityResult. The plain next-page request 56 runs without it.
        if (60 == requestCode || 61 == requestCode || 62 == requestCode) {
            showProgress();
        }
        // Cleared again in onRequestSuccess and onRequestException.
        this.viewHidden = true;
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "0a1a1996a2f0b20d82f940851e3adfab", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "0a1a1996a2f0b20d82f940851e3adfab", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // The flag is cleared and progress hidden even when the error is then ignored because the
        // timeout has already stopped the flow.
        this.viewHidden = false;
        hideProgress();
        AnalyticsTracker.logError("MTCFlashPayFragment", "onFlashPayException:" + e.getMessage(), null);
        // After the timeout the failure page is already heading to exit, so late errors are only
        // logged. A PayRequestException has a server code that handleFlashPayError maps to a
        // dialog; any other exception falls back to retryPay.
        if (!this.stopped) {
            if (e instanceof PayRequestException) {
                handleFlashPayError((PayRequestException) e);
            } else {
                retryPay();
            }
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "08f00ac8bcb6d08483aad469065450eb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "08f00ac8bcb6d08483aad469065450eb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (60 == requestCode || 61 == requestCode || 62 == requestCode) {
            hideProgress();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "303c6fcdc96c064ac8be8bc51f6633f9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "303c6fcdc96c064ac8be8bc51f6633f9", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Cleared before the stopped check, so the view counts as available again even when a late
        // response is ignored.
        this.viewHidden = false;
        if (!this.stopped) {
            switch (requestCode) {
                // 56 is the plain next-page request and 60 to 62 carry the verification results.
                // All four return a FlashPay and are handled alike. Outer params are cached first
                // so the next request already sends the new map.
                case 56:
                case 60:
                case 61:
                case 62:
                    FlashPay flashPay = (FlashPay) result;
                    cacheOuterParams(flashPay);
                    handleNextPage(flashPay);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "6ece9f5fbb802e0228277111bccdac3c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "6ece9f5fbb802e0228277111bccdac3c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Request codes here are activity codes, separate from the network request codes above,
        // even where a value such as 56 appears in both.
        super.onActivityResult(requestCode, resultCode, data);
        // 54 is the password activity started in startPasswordVerify. On RESULT_OK the password is
        // sent as request 60; any other result falls back to the failure page through retryPay.
        if (requestCode == 54) {
            if (resultCode == Activity.RESULT_OK) {
                // Assumes the password activity returns extras whenever it reports RESULT_OK.
                String password = data.getExtras().getString("password");
                startFlashPayRequest(this.tradeNumber, this.payToken, this.nextPageId, this.campaignId, password, null, null, this, 60);
                return;
            }
            retryPay();
        } else if (requestCode == 56) {
            if (resultCode == Activity.RESULT_OK) {
                String smsCode = data.getExtras().getString("smsCode");
                startFlashPayRequest(this.tradeNumber, this.payToken, this.nextPageId, this.campaignId, null, smsCode, null, this, 61);
                return;
            }
            retryPay();
        } else if (requestCode == 55) {
            openPasswordVerify(this.passwordConfiguration);
        } else if (requestCode == 58) {
            openPasswordVerify(this.passwordConfiguration);
        } else if (requestCode == 52) {
            if (resultCode == 2) {
                retryPay();
            } else if (resultCode == 1) {
                if (this.passwordConfiguration != null) {
                    openPasswordVerify(this.passwordConfiguration);
                }
            } else if (resultCode == 3) {
                if (this.passwordConfiguration != null) {
                    startPasswordVerify(this.passwordConfiguration, true);
                }
            } else if (resultCode == 0 && data != null) {
                HashMap verifyMap = (HashMap) data.getSerializableExtra("verifyResult");
                // The value is sent as its string form, so a missing is_fingerprint_verify_ok key
                // is sent as "null".
                startFlashPayRequest(this.tradeNumber, this.payToken, this.nextPageId, this.campaignId, null, null, String.valueOf(verifyMap.get("is_fingerprint_verify_ok")), this, 62);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "581931101c865b6f3ebb8d029fddd983", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "581931101c865b6f3ebb8d029fddd983", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are required: getArguments() must not be null, and route_info must hold a
        // FlashPay, because onViewCreated reads it without a check.
        Bundle args = getArguments();
        this.tradeNumber = args.getString("trade_number");
        this.payToken = args.getString("pay_token");
        this.callbackUrl = args.getString("callback_url");
        this.extraData = args.getString("extra_data");
        this.flashPay = (FlashPay) args.getSerializable("route_info");
        // The handler must exist before onViewCreated, since startPaying posts the first timeout
        // on it.
        this.handler = new FlashPayHandler(this);
        // Clears any map left by an earlier instance in the static field, then takes the route's
        // own map if it has one.
        outerParams = null;
        cacheOuterParams(this.flashPay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "036cc4a1f6cb1432ce8b2187d2784df5", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "036cc4a1f6cb1432ce8b2187d2784df5", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // With a guide page the popup waits for the user's choice; otherwise payment starts at
        // once in mode 2, which shows the route's current page before moving on to the next one.
        if (this.flashPay.getGuidePage() != null) {
            showGuidePage();
        } else {
            startPaying(2);
        }
    }

    /**
     * Variant "a" is a single-button popup whose close button also cancels flash pay and finishes
     * the activity. Any other value, including null, shows the popup with submit, not-now and
     * close buttons. Both variants record which popup was shown in guideMode.
     */
    private void showGuidePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21896432088f620756cd4df957b1725b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21896432088f620756cd4df957b1725b", new Class[0], Void.TYPE);
            return;
        }
        GuideInfo guide = this.flashPay.getGuidePage();
        if (guide != null) {
            if ("a".equals(guide.getAbTest())) {
                AnalyticsTracker.trackEvent("MTCFlashPayFragment", "showGuidePage", getString(R.string.cashier__mge_act_show_guideA), null);
                this.guideMode = 1;
                View guidePage = LayoutInflater.from(getActivity()).inflate(R.layout.cashier__guide_b_dialog, null);
                // -1 is MATCH_PARENT for width and height, so the popup covers the window.
                // focusable is false.
                this.guidePopup = new PopupWindow(guidePage, -1, -1, false);
                String title = guide.getTitle();
                TextView textView = (TextView) guidePage.findViewById(R.id.title);
                if (!TextUtils.isEmpty(title)) {
                    textView.setText(title);
                    textView.setVisibility(View.VISIBLE);
                }
                ((TextView) guidePage.findViewById(R.id.tip)).setText(guide.getTip());
                ((TextView) guidePage.findViewById(R.id.fee)).setText(getString(R.string.cashier__text_money, AmountUtils.format(guide.getTotalFee())));
                // Hiding cancel and its divider leaves submit as the only action button in this
                // variant.
                guidePage.findViewById(R.id.cancel).setVisibility(View.GONE);
                guidePage.findViewById(R.id.divider).setVisibility(View.GONE);
                guidePage.findViewById(R.id.submit).setOnClickListener(this::onGuideASubmit);
                guidePage.findViewById(R.id.close).setOnClickListener(this::onGuideAClose);
            } else {
                AnalyticsTracker.trackEvent("MTCFlashPayFragment", "showGuidePage", getString(R.string.cashier__mge_act_show_guideB), null);
                this.guideMode = 2;
                View guidePage = LayoutInflater.from(getActivity()).inflate(R.layout.cashier__guide_b_dialog, null);
                this.guidePopup = new PopupWindow(guidePage, -1, -1, false);
                String title = guide.getTitle();
                TextView textView = (TextView) guidePage.findViewById(R.id.title);
                if (!TextUtils.isEmpty(title)) {
                    textView.setText(title);
                    textView.setVisibility(View.VISIBLE);
                }
                ((TextView) guidePage.findViewById(R.id.tip)).setText(guide.getTip());
                ((TextView) guidePage.findViewById(R.id.fee)).setText(getString(R.string.cashier__text_money, AmountUtils.format(guide.getTotalFee())));
                // Submit starts payment, as in variant "a". Not-now cancels flash pay but keeps
                // the activity; close finishes the activity.
                guidePage.findViewById(R.id.submit).setOnClickListener(this::onGuideBSubmit);
                guidePage.findViewById(R.id.cancel).setOnClickListener(this::onGuideBNotUseNow);
                guidePage.findViewById(R.id.close).setOnClickListener(this::onGuideBClose);
            }
            // 17 is Gravity.CENTER. Anchoring to the decor view places the popup over the whole
            // activity window.
            this.guidePopup.showAtLocation(getActivity().getWindow().getDecorView(), 17, 0, 0);
        }
    }

    /**
     * Every server step goes through this call. At most one of psw, smscode and fingerprintResult
     * is non-null in the calls shown, paired with request codes 60, 61 and 62; all three are null
     * for the next-page request 56. Fingerprint device info and the user token are added on each
     * call, and the result reaches callback under requestCode.
     */
    private void startFlashPayRequest(String tradeNumber, String payToken, String pageId, String campaignId, String psw, String smscode, String fingerprintResult, DataCallback callback, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{tradeNumber, payToken, pageId, campaignId, psw, smscode, fingerprintResult, callback, new Integer(requestCode)}, this, changeQuickRedirect, false, "6cb366b751426893a2d388c5db30e8ad", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, DataCallback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tradeNumber, payToken, pageId, campaignId, psw, smscode, fingerprintResult, callback, new Integer(requestCode)}, this, changeQuickRedirect, false, "6cb366b751426893a2d388c5db30e8ad", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, DataCallback.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        RetrofitManager.getInstance().create(CashierRequestService.class, callback, requestCode).startFlashPay(tradeNumber, payToken, pageId, campaignId, FingerprintUtils.getFingerprintInfo(), psw, smscode, fingerprintResult, outerParams, UserCenter.getInstance().getUserToken());
    }

    /**
     * mode is the first refreshPage mode: 2 when coming from the guide or onViewCreated, and 1
     * when retryPay or handleNextPage finds the dialog not showing after a verification activity
     * closed it.
     */
    private void startPaying(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, "353045a9f337f42b71f70bbd8e5707fe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, "353045a9f337f42b71f70bbd8e5707fe", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.guideMode = 0;
        if (this.guidePopup != null) {
            this.guidePopup.dismiss();
        }
        this.cashierDialog = new FlashPayDialog(getActivity());
        this.cashierDialog.setOwnerActivity(getActivity());
        // refreshPage returns without doing anything unless the dialog is showing, so show() has
        // to come before the refresh below.
        this.cashierDialog.show();
        this.cashierDialog.stopLoading();
        refreshPage(this.flashPay, mode);
        // Arms the first 20-second timeout; from then on each handled message rearms it.
        this.handler.sendEmptyMessageDelayed(3, 20000L);
    }

    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfbd3170499df73b827151585d12ccac", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfbd3170499df73b827151585d12ccac", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.guideMode == 1) {
            if (this.guidePopup != null) {
                this.guidePopup.dismiss();
            }
            closeFlashPayRequest(12);
            return true;
        } else if (this.guideMode != 2) {
            return false;
        } else {
            if (this.guidePopup != null) {
                this.guidePopup.dismiss();
            }
            return true;
        }
    }

    /**
     * True when there is no view, or the view is invisible while a request is running.
     */
    @Override
    public boolean isViewUnavailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c2992af63069b7d7ec86ee742f13ee7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c2992af63069b7d7ec86ee742f13ee7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (getView() == null || (this.viewHidden && getView().getVisibility() == View.INVISIBLE)) {
            return true;
        }
        return false;
    }

    /**
     * Starts payment at mode 2, the same entry point used when the route has no guide page.
     */
    void onGuideASubmit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5c46b1fbc9bbec0dc7b48b006287094b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5c46b1fbc9bbec0dc7b48b006287094b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("MTCFlashPayFragment", "showGuidePage", getString(R.string.cashier__mge_act_guideA_submit), null);
        if (this.guidePopup != null) {
            this.guidePopup.dismiss();
        }
        startPaying(2);
    }

    /**
     * Reports the cancellation to the server as request 12; closeFlashPayRequest then finishes the
     * whole activity.
     */
    void onGuideAClose(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fe466c2eec3a7a58ce94e88f0ebc7c21", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fe466c2eec3a7a58ce94e88f0ebc7c21", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("MTCFlashPayFragment", "showGuidePage", getString(R.string.cashier__mge_act_guideA_close), null);
        if (this.guidePopup != null) {
            this.guidePopup.dismiss();
        }
        closeFlashPayRequest(12);
    }

    /**
     * Same entry into payment as the variant "a" submit, with its own analytics label.
     */
    void onGuideBSubmit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "55a3fb3159122d626650998557733bb8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "55a3fb3159122d626650998557733bb8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("MTCFlashPayFragment", "showGuidePage", getString(R.string.cashier__mge_act_guideB_submit), null);
        if (this.guidePopup != null) {
            this.guidePopup.dismiss();
        }
        startPaying(2);
    }

    /**
     * Finishes the activity directly, without the closeFlashPay request that the variant "a" close
     * sends.
     */
    void onGuideBClose(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7cc9b32aecfb055b4dc461171cef705d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7cc9b32aecfb055b4dc461171cef705d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("MTCFlashPayFragment", "showGuidePage", getString(R.string.cashier__mge_act_guideB_close), null);
        if (this.guidePopup != null) {
            this.guidePopup.dismiss();
        }
        getActivity().finish();
    }

    /**
     * Reports the cancellation as request 234. closeFlashPayRequest then removes only this
     * fragment through exitFragment, so the cashier activity stays open after onFlashPayExit.
     */
    void onGuideBNotUseNow(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7d4a9a5379851957aede17ed73c97521", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7d4a9a5379851957aede17ed73c97521", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("MTCFlashPayFragment", "showGuidePage", getString(R.string.cashier__mge_act_guideB_not_use_now), null);
        if (this.guidePopup != null) {
            this.guidePopup.dismiss();
        }
        closeFlashPayRequest(234);
    }

    /**
     * The request code also picks the local follow-up: 234 removes the fragment, 12 finishes the
     * activity, and any other code only sends the request. No callback is passed, so the follow-up
     * runs right away without waiting for the server.
     */
    private void closeFlashPayRequest(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "1f481e59ec9b06c9cd84eb7e83cc6f54", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "1f481e59ec9b06c9cd84eb7e83cc6f54", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        RetrofitManager.getInstance().create(CashierRequestService.class, null, requestCode).closeFlashPay(this.tradeNumber, this.payToken, UserCenter.getInstance().getUserToken());
        if (requestCode == 234) {
            exitFragment();
        } else if (requestCode == 12) {
            getActivity().finish();
        }
    }

    /**
     * Button handler for the 965000 error dialog. It opens retrieval with activity code 55, and
     * onActivityResult reopens password entry whatever comes back. The dialog argument is unused.
     */
    void openRetrievePasswordForResult(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "71b8f80ac98ccaac9c4eddfff3de7e5a", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "71b8f80ac98ccaac9c4eddfff3de7e5a", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            RetrievePasswordActivity.startForResult(this, 203, 55);
        }
    }

    /**
     * Button handler for the 965001 error dialog. It matches openRetrievePasswordForResult except
     * for activity code 58, which onActivityResult also routes back to password entry.
     */
    void openRetrievePasswordForRetry(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "6c337fe3e2d5fa4c7cc4dbc737f019ad", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "6c337fe3e2d5fa4c7cc4dbc737f019ad", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            RetrievePasswordActivity.startForResult(this, 203, 58);
        }
    }

    /**
     * A null FlashPay or a response without a map leaves the earlier outerParams in place.
     */
    private void cacheOuterParams(FlashPay flashPay) {
        if (PatchProxy.isSupport(new Object[]{flashPay}, this, changeQuickRedirect, false, "c40a8e413c17c7b53e460f5e954d90a8", 4611686018427387904L, new Class[]{FlashPay.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flashPay}, this, changeQuickRedirect, false, "c40a8e413c17c7b53e460f5e954d90a8", new Class[]{FlashPay.class}, Void.TYPE);
        } else if (flashPay != null && flashPay.getOuterParams() != null) {
            outerParams = flashPay.getOuterParams();
        }
    }

    /**
     * Replaces the state with the local failure page and shows it in mode 1. Trace: mode 1 with a
     * current page, no next page and isPayed false leads to message 6 after 3000 ms, and
     * exitFragment runs.
     */
    private void retryPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a854827bf30756d8cbb4e8a260a89356", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a854827bf30756d8cbb4e8a260a89356", new Class[0], Void.TYPE);
            return;
        }
        this.flashPay = createDefaultFlashPay();
        // A verification activity dismisses the dialog before returning, so a new dialog is built
        // in that case; otherwise the visible dialog is reused.
        if (!this.cashierDialog.isShowing()) {
            startPaying(1);
        } else {
            refreshPage(this.flashPay, 1);
        }
    }

    private void startFingerprintVerify(FingerprintPayResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "81c842cc4643189ab57b8bad058dd230", 4611686018427387904L, new Class[]{FingerprintPayResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "81c842cc4643189ab57b8bad058dd230", new Class[]{FingerprintPayResponse.class}, Void.TYPE);
            return;
        }
        // Clears queued steps, including the timeout, so none of them fires while the fingerprint
        // activity is in front.
        removeAllMessages();
        response.setFingerType(1);
        Intent intent = new Intent(getActivity(), VerifyFingerprintActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fingerprintPay", response);
        startActivityForResult(intent, 52);
        // The dialog is dismissed once the activity is launched; the next response or retryPay
        // finds it not showing and rebuilds it through startPaying.
        this.cashierDialog.dismissSafely();
    }

    /**
     * Builds a local page with a fixed failure text and tip, no next page and isPayed false, so
     * any refresh of it ends in exit. Public so callers outside this class can build the same
     * page.
     */
    public FlashPay createDefaultFlashPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "484ae1a9f250fe4980f3e5a0d4318365", 4611686018427387904L, new Class[0], FlashPay.class)) {
            return (FlashPay) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "484ae1a9f250fe4980f3e5a0d4318365", new Class[0], FlashPay.class);
        }
        FlashPay temp = new FlashPay();
        PageInfo defaultPage = new PageInfo();
        defaultPage.setText("极速支付失败");
        defaultPage.setTip("正在跳转其它支付方式");
        temp.setCurrentPage(defaultPage);
        temp.setIsPayed(false);
        return temp;
    }

    private void handleNextPage(FlashPay flashpay) {
        if (PatchProxy.isSupport(new Object[]{flashpay}, this, changeQuickRedirect, false, "44a3ea55eddb5d9befe1a86ae682f812", 4611686018427387904L, new Class[]{FlashPay.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flashpay}, this, changeQuickRedirect, false, "44a3ea55eddb5d9befe1a86ae682f812", new Class[]{FlashPay.class}, Void.TYPE);
            return;
        }
        // The response becomes the current state before any refresh or verification step reads it.
        this.flashPay = flashpay;
        // Responses that arrive after the fragment is detached update the state but show nothing.
        if (isAdded()) {
            // A verification activity closed the dialog, so startPaying builds a new one and shows
            // the response in mode 1. Otherwise the tip is adjusted first, because
            // onFlashPayUpdated binds the current page right away.
            if (!this.cashierDialog.isShowing()) {
                startPaying(1);
            } else {
                updateFingerprintTip(flashpay);
                onFlashPayUpdated(flashpay);
            }
            PageInfo nextPage = flashpay.getNextPage();
            if (nextPage != null) {
                // Verification is chosen in order: fingerprint, then password, then SMS, and each
                // is posted 2 seconds later. Fingerprint applies only when the server asks for it
                // and the device supports it. FingerprintStatusHelper status 1 leads to the
                // fingerprint activity (message 10); any other status leads to password entry
                // (message 8) with the saved config.
                if (nextPage.getFingerprintPayResponse() != null && nextPage.getFingerprintPayResponse().isVerifyByFingerprint() && FingerprintUtils.isSupported()) {
                    this.fingerprintPayResponse = nextPage.getFingerprintPayResponse();
                    this.passwordConfiguration = nextPage.getPasswordConfiguration();
                    if (FingerprintStatusHelper.getStatus(getActivity()) == 1) {
                        sendPageMessageDelayed(flashpay, 10, 2000);
                        this.cashierDialog.stopLoading();
                    } else {
                        sendPageMessageDelayed(flashpay, 8, 2000);
                        this.cashierDialog.showSuccess();
                    }
                } else if (nextPage.getPasswordConfiguration() != null) {
                    this.passwordConfiguration = nextPage.getPasswordConfiguration();
                    sendPageMessageDelayed(flashpay, 8, 2000);
                    this.cashierDialog.showSuccess();
                } else if (nextPage.getVerifyPayRisksms() != null) {
                    this.verifyPayRisksms = nextPage.getVerifyPayRisksms();
                    sendPageMessageDelayed(flashpay, 9, 2000);
                    // The SMS step shows the failure state on the dialog for the 2 seconds before
                    // the SMS activity opens.
                    this.cashierDialog.showFailure();
                }
            }
        }
    }

    /**
     * When fingerprint is requested and supported but the status is not 1, handleNextPage routes
     * to password, so the current page's tip is swapped for its password tip. This changes the
     * PageInfo held by flashPay itself.
     */
    private void updateFingerprintTip(FlashPay flashPay) {
        if (PatchProxy.isSupport(new Object[]{flashPay}, this, changeQuickRedirect, false, "ee02bd33ca1d0e0789131f337337822d", 4611686018427387904L, new Class[]{FlashPay.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flashPay}, this, changeQuickRedirect, false, "ee02bd33ca1d0e0789131f337337822d", new Class[]{FlashPay.class}, Void.TYPE);
            return;
        }
        PageInfo nextPage = flashPay.getNextPage();
        PageInfo currentPage = flashPay.getCurrentPage();
        if (nextPage != null && nextPage.getFingerprintPayResponse() != null && nextPage.getFingerprintPayResponse().isVerifyByFingerprint() && FingerprintUtils.isSupported() && FingerprintStatusHelper.getStatus(getActivity()) != 1 && currentPage != null) {
            currentPage.setTip(currentPage.getPasswordTip());
        }
    }

    /**
     * Public entry that shows a response as mode 1, the same refresh used by handleNextPage.
     */
    public void onFlashPayUpdated(FlashPay flashPay) {
        if (PatchProxy.isSupport(new Object[]{flashPay}, this, changeQuickRedirect, false, "f92c6fa76ae2a2201b1559e63a8c9883", 4611686018427387904L, new Class[]{FlashPay.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flashPay}, this, changeQuickRedirect, false, "f92c6fa76ae2a2201b1559e63a8c9883", new Class[]{FlashPay.class}, Void.TYPE);
        } else {
            refreshPage(flashPay, 1);
        }
    }

    /**
     * Binds a page to the dialog and posts the next handler message chosen by mode: 2 shows the
     * first page, 1 shows a response, 0 moves to the next page, 3 shows the failure page, and any
     * other mode exits.
     */
    private void refreshPage(FlashPay flashPay, int mode) {
        if (PatchProxy.isSupport(new Object[]{flashPay, new Integer(mode)}, this, changeQuickRedirect, false, "9dcded15b09d6d4bb7e18990d1a3d70d", 4611686018427387904L, new Class[]{FlashPay.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flashPay, new Integer(mode)}, this, changeQuickRedirect, false, "9dcded15b09d6d4bb7e18990d1a3d70d", new Class[]{FlashPay.class, Integer.TYPE}, Void.TYPE);
        } else if (this.cashierDialog.isShowing()) {
            // A missing FlashPay leads to exit after 2 seconds instead of binding anything.
            if (flashPay == null) {
                sendPageMessageDelayed(null, 6, 2000);
                return;
            }
            AnalyticsTracker.trackEvent("MTCFlashPayFragment", "refreshPage", "mode:" + mode, null);
            PageInfo currentPage = flashPay.getCurrentPage();
            PageInfo nextPage = flashPay.getNextPage();
            // The current page is shown for 1 second before message 0 binds the next page. With no
            // next page the flow exits after 3 seconds, and without a current page it goes
            // straight to message 0.
            if (mode == 2) {
                if (currentPage != null) {
                    this.cashierDialog.bindPageInfo(currentPage);
                    if (nextPage != null) {
                        sendPageMessageDelayed(flashPay, 0, 1000);
                    } else {
                        sendPageMessageDelayed(null, 6, 3000);
                    }
                } else {
                    sendPageMessageDelayed(flashPay, 0, 0);
                }
            } else if (mode == 3) {
                // Failure page: exit follows in 3 seconds. Message 6 rearms the timeout when
                // handled, but exitFragment removes it again.
                this.cashierDialog.bindPageInfo(currentPage);
                sendPageMessageDelayed(null, 6, 3000);
            } else if (mode == 1) {
                if (currentPage != null) {
                    this.cashierDialog.bindPageInfo(currentPage);
                    if (nextPage != null) {
                        // password and SMS steps are started from handleNextPage
                        if (nextPage.getPasswordConfiguration() == null && nextPage.getVerifyPayRisksms() == null) {
                            sendPageMessageDelayed(flashPay, 0, 2000);
                        }
                    } else if (flashPay.isPayed()) {
                        sendPageMessageDelayed(flashPay, 5, 2000);
                        this.cashierDialog.startLoading();
                    } else {
                        sendPageMessageDelayed(null, 6, 3000);
                    }
                } else {
                    sendPageMessageDelayed(flashPay, 0, 0);
                }
            } else if (mode == 0) {
                // Binds the next page, which may be null, and records its id and campaign id for
                // the following request. Trace: a next page that is not an end page, on an unpaid
                // order, leads to message 7 after 2500 ms, then restartFlashPayRequest with that
                // id, then onRequestSuccess, then handleNextPage.
                this.cashierDialog.bindPageInfo(nextPage);
                if (nextPage != null) {
                    this.nextPageId = String.valueOf(nextPage.getId());
                    this.campaignId = nextPage.getCampaignId();
                }
                // An end page takes precedence over the paid check, so a final page exits even
                // when isPayed is true.
                if (nextPage != null && nextPage.isFlashpayEnd()) {
                    sendPageMessageDelayed(null, 6, 3000);
                } else if (flashPay.isPayed()) {
                    sendPageMessageDelayed(flashPay, 5, 2000);
                    this.cashierDialog.startLoading();
                } else {
                    sendPageMessage(null, 7);
                }
            } else {
                // Unknown modes exit after 3 seconds.
                sendPageMessageDelayed(null, 6, 3000);
            }
        }
    }

    /**
     * Posts with the default delay of 2500 ms; mode 0 uses it to schedule the next request.
     */
    private void sendPageMessage(FlashPay flashpay, int messageType) {
        if (PatchProxy.isSupport(new Object[]{flashpay, new Integer(messageType)}, this, changeQuickRedirect, false, "b764e3731b9efc72c6005e236f7927f9", 4611686018427387904L, new Class[]{FlashPay.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flashpay, new Integer(messageType)}, this, changeQuickRedirect, false, "b764e3731b9efc72c6005e236f7927f9", new Class[]{FlashPay.class, Integer.TYPE}, Void.TYPE);
        } else {
            sendPageMessageDelayed(flashpay, messageType, 2500);
        }
    }

    /**
     * Builds a new Message on each call with the FlashPay as its payload. Several queued messages
     * with the same code collapse into one when the first is handled, because handleMessage
     * removes the rest.
     */
    private void sendPageMessageDelayed(FlashPay flashpay, int messageType, int delay) {
        if (PatchProxy.isSupport(new Object[]{flashpay, new Integer(messageType), new Integer(delay)}, this, changeQuickRedirect, false, "6650af4b56ff6190ed6cdb684f4638f3", 4611686018427387904L, new Class[]{FlashPay.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flashpay, new Integer(messageType), new Integer(delay)}, this, changeQuickRedirect, false, "6650af4b56ff6190ed6cdb684f4638f3", new Class[]{FlashPay.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Message msg = new Message();
        msg.what = messageType;
        msg.obj = flashpay;
        this.handler.sendMessageDelayed(msg, (long) delay);
    }

    /**
     * The plain next-page request 56: no verification data, and no progress indicator because
     * onRequestStart skips 56.
     */
    private void restartFlashPayRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3e8e6a532195c8319b44f1a523666c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3e8e6a532195c8319b44f1a523666c2", new Class[0], Void.TYPE);
        } else {
            startFlashPayRequest(this.tradeNumber, this.payToken, this.nextPageId, this.campaignId, null, null, null, this, 56);
        }
    }

    private void showFailurePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "468f9dfeab13ad68a59dd871b28a1477", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "468f9dfeab13ad68a59dd871b28a1477", new Class[0], Void.TYPE);
            return;
        }
        // stopped is set first, so any request callback that arrives late is ignored while the
        // failure page is on screen.
        this.stopped = true;
        refreshPage(createDefaultFlashPay(), 3);
    }

    private void exitFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2def6baa5a01d2f2fa4ca8b304ceb25a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2def6baa5a01d2f2fa4ca8b304ceb25a", new Class[0], Void.TYPE);
            return;
        }
        // The dialog may already be gone if a verification activity dismissed it, so it is
        // dismissed only while showing.
        if (this.cashierDialog != null && this.cashierDialog.isShowing()) {
            this.cashierDialog.dismissSafely();
        }
        removeAllMessages();
        ((MTCashierActivity) getActivity()).onFlashPayExit();
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state, which can happen because this runs from a delayed message.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private void jumpToOtherPayment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e72fe4ecac89f355a8d0e36f5622377", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e72fe4ecac89f355a8d0e36f5622377", new Class[0], Void.TYPE);
            return;
        }
        // Reached only from handler message 5. Queued steps are cleared so nothing runs while the
        // activity finishes with the result.
        removeAllMessages();
        CashierUtils.finishWithResult(this.extraData, getActivity(), this.callbackUrl);
    }

    private void handleFlashPayError(PayRequestException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "0b67198c8db7ed032782848f0062e3b6", 4611686018427387904L, new Class[]{PayRequestException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "0b67198c8db7ed032782848f0062e3b6", new Class[]{PayRequestException.class}, Void.TYPE);
            return;
        }
        // Server code 118015 offers an SMS retry. 965000 offers a password retry or password
        // retrieval. 965001 offers cancel, which goes to the failure page, or retrieval. Any other
        // code goes straight to the failure page through retryPay.
        switch (exception.getCode()) {
            case 118015:
                new DialogFactory.DialogBuilder(getActivity()).setMessage(exception.getMessage()).setDetail(exception.getDetail()).setLeftButton(getString(R.string.cashier__ok), this::retryRisksmsVerify).build().show();
                return;
            case 965000:
                new DialogFactory.DialogBuilder(getActivity()).setMessage(exception.getMessage()).setDetail(exception.getDetail()).setLeftButton(getString(R.string.cashier__retry), this::retryPasswordVerify).setRightButton(getString(R.string.cashier__password_retrieve), this::openRetrievePasswordForResult).build().show();
                return;
            case 965001:
                new DialogFactory.DialogBuilder(getActivity()).setMessage(exception.getMessage()).setDetail(exception.getDetail()).setLeftButton(getString(R.string.cashier__cancel), this::retryPayFromDialog).setRightButton(getString(R.string.cashier__password_retrieve), this::openRetrievePasswordForRetry).build().show();
                return;
            default:
                retryPay();
                return;
        }
    }

    /**
     * Normal password entry without the flag that startPasswordVerify adds for activity result 3.
     */
    private void openPasswordVerify(PasswordConfiguration passwordConfiguration) {
        if (PatchProxy.isSupport(new Object[]{passwordConfiguration}, this, changeQuickRedirect, false, "a5e88cca8dea7bb897bf585e74aa7a29", 4611686018427387904L, new Class[]{PasswordConfiguration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passwordConfiguration}, this, changeQuickRedirect, false, "a5e88cca8dea7bb897bf585e74aa7a29", new Class[]{PasswordConfiguration.class}, Void.TYPE);
        } else {
            startPasswordVerify(passwordConfiguration, false);
        }
    }

    private void startPasswordVerify(PasswordConfiguration passwordConfiguration, boolean failTooManyTimesToGoToPSW) {
        if (PatchProxy.isSupport(new Object[]{passwordConfiguration, new Byte(failTooManyTimesToGoToPSW ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "42d15c8beba1b3a2ac7cf8347b667376", 4611686018427387904L, new Class[]{PasswordConfiguration.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passwordConfiguration, new Byte(failTooManyTimesToGoToPSW ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "42d15c8beba1b3a2ac7cf8347b667376", new Class[]{PasswordConfiguration.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // As with the other verifiers, queued steps are cleared first so the timeout cannot fire
        // while the activity is open.
        removeAllMessages();
        Intent intent = new Intent(getActivity(), MTCPasswordVerifyActivity.class);
        intent.putExtra("passwordconfiguration", passwordConfiguration);
        intent.putExtra("cid", getString(R.string.cashier__mge_cid_flash_pay_verify_psw));
        // The extra is added only when true, so the activity sees it absent, not false, in the
        // normal case.
        if (failTooManyTimesToGoToPSW) {
            intent.putExtra("failTooManyTimesToGoToPSW", true);
        }
        startActivityForResult(intent, 54);
        this.cashierDialog.dismissSafely();
    }

    /**
     * isTime is true when the handler opens SMS after a server page, and false when the retry
     * dialog for error 118015 opens it; it is passed on as the "istime" extra.
     */
    private void startRisksmsVerify(VerifyPayRisksms verifyPayRisksms, boolean isTime) {
        if (PatchProxy.isSupport(new Object[]{verifyPayRisksms, new Byte(isTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0fcabffe1f81755762af25258e07e83", 4611686018427387904L, new Class[]{VerifyPayRisksms.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{verifyPayRisksms, new Byte(isTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0fcabffe1f81755762af25258e07e83", new Class[]{VerifyPayRisksms.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        removeAllMessages();
        Intent intent = new Intent(getActivity(), MTCFlashPaySMSVerifyActivity.class);
        intent.putExtra("verify_pay_risksms", verifyPayRisksms);
        intent.putExtra("istime", isTime);
        startActivityForResult(intent, 56);
        this.cashierDialog.dismissSafely();
    }

    /**
     * Called on view teardown, on exit, on payment completion and before each verification
     * activity, so no queued step or timeout runs while the dialog is gone.
     */
    private void removeAllMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "280bd8c0b50aa12b73b0ebf5a07066e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "280bd8c0b50aa12b73b0ebf5a07066e6", new Class[0], Void.TYPE);
            return;
        }
        this.handler.removeMessages(1);
        this.handler.removeMessages(0);
        this.handler.removeMessages(9);
        this.handler.removeMessages(8);
        this.handler.removeMessages(6);
        this.handler.removeMessages(7);
        this.handler.removeMessages(5);
        this.handler.removeMessages(3);
    }

    /**
     * Button handler for the 965000 dialog; it reopens password entry with the saved configuration
     * and does not use the dialog argument.
     */
    void retryPasswordVerify(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "0778ebf8c27541fa1461a600cb919861", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "0778ebf8c27541fa1461a600cb919861", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            openPasswordVerify(this.passwordConfiguration);
        }
    }

    /**
     * Button handler for the 118015 dialog; it reopens SMS verification with the saved config and
     * isTime false.
     */
    void retryRisksmsVerify(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8c0ea623e11c6648e1c86fcb77c23404", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8c0ea623e11c6648e1c86fcb77c23404", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            startRisksmsVerify(this.verifyPayRisksms, false);
        }
    }

    /**
     * Cancel button of the 965001 dialog; it switches to the failure page, which exits after 3
     * seconds.
     */
    void retryPayFromDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "dc3eeeccc686658af0dfd6b19e81d1a9", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "dc3eeeccc686658af0dfd6b19e81d1a9", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            retryPay();
        }
    }
}
