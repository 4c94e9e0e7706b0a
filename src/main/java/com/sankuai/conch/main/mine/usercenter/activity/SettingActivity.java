/*
 * Builds the settings screen and routes clicks on four views through one onClick switch: clean
 * cache, pay settings, account safety and logout. Cache cleaning goes through a confirm dialog.
 * Then it starts CleanCacheService and shows CleanCacheDialog. Dismissing that dialog posts a
 * message to CacheSizeHandler, which writes FileUtils.getTotalCacheSize into the clean-cache
 * item's tips text. The same message is posted on every onStart. Views are fetched through
 * findView's id-keyed cache, which only works once setContentView has run.
 */
package com.sankuai.conch.main.mine.usercenter.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.wallet.WalletRouter;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.util.FileUtils;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.common.util.ToastUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.common.view.UCUniversalItemView;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.cleancache.CleanCacheDialog;
import com.sankuai.conch.main.mine.cleancache.CleanCacheService;
import com.sankuai.conch.main.mine.lockpattern.store.LockPatternStorage;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class SettingActivity extends ConchBaseActivity implements View.OnClickListener {
    /**
     * The message code and URL are shared by the activity and its static handler, so the code the
     * handler filters on is the same one the activity posts.
     */
    public static final SettingConstants settingConstants = new SettingConstants();
    /**
     * Created together with the activity. It holds the activity only weakly, so a pending refresh
     * message does not keep a finished activity alive.
     */
    private final CacheSizeHandler handler = new CacheSizeHandler(this);
    /**
     * Raw map from boxed view id to View, created lazily by findView.
     */
    private HashMap viewCache;

    public static final class SettingConstants{
        /**
         * handleMessage acts only on messages carrying this code and ignores all others.
         */
        private final int cacheSizeMessage = 2;
        private final String accountSafeUrl = "iconch://mine/accountSafe";

        private int getCacheSizeMessage() {
            return cacheSizeMessage;
        }

        private String getAccountSafeUrl() {
            return accountSafeUrl;
        }
    }

    private final void onCleanCacheConfirmed() {
        performCleanCache();
    }

    /**
     * Starts the service and shows the dialog one after the other. The size refresh waits for the
     * dialog to be dismissed, not for the service to finish.
     */
    private void performCleanCache() {
        startCleanCacheService();
        showCleanCacheDialog();
    }

    private final void startCleanCacheService() {
        Intent service = new Intent(this, CleanCacheService.class);
        startService(service);
    }

    private final void showCleanCacheDialog() {
        CleanCacheDialog cleanCacheDialog = new CleanCacheDialog(this);
        cleanCacheDialog.setOwnerActivity(this);
        cleanCacheDialog.show();
        // The listener is attached after show(). The size is re-read only on dismissal, so it
        // shows whatever the service has removed by then.
        cleanCacheDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

            public final void onDismiss(DialogInterface dialogInterface) {
                onCleanCacheDialogDismissed();
            }

        });
    }

    private final void onCleanCacheDialogDismissed() {
        requestCacheSizeRefresh();
    }

    /**
     * Posts a message instead of updating directly, so the size read and the view update happen in
     * handleMessage on the handler's looper.
     */
    private final void requestCacheSizeRefresh(){
        Message message = new Message();
        message.what = settingConstants.getCacheSizeMessage();
        handler.sendMessage(message);
    }

    /**
     * Looks up a view and caches it by id. A cached null counts as a miss, so an id missing from
     * the layout is looked up again on each call. The entry is rewritten on every call, hits
     * included.
     */
    public View findView(int viewId) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
        }
        this.viewCache.put(viewId, view);

        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cleanCacheItem:
                UCUniversalItemView cleanCacheItem = (UCUniversalItemView) findView(R.id.cleanCacheItem);
                TextView tipsTextView = cleanCacheItem.getTipsTextView();
                CharSequence cacheSize = tipsTextView.getText();
                // A size text of exactly "0.00K" is taken to mean the cache is empty. In that case
                // only a toast is shown, and no dialog or service starts.
                if (TextUtils.equals(cacheSize, (CharSequence)"0.00K")) {
                    ToastUtils.showToastWithDuration(this, Integer.valueOf(R.string.conch_user_center_more_clean_cache_no), false);
                } else {

                    // Local listener for the confirm button, which calls back into the enclosing
                    // activity. The cancel button gets a null listener.
                    class CleanCacheConfirmAction implements BaseDialog.OnClickListener
                    {
                        public void onClick(Dialog dialog) {
                            onCleanCacheConfirmed();
                        }

                        public CleanCacheConfirmAction() {
                        }
                    }

                    DialogFactory.DialogBuilder cleanCacheDialogBuilder = (new DialogFactory.DialogBuilder(this))
                            .setMessage(getString(R.string.conch_user_center_more_clean_cache_tips))
                            .setLeftButton(getString(R.string.conch_cancel), null)
                            .setRightButton(getString(R.string.conch_user_center_more_clean_cache_confirm), new CleanCacheConfirmAction());
                    // The dialog can be dismissed with back or an outside touch, which simply
                    // skips cleaning.
                    cleanCacheDialogBuilder.setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setButtonStyle(BaseDialog.ButtonStyle.DIFF)
                            .build().show();
                }
                break;
            case R.id.settingPaySetting:
                WalletRouter.openPaySetting(this);
                break;
            case R.id.exitCurrentPassport:
                // Logout confirmation. The left button uses the shared no-op listener.
                DialogFactory.DialogBuilder exitDialogBuilder = (new DialogFactory.DialogBuilder(this))
                        .setMessage(getString(R.string.conch_setting_exit_window_msg))
                        .setLeftButton(getString(R.string.conch_setting_exit_window_leftBtnMsg), NoOpDialogAction.instance)
                        .setRightButton(getString(R.string.conch_setting_exit_window_rightBtnMsg), (BaseDialog.OnClickListener) (new BaseDialog.OnClickListener() {

                            // The lock pattern is cleared with UserSession.getUserId() before
                            // logout() is called, so the id is read while the session is still
                            // logged in. The lock-pattern preference flag is also turned off
                            // before the screen finishes.
                            public void onClick(Dialog dialog) {
                                LockPatternStorage.clearLockPattern(SettingActivity.this, UserSession.getUserId());
                                PreferenceUtils.getPrefs(SettingActivity.this).edit().putBoolean("is_lock_pattern_on", false).apply();
                                UserSession.getPassport().logout();
                                finish();
                            }

                        }));

                // Non-cancelable: back presses and outside touches are ignored, so the user must
                // pick one of the two buttons.
                exitDialogBuilder.setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setButtonStyle(BaseDialog.ButtonStyle.DIFF);

                Dialog exitDialog = exitDialogBuilder.build();

                exitDialog.show();
                break;

            // Navigates by URI, using the account-safety constant from SettingConstants.
            case  R.id.settingAccountSafe:
                UriUtils.openUrl(this, settingConstants.getAccountSafeUrl());
                break;

            default:

        }
    }

    /**
     * setContentView must come before the findView calls. Without the layout, findView returns
     * null and the setOnClickListener calls would throw.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.conch_mine_setting);
        ((UCUniversalItemView) findView(R.id.cleanCacheItem)).setOnClickListener((View.OnClickListener) this);
        ((UCUniversalItemView) findView(R.id.settingPaySetting)).setOnClickListener((View.OnClickListener) this);
        ((Button) findView(R.id.exitCurrentPassport)).setOnClickListener((View.OnClickListener) this);
        ((UCUniversalItemView) findView(R.id.settingAccountSafe)).setOnClickListener((View.OnClickListener)this);

    }

    /**
     * Refreshing on every start keeps the shown size current after the user returns from another
     * screen.
     */
    public void onStart() {
        super.onStart();
        requestCacheSizeRefresh();
    }

    private static final class CacheSizeHandler extends Handler {
        private WeakReference<SettingActivity> activityRef;

        /**
         * Drops the message if the activity has already been collected. Otherwise it reads the
         * total cache size and shows it in the clean-cache item.
         */
        public void handleMessage(Message msg) {
            SettingActivity activity = this.activityRef.get();
            if (activity != null && msg.what == settingConstants.getCacheSizeMessage()) {
                ((UCUniversalItemView)activity.findView(R.id.cleanCacheItem)).setTipsText(FileUtils.getTotalCacheSize(activity));
            }
        }

        /**
         * Handler() with no looper argument binds to the looper of the thread that constructs it,
         * here the thread creating the activity.
         */
        public CacheSizeHandler(SettingActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
    }
}
