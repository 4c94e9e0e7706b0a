/*
 * Shows the "mine" tab: a header for the current user and floors of tappable item rows, first from
 * a per-user disk cache or a built-in default, then from a network page request whose result
 * replaces the cached entry and redraws the views. onCreateView binds the views and loads the
 * cached info; the request is sent by refresh(), or by onResume once refresh() has cleared
 * firstSelectTab. Results come back through onRequestSuccess and onRequestException keyed by
 * request code: 101 for page info, and 102 for the bind-card URL, which isRequestBankCard gates.
 * On each resume, a notice asking the user to enable notifications appears when they are off and
 * more than 30 days have passed since it was last closed. Each non-empty method first offers its
 * call to PatchProxy and runs its own body only when no patch takes it.
 */
package com.sankuai.conch.main.mine;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.time.MeituanTime;
import com.meituan.passport.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.util.DensityUtils;
import com.sankuai.common.util.LogUtils;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.common.view.UCUniversalItemView;
import com.sankuai.conch.R;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.view.tab.TabMarker;
import com.sankuai.conch.main.mine.header.HeaderViewFactory;
import com.sankuai.conch.main.mine.usercenter.activity.UserInfoActivity;
import com.sankuai.conch.main.mine.usercenter.model.MineItem;
import com.sankuai.conch.main.mine.usercenter.model.MinePageInfo;
import com.sankuai.conch.main.mine.usercenter.model.MinePageInfoStorage;
import com.sankuai.conch.main.mine.usercenter.model.User;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.MinePageService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Item rows, the header and both notice controls all send their clicks to onClick here.
 * DataCallback delivers the results of both network requests, and the TabMarker callbacks are left
 * empty.
 */
public class MineFragment extends Fragment implements View.OnClickListener, DataCallback, TabMarker {

    /**
     * Bundle key under which onSaveInstanceState stores firstSelectTab and initPageInfo reads it
     * back, defaulting to true when the key is absent.
     */
    private static final String KEY_FIRST_SELECT_TAB = "isFirstSelectTab";

    /**
     * Patch hook read by every PatchProxy.isSupport guard in this class. When a guard reports a
     * patch, accessDispatch runs it with the same arguments, and the method's own body is skipped;
     * the patch's value is returned where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Disk-backed list of page infos, each tagged with a storage id (a user id, or
     * "user_id_not_login"). It is set in initPageInfo and written on each page-info success, so it
     * must exist before a request 101 result arrives.
     */
    private MinePageInfoStorage pageInfoStorage;
    /**
     * User from the page info last shown. onClick passes it to UserInfoActivity, so it can be null
     * when the shown info carries no user.
     */
    private User user;

    private LinearLayout headContainer;
    private LinearLayout itemContainer;
    private LinearLayout noticeContainer;
    private Button noticeOpenButton;
    private ImageView noticeCloseIcon;

    /**
     * True until refresh() runs, and while it is true onResume sends no page request. It survives
     * recreation through KEY_FIRST_SELECT_TAB.
     */
    private boolean firstSelectTab;
    private boolean isRequestBankCard;

    public MineFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f63ea9c25e8a91eff79f6b048905f6c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f63ea9c25e8a91eff79f6b048905f6c4", new Class[0], Void.TYPE);
            return;
        }
        this.firstSelectTab = true;
        // Gate that allows one bind-card URL request at a time. It is cleared when the request is
        // sent and set again 1000 ms after a successful response, or at once on failure.
        this.isRequestBankCard = true;
    }

    /**
     * Builds one row for a MineItem. Every row shares the id conch_item_view_key and carries its
     * item as the tag, which is how onClick tells rows apart and finds the item that was tapped.
     */
    private UCUniversalItemView createItemView(MineItem mineItem) {
        if (PatchProxy.isSupport(new Object[]{mineItem}, this, changeQuickRedirect, false, "bb8aff87df8b21e2343bb7d4a926f189", 4611686018427387904L, new Class[]{MineItem.class}, UCUniversalItemView.class)) {
            return (UCUniversalItemView) PatchProxy.accessDispatch(new Object[]{mineItem}, this, changeQuickRedirect, false, "bb8aff87df8b21e2343bb7d4a926f189", new Class[]{MineItem.class}, UCUniversalItemView.class);
        }
        UCUniversalItemView itemView = new UCUniversalItemView(getActivity());
        itemView.setTitleText(mineItem.getName());
        itemView.setIconImageView(mineItem.getIcon());
        itemView.setId(R.id.conch_item_view_key);
        itemView.setTag(mineItem);
        itemView.setTipsText(mineItem.getDesc());
        itemView.setRetDotShow(mineItem.isShowHotTag());
        return itemView;
    }

    /**
     * Reacts to an exception code from a payment result: only 500202 opens the bank card list.
     * Every other code is ignored, including the 0 that handleActivityResult passes when the extra
     * is missing.
     */
    private void handleExceptionCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "e06161545d53497966d870cd5ae451c7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "e06161545d53497966d870cd5ae451c7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (errorCode) {
            case 500202:
                BankCardListActivity.startBankCardList(getActivity());
                return;
            default:
                return;
        }
    }

    /**
     * Shows cached content straight away, before any network request. A built-in default page is
     * used when the lookup returns -1. This must run after bindViews, because showPageInfo draws
     * into the containers that bindViews looks up.
     */
    private void initPageInfo(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6d6d68085a9662dac026012715a4ae9f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6d6d68085a9662dac026012715a4ae9f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        String cacheDir = getActivity().getCacheDir() + "/mine_page_Info";
        pageInfoStorage = MinePageInfoStorage.getInstance(cacheDir);
        pageInfoStorage.setCacheDir(cacheDir);
        // Restores whether refresh() had already run before recreation. With no saved state, the
        // constructor's true stays.
        if (savedInstanceState != null) {
            firstSelectTab = savedInstanceState.getBoolean(KEY_FIRST_SELECT_TAB, true);
        }
        String userId = UserSession.getUserId();
        MinePageInfo pageInfo = null;
        // Logged-out users share the fixed key "user_id_not_login", while logged-in users are
        // looked up by their own id, so switching accounts reads a different entry.
        if (!UserSession.isLoggedIn()) {
            int index = pageInfoStorage.lastCachedUserPosition("user_id_not_login");
            if (index > -1) {
                pageInfo = pageInfoStorage.getMinePageInfoList().get(index);
            } else {
                pageInfo = createDefaultPageInfo();
            }
        } else {
            int index2 = pageInfoStorage.lastCachedUserPosition(userId);
            if (index2 > -1) {
                pageInfo = pageInfoStorage.getMinePageInfoList().get(index2);
            } else {
                pageInfo = createDefaultPageInfo();
            }
        }
        showPageInfo(pageInfo);
    }

    /**
     * Looks up the containers and notice controls in the inflated layout and routes their clicks
     * to onClick. Item rows get their listener later, in showPageInfo.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d6bb235d91d38e11401087f2b2ac6d38", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d6bb235d91d38e11401087f2b2ac6d38", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.headContainer = (LinearLayout) view.findViewById(R.id.head_container);
        this.itemContainer = (LinearLayout) view.findViewById(R.id.item_view_container);
        this.noticeContainer = (LinearLayout) view.findViewById(R.id.conch_mine_notice_container);
        this.noticeCloseIcon = (ImageView) view.findViewById(R.id.conch_mine_notice_close);
        this.noticeOpenButton = (Button) view.findViewById(R.id.conch_mine_notice_open);
        this.headContainer.setOnClickListener(this);
        this.noticeContainer.setOnClickListener(this);
        this.noticeCloseIcon.setOnClickListener(this);
        this.noticeOpenButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the header and the item floors from pageInfo; a null pageInfo leaves the views
     * unchanged. The header is always replaced, but the item container is cleared only when floors
     * are present, so an info with no floors keeps the old rows.
     */
    private void showPageInfo(MinePageInfo pageInfo) {
        if (PatchProxy.isSupport(new Object[]{pageInfo}, this, changeQuickRedirect, false, "c6b7b6fb0e6c0c485e0d3d83e81abc1c", 4611686018427387904L, new Class[]{MinePageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageInfo}, this, changeQuickRedirect, false, "c6b7b6fb0e6c0c485e0d3d83e81abc1c", new Class[]{MinePageInfo.class}, Void.TYPE);
        } else if (pageInfo != null) {
            this.user = pageInfo.getUser();
            // The factory builds the header from the user, which may be null, and the container.
            // The header view's own layout params are reused when it is added.
            View headerView = new HeaderViewFactory(getActivity()).createView(this.user, this.headContainer);
            this.headContainer.removeAllViews();
            this.headContainer.addView(headerView, headerView.getLayoutParams());
            List<List<MineItem>> mineFloors = pageInfo.getMineFloors();
            if (!CollectionUtils.isEmpty(mineFloors)) {
                this.itemContainer.removeAllViews();
                for (int i = 0; i < mineFloors.size(); i++) {
                    List<MineItem> itemList = mineFloors.get(i);
                    // Floors are skipped while the fragment is detached, because getActivity() and
                    // getResources() need an attached host. Empty floors add no block.
                    if (isAdded() && !CollectionUtils.isEmpty(itemList)) {
                        LinearLayout linearView = new LinearLayout(getActivity());
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each floor spans the
                        // full width and is as tall as its rows.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        // Spacing is by index: floors at index 1 and later get a 15 dp top margin,
                        // even when an earlier floor was skipped as empty.
                        if (i > 0) {
                            params.topMargin = DensityUtils.dp2px(getActivity(), 15.0f);
                        }
                        linearView.setBackgroundColor(getResources().getColor(R.color.conch_white));
                        linearView.setLayoutParams(params);
                        // 1 is VERTICAL, so the rows stack top to bottom.
                        linearView.setOrientation(1);
                        for (int j = 0; j < itemList.size(); j++) {
                            UCUniversalItemView itemView = createItemView(itemList.get(j));
                            // Every row except the last gets divider mode 2. With three items,
                            // rows 0 and 1 get it and row 2 keeps the view's default.
                            if (j < itemList.size() - 1) {
                                itemView.setDividerMode(2);
                            }
                            itemView.setOnClickListener(this);
                            linearView.addView(itemView);
                        }
                        this.itemContainer.addView(linearView);
                    }
                }
                // Reported once per rebuild. It covers every non-empty floor, including floors
                // skipped above because the fragment was detached.
                reportItemsShow(mineFloors);
            }
        }
    }

    /**
     * Opens a URL through PaymentNavigator with request code 108; a null or empty URL does
     * nothing. It is used for the bind-card URL returned by request 102.
     */
    private void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "269b7dcfae263ed955ab08cd8b97cfab", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "269b7dcfae263ed955ab08cd8b97cfab", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            PaymentNavigator.openUrl(getActivity(), url, 108);
        }
    }

    /**
     * Sends one view event listing the names of every non-null item in every non-empty floor, in
     * floor order and then row order. Nothing is sent when there are no floors.
     */
    private void reportItemsShow(List<List<MineItem>> mineFloors) {
        if (PatchProxy.isSupport(new Object[]{mineFloors}, this, changeQuickRedirect, false, "2fac936b81eea7f69e721431a4d8daa6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mineFloors}, this, changeQuickRedirect, false, "2fac936b81eea7f69e721431a4d8daa6", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(mineFloors)) {
            EventReporter.EventBuilder params = new EventReporter.EventBuilder();
            for (int i = 0; i < mineFloors.size(); i++) {
                List<MineItem> floor = mineFloors.get(i);
                if (!CollectionUtils.isEmpty(floor)) {
                    for (int j = 0; j < floor.size(); j++) {
                        MineItem item = floor.get(j);
                        if (item != null) {
                            params.addItem(item.getName());
                        }
                    }
                }
            }
            EventReporter.logEventWithCustom("b_wxSQX", "MineFragment", "展示我的项目", "view", params.build());
        }
    }

    /**
     * Answers whether this app may post notifications. Below API 19 the answer is always true, and
     * from API 24 onward NotificationManagerCompat decides.
     */
    private boolean isNotificationEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a91f38dd6e0ddaf8faf83941df5389c7", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a91f38dd6e0ddaf8faf83941df5389c7", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 24) {
                return NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
            }
            // Before API 24 the notification op is only reachable through hidden AppOpsManager members
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService("appops");
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // Reads the static OP_POST_NOTIFICATION field (the argument to get is ignored for
                // a static field) and calls checkOpNoThrow(op, uid, package). A result of 0, which
                // is AppOpsManager.MODE_ALLOWED, means notifications are enabled.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, Integer.valueOf(((Integer) opPostNotificationValue.get(Integer.class)).intValue()), Integer.valueOf(uid), pkg)).intValue() == 0;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * Fallback page for when the cache has no entry for the current key. When the user is logged
     * in it carries a user with only the session's username. Its two floors hold three items that
     * need login, followed by one that does not. Only names and login flags are set on these
     * items, so a logged-out tap on any of the first three goes to LoginActivity.
     */
    private MinePageInfo createDefaultPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8618647127a0f820b4e7a6154b198230", 4611686018427387904L, new Class[0], MinePageInfo.class)) {
            return (MinePageInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8618647127a0f820b4e7a6154b198230", new Class[0], MinePageInfo.class);
        }
        MinePageInfo minePageInfo = new MinePageInfo();
        if (UserSession.isLoggedIn() && UserSession.getUser() != null) {
            User user = new User();
            user.setUserName(UserSession.getUser().username);
            minePageInfo.setUser(user);
        }
        List<List<MineItem>> mineFloors = new ArrayList<>();
        List<MineItem> needLoginList = new ArrayList<>();
        MineItem realNameAuth = new MineItem();
        realNameAuth.setName(getString(R.string.conch_mine_real_name_certification));
        realNameAuth.setNeedLogin(MineItem.Companion.getNeedLoginValue());
        needLoginList.add(realNameAuth);
        MineItem accountSecurity = new MineItem();
        accountSecurity.setName(getString(R.string.conch_mine_passport_safety));
        accountSecurity.setNeedLogin(MineItem.Companion.getNeedLoginValue());
        needLoginList.add(accountSecurity);
        MineItem generalSetting = new MineItem();
        generalSetting.setName(getString(R.string.conch_mine_general_set));
        generalSetting.setNeedLogin(MineItem.Companion.getNeedLoginValue());
        needLoginList.add(generalSetting);
        mineFloors.add(needLoginList);
        List<MineItem> aboutConchList = new ArrayList<>();
        MineItem aboutConch = new MineItem();
        aboutConch.setName(getString(R.string.conch_label_about_conch));
        aboutConch.setNeedLogin(MineItem.Companion.getNoNeedLoginValue());
        aboutConchList.add(aboutConch);
        mineFloors.add(aboutConchList);
        minePageInfo.setMineFloors(mineFloors);
        return minePageInfo;
    }

    /**
     * Sends the page-info request with request code 101 through RetryErrorHandler. The result
     * arrives in onRequestSuccess or onRequestException on this fragment.
     */
    private void requestPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "daed3c3d9177595f934d8174615b66df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "daed3c3d9177595f934d8174615b66df", new Class[0], Void.TYPE);
        } else {
            RetryErrorHandler.getInstance().create(MinePageService.class, this, 101).getMinePageInfo();
        }
    }

    /**
     * Shows the notification notice only when notifications are off and the notice is due, and
     * hides it otherwise. Because this runs on every resume, a change made in system settings is
     * picked up on return.
     */
    private void updateNoticeVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9c043371b914a40f0561397b83191f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9c043371b914a40f0561397b83191f0", new Class[0], Void.TYPE);
        } else if (!isNotificationEnabled(getActivity()) && isNotificationNoticeDue()) {
            this.noticeContainer.setVisibility(View.VISIBLE);
        } else {
            this.noticeContainer.setVisibility(View.GONE);
        }
    }

    private boolean isNotificationNoticeDue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de4f9eaa4769461f31c3d069140c436e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de4f9eaa4769461f31c3d069140c436e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the time the notice was last closed, which onClick's close case stores. The value
        // is 0 if the notice was never closed, which puts the difference far above the limit.
        // Example: closed at time t, at t plus 29 days the difference 2505600000 is not above
        // 2592000000, so the notice stays hidden; at t plus 31 days (2678400000) it shows.
        long originMonthSec = ((Long) PreferenceUtils.getPref(getActivity(), "is_notification_enable", Long.class, 0L)).longValue();
        LogUtils.logError("isShowNotification", "" + MeituanTime.currentTimeMillis());
        // Show the notice again once 30 days have passed since it was closed
        if (MeituanTime.currentTimeMillis() - originMonthSec > 2592000000L) {
            return true;
        }
        return false;
    }

    /**
     * Opens the system app-details screen for this package, where the user can turn notifications
     * on. The outcome is seen by updateNoticeVisibility on the next resume.
     */
    private void openNotificationSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78f1e5419053b8b4e79fcbd31619a9fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78f1e5419053b8b4e79fcbd31619a9fa", new Class[0], Void.TYPE);
            return;
        }
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        getActivity().startActivity(localIntent);
    }

    /**
     * Public entry point that sends the page request and clears firstSelectTab. From then on,
     * onResume re-requests the page while the "mine" tab is current.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e91b1c8246e69544fcea27967c59e3c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e91b1c8246e69544fcea27967c59e3c0", new Class[0], Void.TYPE);
            return;
        }
        requestPageInfo();
        this.firstSelectTab = false;
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "2c50356af1617e55be7428aaf751684b", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "2c50356af1617e55be7428aaf751684b", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Every request code gets the same handling. A failed bind-card request (102) lets
            // the next tap send again.
            if (requestCode == 102) {
                this.isRequestBankCard = true;
            }
            // The exception goes to PayErrorChecker together with MainActivity.class. Nothing else
            // on the page changes, so the last shown info stays on screen.
            PayErrorChecker.handleException(getActivity(), exception, MainActivity.class);
        }
    }

    /**
     * Handles request codes 101 and 102; any other code is ignored.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "14f3229410faa3e3b60f7e36f6ed80d7", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "14f3229410faa3e3b60f7e36f6ed80d7", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (requestCode == 101) {
            // The result is tagged with the same key that initPageInfo uses for its lookup. When
            // the result is null no id is set, and showPageInfo later leaves the views as they
            // are.
            MinePageInfo minePageInfo = (MinePageInfo) result;
            if (minePageInfo != null) {
                if (UserSession.isLoggedIn()) {
                    minePageInfo.setStorageId(UserSession.getUserId());
                } else {
                    minePageInfo.setStorageId("user_id_not_login");
                }
            }
            int index;
            if (UserSession.isLoggedIn()) {
                index = pageInfoStorage.lastCachedUserPosition(UserSession.getUserId());
            } else {
                index = pageInfoStorage.lastCachedUserPosition("user_id_not_login");
            }
            // Overwrites the slot found for this key, or appends when the lookup returns -1.
            if (index > -1) {
                this.pageInfoStorage.setUserCenterInfoListAtPosition(index, minePageInfo);
            } else {
                pageInfoStorage.appendUserCenterInfo(minePageInfo);
            }
            showPageInfo(minePageInfo);
        } else if (requestCode == 102) {
            // Opens the bind-card URL, then reopens the gate 1000 ms later through a Handler on
            // the current thread's looper. Taps in that second therefore send no second request.
            openUrl(((GenUrlResponse) result).getUrl());
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e974a2eb7b745cc019937ec1b5668a34", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e974a2eb7b745cc019937ec1b5668a34", new Class[0], Void.TYPE);
                    } else {
                        MineFragment.this.isRequestBankCard = true;
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Called from outside the fragment with a payment result. Request code 1 opens the bank card
     * list with the campaign flag true. Any other code reads the "exception_code" extra (0 when
     * absent) and hands it to handleExceptionCode.
     */
    public void handleActivityResult(Intent payIntent, int payRequestCode) {
        if (PatchProxy.isSupport(new Object[]{payIntent, new Integer(payRequestCode)}, this, changeQuickRedirect, false, "e45c1227257aa33e40d382b0c77cbb9b", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payIntent, new Integer(payRequestCode)}, this, changeQuickRedirect, false, "e45c1227257aa33e40d382b0c77cbb9b", new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
        } else if (payRequestCode == 1) {
            BankCardListActivity.startBankCardListWithCampaign(getActivity(), true);
        } else {
            int code = payIntent.getIntExtra("exception_code", 0);
            handleExceptionCode(code);
        }
    }

    /**
     * Tab marker callbacks do nothing on this page.
     */
    @Override
    public void onMarkerShow(int markerId) {
    }

    @Override
    public void onMarkerHide(int markerId) {
    }

    /**
     * This and the other lifecycle overrides below only call through to the superclass and log the
     * step with LogUtils.logError; onResume and onSaveInstanceState also do their own work.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5384131c0a70348b6a7dbf3028dd4934", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5384131c0a70348b6a7dbf3028dd4934", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        LogUtils.logError("error info", " : : : MineFragment : : : onActivityCreated : : : " + savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3afb83055973ebe6087c0265ed987720", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3afb83055973ebe6087c0265ed987720", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        LogUtils.logError("error info", " : : : MineFragment : : : onAttach");
    }

    /**
     * Dispatches by view id. Item rows all share one id, so they are told apart by their MineItem
     * tag.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9b83b57c64831f35c8eb06b29b4c8aee", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9b83b57c64831f35c8eb06b29b4c8aee", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.conch_item_view_key:
                if (v.getTag() instanceof MineItem) {
                    MineItem item = (MineItem) v.getTag();
                    if (item != null && isAdded()) {
                        // The click is logged, with the item name and its description as IS_VALID,
                        // before any branch runs. The event is therefore sent even when the tap
                        // then goes to login or does nothing.
                        EventReporter.logEventWithCustom("b_libJZ", "MineFragment", "点击我的项目", "click", new EventReporter.EventBuilder().addItem(item.getName()).addParam("IS_VALID", item.getDesc()).build());
                        // Login-only items send a logged-out user to LoginActivity instead of to
                        // their target.
                        if (item.isNeedLogin() && !UserSession.isLoggedIn()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        } else if (item.isBankCardFloor()) {
                            if (item.isHasBankCards()) {
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).openBankCardList();
                                    return;
                                }
                                return;
                            } else if (this.isRequestBankCard) {
                                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 102).getBindCardUrl(String.valueOf(0), null, null, null);
                                // Cleared after sending, so further taps do nothing until the
                                // success or failure handler sets it again.
                                this.isRequestBankCard = false;
                                return;
                            } else {
                                return;
                            }
                        } else if (!TextUtils.isEmpty(item.getLink())) {
                            UriUtils.openUrl(getActivity(), item.getLink());
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            // Header tap: logged-in users open UserInfoActivity with the current user passed as
            // the serializable "user" extra, and everyone else goes to login. The isAdded check
            // keeps getActivity() from being used while detached.
            case R.id.head_container:
                if (isAdded()) {
                    if (UserSession.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", this.user);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        return;
                    }
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                return;
            // Closing the notice hides it and stores the current time under
            // "is_notification_enable". That is the timestamp isNotificationNoticeDue counts the
            // 30 days from.
            case R.id.conch_mine_notice_close:
                this.noticeContainer.setVisibility(View.GONE);
                PreferenceUtils.putPref(getActivity(), "is_notification_enable", Long.valueOf(MeituanTime.currentTimeMillis()));
                LogUtils.logError("isShowNotification22", "" + MeituanTime.currentTimeMillis());
                return;
            // Opening settings does not hide the notice; it is hidden when a later onResume finds
            // notifications enabled.
            case R.id.conch_mine_notice_open:
                openNotificationSettings();
                return;
            default:
                return;
        }
    }

    /**
     * Only calls through; all view setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "05990722e6f74a242a3a5d9fcd0a816f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "05990722e6f74a242a3a5d9fcd0a816f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds the views, and then shows cached or default info. The order
     * matters because initPageInfo draws into the containers that bindViews looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e12b38e3234e4140c3cb4e2c2d13fba4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e12b38e3234e4140c3cb4e2c2d13fba4", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        LogUtils.logError("error info", " : : : MineFragment : : : onCreateView : : : " + savedInstanceState);
        View view = inflater.inflate(R.layout.conch_fragment_mine, container, false);
        bindViews(view);
        initPageInfo(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8f523d6d7e2bc56db90ffd641b3b8b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8f523d6d7e2bc56db90ffd641b3b8b4", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.logError("error info", " : : : MineFragment : : : onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca4eaaf6fb6ca58f875300f88abbef45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca4eaaf6fb6ca58f875300f88abbef45", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        LogUtils.logError("error info", " : : : MineFragment : : : onDestroyView");
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de920a2c41b1a53aee0f42e8c47a4543", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de920a2c41b1a53aee0f42e8c47a4543", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        LogUtils.logError("error info", " : : : MineFragment : : : onDetach");
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "058c9b1fab6c1a9326f4ff2ebd6cefff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "058c9b1fab6c1a9326f4ff2ebd6cefff", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        LogUtils.logError("error info", " : : : MineFragment : : : onPause");
    }

    /**
     * A page request is sent on resume only after refresh() has run, and only while MainActivity
     * reports "mine" as its current tab, so resuming on another tab does not fetch. The notice
     * check runs on every resume regardless.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cd00dbfe1bd60c6e2bbbea69bb846cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cd00dbfe1bd60c6e2bbbea69bb846cb", new Class[0], Void.TYPE);
            return;
        }
        if (!this.firstSelectTab && (getActivity() instanceof MainActivity) && "mine".equals(((MainActivity) getActivity()).getCurrentTab())) {
            requestPageInfo();
            EventReporter.logCustomEvent("MineFragment", null);
        }
        updateNoticeVisibility();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "f2cfecfe2fd2ddc57866f4514f6e3e03", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "f2cfecfe2fd2ddc57866f4514f6e3e03", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Saves firstSelectTab so that initPageInfo can restore it after the fragment is
        // recreated.
        outState.putBoolean(KEY_FIRST_SELECT_TAB, this.firstSelectTab);
        super.onSaveInstanceState(outState);
        LogUtils.logError("error info", ": : : MineFragment : : : onSaveInstanceState");
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dfc26f1f187e76d5735352806cd28a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dfc26f1f187e76d5735352806cd28a4", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        LogUtils.logError("error info", " : : : MineFragment : : : onStart");
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1db686bb62704d63caae17ae4cb9e8c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1db686bb62704d63caae17ae4cb9e8c2", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        LogUtils.logError("error info", " : : : MineFragment : : : onStop");
    }
}
