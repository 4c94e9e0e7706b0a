/*
 * Runs the home tab: a collapsing header of shortcuts over a pull-to-refresh body of service
 * pages, headlines, a Picasso layout and server-driven modules, all filled from one MainInfo by
 * bindMainInfo. onCreateView first binds the MainInfoCache entry for the current user, or for
 * NOT_LOGIN_USER_ID when logged out. requestMainInfo, reached after an optional location lookup,
 * then replaces that data through onRequestSuccess with id 1. Gated actions fetch a bind-card URL
 * as request id 2 and store pending flags, which handleGuideClick replays when onResultHandled
 * sees request 1. Each method first hands the call to PatchProxy.accessDispatch when
 * PatchProxy.isSupport accepts it.
 */
package com.sankuai.conch.main.index;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoView;
import com.dianping.util.ScreenUtils;
import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.time.MeituanTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.common.location.LocationListener;
import com.sankuai.common.location.LocationNotifier;
import com.sankuai.common.permission.PermissionUtils;
import com.sankuai.common.stats.StatsManager;
import com.sankuai.common.util.DeviceUtils;
import com.sankuai.common.util.LogUtils;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.common.util.ToastUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.ehwebview.WeakCallbackHandler;
import com.sankuai.common.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.sankuai.common.view.powerfulrecyclerview.callback.ResetCallback;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseFragment;
import com.sankuai.conch.discount.common.util.JsonUtils;
import com.sankuai.conch.discount.common.view.banner.BannerView;
import com.sankuai.conch.discount.dynamiclayout.MgeNotificationListener;
import com.sankuai.conch.discount.dynamiclayout.PicassoData;
import com.sankuai.conch.discount.dynamiclayout.PicassoLayoutLoader;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.sankuai.conch.discount.search.activity.SearchActivity;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.banner.BannerModule;
import com.sankuai.conch.main.index.banner.DynamicModuleRenderer;
import com.sankuai.conch.main.index.adapter.ServicePagerAdapter;
import com.sankuai.conch.main.index.cache.MainInfoCache;
import com.sankuai.conch.main.index.callback.ResultCallback;
import com.sankuai.conch.main.index.headline.HeadLineView;
import com.sankuai.conch.main.index.headline.ImageLoader;
import com.sankuai.conch.main.index.model.Dynamic;
import com.sankuai.conch.main.index.model.DynamicBtn;
import com.sankuai.conch.main.index.model.DynamicLayout;
import com.sankuai.conch.main.index.model.HeadLine;
import com.sankuai.conch.main.index.model.IndexServiceItem;
import com.sankuai.conch.main.index.model.MainInfo;
import com.sankuai.conch.main.index.model.TopEntry;
import com.sankuai.conch.main.index.view.tab.TabMarker;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.MainService;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页碎片类
 */
public class IndexFragment extends ConchBaseFragment
        implements Handler.Callback, AppBarLayout.OnOffsetChangedListener, View.OnClickListener, DataCallback,
                   LocationListener, ResetCallback, GuideBindcardDialog.GuideBindcardListener, ResultCallback,
                   TabMarker {

    /**
     * Read by every PatchProxy guard in this class; when it holds a redirect for a method's
     * signature, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message what value that makes handleMessage restart startLocationFlow; onDestroy removes
     * queued messages with this value and with 0.
     */
    private static final int REPOST_EXCEPTION = 0x1;

    /**
     * Cache key used in place of a user id while logged out, so anonymous and per-user MainInfo
     * entries are stored and looked up separately in MainInfoCache.
     */
    private static final String NOT_LOGIN_USER_ID = "has_no_login_cache";

    /* 首页引导绑卡请求的标识 */
    private static final int INDEX_GUIDE_BINDCARD_REQUEST_CODE = 0;

    /**
     * Placeholder shown when no cached MainInfo exists. loadCachedMainInfo shows it on a cache
     * miss, the first successful response hides it, and onResume checks it to decide whether to
     * auto refresh.
     */
    private ImageView defaultOutlineImage;

    /**
     * Compact header row that fades in as the app bar collapses; its icons react to taps only at
     * full opacity.
     */
    private RelativeLayout menuLayout;

    /**
     * Full-size shortcut row that fades out as the app bar collapses; its alpha also gates taps in
     * onClick and in TopEntryClickListener.
     */
    private LinearLayout functionContainer;

    private LinearLayout searchActionBar;

    private ImageView scanIcon;

    private ImageView codeIcon;

    /**
     * Pull-to-refresh host whose adapter is EmptyAdapter, so everything visible comes from the
     * header view and contentView added in initViews.
     */
    private PowerfulRecyclerView recyclerContainer;

    private LinearLayout contentView;

    private LinearLayout scanLayout;

    private LinearLayout codeLayout;

    private LinearLayout balanceLayout;

    private LinearLayout flashPayLayout;

    private TextView balanceText;

    private ImageView balanceIcon;

    private TextView flashPayText;

    private ImageView flashPayIcon;

    private ImageView searchIcon;

    /**
     * Holds at most one PicassoView, since loadPicassoView clears it before adding; hidden when
     * MainInfo has no dynamic layout.
     */
    private LinearLayout picassoContainer;

    /**
     * Headline ticker built over contentView; its scrolling is started and stopped with the
     * fragment's resume, pause and visibility hint.
     */
    private HeadLineView headLineManager;

    private AppBarLayout appBarLayout;

    private RelativeLayout refreshHeader;

    private RelativeLayout serviceContainer;

    /**
     * Pages the service grid; bindServices sets its height and adapter from the service count.
     */
    private ViewPager servicePager;

    /**
     * One radio button per service page, checked to follow the pager; hidden when everything fits
     * on one page.
     */
    private RadioGroup serviceIndicator;

    private RelativeLayout newsLayout;

    private RelativeLayout bigNewsLayout;

    private ImageView newsRedDot;

    private ImageView bigNewsRedDot;

    /**
     * Per-user store of MainInfo, created by initMainInfoCache in loadCachedMainInfo, or in
     * onRequestSuccess if still null.
     */
    private MainInfoCache mainInfoCache;

    /**
     * Container for server-driven modules, rebuilt from scratch on each bind; releaseBanners walks
     * its children on destroy.
     */
    private LinearLayout moduleContainer;

    /**
     * Collapse ratio from the previous onOffsetChanged call, compared with the new one to tell
     * upward from downward scrolling.
     */
    private float lastScrollRatio;

    /**
     * True between onClear and onReset; stopRefreshing only stops the container while this is set.
     */
    private boolean refreshing;

    /**
     * Guide dialog currently shown, if any; cleared after dismissBindCardGuide or onSubmit closes
     * it so a new one can be created.
     */
    private GuideBindcardDialog bindCardGuideDialog;

    /**
     * Copied from basePay on each bind; while true, showBindCardGuide never opens the dialog.
     */
    private boolean hasBankCards;

    /**
     * Keeps bind-card URL requests from overlapping: cleared when one is sent, and set again on
     * failure, one second after success, in onStart, and in onResume on the home tab.
     */
    private boolean bindCardRequestAllowed;

    /**
     * Sent as the request code of the bind-card URL request; onResultHandled replays pending
     * actions when it equals INDEX_GUIDE_BINDCARD_REQUEST_CODE.
     */
    private int bindCardRequestCode;

    /**
     * When true, handleGuideClick skips opening the bank card list after binding; it is reset
     * there either way.
     */
    private boolean shouldOpenBankCardList;

    /**
     * Set only after the guide dialog's bind button starts a request, so the post-bind event is
     * logged only on that path.
     */
    private boolean shouldReportGuideClick;

    /**
     * Latest bound data; after loadCachedMainInfo it is a cached or empty MainInfo, read by the
     * real-name guide, pay code and scanner actions.
     */
    private MainInfo mainInfo;

    /**
     * Set when the real-name guide starts binding from the pay-code action, so handleGuideClick
     * opens the pay code afterwards.
     */
    private boolean pendingBarcode;

    /**
     * Set when the guide starts binding from a top-entry tap, so handleGuideClick opens
     * pendingLinkUrl afterwards.
     */
    private boolean pendingLinkOpen;

    /**
     * Link of the last tapped top entry, stored before the login or guide decision.
     */
    private String pendingLinkUrl;

    /**
     * Allows onResume's single auto refresh; cleared by that refresh, or by a first response
     * arriving while the placeholder is visible.
     */
    private boolean isInitialLoad;

    /**
     * Delivers messages to handleMessage; onDestroy drops queued what 0 and 1 messages and clears
     * it.
     */
    private WeakCallbackHandler<IndexFragment> messageHandler;

    /**
     * Checked in onResume before the time-based location refresh.
     */
    private boolean shouldRefreshLocation;

    /**
     * Set when the offline toast is shown or once the guide attempt in onStateChanged has run;
     * while set, event 1 no longer tries showBindCardGuide.
     */
    private boolean noNetworkShown;

    /**
     * True from startLocate until the first location success or failure callback, so callbacks not
     * started here are ignored.
     */
    private boolean locating;

    /**
     * Dialog closed by dismissPendingDialog, also reached through handleMessage with what 0.
     */
    private Dialog pendingDialog;

    public IndexFragment() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a228f447897e4d0fbcdf2dc2c5ac18e", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6a228f447897e4d0fbcdf2dc2c5ac18e", new Class[0], void.class);
            return;
        }
        // Starting state: bind-card requests allowed, nothing pending, first load not done and
        // location refresh enabled.
        bindCardRequestAllowed = true;
        shouldOpenBankCardList = false;
        mainInfo = null;
        pendingBarcode = false;
        pendingLinkOpen = false;
        isInitialLoad = true;
        messageHandler = new WeakCallbackHandler<>(this);
        shouldRefreshLocation = true;
        noNetworkShown = false;
        locating = false;
        pendingDialog = null;
    }

    /**
     * 判断是否为主页tab
     *
     * @return 是否为主页tab
     */
    private boolean isIndexTabSelected() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee47e250b95d2f22d9fcd7d91c23eb42", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ee47e250b95d2f22d9fcd7d91c23eb42", new Class[0], boolean.class);
        }
        // False whenever the host is not MainActivity, including when detached and getActivity
        // returns null, since instanceof on null is false.
        return getActivity() instanceof MainActivity &&
                TextUtils.equals("index", ((MainActivity) getActivity()).getCurrentTab());
    }

    /**
     * 显示绑卡引导弹框
     */
    private void showBindCardGuide() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f42e63e6842d6e15641201d596c695f", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4f42e63e6842d6e15641201d596c695f", new Class[0], void.class);
            return;
        }
        // The dialog opens only when it was never dismissed on the home tab (the preference
        // onDismissed writes), the user is logged in with no bank cards, the home tab is current,
        // the activity is alive and no guide is already showing.
        Boolean guideBindcard = (Boolean) PreferenceUtils
                .getPref(getActivity(), "pref_guide_bind_card", Boolean.class, false);
        if (!guideBindcard && !hasBankCards && UserSession.isLoggedIn() && isIndexTabSelected() &&
                !getActivity().isFinishing() && !((MainActivity) getActivity()).isDestroyed() &&
                (bindCardGuideDialog == null || !bindCardGuideDialog.isShowing())) {
            // The fragment is passed as the GuideBindcardListener, so onSubmit and onDismissed
            // receive the dialog's outcome.
            bindCardGuideDialog = new GuideBindcardDialog(getActivity(), this);
            bindCardGuideDialog.show();
        }
    }

    /**
     * 绑卡成功后继续之前的操作
     */
    private void handleGuideClick() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f93eb7a2c19b3c4a120f506f6ab81e7", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7f93eb7a2c19b3c4a120f506f6ab81e7", new Class[0], void.class);
            return;
        }
        // Resumes exactly one action in priority order: pay code first, then the tapped top-entry
        // link, otherwise the bank card list. Each pending flag is cleared before acting so a
        // repeated result does not replay it.
        if (pendingBarcode) {
            pendingBarcode = false;
            openBarcodeUrl();
        } else if (pendingLinkOpen) {
            pendingLinkOpen = false;
            // The link is the URL of the top entry that was tapped. If it is empty, nothing
            // opens, and the pending flag is already cleared.
            if (TextUtils.isEmpty(pendingLinkUrl)) {
                return;
            }
            UriUtils.openUrl(getActivity(), pendingLinkUrl);
        } else {
            // shouldOpenBankCardList true means the caller asked to skip the list: onResult passes
            // true through handleRealNameGuide, while onSubmit passes false and so opens the list
            // with the campaign flag.
            if (!shouldOpenBankCardList) {
                BankCardListActivity.startBankCardListWithCampaign(getActivity(), true);
                if (shouldReportGuideClick) {
                    EventReporter.logEvent("b_226v667r", "GuideBindcardDialog", "绑定成功", "click");
                }
            }
            // Reset so the next bind flow starts from the default of opening the list.
            shouldOpenBankCardList = false;
        }
    }

    /**
     * 创建动态模块视图
     *
     * @param dynamic 数据
     * @return 创建的view
     */
    private View createDynamicView(Dynamic dynamic) {
        View v = null;
        if (PatchProxy.isSupport(new Object[]{dynamic}, this, changeQuickRedirect, false, "faf71fce91028669b99291c30a684b69", 4611686018427387904L,
                new Class[]{Dynamic.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{dynamic}, this, changeQuickRedirect, false,
                    "faf71fce91028669b99291c30a684b69", new Class[]{Dynamic.class}, View.class);
        }
        // Null input yields null, which bindDynamicModules skips. Model type 4 is built as a
        // banner from getBanners; every other type goes to DynamicModuleRenderer with this
        // fragment.
        if (dynamic != null) {
            //banner
            if (dynamic.getModelType() == 4) {
                v = new BannerModule(getActivity()).buildBanner(dynamic.getBanners());
            } else {
                v = new DynamicModuleRenderer(this, getActivity()).createView(dynamic);
            }
        }
        return v;
    }

    /**
     * The static accessors below let inner and anonymous classes reach private members of a given
     * fragment instance.
     */
    public static LinearLayout getFunctionContainer(IndexFragment indexFragment) {

        return indexFragment.functionContainer;
    }

    public static void reportFragmentServicePage(IndexFragment indexFragment, List list, int position) {

        indexFragment.reportServicePage(list, position);
    }

    /**
     * Returns the value it stored so the call can be used in an expression.
     */
    public static boolean setPendingRedirect(IndexFragment indexFragment, boolean pendingRedirect) {

        indexFragment.pendingLinkOpen = pendingRedirect;
        return pendingRedirect;
    }

    /**
     * 实名认证引导分发处理
     *
     * @param pendingBarcode 绑卡后是否打开付款码
     * @param pendingLink    绑卡后是否打开闪付入口链接
     * @param shouldBindCard 为true时绑卡后不打开银行卡列表
     * @return true处理，false不处理
     */
    public static boolean dispatchRealNameGuide(IndexFragment indexFragment, boolean pendingBarcode, boolean pendingLink,
            boolean shouldBindCard) {

        // Same result as handleRealNameGuide; used by TopEntryClickListener with pendingLink true.
        return indexFragment.handleRealNameGuide(pendingBarcode, pendingLink, shouldBindCard);
    }

    /**
     * 实名认证引导
     *
     * @param pendingBarcode 绑卡后是否打开付款码
     * @param pendingLink    绑卡后是否打开闪付入口链接
     * @param shouldBindCard 为true时绑卡后不打开银行卡列表
     * @return true处理，false不处理
     */
    private boolean handleRealNameGuide(boolean pendingBarcode, boolean pendingLink, boolean shouldBindCard) {

        if (PatchProxy.isSupport(new Object[]{new Byte(pendingBarcode ? (byte) 1 : (byte) 0),
                new Byte(pendingLink ? (byte) 1 : (byte) 0), new Byte(shouldBindCard ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "2d62e8049550f5d52d2df75c8576360a", 4611686018427387904L, new Class[]{boolean.class, boolean.class,
                        boolean.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(
                    new Object[]{new Byte(pendingBarcode ? (byte) 1 : (byte) 0), new Byte(pendingLink ? (byte) 1 : (byte) 0),
                            new Byte(shouldBindCard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "2d62e8049550f5d52d2df75c8576360a", new Class[]{boolean.class, boolean.class, boolean.class}, boolean.class);
        }
        // Returns false when no real-name guide data exists, so callers go on with their normal
        // action.
        if (mainInfo == null || mainInfo.getBasePay() == null || mainInfo.getBasePay().getRealNameGuide() == null) {
            return false;
        }
        // The action string picks the flow: dialog with a moveGuide shows RealNameGuideDialog,
        // webView opens a non-empty link, bindCard starts a URL request if allowed. Any other
        // value, an empty link or a blocked bindCard request falls through to false.
        String action = mainInfo.getBasePay().getRealNameGuide().getAction();
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.equals(action, "dialog") && mainInfo.getBasePay().getRealNameGuide().getMoveGuide() != null) {
                if (getActivity() instanceof MainActivity) {
                    new RealNameGuideDialog((MainActivity) getActivity(), mainInfo.getBasePay()).show();
                }
                // True is returned whenever this branch is taken, whether or not the host activity
                // allowed the dialog.
                return true;
            } else if (TextUtils.equals(action, "webView")) {
                String link = mainInfo.getBasePay().getRealNameGuide().getLink();
                if (!TextUtils.isEmpty(link)) {
                    UriUtils.openUrl(getActivity(), link);
                    return true;
                }
            } else if (TextUtils.equals(action, "bindCard") && bindCardRequestAllowed) {
                // Request id 2 routes the reply to case 2 of onRequestSuccess or
                // onRequestException; the request code sent is 0.
                bindCardRequestCode = INDEX_GUIDE_BINDCARD_REQUEST_CODE;
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 2)
                        .getBindCardUrl(String.valueOf(bindCardRequestCode), null, null, null);
                // Blocks further requests until this one ends, then stores what handleGuideClick
                // should resume. E.g. openPayCode passes (true, false, false), so after binding
                // the pay code opens rather than the card list.
                bindCardRequestAllowed = false;
                shouldReportGuideClick = false;
                this.pendingBarcode = pendingBarcode;
                this.pendingLinkOpen = pendingLink;
                shouldOpenBankCardList = shouldBindCard;
                return true;
            }
        }
        return false;
    }

    public static RadioGroup getServiceIndicator(IndexFragment indexFragment) {

        return indexFragment.serviceIndicator;
    }

    public static boolean setBindCardRequestAllowed(IndexFragment indexFragment, boolean allowed) {

        // Lets other classes re-allow or block bind-card requests on a given fragment; returns the
        // value stored.
        indexFragment.bindCardRequestAllowed = allowed;
        return allowed;
    }

    /**
     * 处理返回的错误码
     *
     * @param errorCode 错误码
     */
    private void handleBankErrorCode(int errorCode) {

        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "2c698180dbf1efb360bcd6c7deb8aed0", 4611686018427387904L,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false,
                    "2c698180dbf1efb360bcd6c7deb8aed0", new Class[]{int.class}, void.class);
            return;
        }
        // Only code 500202 has an action, opening the bank card list; every other code, including
        // the 0 default from handleExceptionIntent, is ignored.
        switch (errorCode) {
            case 500202:
                BankCardListActivity.startBankCardList(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 绑定动态推荐
     *
     * @param dynamics 动态推荐列表
     */
    private void bindDynamicModules(List<Dynamic> dynamics) {
        if (PatchProxy.isSupport(new Object[]{dynamics}, this, changeQuickRedirect, false, "27e1ba1a50b921d31950055a96066ae7", 4611686018427387904L,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dynamics}, this, changeQuickRedirect, false,
                    "27e1ba1a50b921d31950055a96066ae7", new Class[]{List.class}, void.class);
            return;
        }
        //处理动态显示
        moduleContainer.removeAllViews();
        // Old views are removed first, so a null or empty list leaves the module area blank.
        if (!CollectionUtils.isEmpty(dynamics)) {
            // List order is display order. A null entry adds no view and no event, while an entry
            // whose view is null still reports its exposure.
            for (int i = 0; i < dynamics.size(); i++) {
                Dynamic dynamic = dynamics.get(i);
                View createView = createDynamicView(dynamic);
                if (createView != null) {
                    moduleContainer.addView(createView);
                }
                if (dynamic != null) {
                    // b_hzsgml16   IndexFragment
                    EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder();
                    List<String> items = eventBuilder.getItems();
                    items.add("头部");
                    List<DynamicBtn> btns = dynamic.getBtns();
                    if (!CollectionUtils.isEmpty(btns)) {
                        // The event items follow the server's button order after the fixed
                        // first item. Each item is the button name, or name_tag when the tag is
                        // non-empty, so name A with tag B gives "A_B".
                        for (DynamicBtn btn : btns) {
                            if (TextUtils.isEmpty(btn.getButtonTag())) {
                                items.add(btn.getButtonName());
                            } else {
                                items.add(btn.getButtonName() + "_" + btn.getButtonTag());
                            }
                        }
                    }
                    // Type 6 modules carry an extra part=1 parameter; every module's type is also
                    // sent as the event index.
                    if (dynamic.getModelType() == 6) {
                        EventReporter.logEventWithIndex("b_hzsgml16", "IndexFragment", "展示动态区",
                                "view", eventBuilder.addParam("project", dynamic.getModelName()).addParam("part", "1").build(),
                                String.valueOf(dynamic.getModelType()));
                    } else {
                        EventReporter.logEventWithIndex("b_hzsgml16", "IndexFragment", "展示动态区",
                                "view", eventBuilder.addParam("project", dynamic.getModelName()).build(),
                                String.valueOf(dynamic.getModelType()));
                    }
                }
            }
        }
    }

    /**
     * 隐藏视图暂时消耗掉事件
     *
     * @param view 隐藏视图
     * @return 不隐藏？
     */
    private boolean isViewVisible(View view) {

        // Returns true only for a non-null view at exactly alpha 1.0, so taps on a header that is
        // fading or hidden are consumed with no action. E.g. functionContainer at alpha 0.4 while
        // half collapsed ignores scan and code taps.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4c1b5114b96ebcdcecbc5f97b8b20389", 4611686018427387904L,
                new Class[]{View.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "4c1b5114b96ebcdcecbc5f97b8b20389", new Class[]{View.class}, boolean.class);
        } else return view != null && view.getAlpha() == 1.0f;

    }

    private void bindTopEntry(TopEntry pEntry) {

        if (PatchProxy.isSupport(new Object[]{pEntry}, this, changeQuickRedirect, false, "0e2cb28465a640bbde48f74c97abc65f", 4611686018427387904L,
                new Class[]{TopEntry.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pEntry}, this, changeQuickRedirect, false,
                    "0e2cb28465a640bbde48f74c97abc65f", new Class[]{TopEntry.class}, void.class);
            return;
        }
        // Unlike bindBalanceEntry there is no needShow check, so this entry stays visible. The
        // label given to the listener is read back from the TextView after setText.
        flashPayText.setText(pEntry.getName());
        // The entry's link URL is kept as the text's tag.
        flashPayText.setTag(pEntry.getLinkUrl());
        loadTopEntryIcon(pEntry, flashPayIcon);
        // Replaces the fragment-wide listener set in bindClickListeners, which runs earlier in
        // onCreateView.
        flashPayLayout.setOnClickListener(new TopEntryClickListener(flashPayText.getText().toString(), pEntry));
    }

    private void loadTopEntryIcon(TopEntry pEntry, final ImageView pImageView) {

        if (PatchProxy.isSupport(new Object[]{pEntry, pImageView}, this, changeQuickRedirect, false, "92f10ce742be1d19e38ae0d2a8f8e049", 4611686018427387904L,
                new Class[]{TopEntry.class, ImageView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pEntry, pImageView}, this, changeQuickRedirect, false,
                    "92f10ce742be1d19e38ae0d2a8f8e049", new Class[]{TopEntry.class, ImageView.class}, void.class);
            return;
        }
        // Normal and pressed icon URLs are passed in that order for NORMAL_PRESSED mode, and the
        // resulting StateListDrawable is put on the target view when loading completes.
        List<String> images = new ArrayList<>();
        images.add(pEntry.getNormalIconUrl());
        images.add(pEntry.getPressedIconUrl());
        new ImageLoader().load(images, new ImageLoader.BitmapFetcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Bitmap fetch(String imageUrl) {

                if (PatchProxy.isSupport(new Object[]{imageUrl}, this, changeQuickRedirect, false, "a821bf2596639ef3b92df0c3a03d52f1",
                        4611686018427387904L, new Class[]{String.class}, Bitmap.class)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{imageUrl}, this, changeQuickRedirect, false,
                            "a821bf2596639ef3b92df0c3a03d52f1", new Class[]{String.class}, Bitmap.class);
                }
                // ImageLoader calls this for each URL to turn it into a bitmap using the activity
                // as context.
                return ImageUtils.loadBitmap(imageUrl, getActivity());
            }
        }, new ImageLoader.DrawableCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoaded(StateListDrawable sd) {

                if (PatchProxy.isSupport(new Object[]{sd}, this, changeQuickRedirect, false, "f235cc090d34cf455a8ef7975f338b2d",
                        4611686018427387904L, new Class[]{StateListDrawable.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{sd}, this, changeQuickRedirect, false,
                            "f235cc090d34cf455a8ef7975f338b2d", new Class[]{StateListDrawable.class}, void.class);
                    return;
                }
                // pImageView is final so this callback can set the finished drawable on it.
                pImageView.setImageDrawable(sd);
            }
        }, ImageLoader.LoadMode.NORMAL_PRESSED);
    }

    /**
     * 跳转到url
     *
     * @param url 跳转链接
     */
    private void openPayUrl(String url) {

        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "5c5f881649f570f645b6fa9a80a5ac5e", 4611686018427387904L,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false,
                    "5c5f881649f570f645b6fa9a80a5ac5e", new Class[]{String.class}, void.class);
            return;
        }
        // A null or empty URL does nothing; otherwise the page opens through PaymentNavigator with
        // request code 107.
        if (!TextUtils.isEmpty(url)) {
            PaymentNavigator.openUrl(getActivity(), url, 107);
        }
    }

    private void bindTopEntries(List<TopEntry> topEntries) {

        if (PatchProxy.isSupport(new Object[]{topEntries}, this, changeQuickRedirect, false, "6b96f189c51f6cdc5ad21b442f6a287a", 4611686018427387904L,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{topEntries}, this, changeQuickRedirect, false,
                    "6b96f189c51f6cdc5ad21b442f6a287a", new Class[]{List.class}, void.class);
            return;
        }

        // An empty list leaves both entries as they were.
        if (CollectionUtils.isEmpty(topEntries)) return;

        boolean isBindBalance = false;
        boolean isBindFlash = false;

        // Binds the first non-null entry with index 2 as balance and the first with index 3
        // through bindTopEntry; later duplicates are ignored. E.g. indices [3, 2, 3] bind position
        // 0 as the top entry and position 1 as balance, then stop.
        for (int i = 0; i < topEntries.size(); i++) {
            TopEntry topEntry = topEntries.get(i);
            //余额
            if (!isBindBalance && topEntry != null && topEntry.getIndex() == 2) {
                bindBalanceEntry(topEntry);
                isBindBalance = true;
            }
            if (!isBindFlash && topEntry != null && topEntry.getIndex() == 3) {
                bindTopEntry(topEntry);
                isBindFlash = true;
            }

            if (isBindBalance && isBindFlash) break;
        }
    }

    /**
     * 绑数据
     *
     * @param info 首页数据
     */
    private void bindMainInfo(MainInfo info) {

        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "76dd7e8066825feb9bae0b5c419f0a83", 4611686018427387904L,
                new Class[]{MainInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false,
                    "76dd7e8066825feb9bae0b5c419f0a83", new Class[]{MainInfo.class}, void.class);
            return;
        }
        // Null info changes nothing. When basePay is absent, hasBankCards keeps its previous
        // value.
        if (info == null) return;
        if (info.getBasePay() != null) {
            hasBankCards = info.getBasePay().isHasBankCards();
        }
        // 绑定余额、闪付入口
        bindTopEntries(info.getTopEntryList());
        //绑定服务
        bindServices(info.getServices());
        //绑定头条
        HeadLine headLine = info.getHeadLine();
        headLineManager.bindHeadLine(headLine);

        bindDynamicLayout(info.getDynamicLayout());

        // The full-size and compact bell dots always follow the same flag.
        if (info.isHasNewMsgs()) {
            newsRedDot.setVisibility(View.VISIBLE);
            bigNewsRedDot.setVisibility(View.VISIBLE);
        } else {
            newsRedDot.setVisibility(View.GONE);
            bigNewsRedDot.setVisibility(View.GONE);
        }
        // Lottery URLs are saved as JSON in pref_lottery_url only when present and serialized to a
        // non-empty string; otherwise the earlier saved value remains.
        if (info.getUrlConfig() != null && !CollectionUtils.isEmpty(info.getUrlConfig().getLotteryURL())) {
            String lotteryListString = JsonUtils.listToJson(info.getUrlConfig().getLotteryURL());
            if (!TextUtils.isEmpty(lotteryListString)) {
                PreferenceUtils.putPref(getActivity(), "pref_lottery_url", lotteryListString);
            }
        }

        //更新动态区
        bindDynamicModules(info.getDynamics());
    }

    /**
     * 绑定动态模块
     *
     * @param dynamicLayout 模块数据
     */
    private void bindDynamicLayout(DynamicLayout dynamicLayout) {

        if (PatchProxy.isSupport(new Object[]{dynamicLayout}, this, changeQuickRedirect, false, "c4afc1d0a28b4bfe3e22fcff18e1a960", 4611686018427387904L,
                new Class[]{DynamicLayout.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayout}, this, changeQuickRedirect, false,
                    "c4afc1d0a28b4bfe3e22fcff18e1a960", new Class[]{DynamicLayout.class}, void.class);
            return;
        }
        // No layout hides the Picasso area; otherwise the JS name and JSON-serialized data are
        // wrapped in PicassoData for loadPicassoView.
        if (dynamicLayout == null) {
            picassoContainer.setVisibility(View.GONE);
            return;
        }
        PicassoData picassoData = new PicassoData();
        picassoData.jsName = dynamicLayout.getJsName();
        picassoData.jsonData = JsonUtils.toJson(dynamicLayout.getJsData());
        loadPicassoView(picassoData);
    }

    private void loadPicassoView(final PicassoData picassoData) {

        if (PatchProxy.isSupport(new Object[]{picassoData}, this, changeQuickRedirect, false, "9a380ab0131ea9e6f766d34cf7b96d14", 4611686018427387904L,
                new Class[]{PicassoData.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{picassoData}, this, changeQuickRedirect, false,
                    "9a380ab0131ea9e6f766d34cf7b96d14", new Class[]{PicassoData.class}, void.class);
            return;
        }
        if (picassoData == null) {
            return;
        }
        final PicassoView picassoView = new PicassoView(getActivity());
        //获取屏幕宽度
        final PicassoInput picassoInput = new PicassoInput();
        // Width is the screen width converted from pixels to dp; e.g. 1080 px at density 3.0 gives
        // 360.
        picassoInput.width = ScreenUtils.pxToDip(getActivity(), ScreenUtils.getScreenWidth(getActivity()));
        picassoInput.name = picassoData.jsName;
        picassoInput.jsonData = picassoData.jsonData;
        // Shown and emptied before adding, so only the newest PicassoView remains.
        picassoContainer.setVisibility(View.VISIBLE);
        picassoContainer.removeAllViews();
        picassoContainer.addView(picassoView);
        final MgeNotificationListener mgeNotificationListener = new MgeNotificationListener();
        mgeNotificationListener.setListener(new MgeNotificationListener.MgeModelCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMgeModel(PicassoMgeModel model) {

                if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "bffc0ac8e5cb6421ce01f3dc15d7001c", 4611686018427387904L,
                        new Class[]{PicassoMgeModel.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false,
                            "bffc0ac8e5cb6421ce01f3dc15d7001c", new Class[]{PicassoMgeModel.class}, void.class);
                    return;
                }
                // Clicks reported by the Picasso view open the model's click URL through
                // UrlRouter.
                UrlRouter.open(getActivity(), model.getClickURL());
            }
        });
        picassoView.setObserver(mgeNotificationListener);
        // IndexPicassoLayoutCallback receives this start time with the input, view and data; the
        // loader is started by load() right after.
        final long startNs = System.currentTimeMillis();
        PicassoLayoutLoader positionLayoutLoader =
                new PicassoLayoutLoader(picassoData, new IndexPicassoLayoutCallback(this, startNs, picassoInput, picassoView, picassoData));
        positionLayoutLoader.load();
    }

    @Override
    public void onRequestException(int id, final Exception pException) {

        if (PatchProxy.isSupport(new Object[]{new Integer(id), pException}, this, changeQuickRedirect, false, "473b5cdcd7ee643427399bd37d60fa40", 4611686018427387904L,
                new Class[]{int.class, Exception.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), pException}, this, changeQuickRedirect, false,
                    "473b5cdcd7ee643427399bd37d60fa40", new Class[]{int.class, Exception.class}, void.class);
            return;
        }
        // Only request 1 (home data) and request 2 (bind-card URL) get error handling through
        // PayErrorChecker with MainActivity; other ids are ignored.
        boolean errorChecked = false;
        switch (id) {
            case 1:
                errorChecked = true;
                break;
            case 2:
                // 绑卡地址请求失败后允许再次发起请求
                bindCardRequestAllowed = true;
                // The pending actions are dropped too, so a later successful bind does not replay
                // a pay-code or link open from this failed attempt.
                pendingBarcode = false;
                pendingLinkOpen = false;
                errorChecked = true;
                break;
            default:
                break;
        }
        if (errorChecked) {
            PayErrorChecker.handleError(getActivity(), pException, MainActivity.class);
        }
    }

    /**
     * 取消对话框
     *
     * @param dialog 需要取消的对话框
     */
    public void dismissDialogSafely(Dialog dialog) {

        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "aea95326f669b4bbd4fe5101f0f144d9", 4611686018427387904L,
                new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                    "aea95326f669b4bbd4fe5101f0f144d9", new Class[]{Dialog.class}, void.class);
            return;
        }
        // Null or hidden dialogs are skipped, and any exception from dismiss is swallowed so
        // callers need no guard of their own.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // 忽略取消时的异常
        }

    }

    @Override
    public void onRequestSuccess(int id, final Object pData) {

        if (PatchProxy.isSupport(new Object[]{new Integer(id), pData}, this, changeQuickRedirect, false, "e15a11586fde9a64443db4b01c99e921", 4611686018427387904L,
                new Class[]{int.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), pData}, this, changeQuickRedirect, false,
                    "e15a11586fde9a64443db4b01c99e921", new Class[]{int.class, Object.class}, void.class);
            return;
        }
        switch (id) {
            case 1:
                // StatsManager events keyed by the class name record step 2 here and step 3 after
                // binding; onCreateView records step 1.
                StatsManager.getInstance().addEvent(getClass().getSimpleName(), 2);
                StatsManager.getInstance().sendEvent(getClass().getSimpleName());

                StatsManager.getInstance().startEvent(getClass().getSimpleName());
                // The first response while the placeholder is visible hides it and clears
                // isInitialLoad, so onResume will not auto refresh afterwards.
                if (defaultOutlineImage.getVisibility() == View.VISIBLE) {
                    isInitialLoad = false;
                    defaultOutlineImage.setVisibility(View.GONE);
                }
                // pData is cast without a check; request 1 is expected to deliver a MainInfo.
                mainInfo = (MainInfo) pData;
                if (mainInfoCache == null) {
                    initMainInfoCache();
                }
                // 处理缓存数据
                int position;
                // The entry is stamped with the user id, or NOT_LOGIN_USER_ID when logged out, and
                // the latest cached slot for that key is overwritten; a negative position means
                // none, so it is appended. E.g. a logged-out entry at position 2 is replaced in
                // place.
                if (UserSession.isLoggedIn()) {
                    mainInfo.setUserId(UserCenter.getInstance().getUserId());
                    position = mainInfoCache.lastCachedPosition(UserCenter.getInstance().getUserId());
                } else {
                    mainInfo.setUserId(NOT_LOGIN_USER_ID);
                    position = mainInfoCache.lastCachedPosition(NOT_LOGIN_USER_ID);
                }
                if (position >= 0) {
                    mainInfoCache.setMainInfoListAtPosition(position, mainInfo);
                } else {
                    mainInfoCache.appendMainInfo(mainInfo);
                }

                // Binding follows caching, so the screen and the stored copy show the same data.
                bindMainInfo(mainInfo);

                StatsManager.getInstance().addEvent(getClass().getSimpleName(), 3);
                StatsManager.getInstance().sendEvent(getClass().getSimpleName());
                break;
            case 2:
                // The bind-card page opens first; one second later requests are allowed again, so
                // repeated taps while the page opens are rejected.
                GenUrlResponse response = (GenUrlResponse) pData;
                openPayUrl(response.getUrl());
                android.os.Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {

                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77b213dfaa0018a5ba08660b1fade26d", 4611686018427387904L,
                                new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                    "77b213dfaa0018a5ba08660b1fade26d", new Class[0], void.class);
                            return;
                        }
                        bindCardRequestAllowed = true;
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    public void onResultHandled(Intent intent, int requestId) {

        if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestId)}, this, changeQuickRedirect, false, "fce1d60bbcaf7f271b35be1343b9ddd9", 4611686018427387904L,
                new Class[]{Intent.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestId)}, this, changeQuickRedirect, false,
                    "fce1d60bbcaf7f271b35be1343b9ddd9", new Class[]{Intent.class, int.class}, void.class);
            return;
        }
        // Request id 1 is the bind-card result and resumes pending actions when
        // bindCardRequestCode is INDEX_GUIDE_BINDCARD_REQUEST_CODE; any other id is treated as an
        // error result carrying exception_code.
        if (requestId == 1) {
            if (bindCardRequestCode == INDEX_GUIDE_BINDCARD_REQUEST_CODE) {
                handleGuideClick();
            }
        } else {

            handleExceptionIntent(intent);
        }
    }

    /**
     * 处理返回异常
     *
     * @param intent 需处理的结果
     */
    private void handleExceptionIntent(Intent intent) {

        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "04dc4b47dda15ac99db00e0dfa8458a4", 4611686018427387904L,
                new Class[]{Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false,
                    "04dc4b47dda15ac99db00e0dfa8458a4", new Class[]{Intent.class}, void.class);
            return;
        }
        // A missing extra reads as 0, which handleBankErrorCode ignores.
        int errorCode = intent.getIntExtra("exception_code", 0);
        handleBankErrorCode(errorCode);
    }

    /**
     * 登录前通知主页面来源
     *
     * @param code 来源标识
     */
    private void switchMainTab(int code) {

        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "39a08f640960c8990cc9822e649a2ba1", 4611686018427387904L,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false,
                    "39a08f640960c8990cc9822e649a2ba1", new Class[]{int.class}, void.class);
            return;
        }
        // Tells MainActivity which entry started the login through setPendingAction; other host
        // activities are not told.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPendingAction(code);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        if (PatchProxy.isSupport(new Object[]{appBarLayout, new Integer(offset)}, this, changeQuickRedirect, false, "3c56150c046ee774e0110662dcef2d90", 4611686018427387904L,
                new Class[]{AppBarLayout.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{appBarLayout, new Integer(offset)}, this, changeQuickRedirect,
                    false, "3c56150c046ee774e0110662dcef2d90", new Class[]{AppBarLayout.class, int.class},
                    void.class);
            return;
        }
        // Ratio is how far the app bar has collapsed, from 0 expanded to 1 fully collapsed; e.g.
        // total range 300 px and offset -150 give 0.5. A rise over the last ratio counts as upward
        // scrolling, an equal or lower one as downward.
        int scrollRange = appBarLayout.getTotalScrollRange();
        float ratio = Math.abs(offset) / ((float) scrollRange);
        // up
        if (ratio > lastScrollRatio) {
            updateHeaderAlpha(ratio, true);
        } else { // down
            updateHeaderAlpha(ratio, false);
        }
        lastScrollRatio = ratio;
    }

    /**
     * 改变头部状态
     *
     * @param ratio 显示的百分比
     * @param up    向上滑动？
     */
    private void updateHeaderAlpha(float ratio, boolean up) {

        if (PatchProxy.isSupport(new Object[]{new Float(ratio), new Byte(up ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0df05a7422ac0602f9a6572b3ad6beb4", 4611686018427387904L,
                new Class[]{float.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Float(ratio), new Byte(up ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "0df05a7422ac0602f9a6572b3ad6beb4", new Class[]{float.class, boolean.class},
                    void.class);
            return;
        }
        if (up) {
            // The full header fades three times as fast as the scroll: at ratio 0.2 its alpha is
            // 0.4, and near 0.34 it reaches about 0.
            functionContainer.setAlpha(1 - 3 * ratio);
            searchActionBar.setAlpha(1 - 3 * ratio);
            newsLayout.setAlpha(1 - 3 * ratio);
            // The compact menu appears from ratio 0.34 with alpha ratio minus 0.25, e.g. 0.09 at
            // 0.34 and 0.5 at 0.75.
            if (ratio >= 0.34f) {
                menuLayout.setVisibility(View.VISIBLE);
                menuLayout.setAlpha(ratio - 0.25f);
            }
            // Fully collapsed: every view snaps to its end state and any pull-to-refresh still
            // running is stopped.
            if (ratio == 1.0f) {
                functionContainer.setAlpha(0);
                searchActionBar.setAlpha(0);
                menuLayout.setAlpha(1.0f);
                newsLayout.setAlpha(0);
                stopRefreshing();
            }
        } else {
            // Downward scrolling keeps the compact menu visible with the same alpha formula, while
            // the full header is recomputed only below 0.34, so it stays faded above that.
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.setAlpha(ratio - 0.25f);
            if (ratio < 0.34f) {
                functionContainer.setAlpha(1 - 3 * ratio);
                searchActionBar.setAlpha(1 - 3 * ratio);
                newsLayout.setAlpha(1 - 3 * ratio);
            }
            // Fully expanded: the full header is opaque again and the compact menu is hidden,
            // which also makes its icons ignore taps.
            if (ratio == 0) {
                functionContainer.setAlpha(1);
                searchActionBar.setAlpha(1);
                menuLayout.setAlpha(0);
                menuLayout.setVisibility(View.GONE);
                newsLayout.setAlpha(1);
            }
            if (ratio == 1.0f) {
                functionContainer.setAlpha(0);
                searchActionBar.setAlpha(0);
                menuLayout.setAlpha(1.0f);
                newsLayout.setAlpha(0);
            }
        }
    }

    @Override
    public void onAddressLocated(AddressResult addressResult) {

        if (PatchProxy.isSupport(new Object[]{addressResult}, this, changeQuickRedirect, false, "a959142a49c242dff64fdd137caf55b9", 4611686018427387904L,
                new Class[]{AddressResult.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{addressResult}, this, changeQuickRedirect, false,
                    "a959142a49c242dff64fdd137caf55b9", new Class[]{AddressResult.class}, void.class);
            return;
        }
        // Ignored unless startLocate began the lookup. Success records the time, which lets
        // refreshLocationIfNeeded skip locating for ten minutes, then requests home data.
        if (locating) {
            LogUtils.logError("error info", " : : : IndexFragment : : : 定位成功");
            PreferenceUtils.putPref(getActivity(), "index_locate_refresh_interval", MeituanTime.currentTimeMillis());
            locating = false;
            requestMainInfo();
        }
    }

    public void requestBindCardUrl(boolean shouldOpenBankCardList) {

        if (PatchProxy.isSupport(new Object[]{new Byte(shouldOpenBankCardList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "795637a04a4ef0434eacbe179f7529ff", 4611686018427387904L,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shouldOpenBankCardList ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "795637a04a4ef0434eacbe179f7529ff", new Class[]{boolean.class}, void.class);
            return;
        }
        // Does nothing while an earlier request is running. The argument becomes
        // shouldOpenBankCardList, so false lets the bank card list open after binding; true also
        // logs the confirm event.
        if (bindCardRequestAllowed) {
            bindCardRequestCode = INDEX_GUIDE_BINDCARD_REQUEST_CODE;
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 2)
                    .getBindCardUrl(String.valueOf(bindCardRequestCode), null, null, null);
            bindCardRequestAllowed = false;
            this.shouldOpenBankCardList = shouldOpenBankCardList;
            if (shouldOpenBankCardList) {
                EventReporter.logEvent("b_uk00m", "IndexFragment", "点击确定绑卡", "click");
            }
            // Cleared here, so onSubmit must set it back to true after calling this method.
            shouldReportGuideClick = false;
        }
    }

    @Override
    public void onResult(boolean allowBindCard, boolean scanPermission, String url) {

        if (PatchProxy.isSupport(new Object[]{new Byte(allowBindCard ? (byte) 1 : (byte) 0), new Byte(scanPermission ? (byte) 1 : (byte) 0), url},
                this, changeQuickRedirect, false, "d4aec9e66a7adcad252d14af01be8658", 4611686018427387904L, new Class[]{boolean.class, boolean.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(allowBindCard ? (byte) 1 : (byte) 0),
                    new Byte(scanPermission ? (byte) 1 : (byte) 0), url}, this, changeQuickRedirect, false,
                    "d4aec9e66a7adcad252d14af01be8658", new Class[]{boolean.class, boolean.class, String.class},
                    void.class);
            return;
        }
        // Not logged in with allowBindCard set sends the user to login and opens nothing.
        // Otherwise the url opens directly without scanPermission; with it, the real-name guide
        // runs first with shouldBindCard true, and the url opens only if the guide did nothing.
        if (allowBindCard && !UserSession.isLoggedIn()) {
            UserSession.startLoginActivity(getActivity());
        } else if (!scanPermission || !handleRealNameGuide(false, false, true)) {
            UriUtils.openUrl(getActivity(), url);
        }
    }

    @Override
    public void onClear() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19d0f63b4adab0bfe9cd94dd126d6ac7", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "19d0f63b4adab0bfe9cd94dd126d6ac7", new Class[0], void.class);
            return;
        }
        LogUtils.logError("error info", ": : : 开始刷新 : : : ");
        // Pull-to-refresh start: refreshing lets stopRefreshing end the spinner later, and the
        // location flow leads on to requestMainInfo.
        refreshing = true;
        startLocationFlow();
    }

    @Override
    public void onReset() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a597235e1a27cbb678309551c313f322", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a597235e1a27cbb678309551c313f322", new Class[0], void.class);
            return;
        }
        LogUtils.logError("error info", ": : : 刷新完毕 : : : ");
        // Refresh finished, so later stopRefreshing calls do nothing until the next onClear.
        refreshing = false;
    }

    @Override
    public void onStateChanged(int eventCode) {

        if (PatchProxy.isSupport(new Object[]{new Integer(eventCode)}, this, changeQuickRedirect, false, "de0161fb45dc4cf8098069c5a0a4a29f", 4611686018427387904L, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(eventCode)}, this, changeQuickRedirect, false,
                    "de0161fb45dc4cf8098069c5a0a4a29f", new Class[]{int.class}, void.class);
            return;
        }
        // Event 1 ends refreshing and tries the bind-card guide at most once, sharing
        // noNetworkShown with checkNetworkAvailable, so after an offline toast the guide is not
        // tried here. Event 2 closes a dialog through dismissDialog.
        switch (eventCode) {
            case 1:
                stopRefreshing();
                if (!noNetworkShown) {
                    showBindCardGuide();
                    noNetworkShown = true;
                }
                break;
            case 2:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismissed() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "477143e6a6e6c2917199aef2787b222c", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "477143e6a6e6c2917199aef2787b222c", new Class[0], void.class);
            return;
        }
        // The do-not-show-again preference is written only while the home tab is current, so a
        // dismissal after switching tabs lets the guide appear again.
        if (isIndexTabSelected()) {
            PreferenceUtils.putPref(getActivity(), "pref_guide_bind_card", true);
        }
    }

    @Override
    public void onRefreshEvent(int eventCode) {

        if (PatchProxy.isSupport(new Object[]{new Integer(eventCode)}, this, changeQuickRedirect, false, "631b59a0a5e8c5db494c77eb0818c5c8", 4611686018427387904L, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(eventCode)}, this, changeQuickRedirect, false, "631b59a0a5e8c5db494c77eb0818c5c8", new Class[]{int.class}, void.class);
            return;
        }
        // Event 1 starts the class's StatsManager event again; other codes are ignored.
        switch (eventCode) {
            case 1:
                StatsManager.getInstance().startEvent(getClass().getSimpleName());
                if (refreshing) {

                }
                break;
            default:
                break;
        }
    }

    public void dismissBindCardGuide() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bacc6ddf757639d12e01b9d544ae666", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bacc6ddf757639d12e01b9d544ae666", new Class[0], void.class);
            return;
        }
        // Acts only with a live MainActivity; the reference is cleared after dismissing so
        // showBindCardGuide can create a new dialog.
        if (!(getActivity() instanceof MainActivity) || getActivity().isFinishing() ||
                ((MainActivity) getActivity()).isDestroyed()) {
            return;
        }
        if (bindCardGuideDialog != null && bindCardGuideDialog.isShowing()) {
            bindCardGuideDialog.dismiss();
            bindCardGuideDialog = null;
        }
    }

    public void openMessageCenter() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "715c557135e4daeba244d523f49bc680", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "715c557135e4daeba244d523f49bc680", new Class[0], void.class);
            return;
        }
        //右上角铃铛  b_WSwNL  IndexFragment
        EventReporter.logEvent("b_WSwNL", "IndexFragment", "点击消息中心（右上角铃铛）", "click");
        // Logged-out users get pending action 205 set and go to login; logged-in users open
        // MsgCenterActivity, and both unread dots are hidden at once without waiting for the next
        // bind.
        if (!UserSession.isLoggedIn()) {
            switchMainTab(205);
            UserSession.startLoginActivity(getActivity());
        } else {
            startActivity(new Intent(getActivity(), MsgCenterActivity.class));
            newsRedDot.setVisibility(View.GONE);
            bigNewsRedDot.setVisibility(View.GONE);
        }
    }

    public void openPayCode() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1d6e520b9fc413d1e7c21a1c0b92e61", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1d6e520b9fc413d1e7c21a1c0b92e61", new Class[0], void.class);
            return;
        }
        // Clears any earlier pending pay code before deciding. Logged-out users get pending action
        // 202 and go to login; otherwise the real-name guide may take over with pendingBarcode
        // true, and if it does nothing the pay code opens now.
        pendingBarcode = false;
        if (!UserSession.isLoggedIn()) {
            switchMainTab(202);
            UserSession.startLoginActivity(getActivity());
        } else if (!handleRealNameGuide(true, false, false)) {
            openBarcodeUrl();
        }
    }

    public void stopRefreshing() {

        // Only stops the container while refreshing is set by onClear; onReset clears the flag.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ccbac3f3d7a4f5be5e331983afa6c1a", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ccbac3f3d7a4f5be5e331983afa6c1a", new Class[0], void.class);
            return;
        }
        // 刷新中？
        if (refreshing)
            recyclerContainer.stopRefresh();
    }

    public boolean dismissPendingDialog() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8a303eaa8f266535c90149623fffbe9", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b8a303eaa8f266535c90149623fffbe9", new Class[0], boolean.class);
        }
        // Returns false and keeps the dialog while the activity is finishing; otherwise dismisses
        // it (null is allowed), clears the reference and returns true, which a null activity also
        // reaches.
        if (getActivity() != null && getActivity().isFinishing()) return false;
        dismissDialogSafely(pendingDialog);
        pendingDialog = null;
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a039503229744967ca1710cf9643d33f", 4611686018427387904L,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "a039503229744967ca1710cf9643d33f", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        LogUtils.logError("error info", " : : : IndexFragment : : : onActivityCreated : : : " + savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ecdfc05444de02a8d03580ba68cdf214", 4611686018427387904L,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "ecdfc05444de02a8d03580ba68cdf214", new Class[]{Context.class}, void.class);
            return;
        }
        super.onAttach(context);
        LogUtils.logError("error info", " : : : IndexFragment : : : onAttach");
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "69d067769d2cf5a19c8e285ea6ee67c7", 4611686018427387904L, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "69d067769d2cf5a19c8e285ea6ee67c7", new Class[]{View.class}, void.class);
            return;
        }
        // Each branch requires its own view to be fully opaque, so only the header matching the
        // scroll state reacts: compact icons need menuLayout, full-size shortcuts need
        // functionContainer, and each bell needs its own layout.
        switch (v.getId()) {
            case R.id.search_actionbar:
                if (isViewVisible(searchActionBar)) {
                    // Search opens with source 1 from both the full header and the compact icon.
                    SearchActivity.start(getActivity(), 1);
                }
                break;
            case R.id.iv_s_search:
                //点击事件时：视图完全不透明才处理
                if (isViewVisible(menuLayout)) {
                    SearchActivity.start(getActivity(), 1);
                }
                break;
            case R.id.iv_s_scan:
                if (isViewVisible(menuLayout)) {
                    // The scan event is logged after the scanner starts, with the same event id as
                    // the pay-code and top-entry taps but a different item.
                    openQrScanner();
                    EventReporter.logEventWithCustom("b_os6Ru", "IndexFragment", "点击头部", "click",
                            new EventReporter.EventBuilder().addItem("扫一扫").build());
                }
                break;
            case R.id.iv_s_code:
                if (isViewVisible(menuLayout)) {
                    openPayCode();
                    // b_os6Ru   IndexFragment
                    EventReporter.logEventWithCustom("b_os6Ru", "IndexFragment", "点击头部", "click",
                            new EventReporter.EventBuilder().addItem("付款码").build());

                }
                break;
            case R.id.rl_big_news:
                if (isViewVisible(bigNewsLayout)) {
                    openMessageCenter();
                }
                break;
            case R.id.rl_news:
                if (isViewVisible(newsLayout)) {
                    openMessageCenter();
                }
                break;
            case R.id.layout_scan:
                if (isViewVisible(functionContainer)) {
                    openQrScanner();
                    EventReporter.logEventWithCustom("b_os6Ru", "IndexFragment", "点击头部", "click",
                            new EventReporter.EventBuilder().addItem("扫一扫").build());
                }
                break;
            case R.id.layout_code:
                if (isViewVisible(functionContainer)) {
                    openPayCode();
                    EventReporter.logEventWithCustom("b_os6Ru", "IndexFragment", "点击头部", "click",
                            new EventReporter.EventBuilder().addItem("付款码").build());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0a41888aa21420ed60e27856e5934a30", 4611686018427387904L,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "0a41888aa21420ed60e27856e5934a30", new Class[]{Bundle.class}, void.class);
            return;
        }
        LogUtils.logError("error info", " : : : IndexFragment : : : onCreate : : : " + savedInstanceState);

        // Timing starts before super.onCreate. The listener added here is removed in onDestroy, so
        // location callbacks can arrive for the whole life of the fragment.
        StatsManager.getInstance().startEvent(getClass().getSimpleName());

        PerformanceManager.appStartupFlagResumeTimeStart();

        PerformanceManager.loadTimePerformanceStart(getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        LocationNotifier.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b2e04eed20b6a34dd0b01d46fc82d1b5", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "b2e04eed20b6a34dd0b01d46fc82d1b5",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        LogUtils.logError("error info", " : : : IndexFragment : : : onCreateView : : : " + savedInstanceState);
        // Order matters: views must exist before listeners and binding, and loadCachedMainInfo
        // must set mainInfo before bindMainInfo reads it.
        View view = inflater.inflate(R.layout.conch_fragment_index, container, false);
        initViews(view);
        bindClickListeners();
        loadCachedMainInfo();
        bindMainInfo(mainInfo);
        // Step 1 of the class's StatsManager event marks the view as built from cached or empty
        // data.
        StatsManager.getInstance().addEvent(getClass().getSimpleName(), 1);
        StatsManager.getInstance().sendEvent(getClass().getSimpleName());

        return view;
    }

    /**
     * 添加监听器
     */
    private void bindClickListeners() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70a3008162dd2d1d06a14dbba84e81b3", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "70a3008162dd2d1d06a14dbba84e81b3", new Class[0], void.class);
            return;
        }
        scanIcon.setOnClickListener(this);
        codeIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchActionBar.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        // The two top-entry layouts get this fragment first; bindTopEntry and bindBalanceEntry
        // later replace it with TopEntryClickListener.
        flashPayLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        bigNewsLayout.setOnClickListener(this);
    }

    /**
     * Adapter with no items, giving the refresh container a list while the page content lives in
     * its header and content view.
     */
    private class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyAdapter() {

            if (PatchProxy.isSupport(new Object[]{IndexFragment.this}, this, changeQuickRedirect, false, "1dee8558240415dc55df8bde76a5a885", 4611686018427387904L,
                    new Class[]{IndexFragment.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{IndexFragment.this}, this, changeQuickRedirect, false,
                        "1dee8558240415dc55df8bde76a5a885", new Class[]{IndexFragment.class}, void.class);
            }
        }

        @Override
        public int getItemCount() {

            // With zero items, RecyclerView has no rows to create or bind through the methods
            // below.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "41eff3475ac3fc3f5e742c8defaefd5c", 4611686018427387904L,
                    new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this,
                        changeQuickRedirect, false, "41eff3475ac3fc3f5e742c8defaefd5c", new Class[]{ViewGroup.class,
                                int.class}, RecyclerView.ViewHolder.class);
            }
            return new EmptyViewHolder(R.layout.conch_msg_center_empty_view, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Inflates resId against parent for layout params without attaching it.
             */
            public EmptyViewHolder(int resId, ViewGroup parent) {
                super(getActivity().getLayoutInflater().inflate(resId, parent, false));
            }
        }
    }

    /**
     * Handles taps on the balance and top entries; label is the entry name captured at bind time
     * and sent as the event item.
     */
    private class TopEntryClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String label;

        private TopEntry entry;

        public TopEntryClickListener(String label, TopEntry entry) {

            if (PatchProxy.isSupport(new Object[]{IndexFragment.this, label, entry}, this, changeQuickRedirect, false, "842086dfa8e66ecd79e6393da4366126", 4611686018427387904L,
                    new Class[]{IndexFragment.class, String.class, TopEntry.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{IndexFragment.this, label, entry}, this, changeQuickRedirect, false,
                        "842086dfa8e66ecd79e6393da4366126", new Class[]{IndexFragment.class, String.class, TopEntry.class},
                        void.class);
                return;
            }
            this.label = label;
            this.entry = entry;
        }

        @Override
        public void onClick(View v) {

            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6f05706828c4d7c63320e180fe762ea1", 4611686018427387904L, new Class[]{View.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                        "6f05706828c4d7c63320e180fe762ea1", new Class[]{View.class}, void.class);
                return;
            }
            // Ignored unless the full header is fully opaque.
            if (functionContainer.getAlpha() == 1.0f) {
                // b_os6Ru   IndexFragment
                EventReporter.logEventWithCustom("b_os6Ru", "IndexFragment", "点击头部", "click",
                        new EventReporter.EventBuilder().addItem(label).build());

                // Clears any earlier pending link and stores this entry's URL, so handleGuideClick
                // opens the link of the last tapped entry.
                setPendingRedirect(IndexFragment.this, false);
                pendingLinkUrl = entry.getLinkUrl();
                // Login comes first when required. With needAuthen the guide runs with pendingLink
                // true, and the link opens now only when no guide was needed or the guide did
                // nothing; an empty URL opens nothing.
                if (entry.isNeedLogin() && !UserSession.isLoggedIn()) {
                    UserSession.startLoginActivity(getActivity());
                } else if (entry.isNeedAuthen() ? !dispatchRealNameGuide(IndexFragment.this, false, true, false) : true) {
                    if (!TextUtils.isEmpty(entry.getLinkUrl())) {
                        UriUtils.openUrl(getActivity(), entry.getLinkUrl());
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e2fd68abe054f1ae3b06b00aec4fd87", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6e2fd68abe054f1ae3b06b00aec4fd87", new Class[0], void.class);
            return;
        }
        super.onPause();
        LogUtils.logError("error info", " : : : IndexFragment : : : onPause");
        // Headline scrolling stops while paused and restarts in onResume.
        pauseHeadLine();
    }

    @Override
    public void onResume() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34e53fc81d3f405622696f410d227e68", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "34e53fc81d3f405622696f410d227e68", new Class[0], void.class);
            return;
        }
        PerformanceManager.appStartupFlagResumeTimePause();

        PerformanceManager.loadTimePerformanceFlagGuiLoadTime(getClass().getSimpleName());
        super.onResume();
        LogUtils.logError("error info", " : : : IndexFragment : : : onResume");
        resumeHeadLine();
        // Everything below runs only on the home tab, and bind-card requests are re-allowed first,
        // clearing any block left by an earlier request.
        if (isIndexTabSelected()) {
            bindCardRequestAllowed = true;

            // True unless MainActivity reports itself paused; any other host counts as true.
            boolean initialLoading =
                    getActivity() instanceof MainActivity ? !((MainActivity) getActivity()).isPaused() : true;

            // One auto refresh happens on the first resume that shows cached data (placeholder
            // gone). Otherwise the time-based refresh runs, locating again at most every ten
            // minutes.
            if (initialLoading && isInitialLoad && defaultOutlineImage.getVisibility() == View.GONE) {
                isInitialLoad = false;
                recyclerContainer.autoRefresh();
            } else {
                if (shouldRefreshLocation) {
                    refreshLocationIfNeeded();
                }
            }
            EventReporter.logCustomEvent("IndexFragment", null);
            shouldRefreshLocation = true;
        }
    }

    @Override
    public void onStart() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbf27159ee5d0383afb2cc7917cfac5a", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "cbf27159ee5d0383afb2cc7917cfac5a", new Class[0], void.class);
            return;
        }
        LogUtils.logError("error info", " : : : IndexFragment : : : onStart");
        super.onStart();

        // Every start re-allows bind-card requests.
        bindCardRequestAllowed = true;
    }

    @Override
    public void onStop() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf41394e29e20d417d096b68eef0c4d3", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "cf41394e29e20d417d096b68eef0c4d3", new Class[0], void.class);
            return;
        }
        PerformanceManager.appStartupFlagLoadTimeEnd();

        PerformanceManager.loadTimePerformanceEnd(getClass().getSimpleName());
        super.onStop();
        LogUtils.logError("error info", " : : : IndexFragment : : : onStop");
        // Stops any pull-to-refresh still marked as refreshing.
        stopRefreshing();
    }

    public void startLocationFlow() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8b511068dfed738008fe924ee006d9c", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f8b511068dfed738008fe924ee006d9c", new Class[0], void.class);
            return;
        }
        // Needs the fragment attached and a network; checkNetworkAvailable shows a toast and ends
        // refreshing when offline. With fine location permission a lookup starts and the request
        // waits for onAddressLocated or onLocationFailed; without it home data is requested at
        // once.
        if (isAdded() && checkNetworkAvailable()) {
            if (PermissionUtils.checkPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                startLocate();
            } else {
                requestMainInfo();
            }
        }
    }

    private void refreshLocationIfNeeded() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce42f00a9ba5a3bf085d646fe26dade9", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ce42f00a9ba5a3bf085d646fe26dade9", new Class[0], void.class);
            return;
        }
        if (isAdded() && checkNetworkAvailable()) {
            // Reads the time of the last successful lookup (0 if none) and locates again once 10 *
            // 60 * 1000 = 600000 ms have passed. E.g. a lookup 7 minutes ago only requests home
            // data; one 12 minutes ago, or none, runs startLocationFlow.
            long l = (Long) PreferenceUtils.getPref(getActivity(), "index_locate_refresh_interval", Long.class, 0L);
            if (MeituanTime.currentTimeMillis() - l >= 10 * 60 * 1000) {
                startLocationFlow();
            } else {
                requestMainInfo();
            }
        }
    }

    private boolean checkNetworkAvailable() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c5f2d77250a024b82b6a81cf4ac82ee", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4c5f2d77250a024b82b6a81cf4ac82ee", new Class[0], boolean.class);
        }
        // Offline returns false with side effects: a toast, refreshing stopped and noNetworkShown
        // set, which keeps onStateChanged from trying the bind-card guide later.
        if (DeviceUtils.isNetworkUnavailable(getActivity())) {
            ToastUtils.showToast(getActivity(), R.string.conch_index_no_internet);
            stopRefreshing();
            noNetworkShown = true;
            return false;
        }
        return true;
    }

    private void requestMainInfo() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efccd6b64de68ca0046550d5ffb07975", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "efccd6b64de68ca0046550d5ffb07975", new Class[0], void.class);
            return;
        }
        // Without location permission the device location is set to 0.0, 0.0 before the request.
        if (!PermissionUtils.checkPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            LogUtils.logError("error info", ": : : 没有定位权限");
            DeviceInfo.setLocation(0.0, 0.0);
        }
        // The bank filter is empty when all banks are selected (the default) or the user is logged
        // in; otherwise the saved selectedBankList string is sent.
        String banks = PreferenceUtils.getPrefs(getActivity()).getBoolean("isAllBankSelected", true)
                || UserSession.isLoggedIn() ? "" : PreferenceUtils.getPrefs(getActivity())
                .getString("selectedBankList", "");
        // The scan flag defaults to 0 and is sent as a string; request id 1 routes the reply to
        // case 1 of onRequestSuccess or onRequestException.
        int scanFlag = (Integer) PreferenceUtils.getPref(getActivity(), "pref_scan_lottery_code_flag", Integer.class, 0);
        RetryErrorHandler.getInstance().create(MainService.class, this, 1)
                .getMainInfo(banks, String.valueOf(scanFlag));
    }

    /**
     * 停止头条轮播
     */
    private void pauseHeadLine() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b05864ba58abd1a744d810c23cec529", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4b05864ba58abd1a744d810c23cec529", new Class[0], void.class);
            return;
        }
        // Skipped when not attached or before initViews made the ticker, since setUserVisibleHint
        // can run before the view exists.
        if (!isAdded() || headLineManager == null) return;
        headLineManager.stopScroll();
    }

    /**
     * 恢复头条轮播
     */
    private void resumeHeadLine() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "284a0433503d6a23054c3df1d5be5459", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "284a0433503d6a23054c3df1d5be5459", new Class[0], void.class);
            return;
        }
        if (!isAdded() || headLineManager == null) return;
        headLineManager.startScroll();
    }

    /**
     * 释放所有的banner资源
     */
    private void releaseBanners() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae2c56bb9c0a1ad2844a47944cc8a69b", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ae2c56bb9c0a1ad2844a47944cc8a69b", new Class[0], void.class);
            return;
        }
        // Each module child is searched for a BannerView with id banner, and each one found is
        // released; modules without one are skipped.
        if (moduleContainer != null) {
            int childCount = moduleContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = moduleContainer.getChildAt(i);
                if (child != null) {
                    BannerView view = (BannerView) child.findViewById(R.id.banner);
                    if (view != null) {
                        view.release();
                    }
                }
            }
        }
    }

    private void startLocate() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3d3fc16fe6c9832f8468bd477b9e5c8", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f3d3fc16fe6c9832f8468bd477b9e5c8", new Class[0], void.class);
            return;
        }
        // Locating starts through MainActivity.startBackgroundTasks; under another host nothing
        // starts and locating stays false, so no home request follows on this path.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startBackgroundTasks();
            locating = true;
        }
    }

    /**
     * 打开付款码
     */
    private void openBarcodeUrl() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d2adb3e629a95926bc0ae696d3d8800", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1d2adb3e629a95926bc0ae696d3d8800", new Class[0], void.class);
            return;
        }
        // Needs a non-empty newBarcodeURL in the current data, otherwise a busy-network toast
        // shows, as happens with the empty MainInfo used before the first response.
        if (mainInfo != null && mainInfo.getUrlConfig() != null && !TextUtils
                .isEmpty(mainInfo.getUrlConfig().getNewBarcodeURL())) {
            UriUtils.openUrl(getActivity(), mainInfo.getUrlConfig().getNewBarcodeURL());
        } else {
            ToastUtils.showToast(getActivity(), R.string.conch_busy_internet);
        }
    }

    /**
     * 打开二维码扫描
     */
    private void openQrScanner() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f7bcbb98da3f6f7cd026f4b3356e216", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1f7bcbb98da3f6f7cd026f4b3356e216", new Class[0], void.class);
            return;
        }
        // Both URLs stay empty strings when no config is loaded, and ConchCaptureActivity receives
        // both extras either way.
        String unionQRCodeURL = "";
        String retailQRCodeURL = "";
        if (mainInfo != null && mainInfo.getUrlConfig() != null) {
            unionQRCodeURL = mainInfo.getUrlConfig().getUnionQRCodeURL();
            retailQRCodeURL = mainInfo.getUrlConfig().getNuccQRCodeURL();
        }
        Intent intent = new Intent(getActivity(), ConchCaptureActivity.class);
        intent.putExtra("unionQRCodeURL", unionQRCodeURL);
        intent.putExtra("nuccQRCodeURL", retailQRCodeURL);
        startActivity(intent);
    }

    /**
     * 绑定服务列表、初始化viewpager
     *
     * @param services 服务项目
     */
    private void bindServices(List<IndexServiceItem> services) {

        if (PatchProxy.isSupport(new Object[]{services}, this, changeQuickRedirect, false, "2cb86606dfb9f029c81fc41a62865104", 4611686018427387904L,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{services}, this, changeQuickRedirect, false,
                    "2cb86606dfb9f029c81fc41a62865104", new Class[]{List.class}, void.class);
            return;
        }
        // A non-empty list shows the service area; null or empty hides it.
        if (!CollectionUtils.isEmpty(services)) {
            serviceContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = servicePager.getLayoutParams();
            if (lp != null) {
                // The pager is one row tall for up to 4 services and two rows plus spacing above
                // that. E.g. row 90 px and spacing 12 px give 90 for 4 items and 192 for 5.
                int singleRowHeight =
                        getResources().getDimensionPixelOffset(R.dimen.conch_index_service_area_row_height);
                int rowMargin =
                        getResources().getDimensionPixelOffset(R.dimen.conch_index_service_item_verital_spacing);
                lp.height =
                        services.size() > 4 ? singleRowHeight * 2 + rowMargin : singleRowHeight;
            }
            // Adapter, indicator and first-page exposure are set up only under MainActivity, which
            // the adapter requires.
            if (getActivity() instanceof MainActivity) {
                ServicePagerAdapter adapter = new ServicePagerAdapter((MainActivity) getActivity(), services);
                servicePager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                bindServicePager(services);
                // Page 0 is reported here because ViewPager calls onPageSelected only when the
                // page changes.
                reportServicePage(services, 0);
            }
        } else {
            serviceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 上报服务展示页数据
     *
     * @param services 服务列表
     * @param page     页码
     */
    private void reportServicePage(List<IndexServiceItem> services, int page) {

        if (PatchProxy.isSupport(new Object[]{services, new Integer(page)}, this, changeQuickRedirect, false, "3ed8d8e531828cd31ff651114cdc523d", 4611686018427387904L,
                new Class[]{List.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{services, new Integer(page)}, this, changeQuickRedirect, false,
                    "3ed8d8e531828cd31ff651114cdc523d", new Class[]{List.class, int.class}, void.class);
            return;
        }
        // b_laKa7   IndexFragment
        EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder();
        // Takes the services of the given page: from page * itemsPerPage for up to itemsPerPage
        // items or the list end. E.g. with 8 per page and 11 services, page 1 reports items 8 to
        // 10 under index 2.
        for (int i = page * ServicePagerAdapter.itemsPerPage, n = 0;
             i < services.size() && n < ServicePagerAdapter.itemsPerPage; i++, n++) {
            eventBuilder.addItem(services.get(i).getSvcName());
        }
        EventReporter.logEventWithIndex("b_laKa7", "IndexFragment", "展示宫格数据", "view",
                eventBuilder.build(), String.valueOf((page + 1)));
    }

    /**
     * 绑定分页指示器
     *
     * @param services 服务项目
     */
    private void bindServicePager(final List<IndexServiceItem> services) {

        if (PatchProxy.isSupport(new Object[]{services}, this, changeQuickRedirect, false, "1251c3f07e1c179d7d3e4cda2104d4d3", 4611686018427387904L,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{services}, this, changeQuickRedirect, false,
                    "1251c3f07e1c179d7d3e4cda2104d4d3", new Class[]{List.class}, void.class);
            return;
        }
        // A single page needs no indicator, so it is cleared and hidden.
        if (services == null || services.size() <= ServicePagerAdapter.itemsPerPage) {
            serviceIndicator.removeAllViews();
            serviceIndicator.setVisibility(View.GONE);
            return;
        }
        serviceIndicator.removeAllViewsInLayout();
        serviceIndicator.setVisibility(View.VISIBLE);

        // Adds one radio button per page by subtracting itemsPerPage until nothing is left, which
        // rounds up. E.g. with 8 per page, 17 services go 17, 9, 1 and yield three buttons.
        int pageSize = services.size();
        while (pageSize > 0) {
            pageSize -= ServicePagerAdapter.itemsPerPage;
            RadioButton radioButton = (RadioButton) View.inflate(getActivity(), R.layout.conch_service_radio_button, null);
            serviceIndicator.addView(radioButton);
        }

        // The first button is checked to match page 0.
        serviceIndicator.clearCheck();
        if (serviceIndicator.getChildCount() > 0) {
            serviceIndicator.check(serviceIndicator.getChildAt(0).getId());
        }

        servicePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c60686252da6b8652620c76bea9b00a8", 4611686018427387904L,
                        new Class[]{int.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                            "c60686252da6b8652620c76bea9b00a8", new Class[]{int.class}, void.class);
                    return;
                }
                // Moves the check to the selected page's button and reports that page's exposure;
                // any exception, such as no button at that position, is swallowed.
                try {
                    getServiceIndicator(IndexFragment.this)
                            .check(getServiceIndicator(IndexFragment.this).getChildAt(position).getId());

                    // 每次切走视为曝光一次
                    reportFragmentServicePage(IndexFragment.this, services, position);
                } catch (Exception exception) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 初始化视图
     *
     * @param view 容器
     */
    private void initViews(View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "13c5e65e2d41a9a51d4af2e3121cea46", 4611686018427387904L,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "13c5e65e2d41a9a51d4af2e3121cea46", new Class[]{View.class}, void.class);
            return;
        }
        // The app bar reports offsets to onOffsetChanged, and the starting alphas match the
        // expanded state with the compact menu hidden.
        menuLayout = (RelativeLayout) view.findViewById(R.id.ll_menu);
        functionContainer = (LinearLayout) view.findViewById(R.id.ll_function);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        searchActionBar = (LinearLayout) view.findViewById(R.id.search_actionbar);
        appBarLayout.addOnOffsetChangedListener(this);
        menuLayout.setAlpha(0F);
        functionContainer.setAlpha(1f);
        searchActionBar.setAlpha(1f);
        scanIcon = (ImageView) view.findViewById(R.id.iv_s_scan);
        codeIcon = (ImageView) view.findViewById(R.id.iv_s_code);
        scanLayout = (LinearLayout) view.findViewById(R.id.layout_scan);
        codeLayout = (LinearLayout) view.findViewById(R.id.layout_code);
        flashPayLayout = (LinearLayout) view.findViewById(R.id.layout_flashpay);
        balanceLayout = (LinearLayout) view.findViewById(R.id.layout_balance);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        balanceIcon = (ImageView) view.findViewById(R.id.iv_balance);
        flashPayText = (TextView) view.findViewById(R.id.tv_flashpay);
        flashPayIcon = (ImageView) view.findViewById(R.id.iv_flashpay);
        newsLayout = (RelativeLayout) view.findViewById(R.id.rl_news);
        newsRedDot = (ImageView) view.findViewById(R.id.iv_red_circle_dot_news);
        bigNewsLayout = (RelativeLayout) view.findViewById(R.id.rl_big_news);
        bigNewsRedDot = (ImageView) view.findViewById(R.id.iv_big_red_circle_dot_news);
        searchIcon = (ImageView) view.findViewById(R.id.iv_s_search);
        recyclerContainer = (PowerfulRecyclerView) view.findViewById(R.id.ptr_container);
        // The empty adapter goes in first, then the header and content views, and this fragment
        // listens for refreshes.
        recyclerContainer.setAdapter(new EmptyAdapter());

        refreshHeader = (RelativeLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.conch_index_refresh_head, recyclerContainer, false);
        recyclerContainer.setHeaderView(refreshHeader);
        contentView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.conch_index_content, null);
        recyclerContainer.addContentView(contentView);
        recyclerContainer.setOnRefreshListener(this);

        // Service, headline, Picasso, placeholder and module views are looked up in contentView,
        // not in the fragment layout.
        serviceContainer = (RelativeLayout) contentView.findViewById(R.id.layout_service_container);
        servicePager = (ViewPager) contentView.findViewById(R.id.vp_service_container);
        serviceIndicator = (RadioGroup) contentView.findViewById(R.id.rg_service);

        headLineManager = new HeadLineView(getActivity());
        headLineManager.initViews(contentView);

        picassoContainer = (LinearLayout) contentView.findViewById(R.id.picasso_view_container);
        defaultOutlineImage = (ImageView) contentView.findViewById(R.id.default_outline);
        moduleContainer = (LinearLayout) contentView.findViewById(R.id.ll_modules_container);
    }

    /**
     * 绑定余额入口
     *
     * @param mainInfo 余额入口信息
     */
    private void bindBalanceEntry(TopEntry mainInfo) {

        if (PatchProxy.isSupport(new Object[]{mainInfo}, this, changeQuickRedirect, false, "a953a3bbcd2190ad7a1a8236a80561bf", 4611686018427387904L,
                new Class[]{TopEntry.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mainInfo}, this, changeQuickRedirect, false,
                    "a953a3bbcd2190ad7a1a8236a80561bf", new Class[]{TopEntry.class}, void.class);
            return;
        }
        // Shown only when needShow is set, with name, icons and a click listener; otherwise
        // hidden, and any earlier listener is left in place.
        if (mainInfo.isNeedShow()) {
            balanceLayout.setVisibility(View.VISIBLE);
            balanceText.setText(mainInfo.getName());
            loadTopEntryIcon(mainInfo, balanceIcon);
            balanceLayout.setOnClickListener(new TopEntryClickListener(balanceText.getText().toString(), mainInfo));
        } else {
            balanceLayout.setVisibility(View.GONE);
        }
    }

    private void loadCachedMainInfo() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dec388d5c7082491f6653c27fe90a6e", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3dec388d5c7082491f6653c27fe90a6e", new Class[0], void.class);
            return;
        }
        // Looks up the latest cached entry for the current user key. A hit hides the placeholder
        // and uses the cached data; a miss shows it and uses an empty MainInfo, keeping mainInfo
        // non-null.
        initMainInfoCache();
        String userId = UserCenter.getInstance().getUserId();
        int cachedPosition;
        if (!UserSession.isLoggedIn()) {
            cachedPosition = mainInfoCache.lastCachedPosition(NOT_LOGIN_USER_ID);
        } else {
            cachedPosition = mainInfoCache.lastCachedPosition(userId);
        }
        if (cachedPosition >= 0) {
            defaultOutlineImage.setVisibility(View.GONE);
            mainInfo = (MainInfo) mainInfoCache.getMainInfoList().get(cachedPosition);
        } else {
            defaultOutlineImage.setVisibility(View.VISIBLE);
            createEmptyMainInfo();
        }
    }

    private void initMainInfoCache() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e3ff6b9c6feee214ea4a32d7c1232c3", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6e3ff6b9c6feee214ea4a32d7c1232c3", new Class[0], void.class);
            return;
        }
        // The activity cache directory, as a string, is used both to get the shared instance and
        // as its directory setting.
        String cacheDir = getActivity().getCacheDir() + "";
        mainInfoCache = MainInfoCache.getInstance(cacheDir);
        mainInfoCache.setCacheDir(cacheDir);
    }

    private void createEmptyMainInfo() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e15c51745d342a92dd0bb2882d30f96a", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e15c51745d342a92dd0bb2882d30f96a", new Class[0], void.class);
            return;
        }
        // Empty data lets bindMainInfo and the actions run before any response arrives.
        mainInfo = new MainInfo();
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4961e116a3dc11d1657d7cef417f722e", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4961e116a3dc11d1657d7cef417f722e", new Class[0], void.class);
            return;
        }
        super.onDestroy();
        LogUtils.logError("error info", " : : : IndexFragment : : : onDestroy");
        // Banners are released, queued messages 0 and REPOST_EXCEPTION are dropped with the
        // handler cleared, and the location listener added in onCreate is removed.
        releaseBanners();
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
            messageHandler.removeMessages(1);
            messageHandler = null;
        }
        LocationNotifier.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9ea6a6545d4c29965a2cfa02384df71", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e9ea6a6545d4c29965a2cfa02384df71", new Class[0], void.class);
            return;
        }
        LogUtils.logError("error info", " : : : IndexFragment : : : onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3637e0d11013d3092f902efe5a58940d", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3637e0d11013d3092f902efe5a58940d", new Class[0], void.class);
            return;
        }
        super.onDetach();
        LogUtils.logError("error info", " : : : IndexFragment : : : onDetach");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ddf816e8f51589faf6a11e4daa49a010", 4611686018427387904L,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "ddf816e8f51589faf6a11e4daa49a010", new Class[]{boolean.class}, void.class);
            return;
        }
        // Headline scrolling follows visibility to the user; the pause and resume helpers tolerate
        // calls before the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logError("IndexFragment", "setUserVisibleHint");
        if (isVisibleToUser) {
            resumeHeadLine();
        } else {
            pauseHeadLine();
        }
    }

    @Override
    public void onSubmit() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85eb3af022a1833727ef0049da711151", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "85eb3af022a1833727ef0049da711151", new Class[0], void.class);
            return;
        }
        // The guide dialog's bind button acts only with a live MainActivity and a showing dialog.
        // requestBindCardUrl(false) lets the bank card list open after binding, and
        // shouldReportGuideClick is set after that call because the call clears it.
        if (!(getActivity() instanceof MainActivity) || getActivity().isFinishing() ||
                ((MainActivity) getActivity()).isDestroyed()) {
            return;
        }
        if (bindCardGuideDialog != null && bindCardGuideDialog.isShowing()) {
            requestBindCardUrl(false);
            bindCardGuideDialog.dismiss();
            bindCardGuideDialog = null;
            EventReporter.logEvent("b_z90sehcx", "GuideBindcardDialog", "点击立即绑定", "click");
            shouldReportGuideClick = true;
        }
    }

    @Override
    public void onLocationFailed() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30ab9ad1a43c528db6a66f6b30763341", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "30ab9ad1a43c528db6a66f6b30763341", new Class[0], void.class);
            return;
        }
        // A failed lookup still loads home data but leaves the last-lookup time unchanged, so the
        // next resume tries locating again.
        if (locating) {
            LogUtils.logError("error info", " : : : IndexFragment : : : 定位失败");
            locating = false;
            requestMainInfo();
        }
    }

    public void refreshLocation() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "940ebe8be4f0d9e8de22080360540088", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "940ebe8be4f0d9e8de22080360540088", new Class[0], void.class);
            return;
        }
        // Public entry to the time-based refresh, with the same network and ten-minute rules.
        refreshLocationIfNeeded();
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "d7034182eb2b5f40aefbacce261b0261", 4611686018427387904L,
                new Class[]{Message.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
                    "d7034182eb2b5f40aefbacce261b0261", new Class[]{Message.class}, boolean.class);
        }
        // What 0 dismisses the pending dialog and REPOST_EXCEPTION restarts the location flow;
        // false is returned for every message.
        switch (msg.what) {
            case 0:
                dismissPendingDialog();
                break;
            case REPOST_EXCEPTION:
                startLocationFlow();
                break;
            default:
                break;
        }
        return false;
    }
}
