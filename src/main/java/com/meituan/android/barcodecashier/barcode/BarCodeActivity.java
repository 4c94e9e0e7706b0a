/*
 * Shows a payment code as a barcode and a QR code, keeps it fresh and watches for the payment it
 * is used for. Page info comes from the intent, saved state or the server; applyPageInfo draws the
 * code, stores the query token and step delays, and starts a status-query chain. PollHandler runs
 * two loops on one handler, both gated by canRefresh: a page refresh every 60 s (message 1) and
 * status queries spaced by querySteps (message 0). Server replies come back through onSuccess and
 * onError by use case; an order found by a status query goes to a confirmation screen or to
 * PayManager, and payment results end the page through finishWithResult. applyPageInfo has to run
 * before status queries, since they send the query token it stores.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.base.BaseBarCodeActivity;
import com.meituan.android.barcodecashier.utils.InstalledAppsHelper;
import com.meituan.android.barcodecashier.barcode.dialog.BarcodeImageDialog;
import com.meituan.android.barcodecashier.barcode.dialog.BigImageDialog;
import com.meituan.android.barcodecashier.barcode.dialog.PayTypeDialog;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.barcode.entity.PayInfo;
import com.meituan.android.barcodecashier.help.BarCodeHelpActivity;
import com.meituan.android.barcodecashier.orderconfim.OrderConfirmActivity;
import com.meituan.android.barcodecashier.push.entity.OrderDetail;
import com.meituan.android.barcodecashier.push.entity.OrderInfo;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestParams;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.cashier.model.bean.HeadNotice;
import com.meituan.android.cashier.payer.PayManager;
import com.meituan.android.cashier.payer.PayResultDetail;
import com.meituan.android.cashier.payer.PayerFactory;
import com.meituan.android.cashier.payer.WxnpPayer;
import com.meituan.android.pay.model.bean.GenUrlResponse;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.FieldMarker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.notice.NoticeView;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the cancel listener of the pay type dialog, the click listener of the page buttons and
 * the PayManager callback for payment results; onSuccess and onError also receive the replies to
 * the requests this class sends.
 */
public class BarCodeActivity extends BaseBarCodeActivity implements DialogInterface.OnCancelListener,View.OnClickListener, PayManager.PayCallback {

    /**
     * Status of the last onResult call; isAwaitingCardPay reports true while it equals 1, the
     * status onResult treats as payment in progress.
     */
    @FieldMarker
    private int payErrorType;
    /**
     * Static hook passed to each PatchProxy check of this class; when PatchProxy reports support
     * for a method, the call is dispatched there instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the card binding page opened by startPayUrl; onActivityResult uses it to
     * tell that result apart from the order confirmation result, which uses 1001.
     */
    private static final int REQUEST_PAY_NEW_CARD = 3333;
    /**
     * Action of the local broadcast sent when handleOrderInfo accepts an order.
     */
    private static final String BARCODE_ACTION_RECEIVE_ORDER = "barcode__action_receive_order";
    /**
     * Brightness on the 0 to 255 scale that setWindowBrightness divides by 255: 255 gives 1.0,
     * full brightness while a code is on screen.
     */
    private static final int MAX_BRIGHTNESS = 255;
    /**
     * -1 maps to about -0.004; a negative screenBrightness makes the window follow the user's
     * brightness setting again, which is what onPause relies on.
     */
    private static final int MiN_BRIGHTNESS = -1;

    /**
     * Filled by applyPageInfo from the first paycode token: a 900x200 barcode, a 500x500 QR code
     * and the token grouped by formatCardNumber; the type views show the selected pay type.
     */
    private ImageView barcode1dView;
    private ImageView barcode2dView;
    private TextView barcodeNumView;
    private ImageView typeIconView;
    private TextView typeNameView;

    /**
     * Pay types last stored by applyPayInfos; handed to each new pay type dialog and checked by
     * onStart before polling restarts.
     */
    private LinkedList<PayInfo> payInfoList;
    /**
     * Entry flagged selected in payInfoList, or the one picked in the dialog; its pay type and
     * bank card go into the next page info request.
     */
    private PayInfo selectedPayInfo;
    /**
     * Token from the latest page info; sent with each page info request and each status query, and
     * checked in onError to detect a failed first load.
     */
    private String queryToken;
    private String callbackUrl;
    /**
     * Last page info applied; saved in onSaveInstanceState so a recreated activity can redraw the
     * code at once.
     */
    private BarcodePageInfo pageInfo;
    private String helpUrl;
    /**
     * Gate shared by both polling loops: while false, PollHandler drops refresh and status
     * messages without queuing more, onStop leaves polling alone and status errors are not shown.
     * handleOrderInfo, onNewIntent and a card pay choice clear it; refreshBarcode and a successful
     * card binding set it.
     */
    private boolean canRefresh;
    /**
     * True from opening the card binding page in startPayUrl until its result is handled; only
     * then does a successful binding result resume polling.
     */
    private boolean payPending;
    /**
     * Compared with "cardbin" in onActivityResult to decide whether a binding result without an
     * intent closes the page.
     */
    private String cardSource;
    /**
     * Menu flags from the page info; showMenuDialog shows the no-password setting and the pause
     * item only when these are true.
     */
    private boolean showWxnpSetting;
    private boolean showCloseBtn;
    /**
     * Kept so onDestroy can dismiss them and applyPageInfo or handlePayAvailability can rebuild
     * one that is showing.
     */
    private Dialog menuDialog;
    private BigImageDialog twoDimDialog;
    private PayTypeDialog payTypeDialog;
    /**
     * Delays in seconds between status queries; entry i is the wait before step i fires. Taken
     * from the first page info or restored state, and later page infos do not replace it.
     */
    private List<Integer> querySteps;
    private PollHandler pollHandler;
    /**
     * Set when onStop halted polling; onStart then restarts both loops if refreshing is allowed
     * and a non-card pay type is usable.
     */
    private boolean stoppedFlag;
    /**
     * Sent as the bind card success field of page info requests: "0" from construction, "1" once
     * card binding returns success.
     */
    private String bindCardStatus;
    private BarcodeImageDialog oneDimDialog;

    /**
     * Starts with refreshing allowed, no pending card payment, polling not stopped and no card
     * bound.
     */
    public BarCodeActivity() {
        // Here and in each method below that repeats this check, a registered PatchProxy redirect
        // receives the same arguments and the else branch does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d05650327f895f8ec0d6cf559bf7cba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d05650327f895f8ec0d6cf559bf7cba", new Class[0], Void.TYPE);
        } else {
            canRefresh = true;
            payPending = false;
            stoppedFlag = false;
            bindCardStatus = "0";
        }
    }

    /**
     * Registers for payment callbacks, inflates the layout and picks a start path: restore the
     * saved code, show the code passed in the intent, or fetch one at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bee410276d6499b37936a4965c1a2ee7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bee410276d6499b37936a4965c1a2ee7", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            PayManager.getInstance().setCallback(this);
            setContentView(R.layout.barcode__activity_bar_code);
            // Created before any path below posts to it, since applyPageInfo and the send calls
            // use it.
            pollHandler = new PollHandler(this);
            bindViews();
            if (savedInstanceState != null) {//保存信息，方便重启
                callbackUrl = savedInstanceState.getString("callBackUrl");
                pageInfo = (BarcodePageInfo) savedInstanceState.getSerializable("barcodeInfo");
                ArrayList<Integer> stepArray = savedInstanceState.getIntegerArrayList("queryStep");
                if (!CollectionUtils.isEmpty(stepArray)) {
                    // The restored list is used through a subList view covering all entries; a
                    // missing or empty list leaves querySteps null so the next page info supplies
                    // it.
                    querySteps = stepArray.subList(0, stepArray.size());
                }
                // If no page info was saved this does nothing, and the page background stays
                // invisible until the refresh queued below runs 60 s later.
                applyPageInfo(pageInfo);//初始化页面
                pollHandler.sendEmptyMessageDelayed(1, 60 * 1000);//延时轮询查询条形码
            } else {
                if (getIntent() != null && getIntent().getSerializableExtra("barcodeInfo") != null) {
                    pageInfo = (BarcodePageInfo) getIntent().getSerializableExtra("barcodeInfo");
                    // The intent's page info is shown at once, and the first server refresh
                    // waits 60 s.
                    applyPageInfo(pageInfo);
                    pollHandler.sendEmptyMessageDelayed(1, 60 * 1000);
                } else {
                    // No page info yet: message 1 runs at once, requests page info and requeues
                    // itself every 60 s.
                    pollHandler.sendEmptyMessage(1);//获取条形码信息
                }
            }
            PayManager.getInstance().setCallback(this);
        }
    }

    /**
     * Tears down so no queued poll message, payment callback or dialog window outlives the
     * activity; open dialogs are dismissed so their windows are not left attached to a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd1570672b6b23b07317e0a7aca69c1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd1570672b6b23b07317e0a7aca69c1e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        stopPolling();//停止轮询
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // PayManager is reached through getInstance and shared, so the callback is cleared to keep
        // later payment results from reaching this activity.
        PayManager.getInstance().setCallback(null);//清除中台回调
        if (menuDialog != null) { menuDialog.dismiss();}
        if (twoDimDialog != null) {  twoDimDialog.dismiss();}//关闭二维码图片
        if (oneDimDialog != null) {oneDimDialog.dismiss();}
        if (payTypeDialog != null) { payTypeDialog.dismiss(); }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "097fd7df92a60c51bebde1d267945cc0", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "097fd7df92a60c51bebde1d267945cc0", new Class[]{Intent.class}, Void.TYPE);
        } else {
            super.onNewIntent(intent);
            // Cleared before looking at the result, so PayManager's return stops both polling
            // loops whatever the result is.
            canRefresh = false;
            int result = intent.getIntExtra("result", -1);
            // Result 1 shows the WeChat guide if one came with the order, stays put if the order
            // asked for the guide flow, and otherwise finishes with 1; result 2 finishes with 2;
            // any other value, including the default -1, falls through.
            if (result == 1) {
                if (wechatGuide != null) {
                    showWechatGuide();
                } else if (wxpayWithGuide) { return;
                } else {finishWithResult(result); }
            } else if (result == 2) {
                finishWithResult(result);
            }
            // Checked after the result branches, so a redirect intent finishes the page even when
            // no branch did.
            if (PayErrorChecker.isRedirectIntent(intent)) {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fb5393b961bb6cb81fab54ff41fdec6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fb5393b961bb6cb81fab54ff41fdec6", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // FLAG_SECURE keeps the payment code out of
            // screenshots, the recents thumbnail and non-secure displays. onDestroy clears it
            // again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Hands brightness back to the system when the page leaves the foreground; applyPageInfo is
     * where it was raised to full.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddfab2c0edf781d570f7cdf380436fd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddfab2c0edf781d570f7cdf380436fd9", new Class[0], Void.TYPE);
        } else {
            super.onPause();
            setWindowBrightness(this,MiN_BRIGHTNESS);
        }
    }

    /**
     * Saves the callback URL, page info and query steps under the keys onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "06d809c915056fdf78fb96e2e6e9e157", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "06d809c915056fdf78fb96e2e6e9e157", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            outState.putString("callBackUrl", callbackUrl);
            outState.putSerializable("barcodeInfo", pageInfo);
            if (!CollectionUtils.isEmpty(querySteps)) {
                // Copied into an ArrayList because Bundle stores integer lists only as ArrayList;
                // an empty or null step list is not saved.
                ArrayList<Integer> qq = new ArrayList<>(querySteps);
                outState.putIntegerArrayList("queryStep", qq);
            }
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68716556e31a0e150db3fabb72dfcf25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68716556e31a0e150db3fabb72dfcf25", new Class[0], Void.TYPE);
        } else {
            super.onStart();
            // Restarts polling only after onStop stopped it, while refreshing is still allowed and
            // getPayAvailability gives 0; with only card pay or nothing usable, polling stays off.
            if (stoppedFlag) {
                if (!canRefresh) { return; }
                int availability = getPayAvailability(payInfoList);
                if (availability != 0) { return; }
                // Page info is requested at once and the status step chain starts again from step
                // 0.
                pollHandler.sendEmptyMessage(1);
                scheduleQueryStep(0);
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4b2d81be49be2f9c2e1fa487e933478", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4b2d81be49be2f9c2e1fa487e933478", new Class[0], Void.TYPE);
        } else {
            // Polling is stopped only while refreshing is allowed; when a payment flow has cleared
            // canRefresh the loops are already idle and stoppedFlag keeps its value.
            if (canRefresh) {
                stopPolling();
                stoppedFlag = true;
            }
            super.onStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "f4f0952b14072f6d061dced7fea95e47", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, "f4f0952b14072f6d061dced7fea95e47", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            // PayManager gets the result first; only when it does not claim it are the two request
            // codes below handled.
            if (PayManager.getInstance().onActivityResult(requestCode, resultCode, intent)) {
            } else {
                switch (requestCode) {
                    // 1001 is the request code handleOrderInfo passes to the order confirmation
                    // screen; on return refreshing is allowed again and both loops restart.
                    case 1001: {
                        refreshBarcode(true);
                        break;
                    }
                    case REQUEST_PAY_NEW_CARD: {
                        // Success needs RESULT_OK and pay_result 1, and resumes polling only when
                        // startPayUrl marked a pending card payment; bindCardStatus "1" then goes
                        // out with the next page info request.
                        if (resultCode == RESULT_OK && intent != null && intent.getIntExtra("pay_result", -1) == 1) {
                            if (payPending) {
                                bindCardStatus = "1";
                                canRefresh = true;
                                payPending = false;
                                pollHandler.sendEmptyMessage(1);
                                scheduleQueryStep(0);
                            }
                        } else if (intent == null && TextUtils.equals("cardbin", cardSource)) {
                            finish();
                        } else {
                            refreshBarcode(true);
                            payPending = false;
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "075404117d858b456f988d2bbdd44f89", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "075404117d858b456f988d2bbdd44f89", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // The cast holds because showPayTypeDialog is where this class registers itself as
            // cancel listener.
            PayTypeDialog payDialog = (PayTypeDialog) dialog;
            // A choice equal to the current selection, or none at all, goes straight to
            // applyPayInfos.
            if (payDialog.getSelectedPayInfo() != null && payDialog.getSelectedPayInfo() != selectedPayInfo) { //选择了其他支付方式
                // A disabled choice returns before applyPayInfos, so the shown pay type stays
                // unchanged.
                if (!payDialog.getSelectedPayInfo().isEnable()) { return; }
                if (TextUtils.equals("cardpay", payDialog.getSelectedPayInfo().getPayType())) {
                    // Card pay is not applied directly: a bind card URL is requested, tagged 3 so
                    // onSuccess opens it through startPayUrl, and refreshing pauses until that
                    // flow returns.
                    RetrofitManager.getInstance().create(BarcodeRequestService.class, this, 3)
                            .bindCardStart("108");
                    canRefresh = false;
                    return;
                } else {
                    // Any other type becomes the selection, and a new page info request asks for a
                    // code of that type.
                    selectedPayInfo = payDialog.getSelectedPayInfo();
                    requestPayInfo();
                }
            }
            // Relabels the pay type row from the dialog's list, using the entry flagged selected
            // there.
            applyPayInfos(payDialog.getPayInfos());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d71a5f9af71c0d9b40dc27d1753ecf63", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d71a5f9af71c0d9b40dc27d1753ecf63", new Class[]{View.class}, Void.TYPE);
        } else {
            // Every click first allows refreshing again and starts a status step chain if none is
            // queued, then acts on the clicked view.
            refreshBarcode(false);
            if (v.getId() == R.id.update_barcode) {
                // Queues an immediate page refresh; handling message 1 also pushes the next
                // automatic refresh 60 s out.
                pollHandler.sendEmptyMessage(1);
            } else if (v.getId() == R.id.type_change) {
                showPayTypeDialog();
            } else if (v.getId() == R.id.barcode_back) {
                onBackPressed();
            } else if (v.getId() == R.id.barcode_overview) {
                showMenuDialog();
            }
        }
    }

    /**
     * Builds a new dialog on each call from the current pay types; cancelling it reaches onCancel,
     * which applies the choice.
     */
    public void showPayTypeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99b3bbeca578ba046251f917f10d79e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99b3bbeca578ba046251f917f10d79e3", new Class[0], Void.TYPE);
        } else {
            payTypeDialog = new PayTypeDialog(BarCodeActivity.this, R.style.barcode__dialogDimPanel);
            payTypeDialog.setPayInfos(payInfoList);
            payTypeDialog.setOnCancelListener(BarCodeActivity.this);
            payTypeDialog.show();
        }
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2dd5d93133651358a1e997b4fc1a90a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2dd5d93133651358a1e997b4fc1a90a", new Class[0], Void.TYPE);
        } else {
            barcode1dView = (ImageView) findViewById(R.id.barcode_1d);
            barcode2dView = (ImageView) findViewById(R.id.barcode_2d);
            barcodeNumView = (TextView) findViewById(R.id.barcode_num);
            typeNameView = (TextView) findViewById(R.id.type_name);
            typeIconView = (ImageView) findViewById(R.id.type_icon);
            // The page background starts invisible and becomes visible only when applyPageInfo
            // receives page info.
            findViewById(R.id.mtpaysdk__barcode_background).setVisibility(View.INVISIBLE);
            findViewById(R.id.update_barcode).setOnClickListener(this);
            findViewById(R.id.type_change).setOnClickListener(this);
            findViewById(R.id.barcode_back).setOnClickListener(this);
            findViewById(R.id.barcode_overview).setOnClickListener(this);
        }
    }

    private void showOneDimDialog(View oneDimBar) {
        if (PatchProxy.isSupport(new Object[]{oneDimBar}, this, changeQuickRedirect, false, "1af7be3c5346040c34a68138d3d39911", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oneDimBar}, this, changeQuickRedirect, false, "1af7be3c5346040c34a68138d3d39911", new Class[]{View.class}, Void.TYPE);
        } else {
            // Enlarges the barcode by snapshotting the barcode_1d_bg container at its current
            // size; the dialog is shown before its image is set, then animated and brightened.
            oneDimDialog = new BarcodeImageDialog(this, R.style.Dialog_Fullscreen_TransParent);
            oneDimDialog.show();
            oneDimDialog.setImage(captureView(findViewById(R.id.barcode_1d_bg)));
            oneDimDialog.animateShow();
            oneDimDialog.maximizeBrightness();
        }
    }

    private void showTwoDimDialog(View oneDimBar) {
        if (PatchProxy.isSupport(new Object[]{oneDimBar}, this, changeQuickRedirect, false, "5eaecad65eab7c3a65ea28d82c0aa99b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oneDimBar}, this, changeQuickRedirect, false, "5eaecad65eab7c3a65ea28d82c0aa99b", new Class[]{View.class}, Void.TYPE);
        } else {
            // Enlarges the QR code by snapshotting barcode2dView itself; here the image is set
            // before the dialog is shown.
            twoDimDialog = new BigImageDialog(this, R.style.Dialog_Fullscreen_TransParent);
            twoDimDialog.setImage(captureView(barcode2dView));
            twoDimDialog.animateShow();
            twoDimDialog.setMaxBrightness();
            twoDimDialog.show();
        }
    }

    private void requestPayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d51820e10ce77f13da36e0b42d11402f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d51820e10ce77f13da36e0b42d11402f", new Class[0], Void.TYPE);
        } else {//重新获取条码信息
            // Pay type and bank card stay null when nothing is selected or the selection has no
            // card; the request also carries the query token, installed apps and card binding
            // status.
            String payType = null;
            String bankCard = null;
            if (selectedPayInfo != null) {
                payType = selectedPayInfo.getPayType();
                if (selectedPayInfo.getCardInfo() != null) { bankCard = selectedPayInfo.getCardInfo().getBankCard(); }
            }
            final BarcodeInfoRequestBean requestBean = new BarcodeInfoRequestBean();
            requestBean.setQueryToken(queryToken);
            requestBean.setPayType(payType);
            requestBean.setBankCard(bankCard);
            requestBean.setInstalledApps(InstalledAppsHelper.getInstalledApps(this));
            requestBean.setBindcardSuccess(bindCardStatus);
            queryBarcodeInfo(requestBean);
        }
    }

    private void queryBarcodeInfo(BarcodeInfoRequestBean infoBean) {
        if (PatchProxy.isSupport(new Object[]{infoBean}, this, changeQuickRedirect, false, "47defb7a32b5e5c637c510286ad8affe", 4611686018427387904L, new Class[]{BarcodeInfoRequestBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoBean}, this, changeQuickRedirect, false, "47defb7a32b5e5c637c510286ad8affe", new Class[]{BarcodeInfoRequestBean.class}, Void.TYPE);
        } else {
            // Tagged 1, the use case onSuccess applies as page info and onError reports as a load
            // failure; the user token goes along with the request.
            RetrofitManager.getInstance().create(BarcodeRequestService.class, this, 1)
                    .getBarcodeInfo(BarcodeRequestParams.buildParams(infoBean), infoBean.getPayPassword(), UserCenter.getInstance().getToken());
        }
    }

    private void queryPayStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "159f3fc00c9a101a12d09e45c1a69cea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "159f3fc00c9a101a12d09e45c1a69cea", new Class[0], Void.TYPE);
        } else {
            // Tagged 0, the use case whose OrderInfo reply onSuccess passes to handleOrderInfo.
            RetrofitManager.getInstance().create(BarcodeRequestService.class, this, 0).queryPay(queryToken);
        }
    }

    private void closePayCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c906f25deef514d5463245d4c537367f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c906f25deef514d5463245d4c537367f", new Class[0], Void.TYPE);
        } else {
            // Tagged 2, the use case on which onSuccess finishes the activity.
            RetrofitManager.getInstance().create(BarcodeRequestService.class, this, 2).closePayCodeNoPass(UserCenter.getInstance().getToken());
        }
    }

    private void handleOrderInfo(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "5ecb2583ad4583f7c00a28688c152183", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "5ecb2583ad4583f7c00a28688c152183", new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (orderInfo != null && (PayerFactory.create(orderInfo.getPayType()) instanceof WxnpPayer || !TextUtils.isEmpty(orderInfo.getUrl()))) {
            // The no-password failure message is shown even when refreshing is already off.
            if (orderInfo.getWxnpPayFail() != null) {
                DialogToast.show(this, orderInfo.getWxnpPayFail().getErrMsg(), DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
            }
            if (canRefresh) {
                // Cleared first, so both poll loops stop and a later status reply for the same
                // code skips this block and starts no second payment.
                canRefresh = false;
                callbackUrl = orderInfo.getCallbackUrl();
                OrderDetail orderDetail = orderInfo.getOrderDetail();
                wechatGuide = orderInfo.getWechatPayWithoutPswGuide();
                wxpayWithGuide = orderInfo.isWxpayWithGuide();
                tradeNo = orderInfo.getTradeNo();
                payToken = orderInfo.getPayToken();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BARCODE_ACTION_RECEIVE_ORDER));
                // An order detail goes to the confirmation screen, whose result returns as request
                // 1001; without one, a non-empty pay type is paid directly through PayManager with
                // this activity as callback.
                if (orderDetail != null) {
                    OrderConfirmActivity.startOrderConfirm(this, orderInfo, 1001);
                } else if (!TextUtils.isEmpty(orderInfo.getPayType())) {
                    PayManager.getInstance().pay(this, orderInfo.getPayType(), orderInfo.getUrl(), tradeNo, this);
                }
            }
        }
    }

    private void applyPageInfo(BarcodePageInfo pageInfo) {//更新主页条形码信息
        if (PatchProxy.isSupport(new Object[]{pageInfo}, this, changeQuickRedirect, false, "b4ae777f9458a80c08f90616c2a0c93b", 4611686018427387904L, new Class[]{BarcodePageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageInfo}, this, changeQuickRedirect, false, "b4ae777f9458a80c08f90616c2a0c93b", new Class[]{BarcodePageInfo.class}, Void.TYPE);
        } else if (pageInfo != null) {
            // A null page info changes nothing; otherwise the screen goes to full brightness and
            // is kept on while the code is shown.
            setWindowBrightness(this, MAX_BRIGHTNESS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            findViewById(R.id.mtpaysdk__barcode_background).setVisibility(View.VISIBLE);
            this.pageInfo = pageInfo;
            queryToken = pageInfo.getQueryToken();
            // Steps are only taken when none are known, so restored steps or those of the first
            // page info stay in use through later refreshes.
            if (querySteps == null) {
                querySteps = pageInfo.getQuerySteps();
            }
            // A new code starts its own step chain; a pending step of the old code's chain would
            // otherwise run on and end the new code's queries early.
            pollHandler.removeMessages(0);
            scheduleQueryStep(0);
            List<String> paycodeTokens = pageInfo.getPaycodeTokens();
            // Only the first token is drawn; a missing or empty list leaves the previous images in
            // place.
            if (paycodeTokens != null && paycodeTokens.size() > 0) {
                String token = paycodeTokens.get(0);
                PayBaseProvider generator = PayBaseConfig.getProvider();
                barcode1dView.setImageBitmap(generator.generateBarcode(token, 900, 200));
                barcodeNumView.setText(formatCardNumber(token));
                barcode2dView.setImageBitmap(generator.generateQrCode(token, 500, 500));
                barcode1dView.setOnClickListener(v -> showOneDimDialog(v));
                barcode2dView.setOnClickListener(v -> showTwoDimDialog(v));
                // An enlarged view that is open gets a new snapshot, so it shows the new code
                // instead of the old one.
                if (oneDimDialog != null && oneDimDialog.isShowing()) {
                    oneDimDialog.setImage(captureView(findViewById(R.id.barcode_1d_bg)));
                } else if (twoDimDialog != null && twoDimDialog.isShowing()) {
                    twoDimDialog.setImage(captureView(barcode2dView));
                }
            }
            if (pageInfo.getPayInfo() != null) {
                // A copy of the pay type list is applied, then handlePayAvailability may reopen
                // the pay type dialog or end the page.
                applyPayInfos(new LinkedList<PayInfo>(pageInfo.getPayInfo()));
                handlePayAvailability(pageInfo.getPayInfo());
            }
            helpUrl = pageInfo.getHelpUrl();
            // Titles are replaced only when the page info has text; otherwise the previous text
            // stays.
            if (!TextUtils.isEmpty(this.pageInfo.getTopTitle())) { ((TextView) findViewById(R.id.top_title)).setText(this.pageInfo.getTopTitle());}
            if (!TextUtils.isEmpty(this.pageInfo.getBottomTitle())) { ((TextView) findViewById(R.id.bottom_title)).setText(this.pageInfo.getBottomTitle());}
            showWxnpSetting = this.pageInfo.isShowWxnpPaySetting();
            showCloseBtn = this.pageInfo.isShowCloseBtn();
            ((TextView) findViewById(R.id.update_barcode_text)).setText(R.string.barcode__update_already);
            ImageView bottomIcon = (ImageView) findViewById(R.id.bottom_icon);
            if (!TextUtils.isEmpty(this.pageInfo.getBottomLogo())) {
                GifImageLoader.loadGif(this.pageInfo.getBottomLogo(), bottomIcon);
                bottomIcon.setVisibility(View.VISIBLE);
            } else { bottomIcon.setVisibility(View.GONE);}
            showHeadNotice(pageInfo.getHeadNotice());
            // An open menu is rebuilt so the new menu flags take effect.
            if (menuDialog != null && menuDialog.isShowing()) {
                menuDialog.dismiss();
                showMenuDialog();
            }
            // The already-updated label is set above; this one-shot timer swaps it for the
            // per-minute label after 1 s, and each call starts its own timer.
            new UpdateCountDownTimer(this, 1000, 1000).start();
        }
    }

    /**
     * Message 1 refreshes page info, message 0 with a step index in arg1 queries payment status,
     * and message 2 shows a bind card toast. The activity is held weakly, so a queued delayed
     * message does not keep it reachable; once it is gone, messages are dropped.
     */
    static class PollHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<BarCodeActivity> activityRef;

        public PollHandler(BarCodeActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "f3d91e4044b8fe500fb7549e3fe514b7", 4611686018427387904L, new Class[]{BarCodeActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "f3d91e4044b8fe500fb7549e3fe514b7", new Class[]{BarCodeActivity.class}, Void.TYPE);
            } else {
                activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "07ecc5862a1434370514c38860d3c9e5", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "07ecc5862a1434370514c38860d3c9e5", new Class[]{Message.class}, Void.TYPE);
            } else {
                super.handleMessage(msg);
                final BarCodeActivity activity = activityRef.get();
                if (activity != null) {
                    if (msg.what == 0) { //查询支付结果
                        if (activity.querySteps != null && activity.canRefresh) {
                            // With querySteps [2, 3, 5]: step 0 fires after 2 s with arg1 0, so
                            // index 1 is queued 3 s out and a query goes now; at 5 s arg1 1 queues
                            // index 2 and queries; at 10 s arg1 2 gives index 3, past the end, so
                            // polling stops and the timeout dialog appears.
                            int index = msg.arg1 + 1;
                            if (activity.querySteps.size() > index && activity.querySteps.get(index) != null) {
                                // Drops any other queued step, so one chain stays alive.
                                removeMessages(0);
                                activity.scheduleQueryStep(index);
                                activity.queryPayStatus();
                            } else {
                                activity.stopPolling();
                                // The timeout dialog's button restarts both loops through
                                // restartPollingFor.
                                new DialogFactory.DialogBuilder(activity)
                                        .setMessage(activity.getString(R.string.barcode__querypay_timeout))
                                        .setNegativeButton(activity.getString(R.string.barcode__btn_update), dialog -> restartPollingFor(activity, dialog))
                                        .build().show();
                            }
                        }
                    } else if (msg.what == 1) {
                        // Skipped entirely while refreshing is off, so this loop ends until
                        // something sends message 1 again.
                        if (activity.canRefresh) {
                            //利用removeMessages方法的小技巧,在原来的基础上推迟队列发送的时间
                            removeMessages(1);
                            sendEmptyMessageDelayed(1, 60 * 1000);//每一分钟自动刷新一下
                            activity.requestPayInfo();
                        }
                    } else if (msg.what == 2) {
                        DialogToast.show(activity, activity.getString(R.string.barcode__bindcard_before_use));
                    }
                }
            }
        }

        /**
         * Button callback of the timeout dialog: restarts the step chain from 0 and requests page
         * info at once.
         */
        private static void restartPollingFor(BarCodeActivity activity, Dialog dialog) {
            if (PatchProxy.isSupport(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "86ac86da8fd5954b026cb247c57acc6c", 4611686018427387904L, new Class[]{BarCodeActivity.class, Dialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "86ac86da8fd5954b026cb247c57acc6c", new Class[]{BarCodeActivity.class, Dialog.class}, Void.TYPE);
            } else {
                activity.restartPollingNow();
            }
        }

        /**
         * Same as restartPollingFor, reachable from outside this class.
         */
        static void restartPollingFrom(BarCodeActivity activity, Dialog dialog) {
            restartPollingFor(activity, dialog);
        }
    }

    /**
     * One-shot timer that changes the refresh label when it finishes; it holds the activity
     * weakly, so finishing after the activity is gone does nothing.
     */
    public static class UpdateCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<BarCodeActivity> activityRef;

        public UpdateCountDownTimer(BarCodeActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (PatchProxy.isSupport(new Object[]{activity, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "cb55e2b5a56286d443949cfe89b3c5f6", 4611686018427387904L, new Class[]{BarCodeActivity.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "cb55e2b5a56286d443949cfe89b3c5f6", new Class[]{BarCodeActivity.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b96f0881cf64c97bc6f31ee89d90f4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b96f0881cf64c97bc6f31ee89d90f4d", new Class[0], Void.TYPE);
            } else {
                BarCodeActivity activity = activityRef.get();
                if (activity != null) {
                    activity.showUpdatePerMinute();
                }
            }
        }
    }

    /**
     * Switches the label from the just-updated text to the per-minute text.
     */
    private void showUpdatePerMinute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d0409589ebebf6af404a349d9bc3ae0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d0409589ebebf6af404a349d9bc3ae0", new Class[0], Void.TYPE);
        } else {
            ((TextView) findViewById(R.id.update_barcode_text)).setText(R.string.barcode__update_per_minute);
        }
    }

    private void showMenuDialog() {//点击右上角菜单
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7de5765c4129854375b5bd1393c9f53e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7de5765c4129854375b5bd1393c9f53e", new Class[0], Void.TYPE);
        } else {
            // A new menu dialog is built on each call and anchored to the top right using the menu
            // margin dimensions and menu width.
            menuDialog = new Dialog(this, R.style.Dialog_Fullscreen);
            Window window = menuDialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.barcode__menu_transparent_bg);
            View contentview = LayoutInflater.from(this).inflate(R.layout.barcode__menu_dialog_layout, null); //加载布局文件
            // The no-password setting and pause items appear only when page info asked for them;
            // the help item's listener is set in every case.
            if (showWxnpSetting) {
                contentview.findViewById(R.id.barcode__manager).setVisibility(View.VISIBLE);
                contentview.findViewById(R.id.barcode__manager).setOnClickListener(v -> openWechatNoPassword(v));
            } else {
                contentview.findViewById(R.id.barcode__manager).setVisibility(View.GONE);
            }
            if (showCloseBtn) {
                contentview.findViewById(R.id.barcode__pause).setVisibility(View.VISIBLE);
                contentview.findViewById(R.id.barcode__pause).setOnClickListener(v -> onPauseClicked(v));
            } else {
                contentview.findViewById(R.id.barcode__pause).setVisibility(View.GONE);
            }
            contentview.findViewById(R.id.barcode__help).setOnClickListener(v -> openHelp(v));
            menuDialog.setContentView(contentview);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            params.y = getResources().getDimensionPixelSize(R.dimen.barcode__menu_margin_top);
            params.x = getResources().getDimensionPixelSize(R.dimen.barcode__menu_margin_right);
            params.width = getResources().getDimensionPixelSize(R.dimen.barcode__menu_width);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            menuDialog.setCanceledOnTouchOutside(true);
            menuDialog.setCancelable(true);
            menuDialog.show();
        }
    }

    private void startPayUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "12ad69f6862fb16548c3daf95f4a960e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "12ad69f6862fb16548c3daf95f4a960e", new Class[]{String.class}, Void.TYPE);
        } else {
            // An empty URL does nothing; otherwise the binding page opens for result
            // REQUEST_PAY_NEW_CARD.
            if (!TextUtils.isEmpty(url)) {
                PaymentNavigator.openUrl(this, url, REQUEST_PAY_NEW_CARD);
                // The screen may turn off while the binding page is open, and payPending lets
                // onActivityResult resume polling when binding succeeds.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                payPending = true;
            }
        }
    }

    /**
     * Starts the step chain from 0 and asks for page info now; unlike refreshBarcode it does not
     * set canRefresh or check for a queued step.
     */
    private void restartPollingNow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82149a5395112c4c6e9057aac2249833", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82149a5395112c4c6e9057aac2249833", new Class[0], Void.TYPE);
        } else {
            scheduleQueryStep(0);
            pollHandler.sendEmptyMessage(1);
        }
    }

    private void refreshBarcode(boolean restartPolling) {
        if (PatchProxy.isSupport(new Object[]{new Byte(restartPolling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "04ea3ddd69108669625100abea50d05c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(restartPolling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "04ea3ddd69108669625100abea50d05c", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {  // 可以刷新，开始查条码状态
            // Refreshing is allowed again, and a new step chain starts only when no step message
            // is queued, so this call does not add a second chain; restartPolling also requests
            // page info at once.
            canRefresh = true;
            if (!pollHandler.hasMessages(0)) {
                scheduleQueryStep(0);
            }
            if (restartPolling) {
                pollHandler.sendEmptyMessage(1);
            }
        }
    }

    private void openHelp(View menuWrapperView) {
        if (PatchProxy.isSupport(new Object[]{menuWrapperView}, this, changeQuickRedirect, false, "1ea06cd2c848b090640ce89bd84ce6df", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuWrapperView}, this, changeQuickRedirect, false, "1ea06cd2c848b090640ce89bd84ce6df", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens the help page only when page info supplied a help URL; otherwise the menu
            // stays open.
            if (!TextUtils.isEmpty(helpUrl)) {
                Intent intent = new Intent(BarCodeActivity.this, BarCodeHelpActivity.class);
                intent.putExtra("url", helpUrl);
                startActivity(intent);
                menuDialog.dismiss();
            }
        }
    }

    private void onPauseClicked(final View menuWrapperView) {
        if (PatchProxy.isSupport(new Object[]{menuWrapperView}, this, changeQuickRedirect, false, "9fd7aacbd7e42bb9ffb60bb42d5ec93b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuWrapperView}, this, changeQuickRedirect, false, "9fd7aacbd7e42bb9ffb60bb42d5ec93b", new Class[]{View.class}, Void.TYPE);
        } else {
            // Replaces the menu with a confirmation; confirming sends the close request through
            // closePayCodeOnDialog, cancelling only dismisses.
            showPauseConfirm();
            menuDialog.dismiss();
        }
    }

    private void showPauseConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8716adf035b42a9a8fc330d9f6460d7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8716adf035b42a9a8fc330d9f6460d7a", new Class[0], Void.TYPE);
        } else {
            new DialogFactory.DialogBuilder(this)
                    .setMessage(getString(R.string.barcode__barcode_menu_pause_confirm))
                    .setPositiveButton(getString(R.string.barcode__barcode_menu_pause), dialog -> closePayCodeOnDialog(dialog))
                    .setNegativeButton(getString(R.string.cashier__cancel), dialog -> dialog.dismiss())
                    .build().show();
        }
    }

    private void openWechatNoPassword(final View menuView) {
        if (PatchProxy.isSupport(new Object[]{menuView}, this, changeQuickRedirect, false, "cdc36644f320908beaa41023b54472ca", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuView}, this, changeQuickRedirect, false, "cdc36644f320908beaa41023b54472ca", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens the WeChat no-password settings and closes the menu.
            startActivity(new Intent(this, WechatPayNoPasswordActivity.class));
            menuDialog.dismiss();
        }
    }

    @Override
    public void onPaymentReturn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dc228eb37847be7b3586b901fd09832", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dc228eb37847be7b3586b901fd09832", new Class[0], Void.TYPE);
        } else {
            // Returning from a payment finishes with result 1, opening the callback URL first if
            // one is known.
            finishWithResult(1);
        }
    }

    @Override
    public boolean isAwaitingCardPay() {
        // True while the latest onResult status is 1, the in-progress status.
        return payErrorType == 1;
    }

    private void finishOnDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "0f1aa2bb73698ae8f9120b9c12b1d40d", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "0f1aa2bb73698ae8f9120b9c12b1d40d", new Class[]{Dialog.class}, Void.TYPE);
        } else {  finish();}
    }

    private void reopenPayTypeDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9c573e721c11ecf0c91f19ab7fa660e0", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9c573e721c11ecf0c91f19ab7fa660e0", new Class[]{Dialog.class}, Void.TYPE);
        } else if (dialog != null) {
            showPayTypeDialog();
            dialog.dismiss();
        }
    }

    private void finishWithResult(int resultStatus) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultStatus)}, this, changeQuickRedirect, false, "a8fb1a71e5d6bb7a736552661c3cc52a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultStatus)}, this, changeQuickRedirect, false, "a8fb1a71e5d6bb7a736552661c3cc52a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (resultStatus == 1 || resultStatus == 2) {
            if (!TextUtils.isEmpty(callbackUrl)) {
                try {
                    Uri uri = Uri.parse(callbackUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    String alertMessage = getString(R.string.paycommon__error_msg_load_later);
                    new DialogFactory.DialogBuilder(this)
                            .setMessage(alertMessage)
                            .setNegativeButton("知道了", dialog -> finishWithError(e, alertMessage, resultStatus, dialog))
                            .build()
                            .show();//弹出结果
                    return;
                }
            }
            Intent intent = new Intent();
            // The caller receives RESULT_OK with the status in the "result" extra.
            intent.putExtra("result", resultStatus);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void finishWithError(Exception e, final String alertMsg, int status, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{e, alertMsg, new Integer(status), dialog}, this, changeQuickRedirect, false, "f5e3eda5fd47fbe5110d604b2c867f4e", 4611686018427387904L, new Class[]{Exception.class, String.class, Integer.TYPE, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e, alertMsg, new Integer(status), dialog}, this, changeQuickRedirect, false, "f5e3eda5fd47fbe5110d604b2c867f4e", new Class[]{Exception.class, String.class, Integer.TYPE, Dialog.class}, Void.TYPE);
        } else {
            // Logs the callback URL, alert text, exception message and full stack trace to
            // analytics, then finishes with RESULT_OK and the given status, the same result
            // finishWithResult sets.
            String errorMsg = e.getMessage();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String errorDetail = sw.toString();
            AnalyticsTracker.track("CommonApi", "open",
                    AnalyticsTracker.toMap(new String[]{"url:" + callbackUrl,
                            "alertMsg:" + alertMsg, "errorMsg:" + errorMsg, "errorDetail:" + errorDetail}), null);//记录错误
            Intent intent = new Intent();
            intent.putExtra("result", status);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    private void onNoticeClick(HashMap paras, HeadNotice headNotice, View v) {
        if (PatchProxy.isSupport(new Object[]{paras, headNotice, v}, this, changeQuickRedirect, false, "36e592551ce4a67ceb5dff241608b30e", 4611686018427387904L, new Class[]{HashMap.class, HeadNotice.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paras, headNotice, v}, this, changeQuickRedirect, false, "36e592551ce4a67ceb5dff241608b30e", new Class[]{HashMap.class, HeadNotice.class, View.class}, Void.TYPE);
        } else {  AnalyticsTracker.track("b_hxOEn", "点击协议", paras, AnalyticsTracker.EventType.CLICK, -1);
            UrlRouter.open(this, headNotice.getUrl());//打开
        }
    }

    private void showHeadNotice(HeadNotice headNotice) {
        if (PatchProxy.isSupport(new Object[]{headNotice}, this, changeQuickRedirect, false, "0f06f4cf505c269e282d732004a0e996", 4611686018427387904L, new Class[]{HeadNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headNotice}, this, changeQuickRedirect, false, "0f06f4cf505c269e282d732004a0e996", new Class[]{HeadNotice.class}, Void.TYPE);
        } else {
            NoticeView noticeView = (NoticeView) findViewById(R.id.notice_layout);
            // A null notice or one without content is hidden; otherwise it is shown, a view event
            // is logged with the content as link, and clicks go to onNoticeClick.
            if (headNotice == null) {
                noticeView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(headNotice.getContent())) {
                final HashMap<String, Object> paras = new HashMap<>(new AnalyticsTracker.Builder().add("scene", "付款码首页小黄条").add("link", headNotice.getContent()).build());//埋点
                AnalyticsTracker.track("b_aZuNd", "显示协议", paras, AnalyticsTracker.EventType.VIEW, -1);
                noticeView.setText(headNotice.getContent());
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setOnClickListener(v -> onNoticeClick(paras, headNotice, v));//设置监听事件
            } else { noticeView.setVisibility(View.GONE);}
        }
    }

    private void applyPayInfos(LinkedList<PayInfo> payInfos) {
        if (PatchProxy.isSupport(new Object[]{payInfos}, this, changeQuickRedirect, false, "d5ee3d94246b27c1e36c21764c3bfb26", 4611686018427387904L, new Class[]{LinkedList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payInfos}, this, changeQuickRedirect, false, "d5ee3d94246b27c1e36c21764c3bfb26", new Class[]{LinkedList.class}, Void.TYPE);
        } else if (payInfos != null) {//设置支付信息
            // Stores the list and relabels the pay type row from the entry flagged selected. The
            // whole list is scanned, so with several flagged entries the last one wins; with none,
            // selectedPayInfo and the row keep their old values. A null list changes nothing.
            payInfoList = payInfos;
            for (int i = 0; i < payInfoList.size(); i++) {
                if (payInfoList.get(i).isSelected()) { // 设置默认支付
                    selectedPayInfo = payInfoList.get(i);
                    // A card entry with a name extension shows its name followed by that
                    // extension; the icon is the enabled image of the selected entry.
                    if (selectedPayInfo.getCardInfo() != null && !TextUtils.isEmpty(selectedPayInfo.getCardInfo().getNameExt())) {
                        typeNameView.setText(selectedPayInfo.getName() + selectedPayInfo.getCardInfo().getNameExt());//银行卡支付
                    } else { typeNameView.setText(selectedPayInfo.getName());
                    }//支付图标
                    if (selectedPayInfo.getIcon() != null) { GifImageLoader.loadGif(selectedPayInfo.getIcon().getEnable(), typeIconView);
                    }
                }
            }
        }
    }

    @Override
    public void onPayStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "1a9203d143e65603bfc317d5d326f6f0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "1a9203d143e65603bfc317d5d326f6f0", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Hides the loading indicator for every status except 0 and 31.
            if (status != 0 && 31 != status) {
                hideLoading();
            }
        }
    }

    @Override
    public void onRequestEnd(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "f3b4871033be3c6aa273bebe8298375a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "f3b4871033be3c6aa273bebe8298375a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Hides the progress indicator for every status except 0, 3 and 31.
            if (status != 0 && 3 != status && 31 != status) {
                hideProgress();
            }
        }
    }

    @Override
    public void onResult(String payType) {

    }

    @Override
    public void onResult(String payType, int status, PayResultDetail result) {
        if (PatchProxy.isSupport(new Object[]{payType, new Integer(status), result}, this, changeQuickRedirect, false, "b8bf74baf09a565fd76a7b332708cf7b", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, PayResultDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payType, new Integer(status), result}, this, changeQuickRedirect, false, "b8bf74baf09a565fd76a7b332708cf7b", new Class[]{String.class, Integer.TYPE, PayResultDetail.class}, Void.TYPE);
        } else {
            // Records the status for isAwaitingCardPay; then 1 means processing, 0 success with
            // the result message (empty when no detail is given), and -1 failure unless the pay
            // type is quickbank; other statuses are only recorded.
            this.payErrorType = status;
            if (status == 1) {//status 判断支付结果
                onPayProcessing(payType);
            } else if (status == 0) {
                String resultMessage = result != null ? result.getMessage() : "";
                onPaySuccess(payType, resultMessage);
            } else if (status == -1 && !TextUtils.equals("quickbank", payType)) {
                onPayFailed(payType);
            }
        }
    }

    @Override
    public void onPayFailed(String payType) {
        if (PatchProxy.isSupport(new Object[]{payType}, this, changeQuickRedirect, false, "da6a6db0dcdb5baa01a9f451807ed72d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payType}, this, changeQuickRedirect, false, "da6a6db0dcdb5baa01a9f451807ed72d", new Class[]{String.class}, Void.TYPE);
        } else {
            // After the base failure handling, refreshing is allowed again, a step chain starts if
            // none is queued and page info is requested at once for a new code.
            super.onPayFailed(payType);
            refreshBarcode(true);
        }
    }

    @Override
    public void onError(int useCase, Exception ex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(useCase), ex}, this, changeQuickRedirect, false, "f3795ca509495fb4519e596b250ef96a", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(useCase), ex}, this, changeQuickRedirect, false, "f3795ca509495fb4519e596b250ef96a", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            if (1 == useCase) {
                // No query token means the first load failed; a non-request exception then gets
                // the generic load-later message, while any other failure is shown from the
                // exception.
                if (TextUtils.isEmpty(queryToken) && !(ex instanceof PayRequestException)) {
                    PayErrorChecker.showError(this, getString(R.string.paycommon__error_msg_load_later), "", BarCodeActivity.class);
                } else {
                    PayErrorChecker.showError(this, ex, BarCodeActivity.class);
                }
            } else if (0 == useCase) {//查询支付结果
                // Status errors are handled only while refreshing is on and the exception is a
                // PayRequestException; other exceptions leave the step chain running.
                if (canRefresh && ex instanceof PayRequestException) {
                    PayRequestException requestException = (PayRequestException) ex;
                    // Code 120136 gets a dialog whose button goes through reopenPayTypeDialog;
                    // every other request error is shown through PayErrorChecker.
                    if (requestException.getCode() == 120136) {
                        new DialogFactory.DialogBuilder(BarCodeActivity.this)
                                .setMessage(requestException.getMessage())
                                .setPositiveButton(getString(R.string.barcode__change_pay_type), dialog -> reopenPayTypeDialog(dialog))
                                .build().show();
                    } else {
                        PayErrorChecker.showError(BarCodeActivity.this, ex, BarCodeActivity.class);
                    }
                    // Removing the queued step ends the status chain; refreshBarcode or the
                    // timeout dialog can start it again.
                    pollHandler.removeMessages(0);
                }
            } else if (31 == useCase) {
                payResults.add(buildPayResult());
                super.onError(useCase, ex);
            }
        }
    }

    @Override
    public void onSuccess(int useCase, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(useCase), result}, this, changeQuickRedirect, false, "75ad12f5a927a6102f4e9a2120f867ca", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(useCase), result}, this, changeQuickRedirect, false, "75ad12f5a927a6102f4e9a2120f867ca", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // Replies are dispatched by use case, and every branch then falls through to the base
            // class.
            if (1 == useCase) {
                if (result instanceof BarcodePageInfo) {
                    applyPageInfo((BarcodePageInfo) result);
                    // applyPageInfo has already queued step 0, so refreshBarcode finds a queued
                    // step, adds none, and only allows refreshing again.
                    refreshBarcode(false);
                }
            } else if (0 == useCase) { //查询支付结果
                if (result instanceof OrderInfo) {
                    handleOrderInfo((OrderInfo) result);
                }
            } else if (2 == useCase) { //关闭条形码,关闭当前Activity
                finish();
            } else if (3 == useCase) { //点击银行卡样式，跳转对应的绑卡页面
                if (result instanceof GenUrlResponse) {
                    GenUrlResponse genUrlResponse = (GenUrlResponse) result;
                    // A non-empty binding URL opens through startPayUrl; otherwise nothing changes
                    // and refreshing stays off.
                    if (!TextUtils.isEmpty(genUrlResponse.getUrl())) {
                        startPayUrl(genUrlResponse.getUrl());
                    }
                }
            }
            super.onSuccess(useCase, result);
        }
    }

    // 0：有可用的非银行卡支付；1：仅银行卡支付可用；2：无可用支付方式
    private int getPayAvailability(List<PayInfo> payInfos) {
        // An empty list counts as 0. Any enabled non-card entry returns 0 at once; otherwise the
        // last "cardpay" entry decides: enabled gives 1, disabled or missing gives 2. Example:
        // [wallet disabled, cardpay enabled] gives 1; [cardpay disabled] gives 2. Null entries are
        // skipped.
        if (PatchProxy.isSupport(new Object[]{payInfos}, this, changeQuickRedirect, false, "c2572e9a9f235afb2c92658f9a3e313d", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{payInfos}, this, changeQuickRedirect, false, "c2572e9a9f235afb2c92658f9a3e313d", new Class[]{List.class}, Integer.TYPE);
        } else if (CollectionUtils.isEmpty(payInfos)) {
            return 0;
        } else {
            PayInfo cardPayInfo = null;
            for (PayInfo info : payInfos) {
                if (info != null) {
                    if (!TextUtils.equals("cardpay", info.getPayType())) {
                        if (info.isEnable()) {
                            return 0;
                        }
                    } else {
                        cardPayInfo = info;
                    }
                }
            }
            if (cardPayInfo == null) {
                return 2;
            }
            if (cardPayInfo.isEnable()) {
                return 1;
            }
            return 2;
        }
    }

    private void handlePayAvailability(List<PayInfo> payInfos) {
        if (PatchProxy.isSupport(new Object[]{payInfos}, this, changeQuickRedirect, false, "b95bc2c7e82dc5679e7ddc171246692e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payInfos}, this, changeQuickRedirect, false, "b95bc2c7e82dc5679e7ddc171246692e", new Class[]{List.class}, Void.TYPE);
        } else {
            // 0 rebuilds an open pay type dialog with the new list; 1 shows the dialog in every
            // case, closing an open one first; 2 shows a notice whose button ends the page.
            switch (getPayAvailability(payInfos)) {
                case 0:
                    if (payTypeDialog != null && payTypeDialog.isShowing()) {
                        payTypeDialog.dismiss();
                        showPayTypeDialog();
                    }
                    break;
                case 1:
                    if (payTypeDialog != null && payTypeDialog.isShowing()) {
                        payTypeDialog.dismiss();
                    }
                    showPayTypeDialog();
                    break;
                case 2:
                    new DialogFactory.DialogBuilder(this)
                            .setMessage(getString(R.string.barcode__no_avalable_paytype))
                            .setNegativeButton(getString(R.string.paycommon__I_have_known), dialog -> finishOnDialog(dialog))
                            .build().show();
                    break;
                default:
                    break;
            }
        }
    }

    private void closePayCodeOnDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "a16982788f048959051fd986cbe319af", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "a16982788f048959051fd986cbe319af", new Class[]{Dialog.class}, Void.TYPE);
        } else {  closePayCode();}
    }

    public void setWindowBrightness(Activity activity, float brightness) {
        if (PatchProxy.isSupport(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false, "461436d75901a335e32f0a8bf3c3773b", 4611686018427387904L, new Class[]{Activity.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false, "461436d75901a335e32f0a8bf3c3773b", new Class[]{Activity.class, Float.TYPE}, Void.TYPE);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Scales 0 to 255 into the window's 0 to 1 range, e.g. 255 gives 1.0; only the given
            // activity's window changes.
            layoutParams.screenBrightness = brightness * (1f / 255f);
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onRetryRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "844d7200fe04e779139aecdad6a86230", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "844d7200fe04e779139aecdad6a86230", new Class[0], Void.TYPE);
        } else {
            // A retry request finishes with result 1, the same as a completed payment.
            finishWithResult(1);
        }
    }

    @Override
    public void onReloadRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b703f85728d197f0b72c72d5b2cd7327", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b703f85728d197f0b72c72d5b2cd7327", new Class[0], Void.TYPE);
        } else {
            // A reload request also finishes with result 1.
            finishWithResult(1);
        }
    }

    public Bitmap captureView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "db7b4c2db1baf6870378893428e8d4d2", 4611686018427387904L, new Class[]{View.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "db7b4c2db1baf6870378893428e8d4d2", new Class[]{View.class}, Bitmap.class);
        } else {
            // Draws the view into a new ARGB_8888 bitmap of its current size; a view not yet laid
            // out has width or height 0, for which Bitmap.createBitmap throws
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }

    private String formatCardNumber(String number) {
        if (PatchProxy.isSupport(new Object[]{number}, this, changeQuickRedirect, false, "e255ffc2400e417502168b9a834efbc4", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{number}, this, changeQuickRedirect, false, "e255ffc2400e417502168b9a834efbc4", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(number)) {
            return "";
        } else {//每四位插入间隔
            // Groups characters by four with four spaces between groups: "1234567890" becomes
            // "1234    5678    90". Null or empty input gives "".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < number.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    builder.append("    ");
                }
                builder.append(number.charAt(i));
            }
            return builder.toString();
        }
    }

    private void stopPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "471b784569b3a6d6fa7b12181f7fcff1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "471b784569b3a6d6fa7b12181f7fcff1", new Class[0], Void.TYPE);
        } else {
            // Removes queued status steps and page refreshes; a request already sent still reports
            // back through onSuccess or onError.
            pollHandler.removeMessages(0);
            pollHandler.removeMessages(1);
        }
    }

    private void scheduleQueryStep(int stepIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stepIndex)}, this, changeQuickRedirect, false, "d520cd88901e358c2fb2a58d5dfb3c93", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stepIndex)}, this, changeQuickRedirect, false, "d520cd88901e358c2fb2a58d5dfb3c93", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (querySteps != null && querySteps.size() > stepIndex && querySteps.get(stepIndex) != null) {
            // Queues message 0 carrying stepIndex in arg1 after querySteps[stepIndex] seconds,
            // multiplied as long; no steps, an index past the end or a null entry queue nothing,
            // which ends the chain.
            Message msg = Message.obtain(pollHandler, 0, stepIndex, 0);
            pollHandler.sendMessageDelayed(msg, querySteps.get(stepIndex) * 1000L);
        }
    }

    // Static bridges for the listener classes of this package, each to the method of the same use.
    static void showOneDimDialogFrom(BarCodeActivity activity, View v) { activity.showOneDimDialog(v); }

    static void showTwoDimDialogFrom(BarCodeActivity activity, View v) { activity.showTwoDimDialog(v); }

    static void openWechatNoPasswordFrom(BarCodeActivity activity, View v) { activity.openWechatNoPassword(v); }

    static void onPauseClickedFrom(BarCodeActivity activity, View v) { activity.onPauseClicked(v); }

    static void openHelpFrom(BarCodeActivity activity, View v) { activity.openHelp(v); }

    static void onNoticeClickFrom(BarCodeActivity activity, HashMap paras, HeadNotice notice, View v) { activity.onNoticeClick(paras, notice, v); }

    static void closeFromDialog(BarCodeActivity activity, Dialog dialog) { activity.closePayCodeOnDialog(dialog); }

    static void finishFrom(BarCodeActivity activity, Dialog dialog) { activity.finishOnDialog(dialog); }

    static void reopenPayTypeDialog(BarCodeActivity activity, Dialog dialog) { activity.reopenPayTypeDialog(dialog); }

    /**
     * Forwards to finishWithError, so dialog listeners outside this class can log an exception and
     * finish with a status.
     */
    static void reportErrorAndFinish(BarCodeActivity activity, Exception e, String alertMsg, int status, Dialog dialog) {
        activity.finishWithError(e, alertMsg, status, dialog);
    }
}
