/*
 * Hosts the bank card list screen and a bind-card flow that runs through it. onCreate reads the
 * launch URI: its "scene" parameter, defaulting to "104", and, when the URI text contains
 * "bankcardbinding", a request with code 212 for a bind-card URL while the action bar is hidden
 * and the window is transparent. Otherwise onStart either shows the list fragment directly or
 * first fetches campaign data with request code 1. The DataCallback methods route results by these
 * codes, and a successful 212 opens the returned URL for result code 333. After a successful bind,
 * onActivityResult chooses between opening a callback URL, reloading the list or returning
 * RESULT_OK.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class BankCardListActivity extends PayBaseActivity implements DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Campaign data from the last successful code-1 request; it is written only in
     * onRequestSuccess and is saved in onSaveInstanceState.
     */
    private CampaignInfo campaignInfo;
    /**
     * True when the activity was launched for the bind-card flow. It stops onStart from showing
     * the list or fetching campaigns, and onActivityResult clears it after a successful bind.
     */
    private boolean fromBankCardBinding;
    /**
     * Scene value sent with both requests. It is "104" when the URI gives none, and "107" makes a
     * successful 212 request close the activity right after opening the bind URL.
     */
    private String scene;
    /**
     * Raw "scene" query value with no default, passed to every list fragment; it stays null when
     * there is no launch URI or no such parameter.
     */
    private String sceneParam;

    public BankCardListActivity() {
        // If a patch replaces the constructor it returns early, so both field initialisers below
        // are skipped and scene stays null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f6358eb693395b6b2507ed8d8e4d8d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f6358eb693395b6b2507ed8d8e4d8d7", new Class[0], Void.TYPE);
            return;
        }
        this.fromBankCardBinding = false;
        this.scene = "104";
    }

    /**
     * Opens the list with CLEAR_TOP and no campaign extra, so onStart shows the list without a
     * campaign request; a null context is ignored.
     */
    public static void startBankCardList(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2581390b1e6eb4b29f6621f00c0590c2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2581390b1e6eb4b29f6621f00c0590c2", new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            Intent intent = new Intent(context, BankCardListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    private void openUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, "23055330310499df355e114de51bfca8", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, "23055330310499df355e114de51bfca8", new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (context != null && !TextUtils.isEmpty(url)) {
            try {
                // Web URLs go to the in-app WebView. Any other scheme is handed to the system as
                // ACTION_VIEW, which throws if no app can handle it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    WebViewActivity.open(context, url);
                } else {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
            } catch (Exception e) {
                String alertMsg = getString(R.string.paybase__start_activity_exception_alert);
                String message = e.getMessage();
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                String stackTrace = stringWriter.toString();
                HashMap hashMap = new HashMap();
                hashMap.put("url", url);
                hashMap.put("alertMsg", alertMsg);
                hashMap.put("errorMsg", message);
                hashMap.put("errorDetail", stackTrace);
                PayStatistics.reportEvent("b_zaxog", getClass().getSimpleName(), "open", hashMap);
            }
        }
    }

    /**
     * Same as startBankCardList but also sets need_campaign_info, which onStart reads to decide
     * whether to fetch campaign data first.
     */
    public static void startBankCardListWithCampaign(Context context, boolean needCampaignInfo) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(needCampaignInfo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "99aac875024ae0993a6a743724dd751c", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(needCampaignInfo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "99aac875024ae0993a6a743724dd751c", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else if (context != null) {
            Intent intent = new Intent(context, BankCardListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("need_campaign_info", needCampaignInfo);
            context.startActivity(intent);
        }
    }

    private void showCampaignFragment(CampaignInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "e8d3793512c9d2d5453f96dca0f368af", 4611686018427387904L, new Class[]{CampaignInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "e8d3793512c9d2d5453f96dca0f368af", new Class[]{CampaignInfo.class}, Void.TYPE);
            return;
        }
        // Undoes the hidden action bar and transparent window that onCreate sets for the bind flow
        // before the list is shown.
        getSupportActionBar().show();
        getWindow().setBackgroundDrawableResource(R.color.paybase__background_color);
        BankCardListFragment newInstance = BankCardListFragment.newInstance(info, this.sceneParam);
        // Each call replaces the content and adds a back stack entry; onBackPressed finishes the
        // activity instead of popping these entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, newInstance).addToBackStack(null).commit();
    }

    private void startUrlForResult(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "f0fc145014c0f62d7dc448af7a85725f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "f0fc145014c0f62d7dc448af7a85725f", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            // Request code 333 is the one onActivityResult checks for the bind result.
            PaymentNavigator.openUrl(this, url, 333);
        }
    }

    private void jumpToBankCardList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec83ec6dc452d016ca2f05064caa6759", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec83ec6dc452d016ca2f05064caa6759", new Class[0], Void.TYPE);
            return;
        }
        // Relaunches this activity with CLEAR_TOP and need_campaign_info set to true. Because
        // fromBankCardBinding was just cleared, onStart takes the campaign request path. If this
        // instance receives the intent through onNewIntent, setIntent there makes the new extra
        // visible.
        Intent intent = new Intent(this, BankCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("need_campaign_info", true);
        startActivity(intent);
    }

    @Override
    public void onRequestException(int requestCode, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), exc}, this, changeQuickRedirect, false, "17d3947c48c9392b9446cb3a4a450ea4", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), exc}, this, changeQuickRedirect, false, "17d3947c48c9392b9446cb3a4a450ea4", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // A failed campaign request still shows the list, with null campaign info.
        if (requestCode == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, BankCardListFragment.newInstance(null, this.sceneParam)).addToBackStack(null).commit();
        }
        // A failed bind-URL request closes the transparent bind screen, since no list was shown;
        // the error handling below still runs for every code.
        if (requestCode == 212 && this.fromBankCardBinding) {
            finish();
        }
        PayErrorChecker.handleException(this, exc, BankCardListActivity.class);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, "ed82e1a9d598cc4c8a685ea5878e2083", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, "ed82e1a9d598cc4c8a685ea5878e2083", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        if (requestCode == 1) {
            // The cast assumes code 1 always carries a BankCompaignResponse; the info is kept so
            // that onSaveInstanceState can store it.
            this.campaignInfo = ((BankCompaignResponse) result).getCampaignInfo();
            showCampaignFragment(this.campaignInfo);
        }
        if (requestCode == 212) {
            startUrlForResult(((GenUrlResponse) result).getUrl());
            // For scene "107" the activity closes right after launching the bind URL instead of
            // staying as its transparent host.
            if (TextUtils.equals("107", this.scene)) {
                finish();
            }
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "0769a4f4a42ec4ae73225074af56da92", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "0769a4f4a42ec4ae73225074af56da92", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showProgress();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "2f030ecf02575d80589d08c7742ba6ae", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "2f030ecf02575d80589d08c7742ba6ae", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        boolean handled = false;
        // A bind counts as successful only for code 333 with RESULT_OK (-1) and a pay_result extra
        // equal to 1; anything else falls through to the empty-screen check below.
        if (requestCode == 333 && resultCode == -1 && intent != null && intent.getIntExtra("pay_result", -1) == 1) {
            this.fromBankCardBinding = false;
            String callbackUrl = "";
            boolean needReturnToBankList = true;
            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                Uri data = launchIntent.getData();
                if (data != null) {
                    // Both options come from the original launch URI: needReturnToBankList
                    // defaults to true when absent, and callback_url is null when absent.
                    needReturnToBankList = data.getBooleanQueryParameter("needReturnToBankList", true);
                    callbackUrl = data.getQueryParameter("callback_url");
                }
            }
            // A callback URL takes priority, then reloading the list, then returning RESULT_OK to
            // the caller. For example, a launch URI with needReturnToBankList=false and no
            // callback_url ends with setResult(-1) and finish.
            if (!TextUtils.isEmpty(callbackUrl)) {
                openUrl(this, callbackUrl);
                finish();
                handled = true;
            } else if (needReturnToBankList) {
                jumpToBankCardList();
                handled = true;
            } else {
                setResult(-1);
                finish();
                handled = true;
            }
        }
        // If no fragment has been added, as in the bind flow where only the transparent window
        // exists, there is nothing to show after the result, so the activity closes.
        if (!handled && (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() == 0)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4183a5886b450b5bb864d4cde0562c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4183a5886b450b5bb864d4cde0562c3", new Class[0], Void.TYPE);
            return;
        }
        // Closes the activity directly rather than popping the back stack entries that
        // showCampaignFragment adds.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "647fa387740a258c5e7cc628839befec", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "647fa387740a258c5e7cc628839befec", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        getSupportActionBar().setTitle(R.string.payaccount_bankcard_list_title);
        setContentView(R.layout.paycommon__activity_base_fragment);
        Intent intent = getIntent();
        if (intent.getData() != null) {
            Uri data = intent.getData();
            if (data != null) {
                // scene and sceneParam read the same query parameter, but only scene gets the
                // "104" default.
                this.scene = data.getQueryParameter("scene");
                this.sceneParam = data.getQueryParameter("scene");
                if (TextUtils.isEmpty(this.scene)) {
                    this.scene = String.valueOf("104");
                }
                // The check is a substring match on the whole URI text, so "bankcardbinding"
                // anywhere in it, in the path or in the query, starts the bind flow.
                if (data.toString().contains("bankcardbinding")) {
                    this.fromBankCardBinding = true;
                    // On recreation the saved bundle is non-null, so the bind-URL request is not
                    // sent again and the action bar is not hidden.
                    if (bundle == null) {
                        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 212).getBindCardUrl(this.scene, data.getQueryParameter("ext_dim_stat"), data.getQueryParameter("no_credit"), data.getQueryParameter("support_type"));
                        getSupportActionBar().hide();
                        getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "ac149b24665cc1cd275a23eede4836bd", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "ac149b24665cc1cd275a23eede4836bd", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // PayErrorChecker decides from the new intent whether to close; otherwise the new intent
        // replaces the launch intent that onStart and onActivityResult read.
        if (PayErrorChecker.shouldFinish(intent)) {
            finish();
        } else {
            setIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "30656b56f1bc44d15384c6a8f7b34df1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "30656b56f1bc44d15384c6a8f7b34df1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Stores campaignInfo under "campaign_info"; CampaignInfo must be Serializable for this
        // call to compile.
        bundle.putSerializable("campaign_info", this.campaignInfo);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29b48fd8908a791535df7e2f215622fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29b48fd8908a791535df7e2f215622fb", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Runs on every start, so coming back to this screen again replaces the fragment or
        // fetches the campaign data again.
        if (!this.fromBankCardBinding) {
            // Without the need_campaign_info extra the list shows at once with null campaign info.
            // With the extra, request code 1 fetches campaigns and onRequestSuccess shows the
            // list.
            if (getIntent() == null || !getIntent().getBooleanExtra("need_campaign_info", false)) {
                showCampaignFragment(null);
            } else {
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 1).getBindCardCampaign(this.scene);
            }
        }
    }
}
