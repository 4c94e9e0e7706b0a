/*
 * Shows whether the "weixin", "tencent" and "sina" accounts are bound to the user, and lets the
 * user bind or unbind each one. onCreate reads a BindInfo from the launching intent and builds one
 * bind request and one unbind request; doFinish then wires the three rows and paints their state.
 * Tapping an unbound row starts the OAuth handler's intent with request code 0, and
 * onActivityResult parses the answer into oauthResult and runs the bind request. Tapping a bound
 * row records oauthType and opens a confirm dialog. Each success handler edits bindInfo in place
 * and repaints through updateBindStatus.
 */
package com.meituan.passport.addifun.security;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.SplashActivity;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.addifun.R;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.pojo.BindInfo;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindOauthActivity extends SplashActivity implements View.OnClickListener {
    /**
     * Hot-patch hook: every method below first asks PatchProxy.isSupport whether a redirect covers
     * it. If one does, accessDispatch runs the redirect and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and run from onActivityResult once an OAuth result has been parsed; its
     * callback is bindCallback.
     */
    private AddressRequest<MobileRequest<OAuthResult>, Result> bindRequest;
    /**
     * Created in onCreate and run from startUnbind; its callback is unbindCallback.
     */
    private AddressRequest<MobileRequest<String>, Result> unbindRequest;
    /**
     * Bind states taken from the launching intent. The field is non-null whenever setup got past
     * onCreate's check, and the success handlers edit it in place rather than reloading it.
     */
    private BindInfo bindInfo;
    private TextView wechatStatusText, qqStatusText, sinaStatusText;
    /**
     * qqIcon also serves as the anchor view for both success snackbars.
     */
    private ImageView wechatIcon, qqIcon, sinaIcon;

    /**
     * Set in onActivityResult, and set to null when parsing fails; onBindSuccess reads its type to
     * know which platform was bound.
     */
    private OAuthResult oauthResult;
    /**
     * Platform of the last tapped row that was already bound. Only onClick sets it, and only after
     * finding that entry non-null with isBinded 1. Tapping an unbound row leaves the earlier value
     * in place.
     */
    private String oauthType;
    /**
     * Attached to bindRequest in onCreate. It holds an UnbindResultCallback, whose onResult leads
     * to onBindSuccess.
     */
    private ResultCallback<Result> bindCallback;
    /**
     * Attached to unbindRequest in onCreate. It holds a BindResultCallback, whose onResult leads
     * to onUnbindSuccess.
     */
    private ResultCallback<Result> unbindCallback;

    public BindOauthActivity() {
        // Runs before onCreate, so both callbacks exist when onCreate attaches them to the
        // requests; if a redirect is taken, both fields stay null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "622bdfd8f619880d8c08c2eb91393641",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "622bdfd8f619880d8c08c2eb91393641",
                    new Class[0], void.class);
        } else {
            // The class names run opposite to the field names: UnbindResultCallback calls
            // onBindResult and BindResultCallback calls onUnbindResult. Each request therefore
            // still reaches its matching success handler.
            bindCallback = UnbindResultCallback.create(this);
            unbindCallback = BindResultCallback.create(this);
        }
    }

    /**
     * Static entry that only dismisses the dialog it is given; the button index plays no part.
     */
    public static void onUnbindCancel(DialogInterface dialogInterface, int i) {
        dismissUnbindDialog(dialogInterface, i);
    }

    private static void dismissUnbindDialog(final DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, null,
                changeQuickRedirect, true, "8e129bbe1c53b209fe04475d1bb01483", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, null,
                    changeQuickRedirect, true, "8e129bbe1c53b209fe04475d1bb01483", new Class[]{DialogInterface.class,
                            Integer.TYPE}, void.class);
        } else {
            dialogInterface.dismiss();
        }
    }

    /**
     * Maps a platform key to the display string used in the unbind dialog. TextUtils.equals is
     * false for every branch when the key is null or unknown, so the initial empty string is
     * returned.
     */
    private String getPlatformName(String type) {
        String ret = "";
        if (PatchProxy.isSupport(new Object[]{type}, this,
                changeQuickRedirect, false, "99c7ff5d7ae0ba2586a47df927363e99", 4611686018427387904L,
                new Class[]{String.class}, String.class)) {
            ret = (String) PatchProxy.accessDispatch(new Object[]{type}, this,
                    changeQuickRedirect, false, "99c7ff5d7ae0ba2586a47df927363e99", new Class[]{String.class},
                    String.class);
        } else {
            if (TextUtils.equals(type, "tencent")) {
                ret = getString(R.string.passport_bind_oauth_qq);
            } else if (TextUtils.equals(type, "weixin")) {
                ret = getString(R.string.passport_bind_oauth_wechat);
            } else if (TextUtils.equals(type, "sina")) {
                ret = getString(R.string.passport_bind_oauth_sina);
            }
        }
        return ret;
    }

    /**
     * Static entry that runs the unbind request on the given activity.
     */
    public static void onUnbindConfirm(BindOauthActivity bindOauthActivity, DialogInterface dialogInterface, int i) {
        bindOauthActivity.startUnbind(dialogInterface, i);
    }

    /**
     * Static entry reached from UnbindResultCallback.onResult; it leads to onBindSuccess.
     */
    public static void onBindResult(BindOauthActivity bindOauthActivity, Result baseResult) {
        bindOauthActivity.onBindSuccess(baseResult);
    }

    /**
     * Static entry reached from BindResultCallback.onResult; it leads to onUnbindSuccess.
     */
    public static void onUnbindResult(BindOauthActivity bindOauthActivity, Result baseResult) {
        bindOauthActivity.onUnbindSuccess(baseResult);
    }

    /**
     * Paints each row from the given BindInfo. A row shows as bound only when its entry is
     * non-null and isBinded is exactly 1; a null entry or any other value gives the disabled icon
     * and the unbind label. Example: weixin with isBinded 1, sina null and tencent with isBinded 0
     * paint one bound row and two unbound rows. bindInfo must be non-null here.
     */
    private void updateBindStatus(BindInfo bindInfo) {
        if (PatchProxy.isSupport(new Object[]{bindInfo}, this, changeQuickRedirect, false, "edce780de0292bac95f362c0aa216bc3",
                4611686018427387904L, new Class[]{BindInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindInfo}, this, changeQuickRedirect, false,
                    "edce780de0292bac95f362c0aa216bc3", new Class[]{BindInfo.class}, void.class);
        } else {
            if (bindInfo.weixin != null && bindInfo.weixin.isBinded == 1) {
                wechatIcon.setImageResource(R.drawable.passport_ic_wechat);
                wechatStatusText.setText(R.string.passport_bind_oauth_binded);
            } else {
                wechatIcon.setImageResource(R.drawable.passport_ic_wechat_disabled);
                wechatStatusText.setText(R.string.passport_bind_oauth_unbind);
            }
            if (bindInfo.sina != null && bindInfo.sina.isBinded == 1) {
                sinaIcon.setImageResource(R.drawable.passport_ic_weibo);
                sinaStatusText.setText(R.string.passport_bind_oauth_binded);
            } else {
                sinaIcon.setImageResource(R.drawable.passport_ic_weibo_disabled);
                sinaStatusText.setText(R.string.passport_bind_oauth_unbind);
            }
            if (bindInfo.tencent != null && bindInfo.tencent.isBinded == 1) {
                qqIcon.setImageResource(R.drawable.passport_ic_qq);
                qqStatusText.setText(R.string.passport_bind_oauth_binded);
            } else {
                qqIcon.setImageResource(R.drawable.passport_ic_qq_disabled);
                qqStatusText.setText(R.string.passport_bind_oauth_unbind);
            }
        }
    }

    /**
     * Runs after a successful unbind: it clears isBinded for the platform in oauthType and
     * repaints. The entry is used without a null check, which holds because onClick sets oauthType
     * only for an entry it found non-null and bound.
     */
    private void onUnbindSuccess(Result baseResult) {
        if (PatchProxy.isSupport(new Object[]{baseResult}, this, changeQuickRedirect, false, "4abe75b02f9efcc2a75ef80c896e8a0c",
                4611686018427387904L, new Class[]{Result.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{baseResult}, this, changeQuickRedirect, false,
                    "4abe75b02f9efcc2a75ef80c896e8a0c", new Class[]{Result.class}, void.class);
        } else {
            SnackbarFactory.makeSnackbarFromView(qqIcon, R.string.passport_unbind_finish).show();
            if (TextUtils.equals(oauthType, "tencent")) {
                bindInfo.tencent.isBinded = 0;
            } else if (TextUtils.equals(oauthType, "weixin")) {
                bindInfo.weixin.isBinded = 0;
            } else if (TextUtils.equals(oauthType, "sina")) {
                bindInfo.sina.isBinded = 0;
            }
            updateBindStatus(bindInfo);
        }
    }

    /**
     * Runs after a successful bind: it hides the progress dialog, shows a snackbar and marks the
     * platform from oauthResult.type as bound.
     */
    private void onBindSuccess(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "5335c84fb7db29ea5dfb69314d4d86f5",
                4611686018427387904L, new Class[]{Result.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false,
                    "5335c84fb7db29ea5dfb69314d4d86f5", new Class[]{Result.class}, void.class);
        } else {
            ProgressDialogFragment.hideProgress(getSupportFragmentManager());
            SnackbarFactory.makeSnackbarFromView(qqIcon, R.string.passport_bind_toast_success).show();
            // A platform that was never bound may have no entry yet, so one is created before
            // isBinded is set to 1. An unknown type changes nothing but still repaints.
            if (TextUtils.equals(oauthResult.type, "tencent")) {
                if (bindInfo.tencent == null) {
                    bindInfo.tencent = new BindStatus();
                }
                bindInfo.tencent.isBinded = 1;
            } else if (TextUtils.equals(oauthResult.type, "weixin")) {
                if (bindInfo.weixin == null) {
                    bindInfo.weixin = new BindStatus();
                }
                bindInfo.weixin.isBinded = 1;
            } else if (TextUtils.equals(oauthResult.type, "sina")) {
                if (bindInfo.sina == null) {
                    bindInfo.sina = new BindStatus();
                }
                bindInfo.sina.isBinded = 1;
            }
            updateBindStatus(bindInfo);
        }
    }

    /**
     * Executes the unbind request built in onCreate; neither the dialog nor the button index
     * affects it.
     */
    private void startUnbind(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false,
                "a48c7575a774f31471abc01042a50129", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect,
                    false, "a48c7575a774f31471abc01042a50129", new Class[]{DialogInterface.class, Integer.TYPE},
                    void.class);
        } else {
            unbindRequest.execute();
        }
    }

    /**
     * Looks up the three status texts and icons, makes this activity the click handler for the
     * three rows, paints the first state and turns on the up arrow. It reads bindInfo, so onCreate
     * calls it only on the branch where bindInfo is non-null. The icon and text fields it sets are
     * the ones both success handlers later use.
     */
    private void doFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1f3ef39c2d1f8ada5abf86d842a5a58",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1f3ef39c2d1f8ada5abf86d842a5a58",
                    new Class[0], void.class);
        } else {
            wechatStatusText = (TextView) findViewById(R.id.bind_wechat_status);
            qqStatusText = (TextView) findViewById(R.id.bind_qq_status);
            sinaStatusText = (TextView) findViewById(R.id.bind_sina_status);
            wechatIcon = (ImageView) findViewById(R.id.bind_wechat_icon);
            qqIcon = (ImageView) findViewById(R.id.bind_qq_icon);
            sinaIcon = (ImageView) findViewById(R.id.bind_sina_icon);
            findViewById(R.id.passport_bind_wechat).setOnClickListener(this);
            findViewById(R.id.bind_qq).setOnClickListener(this);
            findViewById(R.id.bind_sina).setOnClickListener(this);
            // First paint of the rows; later repaints come from onBindSuccess and onUnbindSuccess.
            updateBindStatus(bindInfo);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
            }
        }
    }

    /**
     * Builds a confirm dialog that closes on back or an outside touch. Its message names the
     * platform stored in oauthType. The positive button's listener is created with this activity
     * and the negative button's listener with no argument.
     */
    private void showUnbindDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef15cbccccc39a055c5ea27c596e9f86",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef15cbccccc39a055c5ea27c596e9f86",
                    new Class[0], void.class);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage(getString(R.string.passport_unbind_account, getPlatformName(oauthType)));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.passport_unbind_confirm), UnbindConfirmClickListener.create(this));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.passport_unbind_cancel), UnbindCancelClickListener.create());
            dialog.show();
        }
    }

    /**
     * Static read access to the private oauthType for other classes in this package.
     */
    public static String oauthTypeOf(BindOauthActivity bindOauthActivity) {
        return bindOauthActivity.getOauthType();
    }

    /**
     * Static read access to the private oauthResult for other classes in this package.
     */
    public static OAuthResult oauthResultOf(BindOauthActivity bindOauthActivity) {
        return bindOauthActivity.getOauthResult();
    }

    private OAuthResult getOauthResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "313fa886bf7f8929c78fb5887df71968",
                4611686018427387904L, new Class[0], OAuthResult.class)) {
            return (OAuthResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "313fa886bf7f8929c78fb5887df71968", new Class[0], OAuthResult.class);
        } else {
            return oauthResult;
        }
    }

    private String getOauthType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "795bca64b11bf1c57336226f676a790b",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "795bca64b11bf1c57336226f676a790b", new Class[0], String.class);
        } else {
            return oauthType;
        }
    }

    /**
     * Handles the OAuth screen started from onClick with request code 0. Any other request code,
     * or a result code other than OK or CANCELED, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "1ed87662867cadd44b5dd0067126385f", 4611686018427387904L,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect,
                    false, "1ed87662867cadd44b5dd0067126385f", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, void.class);
        } else {
            if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                // Overwrites any earlier result; a failed parse stores null, and the bind request
                // does not run.
                oauthResult = OAuthManager.getInstance().getOAuthHandler().parseResult(data);
                if (oauthResult != null) {
                    bindRequest.execute();
                }
            } else if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
                // On cancel, a non-empty message from the handler is shown on the content view; an
                // empty or null message is dropped silently.
                String msg = OAuthManager.getInstance().getOAuthHandler().getErrorMessage(data);
                if (!TextUtils.isEmpty(msg)) {
                    SnackbarFactory.makeSnackbarFromText(getWindow().getDecorView().findViewById(android.R.id.content), msg).show();
                }
            }
        }
    }

    /**
     * Decides between binding and unbinding the tapped row, using the same bound test as
     * updateBindStatus. tempOauthType starts as "weixin", so any view that is neither the sina row
     * nor the qq row is treated as the weixin row.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b23a49b9bcfcbec8a9fed1f6739fe506",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "b23a49b9bcfcbec8a9fed1f6739fe506", new Class[]{View.class}, void.class);
        } else {
            String tempOauthType = "weixin";
            final boolean bindState;
            // Example: tapping the qq row with bindInfo.tencent null gives bindState false, and
            // the handler's intent for "tencent" starts with request code 0. Tapping it when
            // tencent has isBinded 1 instead sets oauthType to "tencent" and opens the unbind
            // dialog.
            int i = v.getId();
            if (i == R.id.bind_sina) {
                tempOauthType = "sina";
                if (bindInfo.sina != null && bindInfo.sina.isBinded == 1) {
                    bindState = true;
                    oauthType = "sina";
                } else {
                    bindState = false;
                }
            } else if (i == R.id.bind_qq) {
                tempOauthType = "tencent";
                if (bindInfo.tencent != null && bindInfo.tencent.isBinded == 1) {
                    bindState = true;
                    oauthType = "tencent";
                } else {
                    bindState = false;
                }
            } else {
                if (bindInfo.weixin != null && bindInfo.weixin.isBinded == 1) {
                    bindState = true;
                    oauthType = "weixin";
                } else {
                    bindState = false;
                }
            }
            if (bindState) {
                showUnbindDialog();
            } else {
                // createIntent may return null; in that case the tap does nothing.
                Intent intent = OAuthManager.getInstance().getOAuthHandler().createIntent(tempOauthType);
                if (intent != null)
                    startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Needs the "bind_info" serializable extra. Without it the activity finishes and nothing else
     * is built, so the requests and view fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0607afef2c016c24a0af209b2bde56e7",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "0607afef2c016c24a0af209b2bde56e7",
                    new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.passport_activity_bind_oauth);

            bindInfo = (BindInfo) getIntent().getSerializableExtra("bind_info");
            if (bindInfo == null) {
                finish();
            } else {
                // Both requests are created once and reused for every tap. oauthType and
                // oauthResult are still null at this point, so the params hold actions created
                // from this activity instead of those values.
                unbindRequest = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_UNBIND_OAUTH);
                unbindRequest.setActivity(this);
                unbindRequest.setParams(new MobileRequest(AccountInfo.wrap(OauthTypeAction.create(this))));
                unbindRequest.setCallback(unbindCallback);
                bindRequest = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_BIND_OAUTH);
                bindRequest.setActivity(this);
                bindRequest.setCallback(bindCallback);
                bindRequest.setParams(new MobileRequest(AccountInfo.wrap(OauthResultAction.create(this))));
                // Safe to paint here because bindInfo is known to be non-null on this branch.
                doFinish();
            }
        }
    }

    /**
     * The home item, which doFinish showed as an up arrow, acts as back and is reported handled;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "a8044e016f029ba3c5921807b664aa0c",
                4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            ret = (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "a8044e016f029ba3c5921807b664aa0c", new Class[]{MenuItem.class}, boolean.class);
        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    ret = true;
                    break;
                default:
                    ret = super.onOptionsItemSelected(item);
            }
        }
        return ret;
    }
}
