/*
 * Runs the cashier home screen: it takes an order with its payment options, shows them as a list,
 * tracks which option is selected and sends the payment request. Data comes in through
 * setCashierData, or through applyPendingCashier from onViewCreated when the data arrived before
 * the view existed. The data is split into visible and folded lists, a default selection is
 * picked, and the list, amount, confirm button, notice, banner and countdown are built. Every
 * selection change sets mSelectedPayment and then calls refreshPayAmountText, refreshPaymentViews
 * and updateConfirmButton. Confirming, or choosing in the bank dialog, builds PayParams from the
 * selection and sends one of two requests; the request callbacks drive the loading state and are
 * forwarded to the host activity, which must implement TimerCallbacks and is cast to
 * MTCashierActivity.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.base.anim.OrderInfoViewBuilder;
import com.meituan.android.cashier.base.view.PaymentView;
import com.meituan.android.cashier.base.view.VerifyClickHandler;
import com.meituan.android.cashier.model.bean.Cashier;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.android.cashier.model.bean.HeadNotice;
import com.meituan.android.cashier.model.bean.Installment;
import com.meituan.android.cashier.model.params.PayParams;
import com.meituan.android.cashier.payer.PayUtils;
import com.meituan.android.cashier.retrofit.CashierParamsBuilder;
import com.meituan.android.cashier.retrofit.CashierRequestService;
import com.meituan.android.pay.common.selectbank.CloseMode;
import com.meituan.android.pay.common.selectbank.OnSelectBankListener;
import com.meituan.android.pay.dialogfragment.SelectBankDialogFragment;
import com.meituan.android.pay.font.TypefaceSpan;
import com.meituan.android.pay.model.bean.BannerItem;
import com.meituan.android.pay.model.bean.ChangePayTypeWarn;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PaymentReduce;
import com.meituan.android.pay.model.bean.ReduceInfo;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.common.progress.ProgressStyle;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.downgrading.DowngradeConfig;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.FieldMarker;
import com.meituan.android.paybase.utils.FontLoader;
import com.meituan.android.paybase.utils.AmountUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.ProgressButton;
import com.meituan.android.paybase.widgets.banner.BannerView;
import com.meituan.android.paybase.widgets.label.Label;
import com.meituan.android.paybase.widgets.notice.NoticeView;
import com.meituan.android.paycommon.lib.config.ResourceConfig;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.android.paycommon.lib.utils.InputMethodUtils;
import com.meituan.android.paycommon.lib.utils.StringItemList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for its own clicks, for the one-shot global layout after data binding, for
 * results from the bank-selection dialog and for network request callbacks, so all of these come
 * back through the overrides below.
 */
public class MTCashierFragment extends PayBaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, OnSelectBankListener, DataCallback {

    /**
     * Bundle key for the selected payment's combined index, written in onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String INDEX = "index";
    /**
     * Request codes passed to RetrofitManager. onRequestStart compares its argument against the
     * literals 1 and 3 to choose the button spinner over the full-screen progress, so these values
     * must stay in step with that check.
     */
    private static final int REQUEST_CODE_PAY_ORDER = 1;
    private static final int REQUEST_CODE_CHANGE_BANK = 3;

    /**
     * Payments shown directly, in server order. Their indices come first in the combined index
     * used to save and restore the selection.
     */
    private List<CashierPayment> visiblePayments = new ArrayList<>();
    /**
     * Payments hidden behind the "more" row until it is tapped. Their combined index starts after
     * the last visible payment.
     */
    private List<CashierPayment> foldedPayments = new ArrayList<>();

    private ProgressButton mSubmitBtn;
    /**
     * Holds at most one running timer. null means none is running, which is the only case in which
     * initRemainingTimeView starts a new one.
     */
    private CountDownTimer mRemainingTimer;
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private TimerCallbacks timerCallbacks;
    @FieldMarker
    private Cashier cashier;
    private BannerView<BannerItem> mBanner;

    /**
     * The MT payment found by the most recent splitPayments. Its wallet flag chooses cashierType
     * in fillPayParams and the progress style in onCreate, no matter which payment is selected.
     */
    private CashierPayment mtPayment;
    /**
     * Number of times the bank dialog was opened. It is reported with change-tab analytics and
     * reset to zero in onDetach.
     */
    private int mChangeTabTimes;
    /**
     * The current selection, read by the option views, the pay amount, the confirm button text and
     * buildPayParams. It stays null only when no usable payment exists.
     */
    private CashierPayment mSelectedPayment;
    /**
     * Parameters from the most recent buildPayParams call. Every call replaces them, including the
     * call made from payWithBankCard.
     */
    private PayParams mPayParams;
    @FieldMarker
    private String tradeNo;
    @FieldMarker
    private String payOrderToken;
    /**
     * Set once the change-pay-type warning has been shown. After that needsChangeWarning returns
     * false, so the warning appears at most once while this field keeps its value.
     */
    @FieldMarker
    private boolean hasChangePayType;
    /**
     * Despite its name, this is true while folded payments are still hidden behind the "more" row
     * and turns false after the row is tapped and they are appended.
     */
    @FieldMarker
    private boolean expandedPays = true;

    /**
     * Sent as the IS_BOTTOM analytics flag with "more" clicks and scroll gestures.
     */
    private boolean isBottom = true;
    /**
     * Combined index of the selection; -1 means none.
     */
    private int selectedIndex = -1;

    /**
     * Pay type of the most recent submission. It labels the success and failure analytics sent
     * later from the request callbacks.
     */
    private String payType;  // 支付方式

    /**
     * Callback for the dialog button that keeps the discount. It only reports analytics, so the
     * current selection stays as it is.
     */
    public static void onDiscountUseClick(Dialog dialog) {
        reportDiscountUseClick(dialog);
    }

    private static void reportDiscountUseClick(Dialog dialog) {

        AnalyticsTracker.trackEvent("b_najj7c3h", "点击使用优惠按钮", null, AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Touch listener for the order popup's title and divider. Returning true consumes those
     * touches, so tapping them does not reach the popup's dismissing click listener.
     */
    public static boolean onBlankTouch(View view, MotionEvent event) {
        return shouldHandleTouch(view, event);
    }

    private static boolean shouldHandleTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Click handler for the popup's outer area; tapping it closes the order-info popup.
     */
    public static void onPopupClick(PopupWindow window, View view) {
        dismissPopupWindow(window, view);
    }

    /**
     * 隐藏popup window。
     */
    static void dismissPopupWindow(PopupWindow window, View v) {
        window.dismiss();
    }


    /**
     * Timer entry points used by CashierCountDownTimer. tickCountdown passes on the milliseconds
     * left as reported by onTick, not seconds.
     */
    public static void finishCountdown(MTCashierFragment cashierFragment) {
        cashierFragment.onRemainingTimeExpired();
    }

    public static void tickCountdown(MTCashierFragment cashierFragment, long remainingSeconds) {
        cashierFragment.updateRemainingTimeView(remainingSeconds);
    }

    /**
     * The "more" row's lambda passes the row itself as both view arguments; onMoreClick only uses
     * the first.
     */
    public static void hideMoreView(MTCashierFragment cashierFragment, View moreView, View mOrderContainer) {
        cashierFragment.onMoreClick(moreView, mOrderContainer);
    }

    /**
     * Hides the "more" row, appends the folded payments to the end of the list and flips
     * expandedPays. After that, hasNoUsablePayment counts the folded payments and addMoreButton
     * will not add the row again.
     */
    private void onMoreClick(View moreView, View mOrderContainer) {
        moreView.setVisibility(View.GONE);
        addFoldedPayViews();
        expandedPays = false;
        String flag = isBottom ? "TRUE" : "FALSE";
        AnalyticsTracker.trackEvent("b_zP3hQ", "点击更多支付方式", new AnalyticsTracker.MapBuilder()
                        .put("IS_BOTTOM", flag).build(),
                AnalyticsTracker.EventType.CLICK, -1);
        AnalyticsTracker.trackCustom("b_v6xIt", new AnalyticsTracker.LabelBuilder().addCommon().build());
    }


    /**
     * Used by a PaymentView's change-bank link. Unlike selectPaymentFromView it sends no tap
     * analytics.
     */
    public static void selectPayment(MTCashierFragment cashierFragment, CashierPayment payment) {
        cashierFragment.selectPaymentAndNotify(payment);
    }

    public static void discardDiscount(MTCashierFragment cashierFragment, CashierPayment cashierPayment, Dialog dialog) {
        cashierFragment.onDiscardDiscountClick(cashierPayment, dialog);
    }

    public static void openNotice(MTCashierFragment cashierFragment, HashMap analyticsTap, HeadNotice notice, View view) {
        cashierFragment.onNoticeClick(analyticsTap, notice, view);
    }

    /**
     * Used by the MT balance view's change-bank link. It runs the same selection path and also
     * reports the tap.
     */
    public static void selectPaymentFromView(MTCashierFragment cashierFragment, CashierPayment payment) {
        cashierFragment.onPaymentTap(payment);
    }

    /**
     * The bank dialog opens only when the payment is not abnormal and has a list page with at
     * least one valid entry. The selection switches first only if a different payment was already
     * selected; with nothing selected, the dialog still opens but mSelectedPayment stays null. Tap
     * analytics fire whenever the payment has an inner selection, even if no dialog was shown.
     */
    private void onPaymentTap(CashierPayment cashierPayment) {
        if (!cashierPayment.isCashierPaymentAbnormal()
                && cashierPayment.getMtPaymentListPage() != null
                && !cashierPayment.getMtPaymentListPage().areAllPaymentsInvalid()) {
            if (mSelectedPayment != null && mSelectedPayment != cashierPayment) {
                mSelectedPayment = cashierPayment;
                refreshPayAmountText();
                refreshPaymentViews();
                updateConfirmButton();
            }
            showSelectBankDialog(cashierPayment);
            AnalyticsTracker.trackCustom("b_c62pd", new AnalyticsTracker.LabelBuilder().addCommon().build());
        }
        if (cashierPayment.getSelectedPayment() != null) {
            AnalyticsTracker.trackEvent("b_6u1yatb7",
                    getString(R.string.cashier__mge_act_click_pay_type),
                    buildPaymentAnalytics(cashierPayment), AnalyticsTracker.EventType.CLICK, -1);
        }
    }

    /**
     * Same selection and dialog path as onPaymentTap, without the analytics.
     */
    private void selectPaymentAndNotify(CashierPayment cashierPayment) {
        if (!cashierPayment.isCashierPaymentAbnormal()
                && cashierPayment.getMtPaymentListPage() != null
                && !cashierPayment.getMtPaymentListPage().areAllPaymentsInvalid()) {
            if (mSelectedPayment != null && mSelectedPayment != cashierPayment) {
                mSelectedPayment = cashierPayment;
                refreshPayAmountText();
                refreshPaymentViews();
                updateConfirmButton();
            }
            showSelectBankDialog(cashierPayment);
        }
    }

    /**
     * The counter goes up even when the payment has no list page and no dialog is shown.
     */
    private void showSelectBankDialog(CashierPayment cashierPayment) {
        mChangeTabTimes ++;
        if (cashierPayment.getMtPaymentListPage() != null) {
            MtPaymentListPage mtPaymentListPage = cashierPayment.getMtPaymentListPage();

            SelectBankDialogFragment dialogFragment;
            dialogFragment = SelectBankDialogFragment.newInstance(mtPaymentListPage, mtPaymentListPage.getHungCard(), CloseMode.CLOSE);
            // A downgrade switch chooses between showing the dialog as a child of this fragment
            // and showing it on the activity's manager.
            if(isChildFragmentManagerEnabled()) {
                dialogFragment.showDialog(getChildFragmentManager());
            } else {
                // When the dialog is shown from the activity's manager it is not a child, so this
                // fragment is set as its target to keep the link back to it.
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.showDialog(getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * Left button of the change-pay-type warning: it switches to the tapped payment and gives up
     * the discount.
     */
    private void onDiscardDiscountClick(CashierPayment cashierPayment, Dialog dialog) {
        AnalyticsTracker.trackEvent("b_h1mha24j", "点击放弃优惠按钮", null, AnalyticsTracker.EventType.CLICK, -1);
        onPaymentChanged(cashierPayment);
    }

    private void onNoticeClick(HashMap hashMap, HeadNotice notice, View view) {
        AnalyticsTracker.trackEvent("b_hxOEn", "点击协议", hashMap, AnalyticsTracker.EventType.CLICK, -1);
        UrlRouter.open(getActivity(), notice.getUrl());
    }

    /**
     * Re-syncs the option views, amount and button with mSelectedPayment on every start, for
     * example when coming back from another screen. Each of the three calls checks that the view
     * is ready before doing anything.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshPaymentViews();
        refreshPayAmountText();
        updateConfirmButton();
        AnalyticsTracker.trackPage("b_SsoHH", "POP", null);
    }

    @Override
    public void onStop() {
        AnalyticsTracker.trackPage("b_Zdp0X", "CLOSE", null);
        super.onStop();
    }


    /**
     * Saves a position rather than the object. For example, with 3 visible payments and the second
     * folded one selected, index 4 is stored, and getPaymentAt maps it back after the lists are
     * rebuilt.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        selectedIndex = indexOfSelectedPayment(visiblePayments, foldedPayments);
        outState.putInt(INDEX, selectedIndex);
        super.onSaveInstanceState(outState);
    }

    public static void updateSelectedPayment(MTCashierFragment cashierFragment, CashierPayment payment) {
        cashierFragment.updateSelectedPaymentState(payment);
    }

    /**
     * Handler for a period item tap. It switches only when the payment is not abnormal and
     * something was already selected, and it never opens the bank dialog.
     */
    private void updateSelectedPaymentState(CashierPayment payment) {
        if (!payment.isCashierPaymentAbnormal() && mSelectedPayment != null) {
            mSelectedPayment = payment;
            refreshPayAmountText();
            refreshPaymentViews();
            updateConfirmButton();
        }
    }

    /**
     * Switches the selection without any condition, after logging the payment's name and status.
     * It then runs the same three refreshes as every other selection path.
     */
    private void onPaymentChanged(CashierPayment cashierPayment) {

        AnalyticsTracker.logTrace("MTCashierFragment", "onClick_切换支付方式", AnalyticsTracker.joinArgs("payType:" + cashierPayment.getName(), "status:" + cashierPayment.getStatus(), "statusInfo:" + cashierPayment.getStatusInfo()), null);
        AnalyticsTracker.trackCustom("b_0G11Q",
                new AnalyticsTracker.LabelBuilder().addCommon()
                        .put("pay_type", cashierPayment.getName()).put("status", String.valueOf(cashierPayment.getStatus())).build());
        mSelectedPayment = cashierPayment;
        refreshPayAmountText();
        refreshPaymentViews();
        updateConfirmButton();
    }

    /**
     * Builds the click and view analytics for one option. MT payments get only pay_type, is_select
     * and is_folded. Other payments also get the campaign id of their discount and the text of
     * their labels.
     */
    private Map<String, Object> buildPaymentAnalytics(CashierPayment payment) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pay_type", payment.getPayType());
        params.put("is_select", payment.isSelected());
        params.put("is_folded", payment.isFolded());
        if (!payment.isMTPayment()) {
            if (payment.getCashierPaymentReduce() != null) {
                ReduceInfo reduceInfo = payment.getCashierPaymentReduce().getNoBalanceReduceInfo();
                if (reduceInfo != null) {
                    params.put("activity_id", reduceInfo.getCampaignId());
                }
            }
            // Gathers right labels first, then bottom labels. The activity_tip key is left out
            // when neither list has any entry.
            List<String> activityTips = new ArrayList<>();
            if (!CollectionUtils.isEmpty(payment.getRightLabels())) {
                for (Label label : payment.getRightLabels()) {
                    activityTips.add(label.getContent());
                }
            }
            if (!CollectionUtils.isEmpty(payment.getBottomLabels())) {
                for (Label label : payment.getBottomLabels()) {
                    activityTips.add(label.getContent());
                }
            }
            if (!CollectionUtils.isEmpty(activityTips)) {
                params.put("activity_tip", activityTips);
            }
        }
        return params;
    }

    /**
     * Reports the bank dialog closing only while the fragment is still attached, because a late
     * callback may arrive after teardown.
     */
    @Override
    public void onDialogClosed() {
        if (isAdded() && !isDetached()) {
            AnalyticsTracker.trackEvent("b_2c5n632e", "点击关闭切卡弹窗", null, AnalyticsTracker.EventType.CLICK, -1);
        }
    }

    /**
     * The confirm button is enabled if any usable payment is currently on screen. Folded payments
     * count only after they have been expanded.
     */
    private void updateConfirmButton() {
        if (getView() != null) {
            View confirmButton = getView().findViewById(R.id.btn_cashier_pay_confirm);
            if (hasNoUsablePayment()) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Returns false as soon as it finds a payment that is not null and not abnormal. For example,
     * if every visible payment is abnormal and the only usable one is still folded, it returns
     * true and the button stays disabled until "more" is tapped.
     */
    private boolean hasNoUsablePayment() {
        if (!CollectionUtils.isEmpty(visiblePayments)) {
            for (CashierPayment payment : visiblePayments) {
                if (payment != null && !payment.isCashierPaymentAbnormal()) {
                    return false;
                }
            }
        }
        if (!expandedPays && !CollectionUtils.isEmpty(foldedPayments)) {
            for (CashierPayment payment : foldedPayments) {
                if (payment != null && !payment.isCashierPaymentAbnormal()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the host title bar with a fixed title. onViewCreated hides the bar until data is
     * bound.
     */
    private void setupToolbar() {
        ((BaseActivity) getActivity()).getTitleBar().setNavigationMode(0);
        ((MTCashierActivity) getActivity()).getTitleBar().show();
        ((MTCashierActivity) getActivity()).getTitleBar().setTitle(R.string.cashier__payinfo_title);
    }

    /**
     * Sets the banner height to 20% of the screen width, for example 1080 px wide gives 216 px. It
     * then binds the banner list with callbacks for image loading, link opening and analytics.
     */
    private void initBanner() {
        if (getView() != null) {
            mBanner = (BannerView) getView().findViewById(R.id.banner);
            int height = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            height = (int) (height *0.2f);
            mBanner.getLayoutParams().height = height;
            mBanner.setData(cashier.getBannerList(), 4000, new BannerView.BannerListener<BannerItem>() {
                @Override
                public void loadImage(ImageView imageView, String urlPath) {
                    GifImageLoader.loadGifWithLoops(urlPath, imageView,R.drawable.mpay__bg_banner,R.drawable.mpay__bg_banner);
                }

                // Opens the banner's link URL through UrlRouter; called from onItemClick.
                public void openBannerLink(BannerItem data, int position) {
                    UrlRouter.open(getActivity(), data.getLinkUrl());
                }

                @Override
                public void onItemClick(BannerItem data, int position) {
                    openBannerLink(data, position);
                }

                // Reports a banner tap. The image URL goes into a StringItemList map and the
                // banner id is added; the position is sent as the event index.
                public void trackBannerTap(BannerItem bannerItem, int positon) {
                    StringItemList items = new StringItemList();
                    items.add(bannerItem.getImgUrl());
                    Map<String, Object> analyticsTapMap = items.toMap();
                    analyticsTapMap.put("bannerId", bannerItem.getBannerId());
                    AnalyticsTracker.trackEvent("b_soB5s", "点击banner", analyticsTapMap, AnalyticsTracker.EventType.CLICK, positon);
                }

                // Reports a banner view with the same map shape as the tap event. It is triggered
                // from onPageSelected, so each page shown counts once.
                public void trackBannerView(BannerItem bannerItem, int position) {
                    StringItemList items = new StringItemList();
                    items.add(bannerItem.getImgUrl());
                    Map<String, Object> analyticsMap = items.toMap();
                    analyticsMap.put("bannerId", bannerItem.getBannerId());
                    AnalyticsTracker.trackEvent("b_cCzIi", "banner展示", analyticsMap, AnalyticsTracker.EventType.VIEW, position);
                }

                @Override
                public void onPageSelected(BannerItem bannerItem, int position) {
                    trackBannerView(bannerItem, position);
                }

                @Override
                public void onItemTap(BannerItem bannerItem, int position) {
                    trackBannerTap(bannerItem, position);
                }

            });
        }
    }

    /**
     * A null notice returns right away and leaves the notice's visibility as it is. Empty content
     * hides it; otherwise the text is shown, a view event is sent and a tap opens the notice URL.
     */
    private void initNotice(HeadNotice headNotice) {

        if (headNotice == null) {
            return;
        }
        if (getView() != null) {
            NoticeView mAbnormalTip = (NoticeView) getView().findViewById(R.id.notice_layout);
            if (!TextUtils.isEmpty(headNotice.getContent())) {
                // The same analytics map is captured by the click lambda, so the click event
                // reports the same scene and link as the view event.
                HashMap<String, Object> analioparams = new HashMap<>(new AnalyticsTracker.MapBuilder().put("scene",
                        "收银台首页小黄条").put("link", headNotice.getContent()).build());
                AnalyticsTracker.trackEvent("b_aZuNd", "显示协议", analioparams, AnalyticsTracker.EventType.VIEW, -1);
                mAbnormalTip.setText(headNotice.getContent());
                showNotice(true);
                mAbnormalTip.setOnClickListener(
                        v -> openNotice(this, analioparams, headNotice, v));
                AnalyticsTracker.logTrace("MTCashierFragment", "initErrorTip", "", null);
            } else {
                showNotice(false);
            }
        }
    }

    /**
     * Shows or hides the notice layout; does nothing before the view exists.
     */
    private void showNotice(boolean show) {
        if (getView() != null) {
            if (show) {
                getView().findViewById(R.id.notice_layout).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.notice_layout).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Rebuilds the visible list from scratch. Each view binds mSelectedPayment when it is created,
     * so ensureSelectedPayment must run before this.
     */
    private void refreshPaymentList() {
        if (getView() != null) {
            AnalyticsTracker.logAction("MTCashierFragment",
                    "initCashierPaymentList", null);
            LinearLayout llPayType = (LinearLayout) getView().findViewById(R.id.layout_cashier_pay_type);
            llPayType.removeAllViews();
            if (!CollectionUtils.isEmpty(visiblePayments)) {
                // These track the MT payment's watermark icon and display group. They stay empty
                // until an MT entry has been processed.
                String watermarkIcon = "";
                String displayGroup = "";
                String nextDisplayGroup = "";
                for (int i = 0; i < visiblePayments.size(); i++) {
                    View paymentView;
                    CashierPayment payment = visiblePayments.get(i);
                    // The MT payment gets a VerifyClickHandler built in code; every other payment
                    // gets an inflated PaymentView.
                    if (payment.isMTPayment()) {
                        paymentView = createBalanceView(payment);
                        watermarkIcon = payment.getWatermarkIcon();
                        displayGroup = payment.getDisplayGroup();
                    } else {
                        paymentView = createPaymentView(payment);
                    }
                    llPayType.addView(paymentView);
                    AnalyticsTracker.trackEvent("b_3p4zs2ds",
                            getString(R.string.cashier__mge_act_show_pay_type),
                            buildPaymentAnalytics(payment), AnalyticsTracker.EventType.VIEW,
                            -1);
                    // nextDisplayGroup is updated only when a non-null next entry exists;
                    // otherwise it keeps its previous value.
                    if (i < visiblePayments.size() - 1 && visiblePayments.get(i + 1) != null) {
                        nextDisplayGroup = visiblePayments.get(i + 1).getDisplayGroup();
                    }
                    String currentDisplayGroup = payment.getDisplayGroup();
                    View bar = null;
                    // A thin line goes between items of the same display group and a bar between
                    // different groups; nothing is added after the last item. For example, groups
                    // A, A, B give a line after the first item, a bar after the second and nothing
                    // after the third.
                    if (TextUtils.equals(nextDisplayGroup, currentDisplayGroup)) {
                        bar = createDividerLine(llPayType);
                        if (i < visiblePayments.size() - 1) {
                            llPayType.addView(bar);
                        }
                    } else {
                        bar = createBarDivider(llPayType);
                        if (i < visiblePayments.size() - 1) {
                            llPayType.addView(bar);
                        }
                    }
                    // Gives a white background to items whose display group differs from the MT
                    // payment's group as seen so far, which is empty before the MT entry is
                    // reached.
                    if (!TextUtils.equals(displayGroup, currentDisplayGroup)) {
                        paymentView.setBackgroundColor(getResources().getColor(R.color.paybase__white));
                    }
                }
                // Loads the watermark once after the loop using the MT payment's icon. An empty
                // icon hides the watermark.
                loadWatermark(watermarkIcon);
            }
            // Runs even when the visible list is empty: it adds either the "more" row or the
            // folded payments themselves.
            addMoreButton(llPayType);
        }
    }

    /**
     * Inflates against the container to get its layout params without attaching, because callers
     * decide whether and where to add the divider.
     */
    private View createDividerLine(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.cashier__divider_line, container, false);
    }

    private View createBarDivider(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.cashier__divider_bar, container, false);
    }

    /**
     * The payment is stored as a tag so onPaymentViewClick can get it back from the clicked view.
     * The change-bank link and the period items each route to their own static helper.
     */
    private PaymentView createPaymentView(CashierPayment payment) {
        PaymentView paymentView = (PaymentView) LayoutInflater.from(getActivity()).inflate(R.layout.cashier__pay_type_common_payment, null);
        paymentView.setTag(R.id.cashier_home_payment_key, payment);
        paymentView.bind(getActivity(), payment, mSelectedPayment);
        paymentView.setOnClickListener(this);
        paymentView.setOnClickChangingBankListener(v -> selectPayment(this, payment));
        paymentView.setOnClickPeriodItemListener(v -> updateSelectedPayment(this, payment));
        return paymentView;
    }

    /**
     * Builds the MT row. Its id is the one that onClick sends to onPaymentViewClick, and the
     * change-bank link goes through selectPaymentFromView.
     */
    private VerifyClickHandler createBalanceView(CashierPayment payment) {
        VerifyClickHandler paymentView = new VerifyClickHandler(getActivity(), payment, mSelectedPayment);
        paymentView.setTag(R.id.cashier_home_payment_key, payment);
        paymentView.setOnClickListener(this);
        paymentView.setId(R.id.layout_cashier_pay_item);
        paymentView.setOnClickChangingBankListener(v -> selectPaymentFromView(this, payment));
        return paymentView;
    }

    /**
     * A negative resource id means nothing is configured. The background then falls back to the
     * default drawable, and the text color is left unchanged.
     */
    private void updatePayButtonStyle() {
        int submitBtnBg = InputMethodUtils.getResourceId(ResourceConfig.ResourceKey.CASHIER__SUBBTN_BG);
        if (submitBtnBg >= 0) {
            mSubmitBtn.setBackgroundResource(submitBtnBg);
        } else {
            mSubmitBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cashier__confirm_btn));
        }
        int submitBtnTextColor = InputMethodUtils.getResourceId(ResourceConfig.ResourceKey.CASHIER__SUBBTN_TEXT_COLOR);
        if (submitBtnTextColor >= 0) {
            mSubmitBtn.setTextColor(getResources().getColor(submitBtnTextColor));
        }
    }

    /**
     * With folded payments still hidden, this adds a 40dp "more" row that expands them when
     * tapped. With none, or once they have been expanded, it appends the folded payments directly.
     */
    private void addMoreButton(LinearLayout layout) {
        if (hasFoldedPayments()) {
            View viewMore = LayoutInflater.from(getActivity()).inflate(R.layout.cashier__more_view_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 40f));
            viewMore.setLayoutParams(params);
            viewMore.setOnClickListener(v -> hideMoreView(this, viewMore, v));
            layout.addView(viewMore);
        } else if (getView() != null) {
            addFoldedPayViews();
        }
    }

    /**
     * True only while folded payments exist and have not yet been expanded.
     */
    private boolean hasFoldedPayments() {
        return !CollectionUtils.isEmpty(foldedPayments) && expandedPays;
    }

    /**
     * Adds a divider before the first folded payment and between folded payments, but not after
     * the last. For example, 3 folded payments give line, P, line, P, line, P.
     */
    private void addFoldedPayViews() {
        if (getView() != null) {
            LinearLayout llPayType = (LinearLayout) getView().findViewById(R.id.layout_cashier_pay_type);
            if (!CollectionUtils.isEmpty(foldedPayments)) {
                llPayType.addView(createDividerLine(llPayType));
            }
            for (int i = 0; i < foldedPayments.size(); i++) {
                View foldView = createPaymentView(foldedPayments.get(i));
                llPayType.addView(foldView, (LinearLayout.LayoutParams) foldView.getLayoutParams());
                if (i != foldedPayments.size() - 1) {
                    llPayType.addView(createDividerLine(llPayType));
                }
            }
        }
    }

    /**
     * Only re-binds the selection on the existing option views, without adding or removing any. It
     * requires isAdded and expects the layout to exist.
     */
    private void refreshPaymentViews() {
        if (isAdded()) {
            LinearLayout llPayType = (LinearLayout) getView().findViewById(R.id.layout_cashier_pay_type);
            for (int i = 0; i < llPayType.getChildCount(); i++) {
                if (llPayType.getChildAt(i) instanceof PaymentView) {
                    ((PaymentView) llPayType.getChildAt(i)).refresh(mSelectedPayment);
                } else if (llPayType.getChildAt(i) instanceof VerifyClickHandler) {
                    ((VerifyClickHandler) llPayType.getChildAt(i)).refresh(mSelectedPayment);
                }
            }
        }
    }

    /**
     * A non-positive expire time hides the countdown. Otherwise, for example, expire 1000 and
     * current 940 start a timer of 60 000 ms that ticks every second. A timer that is already
     * running is left alone.
     */
    private void initRemainingTimeView(int expireTime, int currentTime) {
        if (expireTime <= 0 && getView() != null) {
            getView().findViewById(R.id.layout_cashier_remaining_time).setVisibility(View.GONE);
        } else {
            AnalyticsTracker.logTrace("MTCashierFragment", "initRemainingTimeView", AnalyticsTracker.joinArgs
                    ("expireTime:" + expireTime, "currentTime:" + currentTime), null);
            if (mRemainingTimer == null) {
                long expiredTimeInSeconds = expireTime - currentTime;
                if (expiredTimeInSeconds <= 0) {
                    // The order has already expired: the host is told at once, no timer is created
                    // and the countdown views are left unchanged.
                    timerCallbacks.onTimerExpired();
                } else {
                    mRemainingTimer = new CashierCountDownTimer(this, expiredTimeInSeconds * 1000, 1000);
                    mRemainingTimer.start();
                }
            }
        }
    }

    /**
     * Swaps the digits for the "no time left" view and tells the host. The timer is cancelled and
     * cleared so a later initRemainingTimeView can start a new one. It is reached only from
     * onFinish, so mRemainingTimer is set.
     */
    private void onRemainingTimeExpired() {
        if (getView() != null) {
            getView().findViewById(R.id.cashier_no_remaining_time).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.cashier_remaining_time_txt).setVisibility(View.GONE);
            getView().findViewById(R.id.cashier_remaining_time_value).setVisibility(View.GONE);
        }
        mRemainingTimer.cancel();
        mRemainingTimer = null;
        timerCallbacks.onTimerExpired();
    }

    /**
     * Splits the remaining time into two-digit hours, minutes and seconds. For example, 3 725 000
     * ms gives 3725 s, so hours 1, remainder 125, minutes 2, seconds 5, shown as 01:02:05. The
     * hour digits and colon are hidden when hours is 0.
     */
    private void updateRemainingTimeView(long remainingSeconds) {
        if (getView() != null) {
            // The argument is milliseconds from onTick, so it is divided by 1000 to get whole
            // seconds.
            int remainingTimeSeconds = (int) remainingSeconds / 1000;
            int hours = remainingTimeSeconds / 3600;
            int remainHours = remainingTimeSeconds % 3600;
            int minutes = remainHours / 60;
            remainingTimeSeconds = remainHours % 60;
            if (hours > 0) {
                getView().findViewById(R.id.remain_time_hour1).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.remain_time_hour2).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.colon_between_hour_and_min).setVisibility(View.VISIBLE);
                ((TextView)getView().findViewById(R.id.remain_time_hour1)).setText(String.valueOf(hours / 10));
                ((TextView)getView().findViewById(R.id.remain_time_hour2)).setText(String.valueOf(hours % 10));
            } else {
                getView().findViewById(R.id.remain_time_hour1).setVisibility(View.GONE);
                getView().findViewById(R.id.remain_time_hour2).setVisibility(View.GONE);
                getView().findViewById(R.id.colon_between_hour_and_min).setVisibility(View.GONE);
            }
            ((TextView)getView().findViewById(R.id.remain_time_min1)).setText(String.valueOf(minutes / 10));
            ((TextView)getView().findViewById(R.id.remain_time_min2)).setText(String.valueOf(minutes % 10));
            ((TextView)getView().findViewById(R.id.remain_time_sec1)).setText(String.valueOf(remainingTimeSeconds / 10));
            ((TextView)getView().findViewById(R.id.remain_time_sec2)).setText(String.valueOf(remainingTimeSeconds % 10));
            getView().findViewById(R.id.cashier_no_remaining_time).setVisibility(View.GONE);
            getView().findViewById(R.id.cashier_remaining_time_txt).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.cashier_remaining_time_value).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the activity is gone or finishing. The activity is cast to PayBaseActivity
     * to check that its page is not destroyed.
     */
    private void showOrderInfoPopup(Activity activity) {
        if (activity == null ||activity.isFinishing() || ((PayBaseActivity)activity).isPageDestroyed()) {
            return;
        }
        View popupWindowLayout = LayoutInflater.from(activity).inflate(R.layout.cashier__order_info, null);
        // A focusable full-screen popup with a translucent background. Being focusable, it takes
        // input until it is dismissed.
        PopupWindow popupWindow = new PopupWindow(popupWindowLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0B000000));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The order details are filled in after the popup is shown, into the layout it already
        // holds.
        OrderInfoViewBuilder.fillOrderInfo(activity, popupWindowLayout, cashier.getOrderInfo());
        popupWindowLayout.findViewById(R.id.popup_window).setOnClickListener(v -> onPopupClick(popupWindow, v));
        TextView titleTextView = (TextView) popupWindowLayout.findViewById(R.id.title_text_view);
        ImageView imageView = (ImageView) popupWindowLayout.findViewById(R.id.divider_image_view);
        View.OnTouchListener touchListener = (v, event) -> onBlankTouch(v, event);
        titleTextView.setOnTouchListener(touchListener);
        imageView.setOnTouchListener(touchListener);
    }

    /**
     * Watches the payment list's ScrollView and sends one slide analytics event for each drag that
     * actually moved the scroll position.
     */
    private static class ScrollTouchListener implements View.OnTouchListener {
        public int scrollY;
        public boolean scrolling;
        public String bottomFlag;

        /**
         * The bottom flag is fixed when the listener is created; onGlobalLayout creates it from
         * isBottom.
         */
        public ScrollTouchListener(boolean isBottom) {
            scrollY = 0;
            scrolling = false;
            bottomFlag = isBottom ? "TRUE" : "FALSE";
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Always returns false, so the ScrollView still gets every event and scrolls normally.
            boolean result = false;
            if (view instanceof ScrollView) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollY = view.getScrollY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A drag counts as scrolling once the scroll position differs from the one
                        // recorded on ACTION_DOWN.
                        if (!scrolling && view.getScrollY() != scrollY) {
                            scrolling = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Reports at most once per gesture and then resets for the next one.
                        if (scrolling) {
                            AnalyticsTracker.trackEvent("b_bWJBC", "滑动展示支付方式", (new AnalyticsTracker.MapBuilder())
                                        .put("IS_BOTTOM", bottomFlag).build(),
                                    AnalyticsTracker.EventType.SLIDE, -1);
                            scrolling = false;
                        }
                        break;
                }
            }
            return result;
        }
    }

    /**
     * Builds parameters from the selection, hands a clone to the activity and sends the request.
     * MT, combine value card, privilege and installment payments go through hello pay with the
     * change-bank code; everything else is a direct pay with the user's token.
     */
    private void payOrder() {
        AnalyticsTracker.logTrace("MTCashierFragment", "payOrder", "", null);
        // buildPayParams also stores its result in mPayParams, so this assignment and the field
        // point to the same object.
        mPayParams = buildPayParams();
        ((MTCashierActivity)getActivity()).setPayParams(mPayParams.clone());
        payType = mPayParams.payType;
        AnalyticsTracker.trackCustom("b_5l4Io",
                new AnalyticsTracker.LabelBuilder().addCommon()
                        .put("default", payType)
                        .put("entrance", "clickbutton").build());
        AnalyticsTracker.trackEvent("b_xgald577",
                getString(R.string.cashier__mge_act_click_pay),
                new AnalyticsTracker.MapBuilder().put("pay_type", payType).build(),
                AnalyticsTracker.EventType.CLICK, -1);
        mPayParams.moneyChanged = 0;
        if (mSelectedPayment != null && (mSelectedPayment.isMTPayment()
                || mSelectedPayment.isCombineValueCardPay()
                || mSelectedPayment.isPrivilegePay() || mSelectedPayment.isInstallmentPay())) {
            RetrofitManager.getInstance().create(CashierRequestService.class, this, REQUEST_CODE_CHANGE_BANK).goHelloPay(CashierParamsBuilder.buildHelloPayParams(mPayParams));
            reportChangeTabClick();
        } else {
            // The device check result is passed as a flag into the direct-pay parameters.
            boolean antiTag = DeviceStateChecker.check(getActivity());
            RetrofitManager.getInstance()
                    .create(CashierRequestService.class, this, REQUEST_CODE_PAY_ORDER)
                    .startDirectPay(CashierParamsBuilder.buildDirectPayParams(mPayParams, antiTag),
                            mPayParams.payPassword, UserCenter.getInstance().getUserToken());
        }
    }

    /**
     * Result from the bank dialog. It needs an attached fragment and a current selection, and
     * ignores null or abnormal choices. It then pays with the chosen card, marking whether the
     * amount changed.
     */
    @Override
    public void onPaymentSelected(Payment payment) {
        if(isAdded() && !isDetached() && mSelectedPayment != null){
            Payment selectedPayment = mSelectedPayment.getSelectedPayment();
            if(payment == null || payment.isPaymentAbnormal()){
                return;
            }

            // When there was no inner selection before, the previous discount counts as 0.
            float originAmount = 0f;
            if(selectedPayment != null){
                originAmount = selectedPayment.getReduceMoneyWithoutBalance();
            }
            // In effect, the flag is 1 when the chosen payment is a different object and its
            // discount differs by more than 0.0001 in float. For example, a previous discount of
            // 2.0 and a new one of 0.5 give 1; two objects with the same discount give 0.
            boolean shouldNotify = (selectedPayment != payment &&
                    !(TextUtils.equals("cardpay", payment.getPayType()) &&
                            TextUtils.equals("bankselectpay", payment.getPayType())))
                    && (Math.abs(originAmount - payment.getReduceMoneyWithoutBalance()) > 0.0001);

            payWithBankCard(payment, shouldNotify ? 1 : 0);
        }
    }

    /**
     * Reports success under the pay type that was submitted, then forwards the result to the
     * activity if it implements DataCallback.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        AnalyticsTracker.trackCustom("b_tASpV",
                new AnalyticsTracker.LabelBuilder().addCommon()
                        .put("default", payType).build());
        AnalyticsTracker.reportCode("paybiz_response_directpay", 200);
        if (getActivity() instanceof DataCallback) {
            ((DataCallback) getActivity()).onRequestSuccess(requestCode, data);
        }
    }

    /**
     * Uses the code carried by a PayRequestException. Any other exception reports a fixed fallback
     * code instead of 0.
     */
    @Override
    public void onRequestException(int requestCode, Exception exception) {
        int errCode = 0;
        if (exception instanceof PayRequestException) {
            errCode = ((PayRequestException) exception).getCode();
        }
        AnalyticsTracker.trackCustom("b_7gdYR",
                new AnalyticsTracker.LabelBuilder().addCommon()
                        .put("default", payType)
                        .put("errorcode", String.valueOf(errCode))
                        .put("message", exception.getMessage())
                        .build());
        AnalyticsTracker.reportCode("paybiz_response_directpay", errCode!=0?errCode:-9753);
        ((DataCallback)getActivity()).onRequestException(requestCode, exception);
    }

    /**
     * Runs after either outcome and clears both loading indicators, whichever one onRequestStart
     * turned on.
     */
    @Override
    public void onRequestFinal(int requestCode) {
        if (mSubmitBtn.isLoading()) {
            mSubmitBtn.stopLoading();
        }
        hideProgress();
    }

    /**
     * The two pay request codes show the spinner on the button; any other request shows the full
     * progress view.
     */
    @Override
    public void onRequestStart(int result) {
        if (1 == result || 3 == result) {
            mSubmitBtn.startLoading();
        } else {
            showProgress(ProgressStyle.getCurrent());
        }
    }

    /**
     * Starts from the selection's parameters and overwrites the payment fields with the card
     * chosen in the dialog. It marks the request as coming from bank selection and always goes
     * through hello pay.
     */
    private void payWithBankCard(Payment payment, int moneyChanged) {
        PayParams payParams = buildPayParams();
        fillPayParams(payment, payParams);

        payParams.moneyChanged = moneyChanged;
        payParams.fromSelectBankCard = 1;

        payType = payParams.payType;
        AnalyticsTracker.trackCustom("b_5l4Io",
                new AnalyticsTracker.LabelBuilder().addCommon()
                        .put("default", payType )
                        .put("entrance", "bankcardview").build());
        AnalyticsTracker.trackEvent("b_xgald577", "收银台首页点击确认支付",
                new AnalyticsTracker.MapBuilder().put("pay_type", payType).build(), AnalyticsTracker.EventType.CLICK, -1);
        RetrofitManager.getInstance().create(CashierRequestService.class,
                this, REQUEST_CODE_CHANGE_BANK).goHelloPay(CashierParamsBuilder.buildHelloPayParams(payParams));
        reportChangeTabClick();
    }

    /**
     * With nothing selected, it returns parameters holding only the trade number and token.
     * Otherwise it sets the pay amount and fills the rest according to the kind of selection.
     */
    private PayParams buildPayParams() {
        PayParams payParams;
        AnalyticsTracker.logTrace("MTCashierFragment", "genPayParams", "", null);
        payParams = new PayParams();
        mPayParams = payParams;
        payParams.tradeNo = tradeNo;
        payParams.payToken = payOrderToken;
        if (mSelectedPayment == null) {
            return payParams;
        }
        payParams.payMoney = getPayAmount();
        // For the MT payment, the real choice is its inner selected payment. The no-password flag
        // is copied from the list page except for new-card payments.
        if(mSelectedPayment.isMTPayment()){
            // MTPayment has paymentList, inner paymentList has real selected payment
            Payment selectedPayment = mSelectedPayment.getSelectedPayment();
            if(selectedPayment != null){
                fillPayParams(selectedPayment, payParams);
                if(!selectedPayment.getPayType().equals("cardpay")
                        && mSelectedPayment.getMtPaymentListPage() != null) {
                    payParams.canUseNoPwdPay = mSelectedPayment.getMtPaymentListPage().getCanUseNoPwdPay();
                }
            }
        } else if(mSelectedPayment.isCombineValueCardPay()) {
            // CombineValueCardPay payParams builder
            Payment selectedPayment = mSelectedPayment.getSelectedPayment();
            // With no inner choice, the combine payment's own type is sent through the wallet
            // channel.
            if (selectedPayment != null) {
                fillPayParams(selectedPayment, payParams);
            } else {
                payParams.payType = mSelectedPayment.getPayType();
                payParams.cashierType = "wallet";
            }
            // The no-password flag comes from the combine payment itself, whichever branch above
            // filled the other fields.
            payParams.canUseNoPwdPay = mSelectedPayment.isCanUseNoPwdPay();
        } else if (mSelectedPayment.isPrivilegePay()) {
            // Privilege payments send their privilege id and always use the wallet channel,
            // together with any campaign and coupon from their discount.
            payParams.privilegeId = mSelectedPayment.getPrivilegeId();
            payParams.payType = mSelectedPayment.getPayType();
            payParams.cashierType = "wallet";

            // reduce info
            PaymentReduce paymentReduce = mSelectedPayment.getCashierPaymentReduce();
            if (paymentReduce != null) {
                ReduceInfo reduceInfo = paymentReduce.getNoBalanceReduceInfo();
                if (reduceInfo != null) {
                    payParams.campaignId = reduceInfo.getCampaignId();
                    payParams.couponCode = reduceInfo.getCashTicketId();
                }
            }
        } else if (mSelectedPayment.isInstallmentPay()) {
            // Always use wallet channel for installment pay
            payParams.payType = mSelectedPayment.getPayType();
            payParams.cashierType = "wallet";
            payParams.canUseNoPwdPay = mSelectedPayment.isCanUseNoPwdPay();

            // The installment period is sent only when installment data is present.
            if (mSelectedPayment.getInstallment() != null) {
                payParams.period = mSelectedPayment.getInstallment().getSelectedPeriod();
            }
        } else {
            // reduce info
            PaymentReduce paymentReduce = mSelectedPayment.getCashierPaymentReduce();
            // A plain payment sends its own discount's campaign and coupon along with its pay
            // type.
            if (paymentReduce != null) {
                ReduceInfo reduceInfo = paymentReduce.getNoBalanceReduceInfo();
                if (reduceInfo != null) {
                    payParams.campaignId = reduceInfo.getCampaignId();
                    payParams.couponCode = reduceInfo.getCashTicketId();
                }
            }
            // payment info
            payParams.payType = mSelectedPayment.getPayType();
        }

        // The extra bank type is added only for this pay type and only when PayUtils supplies a
        // non-empty value.
        if(TextUtils.equals("upsepay",payParams.payType)){
            String banktype= PayUtils.getUpsepayType();
            if(!TextUtils.isEmpty(banktype)){
                payParams.upsepayType=banktype;
            }
        }

        return payParams;
    }


    /**
     * Copies one concrete payment into the parameters; mSelectedPayment must not be null.
     * cashierType depends on the MT payment's wallet flag, not on this payment. For a combine
     * selection, combineType joins both types, for example "X|Y" from outer X and inner Y.
     */
    private void fillPayParams(Payment payment, PayParams payParams) {
        if (payment != null) {
            payParams.bankType = payment.getBankType();
            payParams.payTypeId = payment.getPayTypeId();
            // The bank card is cleared explicitly, so a value filled in earlier does not carry
            // over when this payment has no card.
            if (payment.getCardInfo() != null) {
                payParams.bankCard = payment.getCardInfo().getBankCard();
            } else {
                payParams.bankCard = null;
            }
            payParams.payType = payment.getPayType();
            if(mtPayment != null && mtPayment.isWalletPay()) {
                payParams.cashierType = "wallet";
            } else {
                payParams.cashierType = "common";
            }

            if(mSelectedPayment.isCombineValueCardPay()) {
                payParams.combineType = mSelectedPayment.getPayType() + "|" + payment.getPayType();
            }

            //Refresh campaignId
            if (payment.getPaymentDiscount() != null &&
                    payment.getPaymentDiscount().getNoBalanceReduceInfo() != null) {
                // The chosen payment's own discount replaces any campaign and coupon set earlier
                // for the selection.
                payParams.campaignId = payment.getPaymentDiscount().getNoBalanceReduceInfo().getCampaignId();
                payParams.couponCode = payment.getPaymentDiscount().getNoBalanceReduceInfo().getCashTicketId();
            }
        }
    }

    /**
     * Must be implemented by the host activity; it is told when the order's payment time runs out.
     */
    public interface TimerCallbacks {
        void onTimerExpired();
    }

    /**
     * Replays setCashierData when the data arrived before the view existed. It needs all three
     * values.
     */
    private void applyPendingCashier() {
        if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(payOrderToken) && cashier != null) {
            setCashierData(tradeNo, payOrderToken, cashier);
        }
    }

    /**
     * Always stores the data. The screen is built only when the view exists and the cashier is not
     * null; otherwise applyPendingCashier does it later from onViewCreated.
     */
    public void setCashierData(String tradeNo, String payOrderToken, Cashier cashier) {
        PayUtils.setCashier(cashier);
        this.tradeNo = tradeNo;
        this.payOrderToken = payOrderToken;
        this.cashier = cashier;
        if (getView() != null && cashier != null) {
            // The button is fetched first because refreshPayAmountText and updatePayButtonStyle
            // use it further down.
            mSubmitBtn = (ProgressButton) getView().findViewById(R.id.btn_cashier_pay_confirm);
            mSubmitBtn.setOnClickListener(this);
            // Splitting must come first: the selection, the list views and the confirm button all
            // read the two lists.
            splitPayments();
            setupToolbar();
            updateBusinessInfo();
            initRemainingTimeView(cashier.getExpireTime(), cashier.getCurrentTime());
            initNotice(cashier.getHeadNotice());
            // The selection is chosen before refreshPaymentList because each option view binds the
            // selection when it is created.
            ensureSelectedPayment();
            refreshPaymentList();
            initBanner();
            refreshPayAmountText();
            refreshPaymentViews();
            updateConfirmButton();
            updatePayButtonStyle();
            // Registers the one-shot layout pass for the balance guide and scroll tracking, then
            // reveals the view that onViewCreated hid.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects cashier to be non-null and shows the total in the number font when one loads. With
     * order info, the title becomes a tappable line with a suffix; without it, only the plain name
     * is shown.
     */
    private void updateBusinessInfo() {
        if (getView() != null) {
            AnalyticsTracker.logTrace("MTCashierFragment", "initBusinessInfo", "", null);
            //add order info
            TextView title = (TextView) getView().findViewById(R.id.business_info_name);
            TextView orderInfoView = (TextView) getView().findViewById(R.id.order_info);

            String name = "";
            if (!TextUtils.isEmpty(cashier.getOrderName())) {
                name = cashier.getOrderName();
            }
            TextView totalMoneyTextView = (TextView) getView().findViewById(R.id.business_info_money);
            Typeface typeface = FontLoader.loadNumberFont(getContext());
            if (typeface != null) {
                totalMoneyTextView.setTypeface(typeface);
                ((TextView) getView().findViewById(R.id.business_money_symbol)).setTypeface(typeface);
            }
            totalMoneyTextView.setText(AmountUtils.format(cashier.getTotalFee()));

            if (cashier.getOrderInfo() != null) {
                AnalyticsTracker.trackEvent("b_m32qv34l",
                        "收银台首页展示",
                        new AnalyticsTracker.MapBuilder()
                                .put("IS_TRUE", true).build(),
                        AnalyticsTracker.EventType.VIEW,
                        -1);
                orderInfoView.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                final String orderInfoSuffix = getString(R.string.cashier__order_detail_post_fix);
                final String finalTitle = name + orderInfoSuffix;
                final int orderInfoSuffixLength = orderInfoSuffix.length();
                final int nameLength = finalTitle.length();
                orderInfoView.setText(finalTitle);
                // The line count is known only after layout, so the shortening of the title is
                // done in a layout callback.
                orderInfoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first, because the setText below would trigger another layout
                        // pass.
                        orderInfoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        CharSequence orderInfoTitle = finalTitle;
                        String orderInfoSuffixDot = getString(R.string.cashier__dot);
                        if (orderInfoView.getLineCount() >= 2) {
                            // getLineEnd(1) is the end offset of the second line. For example,
                            // with a suffix of length 4, a dot of length 1, endIndex 30 and a
                            // title of 40, the overflow of 10 is at least 4, so the title is cut
                            // to 24 characters, then the dot and suffix are added, giving a text
                            // of length 29.
                            int endIndex = orderInfoView.getLayout().getLineEnd(1);
                            if (endIndex < nameLength) {
                                if (nameLength - endIndex >= orderInfoSuffixLength) {
                                    orderInfoTitle = finalTitle.subSequence(0, endIndex - 1 - orderInfoSuffixDot.length() - orderInfoSuffixLength) + orderInfoSuffixDot + orderInfoSuffix;
                                } else {
                                    orderInfoTitle = finalTitle.subSequence(0, nameLength - 1 - orderInfoSuffixDot.length() - orderInfoSuffixLength) + orderInfoSuffixDot + orderInfoSuffix;
                                }
                            }
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(orderInfoTitle);
                        // Colors the last suffix-length characters, which always hold the suffix
                        // whether or not the title was shortened.
                        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.paybase__base_green)), orderInfoTitle.length() - orderInfoSuffixLength, orderInfoTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderInfoView.setText(builder);

                    }
                });
                // A tap reaches the order_info branch of onClick, which opens the order-info
                // popup.
                orderInfoView.setOnClickListener(this);
            } else {
                title.setVisibility(View.VISIBLE);
                orderInfoView.setVisibility(View.GONE);
                title.setText(name);
            }
        }
    }

    /**
     * Clears both lists before filling them, so calling it again does not duplicate entries. A
     * missing cashier or an empty payment list leaves both lists empty.
     */
    private void splitPayments() {

        visiblePayments.clear();
        foldedPayments.clear();
        if(null == cashier|| CollectionUtils.isEmpty(cashier.getCashierPaymentList())){
            return;
        }
        for (CashierPayment payment : cashier.getCashierPaymentList()) {
            // Each MT entry overwrites mtPayment, so with more than one the last one is kept.
            if (payment.isMTPayment()) {
                mtPayment = payment;
            }
            if (payment.isFolded()) {
                foldedPayments.add(payment);
            } else {
                visiblePayments.add(payment);
            }
        }
    }

    /**
     * The index runs through the visible list and then continues into the folded list. It returns
     * -1 when the selection is in neither list.
     */
    private int indexOfSelectedPayment(List<CashierPayment> visiblePayments, List<CashierPayment> foldedPayments) {
        int index = -1;
        if (!CollectionUtils.isEmpty(visiblePayments)) {
            for (CashierPayment payment : visiblePayments) {
                index++;
                if (payment == mSelectedPayment) {
                    return index;
                }
            }
        }

        if (!CollectionUtils.isEmpty(foldedPayments)) {
            for (CashierPayment payment : foldedPayments) {
                index++;
                if (payment == mSelectedPayment) {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * Fallback choice: the first usable payment, visible before folded. It returns null when every
     * entry is null or abnormal.
     */
    private CashierPayment findDefaultPayment() {
        if (!CollectionUtils.isEmpty(visiblePayments)) {
            for (CashierPayment payment : visiblePayments) {
                if (payment != null && !payment.isCashierPaymentAbnormal()) {
                    return payment;
                }
            }
        }

        if (!CollectionUtils.isEmpty(foldedPayments)) {
            for (CashierPayment payment : foldedPayments) {
                if (payment != null && !payment.isCashierPaymentAbnormal()) {
                    return payment;
                }
            }
        }

        return null;
    }

    /**
     * Keeps an existing selection, for example one restored in onCreate. Otherwise it prefers a
     * usable server-marked payment and then the first usable one.
     */
    private void ensureSelectedPayment() {
        if (mSelectedPayment == null) {
            mSelectedPayment = findSelectedPayment() != null ? findSelectedPayment() : findDefaultPayment();
        }

    }

    /**
     * Finds the first server-marked payment that is also usable, checking visible payments before
     * folded ones.
     */
    private CashierPayment findSelectedPayment() {
        if (!CollectionUtils.isEmpty(visiblePayments)) {
            for (CashierPayment payment : visiblePayments) {
                if (payment != null && payment.isSelected() && !payment.isCashierPaymentAbnormal()) {
                    return payment;
                }
            }
        }

        if (!CollectionUtils.isEmpty(foldedPayments)) {
            for (CashierPayment payment : foldedPayments) {
                if (payment != null && payment.isSelected() && !payment.isCashierPaymentAbnormal()) {
                    return payment;
                }
            }
        }

        return null;
    }

    /**
     * The inverse of indexOfSelectedPayment. Indices below the visible size read the visible list;
     * the rest read folded at index minus visible size. Out-of-range indices, including -1, give
     * null.
     */
    private CashierPayment getPaymentAt(int index, List<CashierPayment> visiblePayments, List<CashierPayment> foldedPayments) {
        int lengthOfVisiblePayments = visiblePayments == null ? 0 : visiblePayments.size();
        int lengthOfFoldedPayments = foldedPayments == null ? 0 : foldedPayments.size();

        if (index < 0 || index >= lengthOfVisiblePayments + lengthOfFoldedPayments) {
            return null;
        }

        if (index < lengthOfVisiblePayments) {
            if (visiblePayments != null) {
                return visiblePayments.get(index);
            }
        } else {
            if (foldedPayments != null) {
                return foldedPayments.get(index - lengthOfVisiblePayments);
            }
        }
        return null;
    }

    /**
     * Holds the fragment through a weak reference so a pending countdown does not keep it in
     * memory. Ticks and finish are skipped once it has been collected.
     */
    public static class CashierCountDownTimer extends CountDownTimer {

        public WeakReference<MTCashierFragment> fragmentRef;

        public CashierCountDownTimer(MTCashierFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.fragmentRef = new WeakReference<MTCashierFragment>(fragment);
        }

        @Override
        public void onFinish() {
            MTCashierFragment fragment = fragmentRef.get();
            if (fragment != null) {
                finishCountdown(fragment);
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            MTCashierFragment fragment = fragmentRef.get();
            if (fragment != null) {
                tickCountdown(fragment, millisUntilFinished);
            }
        }
    }

    /**
     * The host activity must implement TimerCallbacks; otherwise attaching throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TimerCallbacks) {
            this.timerCallbacks = (TimerCallbacks) activity;
        } else {
            throw new IllegalStateException("activity must implement TimerCallbacks");
        }
    }

    /**
     * mtPayment is set only by splitPayments, so the wallet style here reflects whatever split has
     * already run and is false when none has. On restore, the lists are rebuilt from the cashier
     * already held and the saved index is mapped back to a payment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressStyle.setWalletStyle(mtPayment != null && mtPayment.isWalletPay());
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt(INDEX);
            splitPayments();
            mSelectedPayment = getPaymentAt(selectedIndex, visiblePayments, foldedPayments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cashier__activity_mtcashier, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The content stays invisible until setCashierData binds data and makes it visible.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setVisibility(View.INVISIBLE);
        ((MTCashierActivity)getActivity()).getTitleBar().hide();
        applyPendingCashier();
    }

    /**
     * Stops the countdown so it cannot call back after detach, drops the host callback and resets
     * the change-tab counter.
     */
    @Override
    public void onDetach() {
        if (mRemainingTimer != null) {
            mRemainingTimer.cancel();
            mRemainingTimer = null;
        }
        timerCallbacks = null;
        mChangeTabTimes = 0;
        super.onDetach();
    }

    /**
     * Runs once after binding, since it removes itself. cashier is not null here because the
     * listener is registered only after data with a non-null cashier is bound.
     */
    @Override
    public void onGlobalLayout() {
        if (getView() != null) {
            if (cashier.shouldShowBalanceGuide()) {
                showBalanceGuide();
            }
            ((ScrollView) getView().findViewById(R.id.cashier_scroll_layout)).setOnTouchListener(new ScrollTouchListener(isBottom));
            // The listener is removed through the platform method that matches the OS version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }

    }

    /**
     * Places the guide dialog over the first MT row using the row's screen Y and height. It is
     * skipped when there is no such row or the status bar height is 0.
     */
    private void showBalanceGuide() {
        int[] position = new int[2];
        VerifyClickHandler firstItemView = findFirstCashierItemView();
        if (firstItemView == null) {
            return;
        }
        firstItemView.getLocationOnScreen(position);
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            new BalanceGuideDialog(getActivity(), position[1], firstItemView.getHeight(), statusBarHeight).show();
        }
    }

    /**
     * Reads the platform's status bar height resource and returns 0 when it is not found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Returns the first MT row in the payment list, or null when the fragment is not added or no
     * such row exists.
     */
    private VerifyClickHandler findFirstCashierItemView() {
        if (isAdded()) {
            LinearLayout llPayType = (LinearLayout) getView().findViewById(R.id.layout_cashier_pay_type);
            for (int i = 0; i < llPayType.getChildCount(); i++) {
                if (llPayType.getChildAt(i) instanceof VerifyClickHandler) {
                    return (VerifyClickHandler) llPayType.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * The checks are independent ifs on the view id; a view with none of these ids is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cashier_pay_confirm) {
            onConfirmClick();
        }
        if (v.getId() == R.id.layout_cashier_pay_item) {
            onPaymentViewClick(v);
        }
        if (v.getId() == R.id.order_info) {
            AnalyticsTracker.logAction(getString(R.string.cashier__mge_cid_homepage),
                    getString(R.string.cashier__mge_act_press_order_list), null);
            AnalyticsTracker.trackEvent("b_9vkw8bm3","收银台首页点击订单详情",null,
                    AnalyticsTracker.EventType.CLICK, -1);
            showOrderInfoPopup(getActivity());
        }
    }

    /**
     * Reads the payment from the view's tag, reports the tap, and either warns before leaving a
     * discounted MT selection or switches at once.
     */
    private void onPaymentViewClick(View v) {
        CashierPayment cashierPayment = (CashierPayment) v.getTag(R.id.cashier_home_payment_key);
        if (cashierPayment != null) {
            AnalyticsTracker.trackEvent("b_6u1yatb7",
                    getString(R.string.cashier__mge_act_click_pay_type),
                    buildPaymentAnalytics(cashierPayment), AnalyticsTracker.EventType.CLICK, -1);
            if (needsChangeWarning(cashierPayment)) {
                // Set before the dialog appears, so any later tap switches without warning,
                // whichever button is pressed.
                hasChangePayType = true;
                ChangePayTypeWarn changePayTypeWarn = mSelectedPayment.getMtPaymentListPage().getChangePayTypeWarn();
                DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(getActivity())
                        .setPageCid("c_sa26ceaf").setTitle(changePayTypeWarn.getTitle()).setMessage(changePayTypeWarn.getContent());

                // The right button keeps the current selection and only reports. The left button
                // switches through discardDiscount. The dialog cannot be cancelled and closes
                // after either button.
                builder.setRightButton(changePayTypeWarn.getRightButton(), dialog -> onDiscountUseClick(dialog))
                        .setLeftButton(changePayTypeWarn.getLeftButton(),
                                dialog -> discardDiscount(this, cashierPayment, dialog))
                        .setCancelable(false).setAutoDismiss(true).build().show();
            } else {
                onPaymentChanged(cashierPayment);
            }
        }
    }

    /**
     * True only when no warning has been shown yet, the current MT selection is a different
     * payment with a usable discount, its list page has a warning, and the tapped pay type is not
     * on the page's blacklist. An empty blacklist means always warn.
     */
    private boolean needsChangeWarning(CashierPayment cashierPayment) {
        // If cashierPayment is current selected payment, no need for warning
        if (hasChangePayType || !hasOtherDiscountPayment(cashierPayment)) {
            return false;
        }
        MtPaymentListPage paymentListPage = mSelectedPayment.getMtPaymentListPage();
        if (paymentListPage == null || paymentListPage.getChangePayTypeWarn() == null) {
            return false;
        }
        List<String> paytypeBlacklist = paymentListPage.getPaytypeBlacklist();
        if (CollectionUtils.isEmpty(paytypeBlacklist) || !paytypeBlacklist.contains(cashierPayment.getPayType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A downgrade value of "a" turns off the child fragment manager for the bank dialog.
     */
    private boolean isChildFragmentManagerEnabled(){
        return !TextUtils.equals("a", DowngradeConfig.getInstance().getValue("dialog_fragment_manager_type"));
    }

    /**
     * True when the current selection is an MT payment other than the tapped one and can use a
     * discount.
     */
    private boolean hasOtherDiscountPayment(CashierPayment changingPayment) {
        CashierPayment cashierPayment = mSelectedPayment;
        if (cashierPayment != null && cashierPayment != changingPayment &&
                cashierPayment.isMTPayment() && cashierPayment.canUsingDiscount()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the watermark image behind the list, or hides it when the URL is empty.
     */
    private void loadWatermark(final String url) {
        if (getView() == null) {
            return;
        }
        ImageView imageView = (ImageView) getView().findViewById(R.id.cashier_watermark);
        if (!TextUtils.isEmpty(url)){
            final FrameLayout container = (FrameLayout)getView().findViewById(R.id.container_cashier_pay_type);
            final LinearLayout contentView = (LinearLayout)getView().findViewById(R.id.layout_cashier_pay_type);
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // After the first layout pass, a watermark taller than the list is cropped to
                    // the list's height so it does not stretch past the list.
                    int imageViewHeight = imageView.getMeasuredHeight();
                    int contentViewHeight = contentView.getMeasuredHeight();
                    if(imageViewHeight > contentViewHeight){
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.height = contentViewHeight;
                        imageView.setLayoutParams(lp);
                    }
                }
            });
            GifImageLoader.loadGif(url, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The activity decides whether paying is allowed now. If it is and nothing is selected, a
     * toast asks the user to pick a payment instead of sending a request.
     */
    private void onConfirmClick() {
        if (((MTCashierActivity)getActivity()).canPay()) {
            AnalyticsTracker.logAction(getString(R.string.cashier__mge_cid_homepage),
                    getString(R.string.cashier__mge_act_confirm_pay), null);
            if (mSelectedPayment == null) {
                DialogToast.show(getActivity(), Integer.valueOf(R.string.cashier__choose_pay_type));
            } else {//支付
                payOrder();
            }
        } else {
            ((MTCashierActivity)getActivity()).handleCannotPay(getActivity());
        }
    }

    /**
     * Reports how many times the bank dialog was opened, plus the inner pay type when the
     * selection has one.
     */
    private void reportChangeTabClick() {
        HashMap<String, Object> analyticParams = new HashMap<>(new AnalyticsTracker.MapBuilder().build());
        analyticParams.put("change_tab_times", mChangeTabTimes);
        if(mSelectedPayment != null && mSelectedPayment.getSelectedPayment() != null){
            analyticParams.put("cc_pay_type", mSelectedPayment.getSelectedPayment().getPayType());
        }
        AnalyticsTracker.trackEvent("b_zhwml51d",
                "收银台首页点击切卡",
                analyticParams, AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Returns 0 before any cashier data has been set.
     */
    private float getTotalFee() {
        if (cashier != null) {
            return cashier.getTotalFee();
        }
        return 0f;
    }

    /**
     * Subtracts the discount of the MT inner selection, or else the selected payment's own
     * discount. For example, a total of 100 with a discount of 5 gives 95; a total of 3 with a
     * discount of 5 gives -2, which is raised to 0.01.
     */
    private float getPayAmount() {
        float payAmount = getTotalFee();
        Payment selectedPayment = null;
        if (mSelectedPayment != null && mSelectedPayment.isMTPayment()) {
            selectedPayment = mSelectedPayment.getSelectedPayment();
        }

        if (selectedPayment != null) { //MTPayments
            payAmount -= selectedPayment.getReduceMoneyWithoutBalance();
        } else if (mSelectedPayment != null) { //normal payment with PaymentReduce
            payAmount -= mSelectedPayment.getCashierPaymentReduce() != null ?
                    mSelectedPayment.getCashierPaymentReduce().getReduceMoneyWithoutBalance() : 0f;
        }

        //确认要按钮 金额不能为零
        if (payAmount <= 0) {
            // The amount never drops to zero or below; it has a floor of 0.01.
            payAmount = 0.01f;
        }
        return payAmount;
    }

    /**
     * 显示金额符号大小字体设置
     */
    private void refreshPayAmountText() {
        // Formats the current amount and rebuilds the confirm button text; does nothing when the
        // fragment has no view.
        if (isAdded() && getView() != null) {
            float payAmount = getPayAmount();
            String money = getString(R.string.cashier__text_money,
                    AmountUtils.format(payAmount));
            setPayButtonText(getConfirmButtonText(), money);
        }
    }

    /**
     * The default confirm text changes for MT inner selections (no-password, new card) and for
     * installment payments. Any other selection keeps the default.
     */
    private String getConfirmButtonText() {
        String confirmButtonText = getString(R.string.cashier__pay_confirm);

        if (mSelectedPayment != null) {
            if (mSelectedPayment.isMTPayment()) {
             Payment selectedPayment = mSelectedPayment.getSelectedPayment();
                if (selectedPayment != null) {
                    // Bank card or balance choices show the no-password text only when the MT list
                    // page allows it.
                    if (selectedPayment.isBankCardPayOrBalancePay()){
                        MtPaymentListPage mtPaymentListPage = mSelectedPayment.getMtPaymentListPage();
                        boolean canUseNoPwd = mtPaymentListPage != null && mtPaymentListPage.getCanUseNoPwdPay();
                        if (canUseNoPwd) {
                            confirmButtonText = getString(R.string.cashier__pay_confirm_no_pwd);
                        }
                    }else if(TextUtils.equals("cardpay", selectedPayment.getPayType()) ||
                            TextUtils.equals("newforeigncardpay", selectedPayment.getPayType())) {
                        confirmButtonText = getString(R.string.cashier__pay_confirm_use_new_card);
                    }else if(TextUtils.equals("signedunbindpay", selectedPayment.getPayType())){
                        confirmButtonText = getString(R.string.cashier__pay_confirm);
                    }
                }
            } else if(mSelectedPayment.isInstallmentPay()) {
                // Needing to open installment pay takes precedence over the no-password text.
                Installment  installment = mSelectedPayment.getInstallment();
                if (installment != null && installment.needOpenInstallmentPay()) {
                    confirmButtonText = getString(R.string.cashier__pay_confirm_agree_installment);
                } else if (mSelectedPayment.isCanUseNoPwdPay()){
                    confirmButtonText = getString(R.string.cashier__pay_confirm_no_pwd);
                }
            }
        }
        return confirmButtonText;
    }

    /**
     * Joins a label and an amount with their own sizes. For example, a 4-character label becomes 5
     * with the space, so len1 is 5; index 5 gets the symbol size and indices 5 to 5+len2 get the
     * number font, or bold when the font does not load.
     */
    private void setPayButtonText(String buttonTextNormal, String buttonTextAmount) {

        SpannableStringBuilder spanTotal = new SpannableStringBuilder();
        // The space is added before the empty check, so len1 is always at least 1.
        buttonTextNormal += " ";
        int len1 = 0;
        if (!TextUtils.isEmpty(buttonTextNormal)) {
            len1 = buttonTextNormal.length();
            spanTotal.append(buttonTextNormal);
        }
        int len2 = 0;
        if (!TextUtils.isEmpty(buttonTextAmount)) {
            len2 = buttonTextAmount.length();
            spanTotal.append(buttonTextAmount);
        }
        AbsoluteSizeSpan sizeSpanMain = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.cashier__submit_button_text));
        AbsoluteSizeSpan sizeSpanMarkAndDot = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.cashier__submit_button_text_symbol));
        Typeface typeface = FontLoader.loadNumberFont(getContext());
        MetricAffectingSpan spanStyle = (typeface != null ? new TypefaceSpan(typeface) : new StyleSpan(Typeface.BOLD));
        spanTotal.setSpan(sizeSpanMain, 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the first character of the amount gets the smaller symbol size.
        spanTotal.setSpan(sizeSpanMarkAndDot, len1, len1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTotal.setSpan(spanStyle, len1, len1 + len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Before data binding the button is not fetched yet, so the text is built but not applied.
        if (mSubmitBtn != null) {
            mSubmitBtn.setText(spanTotal);
        }
    }

}
