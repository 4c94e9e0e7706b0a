/*
 * Runs an identity-card capture intro screen whose flow is driven by one authentication request.
 * onCreate resets the shared StringStore values, reloads the return URL and auth type from the
 * launch Uri, shows a sample image and starts the request. The DataCallback methods then either
 * enable the capture button and highlight the user name, or post a deferred finish with RESULT_OK.
 * onNewIntent, back presses and both result methods end in finish, which clears StringStore and
 * starts CleanOcrCacheService. Apart from the static invoke helpers, each method hands off to
 * PatchProxy when a patch applies and skips its own body.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.store.StringStore;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements DataCallback so the request built in onCreate reports its start, success, exception
 * and final stage back to this activity.
 */
public class IdCardOcrDemoActivity extends PayBaseActivity implements DataCallback {
    // Robust hot-patch redirect; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    public IdCardOcrDemoActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    /**
     * Carries the return URL and auth type as query parameters of the intent's Uri, where
     * readIntentData reads them back. CLEAR_TOP with SINGLE_TOP makes an instance already in the
     * task receive onNewIntent instead of being recreated. setPackage keeps the intent from
     * resolving outside the calling app.
     */
    public static void start(Activity activity, String returnUrl, String authType) {
        if (PatchProxy.isSupport(new Object[]{activity, returnUrl, authType}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, returnUrl, authType}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Uri.Builder b = Uri.parse("").buildUpon();
        b.appendQueryParameter("", returnUrl)
                .appendQueryParameter("", authType);
        Intent intent = new Intent("", b.build());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * Logs the click with the current StringStore values, then opens IdCardCaptureActivity. It is
     * reachable only after a successful authentication response, because that is where the click
     * listener is attached.
     */
    private void startCapture(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick(getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
        startActivity(new Intent(this, IdCardCaptureActivity.class));
    }

    /**
     * Clears all three stored values first so nothing from an earlier session survives. With a
     * Uri, a missing or empty parameter is stored as "" rather than null. With no Uri, all three
     * values stay null.
     */
    private void readIntentData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        StringStore.setReturnUrl(null);
        StringStore.setAuthType(null);
        StringStore.setUserName(null);
        Uri uri = getIntent().getData();
        if (uri != null) {
            String returnUrl = uri.getQueryParameter("");
            StringStore.setReturnUrl(TextUtils.isEmpty(returnUrl) ? "" : returnUrl);
            String authType = uri.getQueryParameter("");
            StringStore.setAuthType(TextUtils.isEmpty(authType) ? "" : authType);
        }
    }

    /**
     * Used when the response says the user is not authenticated. It replaces the bare RESULT_OK
     * set in the callback with one whose intent carries an extra, then finishes.
     */
    private void returnResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("", getPageName(), "", StringStore.getReturnUrl(), "");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("", "");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Used after a request exception. It sets the same kind of RESULT_OK-with-extra result as
     * returnResult, then finishes.
     */
    private void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("", getPageName(), "", StringStore.getReturnUrl(), "");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("", "");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onRequestSuccess(int request, Object response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(request), response}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(request), response}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The cast relies on this being the response to the single getAuthentication request
        // issued in onCreate.
        AuthenticationInfo authInfo = (AuthenticationInfo) response;
        // Only the value 1 counts as authenticated. Any other value, such as 0, sends the screen
        // to returnResult.
        if (authInfo.getIsAuthenticated() == 1) {
            findViewById(R.id.start_capture).setEnabled(true);
            // The listener is attached only here, so the button does nothing before a successful
            // authentication.
            findViewById(R.id.start_capture).setOnClickListener(v -> startCapture(v));
            if (authInfo.getIdentityCardInfo() != null) {
                String userName = authInfo.getIdentityCardInfo().getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    // The name stays in StringStore until finish clears it.
                    StringStore.setUserName(userName);
                    TextView descText = (TextView) findViewById(R.id.demo_title);
                    String demoText = String.format("", userName);
                    SpannableStringBuilder spannable = new SpannableStringBuilder(demoText);
                    // indexOf finds the first occurrence of the name. For example, if demoText
                    // were "Hi Ann!" and userName "Ann", start is 3 and end is 6, which colors
                    // characters 3 to 5.
                    int start = demoText.indexOf(userName);
                    int end = start + userName.length();
                    int foregroundColor = Color.parseColor("");
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the name join the
                    // span, while text inserted before it does not.
                    spannable.setSpan(new ForegroundColorSpan(foregroundColor),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    descText.setText(spannable);
                }
            }
        } else {
            setResult(RESULT_OK);
            // Posting defers returnResult until this callback has returned, so the screen finishes
            // outside the request callback.
            new Handler().post(() -> returnResult());
        }
    }

    @Override
    public void onRequestException(int request, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(request), error}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(request), error}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        setResult(RESULT_OK);
        // Posted for the same reason as on success, so finishing happens after the callback
        // returns.
        new Handler().post(() -> finishWithResult());
    }

    @Override
    public void onRequestStart(int requestId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The progress shown here is hidden again in onRequestFinal.
            showProgress();
        }
    }

    @Override
    public void onRequestFinal(int requestId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Hides the progress started in onRequestStart, after either the success or the
            // exception callback.
            hideProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Runs before super.onCreate, so StringStore already holds this launch's values when the
        // rest of creation, the request and the tracking use them.
        readIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__ocr_activity_id_card_demo);
        if (getTitleBar() != null) {
            getTitleBar().setTitle("");
        }
        // Blanks the title and description. onRequestSuccess later fills the title only when a
        // user name arrives.
        clearTitleAndDesc();
        ImageView demoImage1 = (ImageView) findViewById(R.id.img_one);
        PayBaseConfig.getProvider().getImageLoader()
                .load(R.drawable.paybase__ocr_id_card_demo_one)
                .config(Bitmap.Config.ARGB_8888)
                .into(demoImage1);
        // Passes this as the callback with request id 1, so the outcome arrives in
        // onRequestSuccess or onRequestException. The return URL read above is sent with the
        // request.
        RetrofitManager.getInstance().createService(IdCardOcrRequestService.class, this, 1)
                .getAuthentication(StringStore.getReturnUrl());
        AnalyticsTracker.trackClick(getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
    }

    /**
     * Reached when another intent, for example one sent through start(), arrives at the running
     * instance. Only an intent whose extras hold the checked key ends the screen; any other intent
     * is ignored. The incoming intent is returned as the result data.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().containsKey("")) {
            String action = intent.getStringExtra("");
            if ("".equals(action)) {
                AnalyticsTracker.trackEvent("", getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
                // The first matching action is the only one that cancels. Both other branches
                // return RESULT_OK.
                setResult(RESULT_CANCELED, intent);
            } else if ("".equals(action)) {
                AnalyticsTracker.trackEvent("", getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
                setResult(RESULT_OK, intent);
            } else {
                AnalyticsTracker.trackEvent("", getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * super is not called. The screen always closes with RESULT_CANCELED through the overridden
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("", getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Every exit path in this class runs through here, so the store is cleared and the
     * cache-cleaning service is started whenever the screen closes.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        StringStore.setReturnUrl(null);
        StringStore.setAuthType(null);
        StringStore.setUserName(null);
        Intent serviceIntent = new Intent(this, CleanOcrCacheService.class);
        startService(serviceIntent);
        super.finish();
    }

    /**
     * Static entry points that forward to the private methods, so code outside an instance can
     * trigger them.
     */
    public static void invokeStartCapture(IdCardOcrDemoActivity activity, View v) {
        activity.startCapture(v);
    }

    public static void invokeReturnResult(IdCardOcrDemoActivity activity) {
        activity.returnResult();
    }

    public static void invokeFinishWithResult(IdCardOcrDemoActivity activity) {
        activity.finishWithResult();
    }

    /**
     * Both views must exist in the layout set in onCreate. findViewById returning null would make
     * setText throw.
     */
    public void clearTitleAndDesc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        TextView title = (TextView) findViewById(R.id.demo_title);
        TextView desc = (TextView) findViewById(R.id.demo_desc);
        title.setText("");
        desc.setText("");
    }
}
