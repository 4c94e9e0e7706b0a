/*
 * Hosts the wallet's main screen: a pager of tab fragments driven by a TitleIndicator. The tab
 * list comes from a disk cache that is checked against server data, and it falls back to three
 * built-in tabs. onCreate routes the launching intent, starts lock-pattern checks for a logged-in
 * user, asks for location and phone-state permissions, builds the tabs and starts an update check.
 * Work that must wait for login or lock-pattern checks is parked in pendingAction and replayed by
 * handlePendingAction once a request callback or activity result arrives. Request results come
 * back through onRequestSuccess and onRequestException keyed by request code, and lock-pattern
 * follow-ups are posted as messages 141 and 142 to a weak-reference handler that handleMessage
 * serves.
 */
package com.sankuai.conch.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.base.push.pushservice.PushEnv;
import com.dianping.account.UserAccount;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.time.MeituanTime;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.LoginCallback;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.location.LocationFetcher;
import com.sankuai.common.permission.PermissionUtils;
import com.sankuai.common.stats.StatsManager;
import com.sankuai.common.util.DateUtils;
import com.sankuai.common.util.DeviceUtils;
import com.sankuai.common.util.LogUtils;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.common.util.ToastUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.ehwebview.WeakCallbackHandler;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.discount.DiscountFragment;
import com.sankuai.conch.main.index.IndexFragment;
import com.sankuai.conch.main.index.cache.TabsCache;
import com.sankuai.conch.main.index.model.Tab;
import com.sankuai.conch.main.index.model.TabsInfo;
import com.sankuai.conch.main.index.view.tab.TabInfo;
import com.sankuai.conch.main.index.view.tab.TabMarker;
import com.sankuai.conch.main.index.view.tab.TabPagerAdapter;
import com.sankuai.conch.main.index.view.tab.TitleIndicator;
import com.sankuai.conch.main.index.view.tab.ViewPagerCompat;
import com.sankuai.conch.main.mine.MineFragment;
import com.sankuai.conch.main.mine.lockpattern.activity.VerifyLockPatternLoginActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternResult;
import com.sankuai.conch.main.mine.lockpattern.store.LockPatternStorage;
import com.sankuai.conch.main.mine.usercenter.update.UpdateManager;
import com.sankuai.conch.main.web.WebFragment;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.LockPatternService;
import com.sankuai.conch.retrofitmt.service.MainService;
import com.sankuai.conch.retrofitmt.service.UserProfileService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

/**
 * Handler.Callback lets the WeakCallbackHandler deliver messages 141 and 142 to handleMessage.
 * DataCallback receives request results by code, LoginCallback reports login, logout and cancel,
 * PermissionCallback reports the settings dialog closing, and OnTabChangeListener reports tab
 * switches from the indicator.
 */
public class MainActivity extends ConchBaseActivity implements Handler.Callback, DataCallback, LoginCallback, PermissionUtils.PermissionCallback, TitleIndicator.OnTabChangeListener {
    /**
     * Pending-action code that opens the bank card list once the user has logged in; handleIntent
     * parks it and handlePendingAction replays it. The codes 202, 205 and 206 that
     * handlePendingAction also accepts appear only as literals.
     */
    private static final int ACTION_GO_TO_NETWORK = 207;
    /**
     * Pending-action code set when a web tab needs login first. handlePendingAction reloads
     * currentTab for it, and restoreCurrentTab moves the indicator back to selectedPosition if
     * login is cancelled.
     */
    private static final int ACTION_GO_TO_TAB_INDEX = 208;
    /**
     * Request code for the tab configuration request made at the end of setupViews;
     * onRequestSuccess uses it to store a valid result in the cache.
     */
    private static final int GET_TABS = 46;
    /**
     * Request code for the lock-pattern verification screen opened from onRequestSuccess;
     * onActivityResult replays the pending action when that screen returns OK or cancelled.
     */
    private static final int REQUEST_CODE_CHECK_LOCK_PATTERN = 104;
    /**
     * onActivityResult answers this request code by asking for both permissions again.
     * checkPermissions passes the same literal 103 to the settings dialog, so returning from that
     * dialog also takes this branch.
     */
    private static final int REQUEST_CODE_CHECK_UPDATE = 103;
    /**
     * Result code whose OK result carries a "pay_result" extra that is forwarded to the index
     * fragment.
     */
    private static final int REQUEST_CODE_CHOOSE_CARD = 107;
    /**
     * Result code whose OK result carries a "pay_result" extra that is forwarded to the mine
     * fragment.
     */
    private static final int REQUEST_CODE_MANUAL_UNLOCK_WALLET = 108;
    /**
     * Checked by PatchProxy.isSupport at the top of most methods here. When support is reported,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Value taken from the "checked_pattern" intent extra in onCreate and onNewIntent; message 141
     * sends it for verification only when it is non-empty.
     */
    private String checkedPattern;
    /**
     * Kept in a field so onDestroy can remove the delayed post made in onResume.
     */
    private Runnable checkUpdateTask;
    private PagerAdapter tabPagerAdapter;
    /**
     * Deferred action to run after login or lock-pattern checks. Zero means none, and
     * handlePendingAction and onCancel reset it to zero.
     */
    private int pendingAction;
    private String sessionToken;
    private ViewPagerCompat viewPager;
    /**
     * Tab descriptors in display order. findTab and findFragment search this list by key and
     * return the first match, which is why web tabs get a numeric suffix that makes their keys
     * distinct.
     */
    private ArrayList<TabInfo> tabs;
    /**
     * Time of the last back press that showed the exit toast; zero until the first press.
     */
    private long lastBackPressTime;
    /**
     * Set by the update listener: true for a forced update so one back press finishes, false
     * otherwise so the double-press rule applies.
     */
    private boolean finishOnBack;
    /**
     * Saved and restored through the instance state bundle, so the update check in onCreate runs
     * once per task even across recreation.
     */
    private boolean indexUpdateChecked;
    /**
     * True only on an instance restored from saved state, because onSaveInstanceState always
     * writes true. onWindowFocusChanged consumes it once.
     */
    private boolean unreservedActivity;
    /**
     * Handler holding this activity weakly; onDestroy clears its messages and sets it to null.
     */
    private WeakCallbackHandler<MainActivity> handler;
    /**
     * Starts true and tracks onStart and onStop; onNewIntent re-verifies the lock pattern only
     * when the activity was stopped.
     */
    private boolean stopped;
    private boolean paused;
    private boolean fromForgetPattern;
    /**
     * Ensures the delayed task in onResume is posted once per instance rather than on every
     * resume.
     */
    private boolean updateChecked;
    /**
     * Key of the tab last reported by onTabSelected; null until the first report. It drives the
     * status bar colour and the replay of ACTION_GO_TO_TAB_INDEX.
     */
    private String currentTab;
    private TabsCache tabsCache;
    private TitleIndicator titleIndicator;
    private Subscription subscription;
    /**
     * Lets the permission settings dialog show at most once until onDismiss re-arms it; starts
     * true.
     */
    private boolean permissionCheckPending;
    /**
     * Holds the rationale flag captured when location permission was last requested, not the grant
     * itself; checkPermissions tests it together with the current rationale flag.
     */
    private boolean locationGranted;
    /**
     * Same as locationGranted but for READ_PHONE_STATE, set in requestPhonePermission.
     */
    private boolean phoneStateGranted;
    /**
     * Position of the last tab actually shown. The login branch of onTabSelected leaves it
     * unchanged so restoreCurrentTab can return there.
     */
    private int selectedPosition;
    /**
     * Counter that gives web tab keys a suffix in order of appearance: web0, web1 and so on.
     */
    private int webTabIndex;

    /**
     * Seeds the starting state: stopped is true until onStart, permissionCheckPending is true so
     * the first denied permission can open the settings dialog, and the handler wraps this
     * activity weakly.
     */
    public MainActivity() {
        // When PatchProxy reports support, construction goes through accessDispatch and the field
        // set-up in the else branch is not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35dd898f956a0173962728a3e3f8ab5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35dd898f956a0173962728a3e3f8ab5e", new Class[0], Void.TYPE);
        } else {
            this.tabPagerAdapter = null;
            this.tabs = new ArrayList<>();
            this.lastBackPressTime = 0L;
            this.finishOnBack = false;
            this.indexUpdateChecked = false;
            this.unreservedActivity = false;
            this.handler = new WeakCallbackHandler<>(this);
            this.stopped = true;
            this.paused = false;
            this.updateChecked = false;
            this.permissionCheckPending = true;
        }
    }

    /**
     * Builds the tab list from the cache, binds the adapter and indicator, then requests a fresh
     * configuration. That response only rewrites the cache, so it changes the tabs on a later
     * setupViews, not on this one.
     */
    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80647a8bbc1898727a23cb37e904177b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80647a8bbc1898727a23cb37e904177b", new Class[0], Void.TYPE);
            return;
        }
        this.viewPager = (ViewPagerCompat) findViewById(R.id.pager);
        this.titleIndicator = (TitleIndicator) findViewById(R.id.pagerindicator);
        initTabsCache();
        // Reads the cached configuration, which holds whatever onRequestSuccess last stored after
        // validation.
        if (this.tabsCache.getTabsInfo() != null && !CollectionUtils.isEmpty(this.tabsCache.getTabsInfo().getTabs())) {
            for (Tab tab : this.tabsCache.getTabsInfo().getTabs()) {
                String type = tab.getType();
                // Types with no fragment class are skipped, so unknown types shrink the list and
                // can push it below the minimum checked next.
                if (hasTabClass(type)) {
                    // Web tabs take a numbered key while other types use the type as key. Cached
                    // types [index, web, web, mine] give keys index, web0, web1, mine.
                    this.tabs.add(new TabInfo("web".equals(type) ? type + this.webTabIndex++ : type, tab.getName(), tab.getNormalIconUrl(), tab.getSelectedIconUrl(), getTabClass(type), tab.getNeedLogin(), tab.getJumpLink()));
                }
            }
        }
        // Fall back to the built-in tabs when the cached configuration is incomplete
        if (this.tabs.size() < 3) {
            // The whole list is replaced, so any tabs built from the cache are discarded;
            // webTabIndex keeps whatever value it reached.
            this.tabs = defaultTabs();
        }
        this.tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), this.tabs);
        this.viewPager.setAdapter(this.tabPagerAdapter);
        this.tabPagerAdapter.notifyDataSetChanged();
        // Keeps every page alive: with five tabs the limit is 4, so switching never destroys a
        // tab's fragment.
        this.viewPager.setOffscreenPageLimit(this.tabs.size() - 1);
        this.titleIndicator.setTabChangeListener(this);
        // Selects position 0. updateStatusBarColor on the next line reads currentTab, which is
        // still null unless setupTabs has already reported a selection; in that case the default
        // colour is used.
        this.titleIndicator.setupTabs(0, this.tabs, this.viewPager);
        updateStatusBarColor();
        // Enables the pager's view touch mode on the custom pager class.
        this.viewPager.setViewTouchMode(true);
        // The result arrives in onRequestSuccess under GET_TABS; failures reach
        // onRequestException, which ignores this code.
        RetryErrorHandler.getInstance().create(MainService.class, this, GET_TABS).getTabs();
    }

    /**
     * Three built-in tabs with empty icon URLs, empty jump links and needLogin 0. Their keys match
     * the ones that getIndexFragment, getDiscountFragment and getMineFragment look up.
     */
    private ArrayList<TabInfo> defaultTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71329d5425d840decce76ae52511eeb4", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71329d5425d840decce76ae52511eeb4", new Class[0], ArrayList.class);
        }
        ArrayList<TabInfo> arrayList = new ArrayList<>();
        arrayList.add(new TabInfo("index", getString(R.string.conch_tab_index), "", "", IndexFragment.class, 0, ""));
        arrayList.add(new TabInfo("discount", getString(R.string.conch_tab_discount), "", "", DiscountFragment.class, 0, ""));
        arrayList.add(new TabInfo("mine", getString(R.string.conch_tab_mine), "", "", MineFragment.class, 0, ""));
        return arrayList;
    }

    private void initTabsCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e64c03b14b69f249cb1128da3df5b05b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e64c03b14b69f249cb1128da3df5b05b", new Class[0], Void.TYPE);
        } else {
            // Concatenating with the empty string turns the cache directory File into its path
            // string, which keys the cache instance.
            this.tabsCache = TabsCache.getInstance("" + getCacheDir());
        }
    }

    private DiscountFragment getDiscountFragment() {
        // Returns null until a tab keyed "discount" holds a DiscountFragment.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "defb492559a1eb28a236e96bd795e58f", 4611686018427387904L, new Class[0], DiscountFragment.class) ? (DiscountFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "defb492559a1eb28a236e96bd795e58f", new Class[0], DiscountFragment.class) : findFragment("discount", DiscountFragment.class);
    }

    private MineFragment getMineFragment() {
        // Returns null until a tab keyed "mine" holds a MineFragment.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "faa5cfa0224116bd20727cc042cdab2b", 4611686018427387904L, new Class[0], MineFragment.class) ? (MineFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "faa5cfa0224116bd20727cc042cdab2b", new Class[0], MineFragment.class) : findFragment("mine", MineFragment.class);
    }

    private void updateStatusBarColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5a8998fcc071213c1891cc41c80ea56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5a8998fcc071213c1891cc41c80ea56", new Class[0], Void.TYPE);
            return;
        }
        // The index tab gets the theme colour and every other tab, or no tab yet, gets the default
        // colour.
        int color = getResources().getColor(R.color.conch_status_bar_color_default);
        if ("index".equals(this.currentTab)) {
            color = getResources().getColor(R.color.conch_status_bar_color_theme);
        }
        // Window.setStatusBarColor exists only from API 21, so older devices keep their system
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Uploads the push token, runs the deferred action, and then clears it. This runs after the
     * lock-pattern status settles or its verification screen returns, so parked work waits for
     * that gate.
     */
    private void handlePendingAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08a1bc3db449febcf4953c355a9a0596", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08a1bc3db449febcf4953c355a9a0596", new Class[0], Void.TYPE);
            return;
        }
        uploadPushToken();
        switch (this.pendingAction) {
            case 202:
                // Needs the index fragment; if it does not exist yet, the action is dropped
                // because pendingAction is reset below either way.
                if (getIndexFragment() != null) {
                    getIndexFragment().openPayCode();
                    break;
                }
                break;
            case 205:
                if (getIndexFragment() != null) {
                    getIndexFragment().openMessageCenter();
                    break;
                }
                break;
            case 206:
                // Opens the barcode cashier deep link that handleIntent parked as 206 while the
                // user logged in.
                UriUtils.open(this, "meituanpayment://barcodecashier/launch", false);
                break;
            case 207:
                openBankCardList();
                break;
            case 208:
                // Reloads the web tab recorded in currentTab when onTabSelected sent the user to
                // log in.
                notifyWebTabSelected(this.currentTab);
                break;
        }
        this.pendingAction = 0;
    }

    private void uploadPushToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "763d227c2ece9c1f4c5281a474934f6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "763d227c2ece9c1f4c5281a474934f6d", new Class[0], Void.TYPE);
            return;
        }
        // Stores the token from the push environment in DeviceInfo, then sends it to the server;
        // updatePushToken skips the send when the token is empty.
        DeviceInfo.setPushId(PushEnv.getPushToken(this));
        updatePushToken(DeviceInfo.pushId);
        LogUtils.logError(": : : pushToken : : : ", DeviceInfo.pushId);
    }

    private void restoreCurrentTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f7f5acaba4972a7235e3688c2844f44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f7f5acaba4972a7235e3688c2844f44", new Class[0], Void.TYPE);
        } else if (this.pendingAction == ACTION_GO_TO_TAB_INDEX) {
            this.titleIndicator.setCurrentTab(this.selectedPosition);
        }
    }

    private void refreshDiscount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f0e7b19d8f05bab2af0e7e482ada0cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f0e7b19d8f05bab2af0e7e482ada0cc", new Class[0], Void.TYPE);
            return;
        }
        DiscountFragment discountFragment = getDiscountFragment();
        if (discountFragment != null) {
            // Resets the discount page's load state after login or logout.
            discountFragment.resetLoadState();
        }
    }

    private void checkLockPatternStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1be58756c4160303e3052c5484ed08d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1be58756c4160303e3052c5484ed08d", new Class[0], Void.TYPE);
        } else {
            // Request code 44. onRequestSuccess handles the status result, and onRequestException
            // replays the pending action so parked work still runs when the check fails.
            RetryErrorHandler.getInstance().create(LockPatternService.class, this, 44).checkPatternStatus();
        }
    }

    private void stopBackgroundTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77c13be0224ccc676dc6005993f02ab3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77c13be0224ccc676dc6005993f02ab3", new Class[0], Void.TYPE);
        } else {
            // Counterpart of startBackgroundTasks; called from onDestroy.
            LocationFetcher.getInstance().stopLoading();
        }
    }

    private void checkPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33762fd73fcd99d5bfd928751bb1023e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33762fd73fcd99d5bfd928751bb1023e", new Class[0], Void.TYPE);
            return;
        }
        boolean b = PermissionUtils.shouldShowRationale(this, "android.permission.ACCESS_FINE_LOCATION");
        boolean b2 = PermissionUtils.shouldShowRationale(this, "android.permission.READ_PHONE_STATE");
        // The dialog is shown only while permissionCheckPending is set and at least one permission
        // has neither its stored flag nor a current rationale flag. Example: location denied with
        // no rationale and locationGranted false fails the first clause; with pending still true,
        // the dialog opens.
        if (((this.locationGranted || b) && (this.phoneStateGranted || b2)) || !this.permissionCheckPending) {
            return;
        }
        // Cleared before showing so further denials cannot stack dialogs; onDismiss sets it again.
        this.permissionCheckPending = false;
        PermissionUtils.showSettingsDialogWithCallback(this, getString(R.string.conch_permission_location_read_phone_state_message), 103, this);
    }

    private void checkAppUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51bd61f46802c2de00d8a868c5f6ad4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51bd61f46802c2de00d8a868c5f6ad4f", new Class[0], Void.TYPE);
        } else {
            // A logged-out user is passed as -1. A logged-in id goes through Long.parseLong, which
            // throws NumberFormatException for a non-numeric id; the try block in onCreate catches
            // that.
            UpdateManager.getInstance(this, !TextUtils.isEmpty(UserSession.getUserId()) ? Long.parseLong(UserSession.getUserId()) : -1L, DeviceInfo.userId).checkUpdateWithListener(new UpdateManager.UpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Returns true when the activity is finishing or destroyed, when there is no newer
                // version, or when an optional update is ruled out by an unsuitable network or an
                // earlier reminder today. Otherwise it returns false after setting finishOnBack:
                // false when forceupdate is 0, true for any other value.
                @Override
                public boolean interceptUpdate(VersionInfo versionInfo) {
                    if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false, "c1dffe0d4e5eadc25baf93aa281a6bca", 4611686018427387904L, new Class[]{VersionInfo.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false, "c1dffe0d4e5eadc25baf93aa281a6bca", new Class[]{VersionInfo.class}, Boolean.TYPE)).booleanValue();
                    }
                    MainActivity mainActivity = MainActivity.this;
                    if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                        return true;
                    }
                    if (versionInfo == null || !versionInfo.isUpdated) {
                        return true;
                    }
                    if (versionInfo.forceupdate == 0) {
                        SharedPreferences preferences = PreferenceUtils.getPreferences(mainActivity);
                        // An optional update is offered at most once a day
                        if (!DeviceUtils.isNetworkSuitable(MainActivity.this) || DateUtils.isToday(preferences.getLong("last_remind_update_time", 0L))) {
                            return true;
                        }
                        MainActivity.setFinishOnBack(MainActivity.this, false);
                        return false;
                    }
                    MainActivity.setFinishOnBack(MainActivity.this, true);
                    return false;
                }

                // Returns true when the activity is finishing or destroyed, or when forceupdate is
                // 0 and "last_remind_update_time" falls on today; otherwise false.
                @Override
                public boolean handleRetry(VersionInfo versionInfo) {
                    if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false, "7a1bcd848b9b8da915a5c2ddecbf458e", 4611686018427387904L, new Class[]{VersionInfo.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false, "7a1bcd848b9b8da915a5c2ddecbf458e", new Class[]{VersionInfo.class}, Boolean.TYPE)).booleanValue();
                    }
                    MainActivity mainActivity = MainActivity.this;
                    if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                        return true;
                    }
                    return versionInfo.forceupdate == 0 && DateUtils.isToday(PreferenceUtils.getPreferences(mainActivity).getLong("last_remind_update_time", 0L));
                }

                // False only when forceupdate is 1; unlike the other callbacks it does not consult
                // PatchProxy or the activity state.
                @Override
                public boolean shouldShow(VersionInfo versionInfo) {
                    return versionInfo.forceupdate != 1;
                }

                // When forceupdate is 1, the activity finishes as soon as the download starts.
                @Override
                public void onDownloadStart(VersionInfo versionInfo) {
                    if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false, "16a29c3f6865788ea31064cb49cc7f95", 4611686018427387904L, new Class[]{VersionInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false, "16a29c3f6865788ea31064cb49cc7f95", new Class[]{VersionInfo.class}, Void.TYPE);
                        return;
                    }
                    MainActivity mainActivity = MainActivity.this;
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && versionInfo.forceupdate == 1) {
                        mainActivity.finish();
                    }
                }

                // Records the time in "last_remind_update_time", the value that interceptUpdate
                // and handleRetry compare with today.
                @Override
                public void onDownloadFinish(VersionInfo versionInfo) {
                    if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false, "c37db3977b641354b28791d5e990a04e", 4611686018427387904L, new Class[]{VersionInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false, "c37db3977b641354b28791d5e990a04e", new Class[]{VersionInfo.class}, Void.TYPE);
                        return;
                    }
                    MainActivity mainActivity = MainActivity.this;
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        PreferenceUtils.getPreferences(mainActivity).edit().putLong("last_remind_update_time", System.currentTimeMillis()).apply();
                    }
                }

                // As with onDownloadStart, a failed download finishes the activity when
                // forceupdate is 1 and leaves it open otherwise.
                @Override
                public void onDownloadError(VersionInfo versionInfo) {
                    if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false, "8e5c081456e26fdb2bd8f5f7e0f34964", 4611686018427387904L, new Class[]{VersionInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false, "8e5c081456e26fdb2bd8f5f7e0f34964", new Class[]{VersionInfo.class}, Void.TYPE);
                        return;
                    }
                    MainActivity mainActivity = MainActivity.this;
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && versionInfo.forceupdate == 1) {
                        mainActivity.finish();
                    }
                }
            });
        }
    }

    private <T extends Fragment> T findFragment(String key, Class<T> fragmentClass) {
        Fragment fragment;
        if (PatchProxy.isSupport(new Object[]{key, fragmentClass}, this, changeQuickRedirect, false, "d4b5b90494cae72bb64a145c208329f4", 4611686018427387904L, new Class[]{String.class, Class.class}, Fragment.class)) {
            fragment = (Fragment) PatchProxy.accessDispatch(new Object[]{key, fragmentClass}, this, changeQuickRedirect, false, "d4b5b90494cae72bb64a145c208329f4", new Class[]{String.class, Class.class}, Fragment.class);
        } else {
            // Linear search over tabs. The first tab whose key matches and whose fragment is an
            // instance of the class is returned. A matching key with a missing or wrongly typed
            // fragment does not stop the search, and an empty key, no match, or no fragment yet
            // all yield null.
            if (!TextUtils.isEmpty(key)) {
                for (TabInfo tabInfo : this.tabs) {
                    if (key.equals(tabInfo.getKey())) {
                        fragment = tabInfo.fragment;
                        if (fragment != null && fragmentClass.isInstance(fragment)) {
                            return (T) fragment;
                        }
                    }
                }
            }
            fragment = null;
        }
        return (T) fragment;
    }

    /**
     * Static entry point used by the delayed runnable from onResume.
     */
    public static void refreshPushToken(MainActivity mainActivity) {
        mainActivity.uploadPushToken();
    }

    private void onLocationPermissionResult(int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{iArr}, this, changeQuickRedirect, false, "fd119da0f3b1f4f1589a0b72d9bd6754", 4611686018427387904L, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iArr}, this, changeQuickRedirect, false, "fd119da0f3b1f4f1589a0b72d9bd6754", new Class[]{int[].class}, Void.TYPE);
        } else if (iArr != null && iArr.length > 0) {
            // Zero is PackageManager.PERMISSION_GRANTED. On a grant, location starts only if the
            // index fragment exists and location services are switched on; a denial goes to
            // checkPermissions.
            if (iArr[0] == 0) {
                if (getIndexFragment() != null && !DeviceUtils.isLocationDisabled(getApplicationContext())) {
                    getIndexFragment().startLocationFlow();
                    return;
                }
                return;
            }
            checkPermissions();
        }
    }

    /**
     * Static bridge used by the GET_TABS runnable to reach the private check.
     */
    public static boolean checkTabsInfo(MainActivity mainActivity, TabsInfo tabsInfo) {
        return mainActivity.isTabsInfoValid(tabsInfo);
    }

    /**
     * Static setter used by the update listener; returns the value it stored.
     */
    public static boolean setFinishOnBack(MainActivity mainActivity, boolean finishOnBack) {
        mainActivity.finishOnBack = finishOnBack;
        return finishOnBack;
    }

    /**
     * A tab configuration is usable when it has at least three tabs, starts with "index",
     * ends with "mine" and repeats no type other than "web".
     */
    private boolean isTabsInfoValid(TabsInfo tabsInfo) {
        if (PatchProxy.isSupport(new Object[]{tabsInfo}, this, changeQuickRedirect, false, "442255ab477ee502ff7340850193e838", 4611686018427387904L, new Class[]{TabsInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{tabsInfo}, this, changeQuickRedirect, false, "442255ab477ee502ff7340850193e838", new Class[]{TabsInfo.class}, Boolean.TYPE)).booleanValue();
        }
        if (tabsInfo == null) {
            return false;
        }
        List<Tab> tabList = tabsInfo.getTabs();
        if (CollectionUtils.isEmpty(tabList) || tabList.size() < 3) {
            return false;
        }
        // Example: [index, web, web, mine] passes because web may repeat; [index, discount,
        // discount, mine] fails at i 2; [discount, index, mine] fails at i 0. Types without a
        // fragment class pass here, and setupViews drops them later.
        HashSet<String> seenTypes = new HashSet<>();
        for (int i = 0; i < tabList.size(); i++) {
            String type = tabList.get(i).getType();
            if (!"web".equals(type) && seenTypes.contains(type)) {
                return false;
            }
            seenTypes.add(type);
            // Position checks run inside the loop. A list of fewer than three tabs never reaches
            // them, so first and last are always distinct entries.
            if ((i == 0 && !"index".equals(type)) || (i == tabList.size() - 1 && !"mine".equals(type))) {
                return false;
            }
        }
        return true;
    }

    private boolean hasTabClass(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "b9676b264493fedc9581cdbf27272bb3", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "b9676b264493fedc9581cdbf27272bb3", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // True for the four types getTabClass maps: index, discount, mine and web.
        return getTabClass(type) != null;
    }

    /**
     * Static accessor used by the GET_TABS runnable to write validated results.
     */
    public static TabsCache getTabsCache(MainActivity mainActivity) {
        return mainActivity.tabsCache;
    }

    private Class getTabClass(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "e745af4f1a93ed156b8157a551aa2ab2", 4611686018427387904L, new Class[]{String.class}, Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "e745af4f1a93ed156b8157a551aa2ab2", new Class[]{String.class}, Class.class);
        } else if (TextUtils.isEmpty(type)) {
            return null;
        } else {
            if (type.equals("index")) {
                return IndexFragment.class;
            }
            if (type.equals("discount")) {
                return DiscountFragment.class;
            }
            if (type.equals("mine")) {
                return MineFragment.class;
            }
            return type.equals("web") ? WebFragment.class : null;
        }
    }

    private void onPhoneStatePermissionResult(int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{grantResults}, this, changeQuickRedirect, false, "c477034cb5f3717abc74cd518cac3661", 4611686018427387904L, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{grantResults}, this, changeQuickRedirect, false, "c477034cb5f3717abc74cd518cac3661", new Class[]{int[].class}, Void.TYPE);
        } else if (grantResults != null && grantResults.length > 0) {
            // On a grant, DeviceInfo is initialised, as requestPhonePermission does when the
            // permission is already held; a denial goes to checkPermissions.
            if (grantResults[0] == 0) {
                DeviceInfo.init(this);
            } else {
                checkPermissions();
            }
        }
    }

    private WebFragment findWebFragment(String tabKey) {
        // Finds the WebFragment of a web tab by its numbered key; returns null if the tab or
        // fragment is missing.
        return PatchProxy.isSupport(new Object[]{tabKey}, this, changeQuickRedirect, false, "86e2b3815c5860742f53ac5d78333949", 4611686018427387904L, new Class[]{String.class}, WebFragment.class) ? (WebFragment) PatchProxy.accessDispatch(new Object[]{tabKey}, this, changeQuickRedirect, false, "86e2b3815c5860742f53ac5d78333949", new Class[]{String.class}, WebFragment.class) : findFragment(tabKey, WebFragment.class);
    }

    private void handleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "e35ace8e5aafa78d1d2938d42bb30481", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "e35ace8e5aafa78d1d2938d42bb30481", new Class[]{Intent.class}, Void.TYPE);
        } else if (intent != null && intent.getData() != null) {
            String url = UriUtils.getUrl(intent.getData());
            if (url != null) {
                if (url.equals("meituanpayment://wallet/bankcardlist")) {
                    // The bank card list needs login. Without it, login starts and the action is
                    // parked, to be replayed by handlePendingAction.
                    if (!UserSession.isLoggedIn()) {
                        UserSession.startLoginActivity(this);
                        this.pendingAction = ACTION_GO_TO_NETWORK;
                        return;
                    }
                    openBankCardList();
                    return;
                } else if (url.equals("meituanpayment://barcodecashier/launch")) {
                    // When logged in, this branch does not return, so control falls through to
                    // UriUtils.open below with the same URL.
                    if (!UserSession.isLoggedIn()) {
                        UserSession.startLoginActivity(this);
                        this.pendingAction = 206;
                        return;
                    }
                } else if (url.equals("iconch://index/msgcenter") && getIndexFragment() != null) {
                    getIndexFragment().openMessageCenter();
                    return;
                }
                // Any URL not returned from above, including unknown ones, is opened through
                // UriUtils.open.
                UriUtils.open(this, url, false);
            }
        }
    }

    private TabInfo findTab(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "caaa77bf16efbec4b1e503f399b1bc9d", 4611686018427387904L, new Class[]{String.class}, TabInfo.class)) {
            return (TabInfo) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "caaa77bf16efbec4b1e503f399b1bc9d", new Class[]{String.class}, TabInfo.class);
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            // Same search as findFragment, but it returns the descriptor whether or not its
            // fragment exists yet.
            Iterator<TabInfo> it = this.tabs.iterator();
            while (it.hasNext()) {
                TabInfo tabInfo = it.next();
                if (key.equals(tabInfo.getKey())) {
                    return tabInfo;
                }
            }
            return null;
        }
    }

    private void launchVerifyLockPattern(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "9a3548538a34daba0bad2bc0143e4178", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "9a3548538a34daba0bad2bc0143e4178", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Explicit intent with this package set, marked with the companion's extra pair so the
        // verification screen can tell this launch apart.
        Intent verifyIntent = new Intent(this, VerifyLockPatternLoginActivity.class);
        verifyIntent.setPackage(getPackageName());
        verifyIntent.putExtra(VerifyLockPatternLoginActivity.COMPANION.getExtraKey(), VerifyLockPatternLoginActivity.COMPANION.getExtraValue());
        // Copies the launching intent's data URI onto the verification intent.
        verifyIntent.setData(intent.getData());
        // Request code 109 is not among the codes onActivityResult checks, so its result only
        // reaches super and the WebFragments.
        startActivityForResult(verifyIntent, 109);
        // The screen slides in from the bottom while the current one stays in place.
        overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    private void notifyWebTabSelected(String tabKey) {
        if (PatchProxy.isSupport(new Object[]{tabKey}, this, changeQuickRedirect, false, "d92a1aaafe5257c93ea1161242178c55", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabKey}, this, changeQuickRedirect, false, "d92a1aaafe5257c93ea1161242178c55", new Class[]{String.class}, Void.TYPE);
            return;
        }
        WebFragment webFragment = findWebFragment(tabKey);
        // The instanceof test also rejects the null that findWebFragment returns when the tab or
        // fragment is missing.
        if (webFragment instanceof TabMarker) {
            webFragment.scheduleLoad();
        }
    }

    private void updatePushToken(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, "2d6decbe2a17e9e7462fd252222657b8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, "2d6decbe2a17e9e7462fd252222657b8", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(token)) {
            // No callback and code -1 are passed, so the response is not handled here.
            RetryErrorHandler.getInstance().create(UserProfileService.class, null, -1).update(token, "1", "1");
        }
    }

    private void verifyLockPattern(String patternHash) {
        if (PatchProxy.isSupport(new Object[]{patternHash}, this, changeQuickRedirect, false, "ed8035634828dac601aa846bd03f82af", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{patternHash}, this, changeQuickRedirect, false, "ed8035634828dac601aa846bd03f82af", new Class[]{String.class}, Void.TYPE);
        } else {
            // Request code 45. A false result posts message 142, which clears the stored pattern.
            RetryErrorHandler.getInstance().create(LockPatternService.class, this, 45).verifyPattern(patternHash);
        }
    }

    /**
     * Below API 21, warns when a permission declared by this app carries a different
     * protection level than the one the system has registered for it.
     */
    private void checkPermissionDowngrade() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2c603e08e165d621e14f65211d0a430", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2c603e08e165d621e14f65211d0a430", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT < 21) {
            PackageManager packageManager = getPackageManager();
            try {
                // Flag 4096 is PackageManager.GET_PERMISSIONS, which fills the permissions array
                // with the ones this package declares.
                PermissionInfo[] permissionInfoArr = packageManager.getPackageInfo(getPackageName(), 4096).permissions;
                for (PermissionInfo permissionInfo : permissionInfoArr) {
                    if (permissionInfo != null) {
                        // Looks up the protection level the system registered under the same
                        // permission name, for comparison with the declared level.
                        int registeredLevel = packageManager.getPermissionInfo(permissionInfo.name, 0).protectionLevel;
                        if (permissionInfo.protectionLevel != registeredLevel) {
                            // Only the first mismatch shows a dialog, and the scan stops there.
                            // Continue just closes it; exit runs onDialogDismissed, which finishes
                            // the activity.
                            new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.conch_permission_downgrade_attack_tip)).setDetail("(" + permissionInfo.name + ")").setLeftButton(getString(R.string.conch_continue), null).setRightButton(getString(R.string.conch_exit), dialog -> onDialogDismissed(dialog)).build().show();
                            return;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A NameNotFoundException from either lookup ends the scan without a dialog.
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure of the lock-pattern status request (44) or of request 141 still replays the pending
     * action, so parked work is not lost; other codes are ignored.
     */
    @Override
    public void onRequestException(int requestCode, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "e664bed5545f34d76eb5dcd62335541d", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "e664bed5545f34d76eb5dcd62335541d", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 44:
                handlePendingAction();
                return;
            case 141:
                handlePendingAction();
                return;
            default:
                return;
        }
    }

    /**
     * Results are dispatched by request code: 44 is the lock-pattern status, 45 is pattern
     * verification, and GET_TABS is the tab configuration.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "c713dbd6cc481037f6c62dbbd8f5b113", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "c713dbd6cc481037f6c62dbbd8f5b113", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 44:
                LockPatternResult lockPatternResult = (LockPatternResult) result;
                if (lockPatternResult != null) {
                    // With a true status and no pattern stored locally for the user, the
                    // verification screen opens. With a stored pattern, message 141 verifies
                    // checkedPattern, and the pending action is not replayed on this path.
                    if (lockPatternResult.isResult()) {
                        LockPatternInfo lockPatternInfo = LockPatternStorage.getLockPatternInfo(this, UserSession.getUserId());
                        if (lockPatternInfo == null || TextUtils.isEmpty(lockPatternInfo.getLockPattern())) {
                            VerifyLockPatternLoginActivity.COMPANION.start(this, REQUEST_CODE_CHECK_LOCK_PATTERN);
                            return;
                        }
                        this.handler.sendEmptyMessage(141);
                        return;
                    }
                    // A false status clears any stored pattern for the user and replays the
                    // pending action at once.
                    LockPatternStorage.clearLockPattern(this, UserSession.getUserId());
                    handlePendingAction();
                    return;
                }
                // A null status result does nothing, so pendingAction stays parked.
                return;
            case 45:
                LockPatternResult verifyResult = (LockPatternResult) result;
                // Only an explicit false result clears the pattern; null or true results are
                // ignored.
                if (verifyResult != null && !verifyResult.isResult()) {
                    this.handler.sendEmptyMessage(142);
                    return;
                }
                return;
            case GET_TABS:
                // Validation and the cache write run on a new thread, off the main thread. The
                // result only affects the next setupViews.
                new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4ccd66d78195385e8dea3151b643258", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4ccd66d78195385e8dea3151b643258", new Class[0], Void.TYPE);
                            return;
                        }
                        TabsInfo tabsInfo = (TabsInfo) result;
                        // Invalid configurations are dropped and the cache keeps its previous
                        // contents.
                        if (MainActivity.checkTabsInfo(MainActivity.this, tabsInfo)) {
                            MainActivity.getTabsCache(MainActivity.this).setTabsInfo(tabsInfo);
                        }
                    }
                }).start();
                return;
            default:
                return;
        }
    }

    /**
     * Used as the exit button of the permission-level dialog; finishes the activity.
     */
    public void onDialogDismissed(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "cf1d3baf5134fe5bae1d5415fb448de3", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "cf1d3baf5134fe5bae1d5415fb448de3", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    /**
     * Handles a tab switch: it refreshes or loads the chosen tab, records the position, and stores
     * currentTab. The last step happens even when a web tab sends the user to log in, so
     * handlePendingAction can reload that tab afterwards.
     */
    @Override
    public void onTabSelected(String tabKey, int position) {
        if (PatchProxy.isSupport(new Object[]{tabKey, new Integer(position)}, this, changeQuickRedirect, false, "5d09e71ebf5cdd0dd9283061bb25bec2", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabKey, new Integer(position)}, this, changeQuickRedirect, false, "5d09e71ebf5cdd0dd9283061bb25bec2", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Logs the selected tab key and its position.
        LogUtils.logError("error info", ": : : 点击了 ‘" + tabKey + "’ 选项卡 : : :" + position);
        TabInfo tabInfo = findTab(tabKey);
        if ("discount".equals(tabKey)) {
            // getDiscountFragment can return null before the fragment exists.
            getDiscountFragment().loadPage();
            this.selectedPosition = position;
        } else if ("mine".equals(tabKey)) {
            // The refresh and analytics event happen only when arriving from another tab, not on
            // reselecting mine.
            if (!"mine".equals(this.currentTab)) {
                MineFragment mineFragment = getMineFragment();
                if (mineFragment instanceof TabMarker) {
                    mineFragment.refresh();
                }
                EventReporter.logCustomEvent("MineFragment", null);
            }
            this.selectedPosition = position;
        } else if ("index".equals(tabKey)) {
            // As with mine, the index tab refreshes location and reports its event only when
            // arriving from another tab.
            if (!"index".equals(this.currentTab)) {
                IndexFragment indexFragment = getIndexFragment();
                if (indexFragment instanceof TabMarker) {
                    indexFragment.refreshLocation();
                }
                EventReporter.logCustomEvent("IndexFragment", new EventReporter.EventBuilder().addParam("scene", DeviceInfo.reserved).build());
            }
            this.selectedPosition = position;
        } else if (tabKey.startsWith("web") && !tabKey.equals(this.currentTab)) {
            // A web tab that requires login sends the user to log in first and is opened afterwards
            if (UserSession.isLoggedIn() || tabInfo == null || !tabInfo.isDefault()) {
                notifyWebTabSelected(tabKey);
                this.selectedPosition = position;
            } else {
                UserSession.startLoginActivity(this);
                // selectedPosition is left at the previous tab so onCancel can restore it if login
                // is abandoned.
                this.pendingAction = ACTION_GO_TO_TAB_INDEX;
            }
        }
        this.currentTab = tabKey;
        // Any tab other than index stops the index fragment's refreshing.
        if (!"index".equals(this.currentTab) && getIndexFragment() != null) {
            getIndexFragment().stopRefreshing();
        }
        updateStatusBarColor();
    }

    /**
     * Login was cancelled: the indicator returns to the previous tab and any parked action is
     * discarded.
     */
    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ded9976681177de086d659c0eaac25d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ded9976681177de086d659c0eaac25d5", new Class[0], Void.TYPE);
            return;
        }
        restoreCurrentTab();
        this.pendingAction = 0;
    }

    /**
     * After logout, only the discount page is reset.
     */
    @Override
    public void onLogout() {
        refreshDiscount();
    }

    /**
     * Called when the permission settings dialog closes; re-arms checkPermissions so the dialog
     * can appear again.
     */
    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5569c285c12335f26aa06b1c876d05f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5569c285c12335f26aa06b1c876d05f2", new Class[0], Void.TYPE);
        } else {
            this.permissionCheckPending = true;
        }
    }

    @Override
    public void onPositiveClick(int i) {
    }

    @Override
    public void onNegativeClick(int i) {
    }

    /**
     * Lets other code park an action for handlePendingAction; zero clears it.
     */
    public void setPendingAction(int action) {
        this.pendingAction = action;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "7a3c228bc137698f9112fdb9efd011d6", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "7a3c228bc137698f9112fdb9efd011d6", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
        }
        // Message 141 sends checkedPattern for server verification when it is set. Message 142
        // clears the locally stored pattern after a failed verification. Returning false reports
        // the message as unhandled to the Handler.
        switch (message.what) {
            case 141:
                if (!TextUtils.isEmpty(this.checkedPattern)) {
                    verifyLockPattern(this.checkedPattern);
                    break;
                }
                break;
            case 142:
                LockPatternStorage.clearLockPattern(this, UserSession.getUserId());
                break;
        }
        return false;
    }

    public void openBankCardList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22e86d994c8b944291b0da6343193be3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22e86d994c8b944291b0da6343193be3", new Class[0], Void.TYPE);
        } else {
            // Opens the bank card list directly; callers check login first.
            startActivity(new Intent(this, BankCardListActivity.class));
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Every WebFragment attached to the support fragment manager receives each result as well,
     * whatever the request code, before the codes below are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ae10a81b7fb7c085b457e93852fbd27e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ae10a81b7fb7c085b457e93852fbd27e", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == REQUEST_CODE_CHECK_UPDATE) {
            // Returning from the update screen or the permission settings dialog asks for both
            // permissions again.
            requestLocationPermission();
            requestPhonePermission();
        } else if (requestCode == REQUEST_CODE_CHECK_LOCK_PATTERN) {
            // OK and cancelled both replay the pending action; any other result code leaves it
            // parked.
            if (resultCode == RESULT_OK) {
                handlePendingAction();
            } else if (resultCode == RESULT_CANCELED) {
                handlePendingAction();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_CARD) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing "pay_result" extra reads as -1.
                int payResult = data.getIntExtra("pay_result", -1);
                if (getIndexFragment() != null) {
                    getIndexFragment().onResultHandled(data, payResult);
                }
            }
        } else if (requestCode == REQUEST_CODE_MANUAL_UNLOCK_WALLET && resultCode == RESULT_OK && data != null) {
            // As with the card result, a missing "pay_result" reads as -1; the mine fragment gets
            // it only if it exists.
            int payResult = data.getIntExtra("pay_result", -1);
            if (getMineFragment() != null) {
                getMineFragment().handleActivityResult(data, payResult);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c960b178ee28855a840e892f493e56c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c960b178ee28855a840e892f493e56c", new Class[0], Void.TYPE);
        } else if (this.finishOnBack) {
            // A forced update turns any back press into an immediate finish.
            finish();
        } else if (MeituanTime.currentTimeMillis() - this.lastBackPressTime < 2000L) {
            // Second back press within two seconds exits
            finish();
        } else {
            // First press, or one more than two seconds later. A press at 10000 ms shows the toast
            // and stores 10000; a press at 11500 is 1500 ms later and finishes, while one at 12500
            // would toast again.
            ToastUtils.show(this, getResources().getString(R.string.conch_exit_tip));
            this.lastBackPressTime = MeituanTime.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "bb55e5bc9d772635522785cef7540ce1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "bb55e5bc9d772635522785cef7540ce1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        LogUtils.logError("error info", " : : : MainActivity : : : onCreate");
        StatsManager.getInstance().startEvent(getClass().getSimpleName());
        // Feature 1 is Window.FEATURE_NO_TITLE; it is requested before super.onCreate and
        // setContentView, which is when window features must be set.
        supportRequestWindowFeature(1);
        super.onCreate(bundle);
        setContentView(R.layout.conch_activity_main);
        // The layout root fits system windows, so content sits below the status bar that
        // updateStatusBarColor tints.
        View contentRoot = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (contentRoot != null) {
            contentRoot.setFitsSystemWindows(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (bundle != null) {
            // Both keys are written by onSaveInstanceState as Boolean values.
            this.indexUpdateChecked = ((Boolean) bundle.getSerializable("index_update_checked")).booleanValue();
            this.unreservedActivity = ((Boolean) bundle.getSerializable("unreserved_activity")).booleanValue();
        }
        // A RuntimeException anywhere in this set-up is printed and swallowed, so
        // checkPermissionDowngrade below still runs.
        try {
            Intent intent = getIntent();
            handleIntent(intent);
            // A logged-in user with a locally stored pattern goes straight to the verification
            // screen; without one, the server is asked whether a pattern exists.
            if (UserSession.isLoggedIn()) {
                LockPatternInfo lockPatternInfo = LockPatternStorage.getLockPatternInfo(this, UserSession.getUserId());
                if (lockPatternInfo == null || TextUtils.isEmpty(lockPatternInfo.getLockPattern())) {
                    checkLockPatternStatus();
                } else {
                    launchVerifyLockPattern(intent);
                }
            }
            // The requests are asynchronous; results come back through onRequestPermissionsResult
            // under codes 101 and 102.
            requestLocationPermission();
            requestPhonePermission();
            // Registers for login callbacks; onDestroy removes the last callback and unsubscribes
            // this subscription.
            UserSession.addCallback(this);
            this.subscription = UserSession.subscribeLoginEvents();
            if (intent != null) {
                // These extras are read after handleIntent and the lock-pattern check have
                // started; message 141 later uses checkedPattern.
                this.checkedPattern = intent.getStringExtra("checked_pattern");
                this.fromForgetPattern = intent.getBooleanExtra("from_forget_pattern", false);
            }
            setupViews();
            // Skipped on an instance restored with the flag set, so recreation does not repeat the
            // check.
            if (!this.indexUpdateChecked) {
                checkAppUpdate();
                this.indexUpdateChecked = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Runs outside the try block, after set-up has finished or failed.
        checkPermissionDowngrade();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4df1377b534d4751eb909054495b0b69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4df1377b534d4751eb909054495b0b69", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.logError("error info", " : : : MainActivity : : : onDestroy");
        super.onDestroy();
        // Pending lock-pattern messages and the delayed push-token task are removed before the
        // handler is dropped, so none runs against a destroyed activity.
        if (this.handler != null) {
            this.handler.removeMessages(141);
            this.handler.removeMessages(142);
            this.handler.removeCallbacks(this.checkUpdateTask);
            this.handler = null;
        }
        // Stops location loading, then detaches from the login callbacks and the login event
        // subscription.
        stopBackgroundTasks();
        UserSession.removeLastCallback();
        UserSession.unsubscribeQuietly(this.subscription);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "8233cd7d789b51c1b20ea281e0a33ee4", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "8233cd7d789b51c1b20ea281e0a33ee4", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);
        boolean backPressed = false;
        boolean skipLocalCheck = false;
        if (intent != null) {
            // skipLocalCheck can be true only when the intent is non-null, which makes the intent
            // reads in its branch below null-safe.
            skipLocalCheck = intent.getBooleanExtra("no_need_verified_local_lock_pattern", false);
            backPressed = intent.getBooleanExtra(VerifyLockPatternLoginActivity.COMPANION.getBackPressKey(), false);
        }
        // Back on the verification screen finishes this activity as well.
        if (backPressed) {
            finish();
            return;
        }
        handleIntent(intent);
        // The server is asked about the pattern only when the intent came neither from the
        // forgot-pattern flow nor from a successful login.
        if (skipLocalCheck) {
            this.checkedPattern = intent.getStringExtra("checked_pattern");
            this.fromForgetPattern = intent.getBooleanExtra("from_forget_pattern", false);
            boolean fromLoginSuccess = intent.getBooleanExtra("from_login_success", false);
            if (!this.fromForgetPattern && !fromLoginSuccess) {
                checkLockPatternStatus();
            }
        } else if (UserSession.isLoggedIn() && isStopped()) {
            LockPatternInfo lockPatternInfo = LockPatternStorage.getLockPatternInfo(this, UserSession.getUserId());
            if (lockPatternInfo == null || TextUtils.isEmpty(lockPatternInfo.getLockPattern())) {
                checkLockPatternStatus();
            } else {
                launchVerifyLockPattern(intent);
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ee4c679470313bd62f68f1014d7b0a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ee4c679470313bd62f68f1014d7b0a1", new Class[0], Void.TYPE);
            return;
        }
        // Set here and read through isPaused.
        this.paused = true;
        LogUtils.logError("error info", " : : : MainActivity : : : onPause");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "d7c537839c71d2043d2d3b686c2a7837", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "d7c537839c71d2043d2d3b686c2a7837", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // As with activity results, every attached WebFragment also receives each permission
        // result before codes 101 and 102 are handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        switch (requestCode) {
            case 101:
                onLocationPermissionResult(grantResults);
                return;
            case 102:
                onPhoneStatePermissionResult(grantResults);
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d90981b8700e30d406e0aaf2abdbecd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d90981b8700e30d406e0aaf2abdbecd5", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.logError("error info", " : : : MainActivity : : : onResume");
        // Counts this screen's appearance, then sends the event started in onCreate.
        StatsManager.getInstance().addEvent(getClass().getSimpleName(), 1);
        StatsManager.getInstance().sendEvent(getClass().getSimpleName());
        super.onResume();
        // Stores the current session token on each resume.
        this.sessionToken = UserSession.getToken();
        // The flag ensures one delayed post per instance; the task uploads the push token 3000 ms
        // after the first resume.
        if (!this.updateChecked) {
            this.updateChecked = true;
            this.checkUpdateTask = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a5ed3e6306184d962714d482063a091", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a5ed3e6306184d962714d482063a091", new Class[0], Void.TYPE);
                    } else {
                        MainActivity.refreshPushToken(MainActivity.this);
                    }
                }
            };
            this.handler.postDelayed(this.checkUpdateTask, 3000L);
        }
    }

    /**
     * unreserved_activity is always stored as true, so an instance restored from this bundle
     * returns to the first tab on its first window focus.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "40bdeff587a9741d92ecc2c0565fb26f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "40bdeff587a9741d92ecc2c0565fb26f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        LogUtils.logError("error info", ": : : MainActivity : : : onSaveInstanceState");
        bundle.putSerializable("index_update_checked", Boolean.valueOf(this.indexUpdateChecked));
        bundle.putSerializable("unreserved_activity", true);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98ea65904925f5cfbf94bea70e524d00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98ea65904925f5cfbf94bea70e524d00", new Class[0], Void.TYPE);
            return;
        }
        // Clears the stopped flag that onNewIntent reads.
        super.onStart();
        this.stopped = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e78cd4579a636edf1abab0e75ceaece", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e78cd4579a636edf1abab0e75ceaece", new Class[0], Void.TYPE);
            return;
        }
        // Sets the stopped flag, so a new intent arriving while in the background re-checks the
        // lock pattern.
        super.onStop();
        this.stopped = true;
        LogUtils.logError("error info", " : : : MainActivity : : : onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "557acc1b7c12276b3670ddb0cb3a248e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "557acc1b7c12276b3670ddb0cb3a248e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // After being recreated by the system, return to the first tab
        if (this.unreservedActivity && hasFocus) {
            // Runs once, because the flag is cleared right after.
            this.titleIndicator.setCurrentTab(0);
            this.unreservedActivity = false;
        }
    }

    public boolean isStopped() {
        return this.stopped;
    }

    /**
     * Public lookup of the index tab's fragment; returns null until the fragment exists.
     */
    public IndexFragment getIndexFragment() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "413c4409e3df65efa9ff638919bd7b77", 4611686018427387904L, new Class[0], IndexFragment.class) ? (IndexFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "413c4409e3df65efa9ff638919bd7b77", new Class[0], IndexFragment.class) : findFragment("index", IndexFragment.class);
    }

    public String getCurrentTab() {
        return this.currentTab;
    }

    /**
     * Starts location loading; onDestroy stops it through stopBackgroundTasks.
     */
    public void startBackgroundTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ff653cb4a3473956e1985360e3c5015", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ff653cb4a3473956e1985360e3c5015", new Class[0], Void.TYPE);
        } else {
            LocationFetcher.getInstance().startLoading();
        }
    }

    @Override
    public void onLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cff1bf412bc2d136b32a0753731e9d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cff1bf412bc2d136b32a0753731e9d8", new Class[0], Void.TYPE);
            return;
        }
        // The user id is parsed as a long, so a non-numeric id throws NumberFormatException here.
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            UserAccount.getInstance().setUserId(Long.parseLong(UserSession.getUserId()));
        }
        // After login, the discount page is reset and the lock-pattern status checked. That
        // check's callback replays any action parked by handleIntent or onTabSelected.
        refreshDiscount();
        checkLockPatternStatus();
    }

    public void requestLocationPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc47a2ee2571a847e40e7537deb5702d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc47a2ee2571a847e40e7537deb5702d", new Class[0], Void.TYPE);
        } else if (!PermissionUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            this.locationGranted = PermissionUtils.shouldShowRationale(this, "android.permission.ACCESS_FINE_LOCATION");
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 101);
        }
    }

    public void requestPhonePermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54ea8e2b81ade9d85d47b592052b92ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54ea8e2b81ade9d85d47b592052b92ec", new Class[0], Void.TYPE);
        } else if (PermissionUtils.checkPermission(this, "android.permission.READ_PHONE_STATE")) {
            DeviceInfo.init(this);
        } else {
            this.phoneStateGranted = PermissionUtils.shouldShowRationale(this, "android.permission.READ_PHONE_STATE");
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 102);
        }
    }
}
