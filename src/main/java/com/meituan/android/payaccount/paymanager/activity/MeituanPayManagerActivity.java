/*
 * Renders a payment account management screen from a PayPassResponse. The response comes first
 * from a file cache under the app cache directory, then from a network fetch issued on every
 * resume. Taps on its cells are routed to password, authentication, transaction, no-password-pay
 * and fingerprint-pay flows. Network calls go through RetrofitManager with an integer request
 * code, and their results come back to the DataCallback methods, which branch on that code.
 * Fingerprint pay changes through a two-step chain: a status check, then either password
 * confirmation (enabling) or a close request (disabling). The canRequestFingerprintStatus and
 * payManagerInfoLoaded flags gate duplicate checks and the loading and error states.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.payaccount.password.bean.WalletIsFingerprintPayAllowedResponse;
import com.meituan.android.payaccount.paymanager.bean.AdditionalSetting;
import com.meituan.android.payaccount.paymanager.bean.AuthenticationInfo;
import com.meituan.android.payaccount.paymanager.bean.PayHashInfo;
import com.meituan.android.payaccount.paymanager.bean.PayManagerInfoStorage;
import com.meituan.android.payaccount.paymanager.bean.PayPassResponse;
import com.meituan.android.payaccount.paymanager.bean.TouchPayInfo;
import com.meituan.android.payaccount.paymanager.bean.Transaction;
import com.meituan.android.payaccount.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.payaccount.verifysms.VerifySMSActivity;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.common.progress.ProgressStyle;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.fingerprint.core.key.manager.FingerprintKeyManager;
import com.meituan.android.paybase.fingerprint.core.storage.FingerprintStorage;
import com.meituan.android.paybase.fingerprint.util.FingerprintDeviceUtils;
import com.meituan.android.paybase.fingerprint.util.FingerprintUtils;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paybase.widgets.errorview.NetworkErrorView;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.paycommon.lib.utils.StringItemList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

public class MeituanPayManagerActivity extends PayBaseActivity implements View.OnClickListener, DataCallback, NetworkErrorView.RefreshListener {
    /**
     * Each method opens with a PatchProxy guard. When isSupport reports a redirect, the call is
     * handed to accessDispatch and the rest of the body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code passed to RetrievePasswordActivity.start when the retrieve-password cell is
     * tapped.
     */
    private static final int RETRIEVE_PASSWORD_REQUEST = 111;
    /**
     * In onActivityResult this value is matched against resultCode, not requestCode; when they are
     * equal, PayErrorChecker.handleResult runs.
     */
    private static final int SET_PAY_PASSWORD_REQUEST = 1111;

    /**
     * Network request codes given to RetrofitManager.create. Every DataCallback method branches on
     * them, so each value must stay distinct within this group; codes 1 and 2 are status checks,
     * and code 3 is the close call that follows a passed disable check.
     */
    private static final int PAY_SETTING_INFO_REQUEST = 0;
    private static final int CHECK_FINGERPRINT_REQUEST = 1;
    private static final int DISABLE_FINGERPRINT_REQUEST = 2;
    private static final int TAG_DISABLE_FINGERPRINT_REQUEST = 3;

    /**
     * These two requests fetch page text from the server before WalletConfirmPswActivity is opened
     * in onRequestSuccess.
     */
    private static final int CHECK_MODIFY_PWD_REQUEST = 5;
    private static final int CHECK_SET_NO_PASS_PAY_REQUEST = 6;
    /**
     * An activity request code for startActivityForResult, not a network code; it comes back
     * through onActivityResult.
     */
    private static final int FINGERPRINT_ENABLE_SUCCESS_REQUEST = 4;
    /**
     * Values of the "scene" extra sent to WalletConfirmPswActivity. Value 3 equals
     * TAG_DISABLE_FINGERPRINT_REQUEST, but the two travel through separate channels and never
     * meet.
     */
    private static final int SCENE_VERIFY_FOR_ENABLE_FINGERPRINT_PAY = 3;
    private static final int SCENE_FOR_GUIDING_SET_PAY_PASSWORD = 2;
    private static final int SCENE_FOR_MODIFY_PAY_PASSWORD = 1;
    /**
     * Appended to getCacheDir() to form the path of the cached response file.
     */
    private static final String SDK_SDK_MANAGER_INFO = "/pay_pass_Info";

    /**
     * Holds the cached PayPassResponse. It is read once in onCreate and written after each
     * successful setting-info fetch.
     */
    private PayManagerInfoStorage payManagerInfoStorage;
    /**
     * The TouchPayInfo from the last render that showed the fingerprint cell. It supplies dialog
     * texts in refreshFingerprintCell, which falls back to string resources when it is null.
     */
    private TouchPayInfo touchPayInfo;
    /**
     * True when a fingerprint status check may start. It is cleared when a check is sent and set
     * again on finish, on exception and before each page refresh, so repeated toggle taps send
     * only one check.
     */
    private boolean canRequestFingerprintStatus;
    /**
     * The fingerprint-pay state shown by the checkbox. It is true only when the server reports it
     * open and the device has enrolled fingerprints, and the close result updates it.
     */
    private boolean fingerprintEnabled;
    /**
     * Taken from TouchPayInfo and forwarded as the "finger_type" extra when the enable flow opens
     * password confirmation.
     */
    private int fingerprintProcess;
    /**
     * True once a response is on screen, from cache or network. It suppresses the full-page
     * progress and the error view for the setting-info request.
     */
    private boolean payManagerInfoLoaded;

    /**
     * The "scene" query parameter of the launching data URI, or null when there is no data URI or
     * no such parameter. It is used in page params and click analytics, and forwarded to the
     * no-password-pay flow.
     */
    private String scene;

    public MeituanPayManagerActivity() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, void.class)) { 
PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, void.class); 
return ;}
        // Starting state: fingerprint checks are allowed, fingerprint pay shows off, and nothing
        // is loaded yet.
        canRequestFingerprintStatus = true;
        fingerprintEnabled = false;
        payManagerInfoLoaded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
         if (
PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ Bundle.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{ Bundle.class }, void.class); 
return ;}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payaccount_password_index);
        getSupportActionBar().setTitle(R.string.payaccount_user_admin_pay_password);
        bindClickListeners();
        String path = getCacheDir() + SDK_SDK_MANAGER_INFO;
        // The storage comes from getInstance and then receives the path again through setCacheDir,
        // so the path is set before getPayManagerInfo reads the cached response.
        payManagerInfoStorage = PayManagerInfoStorage.getInstance(this, path);
        payManagerInfoStorage.setCacheDir(path);
        PayPassResponse payPassResponse = payManagerInfoStorage.getPayManagerInfo();
        // Cached content is drawn at once. showPayManagerInfo does nothing on null, so a first
        // launch with no cache shows the bare layout until the fetch started in onResume returns.
        showPayManagerInfo(payPassResponse);
        // Read by onRequestStart and onRequestException. With cached data the refresh runs without
        // blocking progress, and a failed refresh keeps the cached view instead of showing the
        // error view.
        this.payManagerInfoLoaded = payPassResponse != null;
        // Read after rendering, since scene is only needed for later clicks, page params and
        // analytics.
        readSceneFromIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
         if (
PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ Intent.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "", new Class[]{ Intent.class }, void.class); 
return ;}
        super.onNewIntent(intent);
        // The screen closes when PayErrorChecker flags the incoming intent; otherwise nothing else
        // happens here.
        if (PayErrorChecker.shouldFinish(intent)) {
            finish();
        }
    }

    @Override
    public void onResume() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, void.class)) { 
PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, void.class); 
return ;}
        super.onResume();
        // Fetches fresh data each time the screen returns to the foreground, including after the
        // password and fingerprint flows it launches, so changes made there show up here.
        requestPaySettingInfo();
    }

    /**
     * Sends the setting-info request under code 0, which is PAY_SETTING_INFO_REQUEST. It passes
     * device state, fingerprint support, key and device status and the user token, which lets the
     * server decide which cells to return. The answer arrives in onRequestSuccess.
     */
    private void requestPaySettingInfo() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, void.class)) { 
PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, void.class); 
return ;}
        // Reset so a fingerprint check is allowed again after every refresh, whatever state an
        // earlier check left behind.
        canRequestFingerprintStatus = true;
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 0)
                .getMTPaySettingInfo(DeviceStateChecker.getState(this), FingerprintUtils.getSupportStatus(),
                        FingerprintKeyManager.getKeyStatus(),
                        "" + FingerprintDeviceUtils.getDeviceStatus(this),
                        UserCenter.getInstance().getUserToken());
    }

    /**
     * Opens SMS verification with the mobile taken from the set-password cell's tag. When that tag
     * is null or empty, which is the case when PayHashInfo has no mobile, only a dialog is shown.
     */
    private void goToVerifySms(String mobile) {
         if (
PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ String.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "", new Class[]{ String.class }, void.class); 
return ;}
        if (!TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(this, VerifySMSActivity.class);
            intent.putExtra("phone", mobile);
            startActivity(intent);
        } else {
            new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.payaccount_text_no_mobile_password)).build().show();
        }
    }

    /**
     * Rebuilds the dynamic cell list from the response and appends each title to stringItemList
     * for the view event. Example: three settings give three CellViews, the second and third with
     * a top divider, and three titles added.
     */
    private void updateAdditionalSettings(List<AdditionalSetting> additionalSettings, StringItemList stringItemList) {
         if (
PatchProxy.isSupport(new Object[]{additionalSettings, stringItemList}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ List.class, StringItemList.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{additionalSettings, stringItemList}, this, changeQuickRedirect, false, "", new Class[]{ List.class, StringItemList.class }, void.class); 
return ;}
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.additional_settings);
        // Cleared first because this runs on every render (cache, then each resume fetch); without
        // it, cells from earlier renders would pile up.
        linearLayout.removeAllViews();
        if (CollectionUtils.isEmpty(additionalSettings)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < additionalSettings.size(); i++) {
                AdditionalSetting item = additionalSettings.get(i);
                // The row height wraps content unless an assistant title exists. In that case it
                // is fixed at 70 dp converted to pixels, for example 210 px at a density of 3.0.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                CellView cellView = new CellView(this);
                cellView.setTitle(item.getTitle());
                String assistantTitle = item.getAssistantTitle();
                if (!TextUtils.isEmpty(assistantTitle)) {
                    cellView.setAssistantTitle(assistantTitle);
                    layoutParams.height = DensityUtils.dip2px(this, 70.0F);
                }
                cellView.setDescription(item.getDescription());
                cellView.setShowRedAlert(item.isShowRedAlert());
                cellView.setShowRightArrow(item.isShowRightArrow());
                // Only rows after the first get a top divider, so there are separators between
                // rows but none above the first.
                if (i > 0) {
                    cellView.setUseTopDivider(true);
                }
                // Each lambda captures its own item, so a tap opens that setting's link and logs
                // that setting's title.
                cellView.setOnClickListener(view -> openAdditionalSetting(item, view));
                linearLayout.addView(cellView, layoutParams);
                stringItemList.add(item.getTitle());
            }
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides each fixed cell depending on which parts of the response are present, and
     * appends a title for each visible cell to stringItemList. Links are stored as view tags that
     * onClick reads later.
     */
    private void updateAccountItems(PayPassResponse payPassResponse, StringItemList stringItemList) {
         if (
PatchProxy.isSupport(new Object[]{payPassResponse, stringItemList}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ PayPassResponse.class, StringItemList.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{payPassResponse, stringItemList}, this, changeQuickRedirect, false, "", new Class[]{ PayPassResponse.class, StringItemList.class }, void.class); 
return ;}
        AuthenticationInfo authenticationInfo = payPassResponse.getAuthentication();
        CellView walletauth = (CellView) findViewById(R.id.identity_authentication);
        if (authenticationInfo != null) {
            walletauth.setVisibility(View.VISIBLE);
            walletauth.setDescription(authenticationInfo.getDesc());
            walletauth.setShowRedAlert(authenticationInfo.isRedSpot());
            // The tag is written only when a link exists. With an empty link, the cell keeps
            // whatever tag it had before, which is null unless an earlier render set one.
            if (!TextUtils.isEmpty(authenticationInfo.getLink())) {
                walletauth.setTag(authenticationInfo.getLink());
            }
            stringItemList.add(getResources().getString(R.string.payaccount_identity_authentication));
        } else {
            walletauth.setVisibility(View.GONE);
        }
        Transaction transaction = payPassResponse.getTransaction();
        CellView walletTransaction = (CellView) findViewById(R.id.transaction_records);
        if (transaction != null) {
            walletTransaction.setVisibility(View.VISIBLE);
            walletTransaction.setDescription(transaction.getDesc());
            walletTransaction.setShowRedAlert(transaction.isRedSpot());
            if (!TextUtils.isEmpty(transaction.getLink())) {
                walletTransaction.setTag(transaction.getLink());
            }
            stringItemList.add(getString(R.string.payaccount_transaction_records));
        } else {
            walletTransaction.setVisibility(View.GONE);
        }
        // The no-password-pay cell needs a non-null block and ifShow() returning true. The tip and
        // the content each replace the layout text only when non-empty.
        if (payPassResponse.getNoPassPay() != null && payPassResponse.getNoPassPay().ifShow()) {
            findViewById(R.id.pay_without_password).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(payPassResponse.getNoPassPay().getTip())) {
                ((CellView) findViewById(R.id.pay_without_password)).setDescription(payPassResponse.getNoPassPay().getTip());
            }
            if (!TextUtils.isEmpty(payPassResponse.getNoPassPay().getContent())) {
                ((CellView) findViewById(R.id.pay_without_password)).setAssistantTitle(payPassResponse.getNoPassPay().getContent());
            }
            stringItemList.add(getString(R.string.payaccount_set_no_pass_pay_entrance));
        } else {
            findViewById(R.id.pay_without_password).setVisibility(View.GONE);
        }
        // Fingerprint pay appears only when the server sends TouchPayInfo and the device has
        // fingerprint hardware. touchPayInfo and fingerprintProcess are refreshed only in this
        // branch, so while the cell is hidden they keep earlier values.
        if (payPassResponse.getTouchPay() != null && FingerprintUtils.isHardwareDetected()) {
            findViewById(R.id.fingerprint_cell).setVisibility(View.VISIBLE);
            touchPayInfo = payPassResponse.getTouchPay();
            fingerprintProcess = touchPayInfo.getFingerprintProcess();
            if (!TextUtils.isEmpty(touchPayInfo.getContent())) {
                ((CellView) findViewById(R.id.fingerprint_cell)).setAssistantTitle(touchPayInfo.getContent());
            }
            if (!TextUtils.isEmpty(touchPayInfo.getTitle())) {
                ((CellView) findViewById(R.id.fingerprint_cell)).setTitle(touchPayInfo.getTitle());
            }
            fingerprintEnabled = touchPayInfo.isOpen();
            // The device overrides the server state. For example, isOpen() true with no enrolled
            // fingerprints gives an unchecked box, and a later tap goes to the settings branch of
            // refreshFingerprintCell.
            if (!FingerprintUtils.hasEnrolledFingerprints()) {
                fingerprintEnabled = false;
            }
            ((CellView) findViewById(R.id.fingerprint_cell)).setCheckBoxStatus(fingerprintEnabled);
            stringItemList.add(getString(R.string.payaccount_fingerprintPay));

        } else {
            findViewById(R.id.fingerprint_cell).setVisibility(View.GONE);
        }
        PayHashInfo payhashInfo = payPassResponse.getPayhashInfo();
        // A PayHashInfo block makes the set-password entry replace modify and retrieve; without it
        // the reverse happens. After each render, exactly one of the two groups is visible.
        if (payhashInfo != null) {
            findViewById(R.id.modify_password).setVisibility(View.GONE);
            findViewById(R.id.retrieve_password).setVisibility(View.GONE);
            CellView cellView = (CellView) findViewById(R.id.set_passoword);
            cellView.setVisibility(View.VISIBLE);
            // bindClickListeners does not wire this cell, so its listener is attached here when it
            // becomes visible.
            cellView.setOnClickListener(this);
            if (!TextUtils.isEmpty(payhashInfo.getTitle())) {
                cellView.setTitle(payhashInfo.getTitle());
            }
            // Cleared first so that a mobile number from an earlier render does not remain when
            // the new response has none.
            cellView.setTag(null);
            if (!TextUtils.isEmpty(payhashInfo.getMobile())) {
                cellView.setTag(payhashInfo.getMobile());
            }
            // String.valueOf turns a null title into the text "null" instead of adding a null
            // entry.
            stringItemList.add(String.valueOf(payhashInfo.getTitle()));
        } else {
            findViewById(R.id.set_passoword).setVisibility(View.GONE);
            findViewById(R.id.modify_password).setVisibility(View.VISIBLE);
            findViewById(R.id.retrieve_password).setVisibility(View.VISIBLE);
            stringItemList.add(getString(R.string.paycommon__modify_password));
            stringItemList.add(getString(R.string.paycommon__password_retrieve_password_title));
        }
    }

    /**
     * Runs once from onCreate. The set-password cell gets its listener in updateAccountItems, and
     * the fingerprint checkbox goes to refreshFingerprintCell instead of onClick.
     */
    private void bindClickListeners() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, void.class)) { 
PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, void.class); 
return ;}
        findViewById(R.id.transaction_records).setOnClickListener(this);
        findViewById(R.id.identity_authentication).setOnClickListener(this);
        findViewById(R.id.retrieve_password).setOnClickListener(this);
        findViewById(R.id.modify_password).setOnClickListener(this);
        findViewById(R.id.pay_without_password).setOnClickListener(this);
        ((CellView) findViewById(R.id.fingerprint_cell)).setCheckBoxClickListener(view -> refreshFingerprintCell(view));
    }

    /**
     * Dispatches by view id. Modify-password and no-password pay first fetch page text and
     * continue in onRequestSuccess, while retrieve, set, identity and transactions navigate at
     * once. Every tap, matched or not, ends with one click event built from stringItemList.
     */
    @Override
    public void onClick(View v) {
         if (
PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ View.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{ View.class }, void.class); 
return ;}
        StringItemList stringItemList = new StringItemList();
        if (v.getId() == R.id.retrieve_password) {
            stringItemList.add("");
            RetrievePasswordActivity.start(this, RETRIEVE_PASSWORD_REQUEST);
        } else if (v.getId() == R.id.set_passoword) {
            stringItemList.add("");
            goToVerifySms((String) v.getTag());
        } else if (v.getId() == R.id.modify_password) {
            stringItemList.add("");
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, CHECK_MODIFY_PWD_REQUEST)
                    .getPreModifyPasswordPageTip();

        } else if (v.getId() == R.id.pay_without_password) {
            stringItemList.add("");
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class,
                    this,
                    CHECK_SET_NO_PASS_PAY_REQUEST)
                    .getPreSetNoPassPayPageTip();
            // No-password pay logs an extra click event carrying scene, on top of the common event
            // at the end.
            AnalyticsTracker.logEvent("", "", new AnalyticsTracker.ParamsBuilder().put("scene", scene).build(),
                    AnalyticsTracker.EventType.CLICK, -1);
        } else if (v.getId() == R.id.identity_authentication) {
            stringItemList.add("");
            // The link was stored as this cell's tag by updateAccountItems.
            UrlRouter.open(this, (String) v.getTag());
        } else if (v.getId() == R.id.transaction_records) {
            stringItemList.add("");
            UrlRouter.open(this, (String) v.getTag());
        }
        AnalyticsTracker.logEvent("", "", stringItemList.toMap(), AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Runs after each request ends. Reopening the gate here covers both fingerprint status checks,
     * and hideProgress runs for every code, including codes that never showed progress.
     */
    @Override
    public void onRequestFinal(int requestCode) {
         if (
PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ int.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "", new Class[]{ int.class }, void.class); 
return ;}
        if (requestCode == CHECK_FINGERPRINT_REQUEST ||
                requestCode == DISABLE_FINGERPRINT_REQUEST) {
            canRequestFingerprintStatus = true;
        }
        hideProgress();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
         if (
PatchProxy.isSupport(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ int.class, Object.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "", new Class[]{ int.class, Object.class }, void.class); 
return ;}
        if (requestCode == 0) {
            hideErrorView();
            // The setting-info request is the only one sent with code 0, which makes this cast
            // match.
            PayPassResponse payManagerInfo = (PayPassResponse) result;
            // The user id is stamped on before caching, and the response is stored before
            // rendering, so the next onCreate shows it straight away.
            payManagerInfo.setUserId(UserCenter.getInstance().getUserId());
            payManagerInfoStorage.updatePayManagerInfo(this, payManagerInfo);
            this.payManagerInfoLoaded = true;
            showPayManagerInfo(payManagerInfo);
        } else if (requestCode == CHECK_FINGERPRINT_REQUEST) {
            WalletIsFingerprintPayAllowedResponse walletIsFingerprintPayAllowedResponse = (WalletIsFingerprintPayAllowedResponse) result;
            // When allowed, the user confirms the password in WalletConfirmPswActivity, whose
            // result returns as FINGERPRINT_ENABLE_SUCCESS_REQUEST. The checkbox itself is
            // refreshed by the fetch in onResume.
            if (walletIsFingerprintPayAllowedResponse.isAllowed()) {
                PasswordPageText passwordPageText = new PasswordPageText();
                passwordPageText.setPageTip(walletIsFingerprintPayAllowedResponse.getPageTip());
                passwordPageText.setSubPageTip(walletIsFingerprintPayAllowedResponse.getSubPageTip());
                Intent intent = new Intent(this, WalletConfirmPswActivity.class);
                intent.putExtra("", passwordPageText);
                intent.putExtra("scene", SCENE_VERIFY_FOR_ENABLE_FINGERPRINT_PAY);
                intent.putExtra("finger_type", fingerprintProcess);
                startActivityForResult(intent, FINGERPRINT_ENABLE_SUCCESS_REQUEST);
            } else {
                // When refused, the server's reject text is shown in a dialog whose single button
                // dismisses it.
                WalletIsFingerprintPayAllowedResponse rejectDesc = (WalletIsFingerprintPayAllowedResponse) result;
                new DialogFactory.DialogBuilder(this).setMessage(rejectDesc.getRejectDesc())
                        .setRightButton(getString(R.string.paycommon__alert_btn_default_text), Dialog::dismiss)
                        .build().show();
            }
        } else if (requestCode == DISABLE_FINGERPRINT_REQUEST) {
            WalletIsFingerprintPayAllowedResponse response = (WalletIsFingerprintPayAllowedResponse) result;
            // Second step of disabling: the status check passed, so the close call goes out under
            // TAG_DISABLE_FINGERPRINT_REQUEST.
            if (response.isAllowed()) {
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, TAG_DISABLE_FINGERPRINT_REQUEST)
                        .closeFingerprintPay(UserCenter.getInstance().getUserToken());
            } else {
                new DialogFactory.DialogBuilder(this).setMessage(response.getRejectDesc())
                        .setRightButton(getString(R.string.paycommon__alert_btn_default_text), Dialog::dismiss)
                        .build().show();
            }
        } else if (requestCode == TAG_DISABLE_FINGERPRINT_REQUEST) {
            WalletOperateFingerprintPayResponse walletOperateFingerprintPayResponse = (WalletOperateFingerprintPayResponse) result;
            // The checkbox follows the outcome: false after a successful close, true after a
            // failed one. The server message is preferred, and a string resource is used when it
            // is empty.
            if (walletOperateFingerprintPayResponse.isSuccess()) {
                FingerprintStorage.save(this, "");
                fingerprintEnabled = false;
                DialogToast.show(this, TextUtils.isEmpty(walletOperateFingerprintPayResponse.getMessage()) ? getResources().getString(R.string.payaccount_has_suspend_fingerprintpay) : walletOperateFingerprintPayResponse.getMessage(), DialogToast.ToastType.TOAST_TYPE_SUCCESS);
            } else {
                fingerprintEnabled = true;
                DialogToast.show(this, TextUtils.isEmpty(walletOperateFingerprintPayResponse.getMessage()) ? getResources().getString(R.string.payaccount_fail_to_close_fingerprintpay) : walletOperateFingerprintPayResponse.getMessage(), DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
            }
            ((CellView) findViewById(R.id.fingerprint_cell)).setCheckBoxStatus(fingerprintEnabled);
        } else if (requestCode == CHECK_MODIFY_PWD_REQUEST) {
            // The server's page text goes to password confirmation with scene 1, the
            // modify-password scene.
            PasswordPageText passwordPageText = (PasswordPageText) result;
            Intent intent = new Intent(this, WalletConfirmPswActivity.class);
            intent.putExtra("", passwordPageText);
            intent.putExtra("scene", SCENE_FOR_MODIFY_PAY_PASSWORD);
            startActivity(intent);
        } else if (requestCode == CHECK_SET_NO_PASS_PAY_REQUEST) {
            // Same path with scene 2, plus this screen's scene forwarded as
            // "sceneForTransmission".
            PasswordPageText passwordPageText = (PasswordPageText) result;
            Intent intent = new Intent(this, WalletConfirmPswActivity.class);
            intent.putExtra("", passwordPageText);
            intent.putExtra("scene", SCENE_FOR_GUIDING_SET_PAY_PASSWORD);
            intent.putExtra("sceneForTransmission", scene);
            startActivity(intent);
        }
    }

    /**
     * Renders a response and logs one view event listing every visible cell title; a null input
     * does nothing. updateAccountItems runs before updateAdditionalSettings, so fixed-cell titles
     * come first in the event.
     */
    public void showPayManagerInfo(PayPassResponse payPassResponse) {
         if (
PatchProxy.isSupport(new Object[]{payPassResponse}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ PayPassResponse.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{payPassResponse}, this, changeQuickRedirect, false, "", new Class[]{ PayPassResponse.class }, void.class); 
return ;}
        if (payPassResponse != null) {
            StringItemList stringItemList = new StringItemList();
            updateAccountItems(payPassResponse, stringItemList);
            updateAdditionalSettings(payPassResponse.getAdditionalSettings(), stringItemList);
            AnalyticsTracker.logEvent("", "", stringItemList.toMap(), AnalyticsTracker.EventType.VIEW, -1);
        }
    }

    /**
     * Fingerprint, modify-password and no-password requests show blocking progress, while
     * DISABLE_FINGERPRINT_REQUEST shows none here. The setting-info request shows progress only
     * while nothing is on screen, so resume refreshes over cached data stay silent.
     */
    @Override
    public void onRequestStart(int requestCode) {
         if (
PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ int.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "", new Class[]{ int.class }, void.class); 
return ;}
        if (TAG_DISABLE_FINGERPRINT_REQUEST == requestCode || CHECK_FINGERPRINT_REQUEST == requestCode
                || CHECK_MODIFY_PWD_REQUEST == requestCode
                || CHECK_SET_NO_PASS_PAY_REQUEST == requestCode) {
            showProgress(ProgressStyle.getDefault());
        } else if (PAY_SETTING_INFO_REQUEST == requestCode) {
            if (!payManagerInfoLoaded) {
                showProgress();
            }
        }
    }

    /**
     * Reopens the fingerprint gate as onRequestFinal does, and shows the retry error view only
     * when the page has no data. Every error is then passed to PayErrorChecker.
     */
    @Override
    public void onRequestException(int requestCode, Exception error) {
         if (
PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ int.class, Exception.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "", new Class[]{ int.class, Exception.class }, void.class); 
return ;}
        if (requestCode == DISABLE_FINGERPRINT_REQUEST
                || requestCode == CHECK_FINGERPRINT_REQUEST) {
            canRequestFingerprintStatus = true;
        }
        if ((requestCode == PAY_SETTING_INFO_REQUEST) && !payManagerInfoLoaded) {
            showErrorView(this);
        }
        PayErrorChecker.handleException(this, error, MeituanPayManagerActivity.class);
    }

    /**
     * The retry from the error view repeats the same fetch that onResume starts.
     */
    @Override
    public void onRefresh() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, void.class)) { 
PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, void.class); 
return ;}
        requestPaySettingInfo();
    }

    /**
     * Only the data URI is inspected, not intent extras; scene stays null when the URI is absent.
     */
    private void readSceneFromIntent() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, void.class)) { 
PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, void.class); 
return ;}
        Intent intent = getIntent();
        Uri intentData = intent.getData();
        if (intentData != null) {
            scene = intentData.getQueryParameter("scene");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         if (
PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ int.class, int.class, Intent.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "", new Class[]{ int.class, int.class, Intent.class }, void.class); 
return ;}
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FINGERPRINT_ENABLE_SUCCESS_REQUEST) {
            // The text returned by the confirmation activity overrides the default toast text.
            // With no data intent or an empty extra, the string resource is used, and result codes
            // other than 1 and 2 show nothing.
            String result = "";
            if (data != null) {
                result = data.getStringExtra("fingerprint_pay_result");
            }
            // 1: fingerprint pay enabled, 2: enabling failed
            if (resultCode == 1) {
                DialogToast.show(this, TextUtils.isEmpty(result) ? getString(R.string.paycommon__open_fingerprint_success) : result, DialogToast.ToastType.TOAST_TYPE_SUCCESS);
            } else if (resultCode == 2) {
                DialogToast.show(this, TextUtils.isEmpty(result) ? getString(R.string.paycommon__open_fingerprint_fail) : result, DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
            }
        }
        // Checked for every request code, not only the fingerprint one.
        if (resultCode == SET_PAY_PASSWORD_REQUEST) {
            PayErrorChecker.handleResult(this, MeituanPayManagerActivity.class);
        }

    }

    /**
     * Adds scene, possibly null, to the base page parameters. Here the PatchProxy branch returns
     * the dispatched map rather than just skipping the body.
     */
    @Override
    public HashMap<String, Object> getPageParams() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, HashMap.class)) { 
return (HashMap<String, Object>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, HashMap.class); 
} else {
        HashMap<String, Object> result = super.getPageParams();
        result.put("scene", scene);
        return result;}
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Click handler for the dynamic cells. It opens the setting's link, then logs a click event
     * with the setting's title; the view argument is not used.
     */
    void openAdditionalSetting(final AdditionalSetting additionalSetting, View view) {
         if (
PatchProxy.isSupport(new Object[]{additionalSetting, view}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ AdditionalSetting.class, View.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{additionalSetting, view}, this, changeQuickRedirect, false, "", new Class[]{ AdditionalSetting.class, View.class }, void.class); 
return ;}
        UrlRouter.open(this, additionalSetting.getLink());
        StringItemList stringItemList = new StringItemList();
        stringItemList.add(additionalSetting.getTitle());
        AnalyticsTracker.logEvent("", "", stringItemList.toMap(), AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Positive button of the disable dialog. The dialog always closes, but the "disable" status
     * check is sent only when no other check is pending. Its answer arrives under
     * DISABLE_FINGERPRINT_REQUEST.
     */
    void disableFingerprintPay(final Dialog dialog) {
         if (
PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ Dialog.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{ Dialog.class }, void.class); 
return ;}
        dialog.dismiss();
        if (canRequestFingerprintStatus) {
            canRequestFingerprintStatus = false;
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, DISABLE_FINGERPRINT_REQUEST)
                    .getFingerprintPayStatus("disable", UserCenter.getInstance().getUserToken());
        }
    }

    /**
     * Closes the dialog before leaving for the device settings screen.
     */
    void dismissDialogAndOpenSettings(Dialog dialog) {
         if (
PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ Dialog.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{ Dialog.class }, void.class); 
return ;}
        dialog.dismiss();
        openSystemSettings();
    }

    /**
     * Opens the general Settings.ACTION_SETTINGS screen rather than a fingerprint-specific page.
     */
    private void openSystemSettings() {
         if (
PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ }, void.class)) { 
PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{ }, void.class); 
return ;}
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Handles a tap on the fingerprint checkbox. The box is first set back to fingerprintEnabled,
     * so a tap never flips it directly; it changes only when a server flow completes. When on, a
     * disable confirmation dialog opens. When off with enrolled fingerprints, an "enable" status
     * check is sent. When off with hardware but no enrolled fingerprints, a dialog offers system
     * settings; with no hardware, only the click event is logged.
     */
    void refreshFingerprintCell(View compoundButton) {
         if (
PatchProxy.isSupport(new Object[]{compoundButton}, this, changeQuickRedirect, false, "", 4611686018427387904L,new Class[]{ View.class }, void.class)) { 
PatchProxy.accessDispatch(new Object[]{compoundButton}, this, changeQuickRedirect, false, "", new Class[]{ View.class }, void.class); 
return ;}
        StringItemList stringItemList = new StringItemList();
        stringItemList.add("");
        CellView cellView = (CellView) findViewById(R.id.fingerprint_cell);
        boolean brandNewFingerPayStatus = fingerprintEnabled;
        cellView.setCheckBoxStatus(brandNewFingerPayStatus);
        if (brandNewFingerPayStatus) {
            // Each dialog text comes from touchPayInfo when it is present and non-empty, otherwise
            // from a string resource.
            String content = touchPayInfo != null && !TextUtils.isEmpty(touchPayInfo.getDisableDesc()) ? touchPayInfo.getDisableDesc() : getString(R.string.payaccount_disable_fingerprintpay);
            String cancelButtonDesc = touchPayInfo != null && !TextUtils.isEmpty(touchPayInfo.getCancelButtonDesc()) ? touchPayInfo
                    .getCancelButtonDesc() : getString(R.string.payaccount_btn_cancel);
            String confirmButtonDesc = touchPayInfo != null && !TextUtils.isEmpty(touchPayInfo.getDisableButtonDesc()) ? touchPayInfo
                    .getDisableButtonDesc() : getString(R.string.payaccount_suspend_fingerprintpay);
            new DialogFactory.DialogBuilder(this).setMessage(content)
                    .setLeftButton(cancelButtonDesc, Dialog::dismiss)
                    .setRightButton(confirmButtonDesc, dialog -> disableFingerprintPay(dialog))
                    .setCancelable(false).setOutsideTouchable(true)
                    .build().show();
        } else if (FingerprintUtils.hasEnrolledFingerprints()) {
            // The gate drops to false before the request and is restored in onRequestFinal or
            // onRequestException, so rapid double taps send only one check.
            if (canRequestFingerprintStatus) {
                canRequestFingerprintStatus = false;
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, CHECK_FINGERPRINT_REQUEST)
                        .getFingerprintPayStatus("enable", UserCenter.getInstance().getUserToken());
            }
        } else if (FingerprintUtils.isHardwareDetected()) {
            new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.payaccount_please_go_to_setting_to_open_fingerprintpay))
                    .setLeftButton(getString(R.string.payaccount_btn_cancel), Dialog::dismiss)
                    .setRightButton(getString(R.string.payaccount_go_to_setting), dialog -> dismissDialogAndOpenSettings(dialog))
                    .setCancelable(false).setOutsideTouchable(true)
                    .build().show();
        }
        // Logged for every tap, whichever branch ran.
        AnalyticsTracker.logEvent("", "", stringItemList.toMap(), AnalyticsTracker.EventType.CLICK, -1);
    }

}
