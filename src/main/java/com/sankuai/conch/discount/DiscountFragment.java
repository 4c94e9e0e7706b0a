/*
 * Runs a discount screen that lists points of interest (POIs) below a banner and platform-info
 * header, and loads them page by page from DiscountService once a location is known. Control flows
 * from loadPage or a user action into refreshLocation. That call shows a no-network state, starts
 * a new location lookup, or reuses one stamped within the last ten minutes. The location callbacks
 * then reach loadAfterLocation, which requests platform info if it is missing, then either banners
 * plus the first POI page or only the POI list. Request codes tell the results apart: 251, 252 and
 * 255 arrive through the DataCallback methods, and 253 and 254 through onActivityResult. Shared
 * boolean fields, set by each entry point before refreshing, tell the response handlers whether to
 * replace or append rows, where to scroll and which placeholder to show.
 */
package com.sankuai.conch.discount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.time.MeituanTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.adapter.PoiAdapter;
import com.sankuai.conch.discount.base.ConchDiscountBaseFragment;
import com.sankuai.conch.discount.bean.BannerInfo;
import com.sankuai.conch.discount.bean.Poi;
import com.sankuai.conch.discount.bean.PoiListInfo;
import com.sankuai.common.location.LocationListener;
import com.sankuai.common.location.LocationNotifier;
import com.sankuai.common.location.LocationFetcher;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.conch.discount.common.util.CommonViewUtils;
import com.sankuai.conch.discount.common.util.JsonUtils;
import com.sankuai.conch.discount.common.util.PermissionUtils;
import com.sankuai.conch.discount.common.util.PrefsUtils;
import com.sankuai.conch.discount.common.util.UserLoginUtils;
import com.sankuai.common.view.progressloading.CommonSpinLoadingView;
import com.sankuai.conch.discount.dynamiclayout.PicassoData;
import com.sankuai.conch.discount.credit.DiscountContentView;
import com.sankuai.conch.discount.credit.FilterController;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.conch.discount.platforminfo.bean.PlatformInfo;
import com.sankuai.conch.discount.search.activity.SearchActivity;
import com.sankuai.conch.discount.selectbanks.SelectBankActivity;
import com.sankuai.conch.discount.service.DiscountService;
import com.sankuai.conch.discount.view.DiscountFilterDialog;
import com.sankuai.conch.discount.view.LoadingAnimateView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the dialog cancel listener for the filter dialog, the DataCallback for every
 * DiscountService request it makes, and a LocationListener registered with LocationNotifier
 * between onCreate and onDestroy.
 */
public class DiscountFragment extends ConchDiscountBaseFragment
        implements DialogInterface.OnCancelListener, DataCallback, LocationListener {
    /**
     * Every method in this class first asks PatchProxy.isSupport with this field. When it reports
     * a redirect, the arguments go to PatchProxy.accessDispatch and the method's own body is
     * skipped. The anonymous listeners below each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent by requestPois as the bank argument: "1" when the stored isAllBankSelected preference
     * is true, "0" otherwise.
     */
    private static final String bankSelectedFlag = "1";
    private static final String bankUnselectedFlag = "0";
    /**
     * Sent by requestPois as the time argument: "0" when the stored isAllTimeSelected preference
     * is true, "1" otherwise.
     */
    private static final String timeAllFlag = "0";
    private static final String timeCustomFlag = "1";

    /**
     * ============================================
     * 一、外部依赖
     * ============================================
     */
    private Context context;
    /**
     * Fetched in onCreate; read in requestPois for the saved bank list and in hasUnsavedBankChange
     * for the selectedBankChanged flag.
     */
    private SharedPreferences preferences;

    /**
     * ============================================
     * 二、View 引用
     * ============================================
     */
    // region View 引用
    private View discountActionBar;
    private View actionBar;
    private ViewStub noInternetStub;
    private ViewStub notAvailableStub;
    private ViewStub locationFailedStub;

    // PoiList
    private ListView poiListView;
    /**
     * Created in bindViews. Rows are replaced on a fresh load, appended on load-more, and cleared
     * for the empty, no-network and location-failed states.
     */
    private PoiAdapter poiAdapter;
    /**
     * Added to the list as its only footer, and it hosts the load-more spinner, the no-POI and
     * no-network containers, and the not-available and location-failed stubs. Those stubs can only
     * be seen while poiListView itself is visible.
     */
    private View footerView;
    private FrameLayout loadMoreContainer;
    private CommonSpinLoadingView footerLoadingView;
    /**
     * Shown by showNoPoi when a fresh load returns no rows.
     */
    private FrameLayout noPoiContainer;
    /**
     * Footer version of the no-network state, used when tabs already exist (hasLabels) so the
     * header and filter bar stay on screen.
     */
    private FrameLayout noInternetContainer;
    /**
     * Opens the filter dialog; hidden when the POI response says to hide the filter button.
     */
    private Button modifyFilterButton;

    // LoadingView
    private CommonSpinLoadingView inPageLoadingView;
    /**
     * Full-screen overlay started by showLocationLoading; hidden once a POI request finishes or
     * location fails.
     */
    private LoadingAnimateView fullLoadingView;

    // FilterBar
    private LinearLayout filterBarParent;
    /**
     * Created in onCreate because bindViews needs it: it takes the list through bindListView, and
     * its header view holds the inline filter bar, banners and title.
     */
    private DiscountContentView contentView;
    /**
     * Built in initFilterBar around the header view and the floating filterBarParent. Its tabs
     * come from the label list of each POI response.
     */
    private FilterController filterBarController;
    /**
     * A new instance is made each time showFilterDialog runs; onCancel and onActivityResult act on
     * the latest one.
     */
    private DiscountFilterDialog filterDialog;

    // Buttons
    private Button refreshButton;
    private Button locationRetryButton;
    private TextView locationFailedText;
    // endregion

    /**
     * ============================================
     * 三、数据状态
     * ============================================
     */
    // region 数据状态
    private int hasMore;
    /**
     * Index of the last visible adapter row, with header rows removed, as computed in onScroll.
     * When the footer is on screen it equals the row count, which is what triggers loadNextPage.
     * The hasMore field above it holds the server's more-pages flag, and only the value 1 lets
     * loadNextPage request another page.
     */
    private int lastVisibleIndex;
    /**
     * Offset from the last POI response. It is sent only for load-more requests; a fresh load
     * sends an empty string.
     */
    private String pageOffset;
    /**
     * Label of the chosen filter tab, sent with every POI request; null until a tab is picked.
     */
    private String selectedLabel;

    /**
     * Replaced only by a non-empty label list in a response, so an empty list keeps the previous
     * tabs. An empty or null list also keeps the floating filter bar hidden in onScroll.
     */
    private List<String> labelList;
    /**
     * Set to true by the first response that carries labels and never set back to false in this
     * class. It picks the footer no-network state over the full-page stub.
     */
    private boolean hasLabels;

    /**
     * True for refreshes that start from the location itself (first load, retry buttons,
     * permission granted). Then loadAfterLocation reloads banners too, showPoiList scrolls to the
     * top, and trackPoiListLoaded reports. Filter, tab and load-more actions set it false.
     */
    private boolean useLocation;
    /**
     * Makes loadPage start the location refresh only once, until resetLoadState sets it again.
     */
    private boolean firstLoad;
    /**
     * Lets exactly one location callback act per requestLocation; both callbacks clear it before
     * doing anything. It starts true, so the first callback received is handled even without a
     * request.
     */
    private boolean locationRefreshPending;
    /**
     * True between onRequestStart and onRequestFinal of a POI request (code 252). While it is set,
     * loadNextPage and reloadAfterDialog do nothing, which keeps a second page request from
     * starting while one is still running.
     */
    private boolean requestPaused;
    /**
     * Tells the POI handlers whether the current request appends a page (true) or replaces the
     * list (false); it decides the footer spinner, the error display and the scroll after success.
     */
    private boolean loadingMore;
    /**
     * Marks a reload started by the filter dialog or a tab. loadAfterLocation then reloads only
     * the list, and showPoiList scrolls to the filter bar instead of the top. loadNextPage clears
     * it.
     */
    private boolean filterDialogCancelled;

    /**
     * Snapshot of isAllTimeSelected taken when the dialog opens and again after a cancel that
     * triggers a reload.
     */
    private boolean initialTimeSelected;
    /**
     * Snapshot of isAllBankSelected, forced to true when the bank setup check holds;
     * hasUnsavedBankChange compares against it.
     */
    private boolean initialBankSelected;

    private int pageIndex;
    /**
     * Set before the platform-info request goes out so repeated loadPage calls do not send it
     * twice. It is cleared again on failure (code 255) so that the next loadPage or
     * loadAfterLocation retries.
     */
    private boolean platformInfoLoaded;
    private boolean bankCheckPassed;
    // endregion

    /**
     * ============================================
     * 四、构造与静态工厂
     * ============================================
     */
    public DiscountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f4b1248db6a4ad2ec6aa3515ba121f6b", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f4b1248db6a4ad2ec6aa3515ba121f6b", new Class[0], Void.TYPE);
            return;
        }
        // The fragment starts in location mode with a location callback expected and no request in
        // flight.
        useLocation = true;
        firstLoad = true;
        locationRefreshPending = true;
        requestPaused = false;
        filterDialogCancelled = false;
        pageIndex = 0;

        // ListView 滚动监听：控制过滤栏显隐 + 滚动到底部触发加载更多
        scrollListener = new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (PatchProxy.isSupport(
                        new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)},
                        this,
                        changeQuickRedirect, false, "51c1f28106d7132f88a475b5ef27593b", 4611686018427387904L,
                        new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(
                            new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)},
                            this, changeQuickRedirect, false, "51c1f28106d7132f88a475b5ef27593b",
                            new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                            Void.TYPE);
                } else {
                    // Example with one header view and 10 rows: the footer sits at list position
                    // 11. When it is the last visible position, firstVisibleItem +
                    // visibleItemCount - 1 is 11, minus 1 header gives 10, which equals the row
                    // count.
                    DiscountFragment.this.lastVisibleIndex =
                            firstVisibleItem + visibleItemCount - poiListView.getHeaderViewsCount() - 1;
                    // The floating bar is shown only when tabs exist and the header has scrolled
                    // above the sticky offset, so the inline bar in the header has left the
                    // screen. In every other case the floating copy is hidden.
                    if (CollectionUtils.isEmpty(labelList)) {
                        filterBarParent.setVisibility(View.INVISIBLE);
                    } else if (contentView.getStickyOffset() > contentView.getHeaderView().getTop()) {
                        filterBarParent.setVisibility(View.VISIBLE);
                    } else {
                        filterBarParent.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this,
                        changeQuickRedirect, false, "23d4793f8dab242d7138fabd76195c5f", 4611686018427387904L,
                        new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this,
                            changeQuickRedirect, false, "23d4793f8dab242d7138fabd76195c5f",
                            new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Loads the next page only when the list has rows, scrolling has stopped or is
                // flinging, and the footer has been reached. An empty adapter never pages, even
                // when the footer is visible.
                if (poiAdapter.getCount() != 0
                        && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                        && DiscountFragment
                                .this.lastVisibleIndex >= DiscountFragment.this.poiAdapter.getCount()) {
                    // loadNextPage itself drops the call while a POI request is in flight or when
                    // hasMore is not 1.
                    DiscountFragment.this.loadNextPage();
                }
            }
        };

        // POI 列表 item 点击：跳转到商家详情页
        itemClickListener = new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                if (PatchProxy.isSupport(
                        new Object[]{parent, convertView, new Integer(position), new Long(id)}, this,
                        changeQuickRedirect, false, "c1b31816425a32381f1639b5a5c6d5e3", 4611686018427387904L,
                        new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(
                            new Object[]{parent, convertView, new Integer(position), new Long(id)},
                            this, changeQuickRedirect, false, "c1b31816425a32381f1639b5a5c6d5e3",
                            new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                            Void.TYPE);
                    return;
                }
                // A click with no rows (for example, on the footer of an empty list) does nothing.
                if (DiscountFragment.this.poiAdapter == null || DiscountFragment.this.poiAdapter.isEmpty()) {
                    return;
                }
                // ListView positions count header views, so they are removed to get the adapter
                // index.
                position -= DiscountFragment.this.poiListView.getHeaderViewsCount();
                Poi poi = DiscountFragment.this.poiAdapter.getItemSafe(position);
                // Clicks that map to no Poi, or to one without a detail URL, open nothing and log
                // nothing.
                if (poi == null || TextUtils.isEmpty(poi.getDetailUrl())) {
                    return;
                }
                // The detail page opens before the click event is logged with the POI's tag.
                UrlRouter.open(DiscountFragment.this.getActivity(), poi.getDetailUrl());
                EventReporter.logEventWithCustom("b_gym7u91j", "DiscountFragment", "点击商家详情", "click",
                        new EventReporter.EventBuilder().addItem(poi.getPoiTag()).build());
            }
        };

        // 顶部搜索栏点击：跳转搜索页
        searchClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                        "e7424498e36f1688380b993a800e929c", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                            "e7424498e36f1688380b993a800e929c", new Class[]{View.class},
                            Void.TYPE);
                } else {
                    SearchActivity.start(DiscountFragment.this.getActivity(), 2);
                }
            }
        };
    }

    /**
     * Plain factory; no arguments are set, so getScene, getBankId and getHighlightedPoiId return
     * null unless the caller adds a Bundle.
     */
    public static DiscountFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "5d646e9b9ce7b328e961b393c12e24d3", 4611686018427387904L,
                new Class[0], DiscountFragment.class)) {
            return (DiscountFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true, "5d646e9b9ce7b328e961b393c12e24d3", new Class[0], DiscountFragment.class);
        }
        return new DiscountFragment();
    }

    /**
     * ============================================
     * 五、初始化 View
     * ============================================
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, "9b2cd7c793dfa7c5ced5915bdbde13bd", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                    false, "9b2cd7c793dfa7c5ced5915bdbde13bd",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    View.class);
        }
        // The layout is inflated without attaching, as Fragment.onCreateView expects; the
        // container adds it later.
        View view = inflater.inflate(R.layout.conch_fragment_discount, container, false);
        // bindViews must run before bindListeners, because bindListeners uses the list and action
        // bar found here.
        bindViews(view);
        bindListeners();
        return view;
    }

    /**
     * Uses context from onAttach and contentView from onCreate, both of which come earlier in the
     * fragment lifecycle, so neither is null here.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "90d1eb9ad5bbb52cfba4f050a3d647b6", 4611686018427387904L,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "90d1eb9ad5bbb52cfba4f050a3d647b6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // --- 顶部标题栏 ---
        discountActionBar = view.findViewById(R.id.discount_actionbar);
        actionBar = view.findViewById(R.id.actionbar);
        // Runs before bindListeners. It relies on searchClickListener already existing, which the
        // constructor guarantees.
        setupActionBar();

        // --- 加载状态 ---
        inPageLoadingView = (CommonSpinLoadingView) view.findViewById(R.id.discount_loading_in_page_solid);
        fullLoadingView = (LoadingAnimateView) view.findViewById(R.id.discount_full_loading);

        // --- POI 列表 ---
        poiListView = (ListView) view.findViewById(R.id.discount_poi_list);

        // --- Footer View（加载更多、无数据、无网络） ---
        footerView = LayoutInflater.from(context).inflate(R.layout.conch_discount_footer_view, null);
        // The footer is inflated without a parent, so its children are looked up on footerView,
        // not on the fragment view.
        loadMoreContainer = (FrameLayout) footerView.findViewById(R.id.footer_container_load_more);
        footerLoadingView = (CommonSpinLoadingView) footerView.findViewById(R.id.discount_footer_loading);
        noPoiContainer = (FrameLayout) footerView.findViewById(R.id.footer_container_no_poi);
        noInternetContainer = (FrameLayout) footerView.findViewById(R.id.footer_container_no_internet);
        modifyFilterButton = (Button) footerView.findViewById(R.id.conch_discount_modify_filter);
        // The footer's filter button opens the same dialog as the tab with index -200.
        modifyFilterButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                        "8cd555ef183ed5dc9a7f4c3c8d06141f", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                            "8cd555ef183ed5dc9a7f4c3c8d06141f", new Class[]{View.class},
                            Void.TYPE);
                } else {
                    DiscountFragment.this.showFilterDialog();
                }
            }
        });
        // The footer's refresh button re-runs the location path with whatever flags the last
        // action left.
        footerView.findViewById(R.id.conch_discount_click_refresh).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                        "b655f1c8b690cd57bbe16b63907e406d", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                            "b655f1c8b690cd57bbe16b63907e406d", new Class[]{View.class},
                            Void.TYPE);
                } else {
                    DiscountFragment.this.refreshLocation();
                }
            }
        });
        loadMoreContainer.measure(0, 0);
        loadMoreContainer.setVisibility(View.GONE);
        // The footer is added before setAdapter, the order older ListView versions require for
        // header and footer views.
        poiListView.addFooterView(footerView);

        // --- 过滤栏 ---
        filterBarParent = (LinearLayout) view.findViewById(R.id.float_filter_bar_parent);
        // The content view attaches its header to the list here, so getHeaderViewsCount and
        // getHeaderView are valid from now on.
        contentView.bindListView(poiListView);
        poiAdapter = new PoiAdapter(context);
        poiListView.setAdapter(poiAdapter);

        // --- 异常视图 stub ---
        notAvailableStub = (ViewStub) footerView.findViewById(R.id.discount_not_available);
        locationFailedStub = (ViewStub) footerView.findViewById(R.id.discount_location_failed);
        noInternetStub = (ViewStub) view.findViewById(R.id.discount_no_internet);

        // Needs filterBarParent and contentView's header, both set above.
        initFilterBar();
    }

    /**
     * ============================================
     * 六、初始化监听
     * ============================================
     */
    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "2142c84cfaf064c3f2fdc4e16667a851", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2142c84cfaf064c3f2fdc4e16667a851", new Class[0], Void.TYPE);
            return;
        }
        // The three listener fields were built in the constructor, so none of them is null here.
        poiListView.setOnItemClickListener(itemClickListener);
        poiListView.setOnScrollListener(scrollListener);
        actionBar.setOnClickListener(searchClickListener);
    }

    // ListView 滚动监听：控制过滤栏显隐 + 滚动到底部触发加载更多
    private AbsListView.OnScrollListener scrollListener;

    // POI 列表 item 点击：跳转到商家详情页
    private AdapterView.OnItemClickListener itemClickListener;

    // 顶部搜索栏点击：跳转搜索页
    private View.OnClickListener searchClickListener;

    /**
     * ============================================
     * 七、生命周期
     * ============================================
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "cee50ddd2719be0937267a6b899b1b98", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, "cee50ddd2719be0937267a6b899b1b98", new Class[]{Bundle.class},
                    Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(
                new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "ddf17bc27f08e8efcda6ee78a71cb82e", 4611686018427387904L,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data},
                    this, changeQuickRedirect, false, "ddf17bc27f08e8efcda6ee78a71cb82e",
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Code 254 comes back from the bank selection screen. Its result only updates a dialog
        // that is still showing.
        if (requestCode == 254) {
            if (filterDialog != null && filterDialog.isShowing()) {
                // OK means the user picked specific banks, so the all-banks switch is turned off.
                if (resultCode == Activity.RESULT_OK) {
                    filterDialog.setAllBankSelected(false);
                }
                // A cancel while the bank setup check still holds switches back to all banks; any
                // other cancel leaves the dialog unchanged.
                if (resultCode == Activity.RESULT_CANCELED && CommonViewUtils.needsBankSetup(getContext())) {
                    filterDialog.setAllBankSelected(true);
                }
            }
        } else if (requestCode == 253) {
            // Code 253 comes back from the app settings screen, so the permission is checked again
            // after the user returns.
            if (!hasLocationPermission()) {
                showLocationFailed();
            } else {
                refreshLocation();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "5bdfd8a740f013f364ef7ab73a9f3a0e", 4611686018427387904L,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "5bdfd8a740f013f364ef7ab73a9f3a0e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Stored for later view inflation, preference access and network checks, so it is set
        // before onCreateView.
        this.context = context;
    }

    // 过滤弹窗取消回调：如果有修改，触发刷新
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false,
                "0494bf90138fafd23029f7de01ac70fe", 4611686018427387904L,
                new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                    "0494bf90138fafd23029f7de01ac70fe", new Class[]{DialogInterface.class},
                    Void.TYPE);
            return;
        }
        // A cancel triggers a reload only if the dialog reports a confirmed choice or the bank
        // selection changed without being saved; otherwise the list is kept.
        if (filterDialog != null
                && ((filterDialog.isConfirmed() || hasUnsavedBankChange()))) {
            // Filter mode: loadAfterLocation will reload only the list, and showPoiList will
            // scroll to the filter bar.
            filterDialogCancelled = true;
            useLocation = false;
            loadingMore = false;
            // The snapshots are refreshed so the next hasUnsavedBankChange compares against the
            // state just applied.
            initialTimeSelected = isAllTimeSelected();
            initialBankSelected = isAllBankSelected();
            // refreshLocation reuses a recent location, so this usually goes straight to the list
            // request.
            refreshLocation();
        }
        // Cleared on every cancel, whether or not a reload ran. It comes after the
        // hasUnsavedBankChange call above, which still needs the old value.
        PrefsUtils.putValue(getActivity(), "selectedBankChanged", Boolean.valueOf(false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "49a785d09c5acb5fb082fcf5710cd998", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, "49a785d09c5acb5fb082fcf5710cd998", new Class[]{Bundle.class},
                    Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registers for location callbacks for the fragment's whole life; onDestroy removes it.
        LocationNotifier.getInstance().addListener(this);
        // Created before onCreateView because bindViews passes the list to it.
        this.contentView = new DiscountContentView(getActivity());
        preferences = PrefsUtils.getPrefs(getActivity());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "23e0676942174e3eb5a5a75d7fa8a50d", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "23e0676942174e3eb5a5a75d7fa8a50d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (contentView != null) {
            contentView.release();
        }
        // Unregistering stops location callbacks from reaching this fragment once it is destroyed.
        LocationNotifier.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5a60354516a427ca47dc1f9b7e00f4a2", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5a60354516a427ca47dc1f9b7e00f4a2", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "bf83d7728d86315141e8441236abec42", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "bf83d7728d86315141e8441236abec42", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e84f48ef7113311b674079c5e44f2b93", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e84f48ef7113311b674079c5e44f2b93", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults},
                this,
                changeQuickRedirect, false, "0b4a71f9a7b6f11d40e96c203eb9c28b", 4611686018427387904L,
                new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults},
                    this, changeQuickRedirect, false, "0b4a71f9a7b6f11d40e96c203eb9c28b",
                    new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location permission request (code 253) is processed; a result for any other
        // code shows the location-failed state.
        if (requestCode == 253) {
            onPermissionResult(grantResults);
        } else {
            showLocationFailed();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a4309f5444188187db74d4e7247a9af0", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a4309f5444188187db74d4e7247a9af0", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on each resume, so a permission revoked while the screen was away shows the
        // location-failed view again.
        if (!hasLocationPermission()) {
            showLocationFailed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false,
                "5af635053f2f371d6c2f5430616c57b8", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false,
                    "5af635053f2f371d6c2f5430616c57b8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "526f0aaa1d5cf31e2c66515d19e3235b", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "526f0aaa1d5cf31e2c66515d19e3235b", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b0ca829f484ef0d96eb38e862de65056", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b0ca829f484ef0d96eb38e862de65056", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    // 页面展示时调用：首次进入时加载平台信息并开始定位
    public void loadPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "dd36aa39c4fe3fd66586d9d2d6e42306", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dd36aa39c4fe3fd66586d9d2d6e42306", new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before the request so that a second loadPage call does not send a
        // duplicate. A failed request clears it so the next call retries.
        if (!platformInfoLoaded) {
            platformInfoLoaded = true;
            loadPlatformInfos();
        }
        // Without permission the failed view is shown every time. With permission, only the first
        // call (or the first after resetLoadState) starts a refresh.
        if (!hasLocationPermission()) {
            showLocationFailed();
        } else if (firstLoad) {
            firstLoad = false;
            refreshLocation();
        }
    }

    // 重置为首次加载状态
    public void resetLoadState() {
        // Puts the fragment back in first-load location mode. The next loadPage then starts a new
        // refresh, which scrolls to the top and reloads banners.
        firstLoad = true;
        useLocation = true;
        loadingMore = false;
    }

    /**
     * ============================================
     * 八、定位回调（AddressListener）
     * ============================================
     */

    // 定位失败
    @Override
    public void onLocationFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "16b04e211568d47774a67f0de45abb41", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "16b04e211568d47774a67f0de45abb41", new Class[0], Void.TYPE);
            return;
        } else if (locationRefreshPending) {
            // Cleared first so any later callback for the same lookup is ignored.
            locationRefreshPending = false;
            hideFullLoading();
            inPageLoadingView.stop();
            // Both spinners are stopped before the toast, so nothing keeps spinning behind the
            // failed view.
            DialogToast.show(getActivity(), Integer.valueOf(R.string.conch_no_internet));
            DiscountFragment.this.showLocationFailed();
        }
    }

    // 定位成功，加载真实数据
    @Override
    public void onAddressLocated(AddressResult addressResult) {
        if (PatchProxy.isSupport(new Object[]{addressResult}, this, changeQuickRedirect, false,
                "b2879576b1be269e64e8c64ab153afea", 4611686018427387904L,
                new Class[]{AddressResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addressResult}, this, changeQuickRedirect, false,
                    "b2879576b1be269e64e8c64ab153afea", new Class[]{AddressResult.class},
                    Void.TYPE);
            return;
        } else if (locationRefreshPending) {
            // Handled once per lookup. The stored value is the current time, which refreshLocation
            // compares against to skip lookups made within ten minutes.
            locationRefreshPending = false;
            PrefsUtils.getPrefs(this.context).edit()
                    .putLong("conch_discount_location_refresh_interval", MeituanTime.currentTimeMillis())
                    .apply();
            // Here the location result is ignored; only its success and timestamp are used to go
            // on loading.
            loadAfterLocation();
        }
    }

    /**
     * ============================================
     * 九、网络请求回调（DataCallback）
     * ============================================
     */
    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this,
                changeQuickRedirect, false, "bd03dab8f4eb7594d2d56264658cc659", 4611686018427387904L,
                new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this,
                    changeQuickRedirect, false, "bd03dab8f4eb7594d2d56264658cc659",
                    new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Failures are routed by request code, and each branch stops at its own return.
        switch (requestCode) {
            // A banner failure is left to the content view and does not touch the list.
            case 251:
                contentView.onBannerFailed();
                return;
            case 252:
                // 加载更多请求失败：提示并隐藏 footer
                if (loadingMore) {
                    DialogToast.show(getActivity(), Integer.valueOf(R.string.conch_busy_internet));
                    hideLoadMore();
                } else {
                    // A first load or retry with no tabs yet uses the full-page stub. Once tabs
                    // exist, the footer placeholder keeps the header in place.
                    if (hasLabels) {
                        // 已有列表数据时请求失败 → 替换为无网络状态
                        poiAdapter.clearItems();
                        showNoInternet();
                    } else {
                        // 首次加载或重试时请求失败 → 显示无网络占位
                        DiscountFragment.this.showNoInternetView();
                    }
                }
                return;
            case 255:
                // Cleared so the next loadPage or loadAfterLocation sends the platform-info
                // request again.
                platformInfoLoaded = false;
                contentView.onPlatformInfoFailed();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect,
                false, "d7742d2de4f0982eb9ea2a1dabd8b55d", 4611686018427387904L,
                new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect,
                    false, "d7742d2de4f0982eb9ea2a1dabd8b55d", new Class[]{Integer.TYPE},
                    Void.TYPE);
            return;
        }
        // Only the POI request clears the loading overlays and the in-flight flag; banner and
        // platform-info requests leave them alone.
        if (requestCode == 252) {
            hideFullLoading();
            inPageLoadingView.stop();
            // On a load-more with no further pages, the footer spinner is hidden even when rows
            // were added.
            if (loadingMore && hasMore == 0) {
                hideLoadMore();
            }
            // Cleared last, re-enabling loadNextPage and reloadAfterDialog after success and
            // failure alike.
            requestPaused = false;
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect,
                false, "00bd1d382f981fc751f516d031c47c37", 4611686018427387904L,
                new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect,
                    false, "00bd1d382f981fc751f516d031c47c37", new Class[]{Integer.TYPE},
                    Void.TYPE);
            return;
        }
        // The footer spinner appears only for load-more; a fresh load uses the overlay started in
        // showLocationLoading.
        if (requestCode == 252) {
            if (loadingMore) {
                showLoadingState();
            }
            // Set when the request starts, so scroll events until onRequestFinal cannot start
            // another page.
            requestPaused = true;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), response}, this,
                changeQuickRedirect, false, "5e3011bf72736b855877bb73e24c8923", 4611686018427387904L,
                new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), response}, this,
                    changeQuickRedirect, false, "5e3011bf72736b855877bb73e24c8923",
                    new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The in-page spinner stops on any success, including banner and platform-info responses.
        inPageLoadingView.stop();
        if (requestCode == 251) {  // 加载 banner → 渲染到 contentView
            BannerInfo bannerInfo = (BannerInfo) response;
            contentView.setBanners(bannerInfo.getBanners());
        } else if (requestCode == 252) {  // 加载 POI 列表
            // A POI response restores the list and header and hides every stub. The not-available
            // stub may be shown again by showPoiList when the city has no discounts.
            poiListView.setVisibility(View.VISIBLE);
            contentView.getHeaderView().setVisibility(View.VISIBLE);
            noInternetStub.setVisibility(View.GONE);
            notAvailableStub.setVisibility(View.GONE);
            locationFailedStub.setVisibility(View.GONE);
            // The response is cast directly, which assumes DiscountService returns a PoiListInfo
            // for code 252.
            PoiListInfo poiListInfo = (PoiListInfo) response;
            showPoiList(poiListInfo);
            trackPoiListLoaded(poiListInfo);
            trackPoiExposure(poiListInfo);
        } else if (requestCode == 255) {  // 加载平台信息 → 渲染到 contentView
            showPlatformInfo(response);
        }
    }

    /**
     * ============================================
     * 十、核心业务逻辑
     * ============================================
     */

    /**
     * 加载 banner 与 POI 列表
     */
    private void reloadAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3f180878de2f72c34565f23884875e9f", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3f180878de2f72c34565f23884875e9f", new Class[0], Void.TYPE);
            return;
        }
        // Banners and the POI list go out as two independent requests, and their responses can
        // arrive in either order.
        loadBanners();
        DiscountFragment.this.requestPois(false);
    }

    // 定位成功后的逻辑
    private void loadAfterLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "87a96869c979e42a9ca66b77b63eb33c", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "87a96869c979e42a9ca66b77b63eb33c", new Class[0], Void.TYPE);
            return;
        }
        // Platform info is retried here if loadPage's earlier request failed and cleared the flag.
        if (!platformInfoLoaded) {
            loadPlatformInfos();
        }
        // Location mode reloads banners and the first page. Filter mode reloads only the list.
        // With both flags false, only the platform-info check above runs.
        if (useLocation) {
            reloadAll();
        } else if (filterDialogCancelled) {
            DiscountFragment.this.reloadAfterDialog();
        }
    }

    // region 定位刷新
    private void refreshLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e160c5442937bfde739fa677f0e7f96d", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e160c5442937bfde739fa677f0e7f96d", new Class[0], Void.TYPE);
            return;
        }
        // No network: the footer placeholder is used once tabs exist, and the full-page stub
        // otherwise. No location or list request is made in this branch.
        if (CommonViewUtils.isNetworkUnavailable(this.context)) {
            if (hasLabels) {
                poiAdapter.clearItems();
                showNoInternet();
            } else {
                DiscountFragment.this.showNoInternetView();
            }
        } else if (MeituanTime.currentTimeMillis() - PrefsUtils.getPrefs(context)
                .getLong("conch_discount_location_refresh_interval", 0L) >= 600000L) {
            // 距上次定位超过 10 分钟才重新定位
            requestLocation();
        } else {
            // Example: with the last location stamped 5 minutes ago (300000 ms, under 600000), no
            // new lookup starts. The loading view shows and the list request goes straight out.
            showLocationLoading();
            loadAfterLocation();
        }
    }

    private void showLocationLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5c926bbdfd5f4aad700a1f86ad779caf", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5c926bbdfd5f4aad700a1f86ad779caf", new Class[0], Void.TYPE);
            return;
        }
        // The footer spinner is hidden first so it does not show next to the page-level loader.
        loadMoreContainer.setVisibility(View.GONE);
        // The in-page spinner is used only in location mode with the list hidden, as after the
        // no-network stub; every other refresh covers the screen with the full overlay.
        if (useLocation && poiListView.getVisibility() == View.GONE) {
            inPageLoadingView.start();
        } else {
            showFullLoading();
        }
    }

    private void requestLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3dfc90d6820e93fbb9ed4f54d39906cc", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3dfc90d6820e93fbb9ed4f54d39906cc", new Class[0], Void.TYPE);
            return;
        }
        // Set before the lookup starts so a callback that arrives right away is still handled.
        locationRefreshPending = true;
        LocationFetcher.getInstance().startLoading();
        showLocationLoading();
    }
    // endregion

    private boolean isAllBankSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "180165ab6a7042b3f137ec0d722420fb", 4611686018427387904L, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "180165ab6a7042b3f137ec0d722420fb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to true when the preference has never been written.
        return ((Boolean) PrefsUtils
                .getValue(getContext(), "isAllBankSelected", Boolean.class, Boolean.valueOf(true))).booleanValue();
    }

    private boolean isAllTimeSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "1898a5d03de569f34f3a2ff68ea63797", 4611686018427387904L, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1898a5d03de569f34f3a2ff68ea63797", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return ((Boolean) PrefsUtils
                .getValue(getContext(), "isAllTimeSelected", Boolean.class, Boolean.valueOf(true))).booleanValue();
    }

    public boolean hasUnsavedBankChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "13fdc5ebb3df7a9b10bd1f9e1350b1d6", 4611686018427387904L, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "13fdc5ebb3df7a9b10bd1f9e1350b1d6", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // All three must hold: not all banks selected now, not all banks selected when the dialog
        // opened, and the bank list marked as changed in preferences. Any one failing returns
        // false.
        if (!isAllBankSelected() && !this.initialBankSelected && this.preferences
                .getBoolean("selectedBankChanged", false)) {
            return true;
        }
        return false;
    }

    // 权限回调结果处理
    private void onPermissionResult(int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{grantResults}, this, changeQuickRedirect, false,
                "86d4493299762bd0f03afb4a7fe123b1", 4611686018427387904L,
                new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{grantResults}, this, changeQuickRedirect, false,
                    "86d4493299762bd0f03afb4a7fe123b1", new Class[]{int[].class}, Void.TYPE);
            return;
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            // Runs only for a non-empty result whose first entry is 0, Android's
            // PERMISSION_GRANTED. A denial or an empty result does nothing here.
            useLocation = true;
            reloadAll();
        }
    }

    // 平台信息加载完成
    private void showPlatformInfo(Object response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                "b7b17538aa0cad56cca4634383ab942e", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
                    "b7b17538aa0cad56cca4634383ab942e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Marked loaded even if the JSON below fails to parse, so a bad response is not requested
        // again.
        platformInfoLoaded = true;
        // The response object is turned back into JSON so its fields can be read without knowing
        // its type.
        String responseJson = JsonUtils.toJson(response);
        try {
            JSONObject jsonObj = new JSONObject(responseJson);
            // getInt throws JSONException when the key is missing, which lands in the catch and
            // shows nothing.
            if (jsonObj.getInt("shouldShowPicassoview") == 1) {
                PicassoData picassoData = new PicassoData();
                // The Picasso view gets the JSON script name plus the whole response as its data,
                // and the typed platform info is skipped.
                picassoData.jsName = jsonObj.getString("jsName");
                picassoData.jsonData = responseJson;
                contentView.showPicassoView(picassoData);
                return;
            }
            // When the key equals any value other than 1, the same JSON is parsed into
            // PlatformInfo for the regular header.
            contentView
                    .showPlatformInfo((PlatformInfo) JsonUtils.fromJson(responseJson, PlatformInfo.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // POI 列表数据渲染
    private void showPoiList(PoiListInfo poiListInfo) {
        // Starts true and is switched off only when the response asks to hide the filter button.
        boolean filterBtnVisible = true;
        if (PatchProxy.isSupport(new Object[]{poiListInfo}, this, changeQuickRedirect, false,
                "f76fad109323725978512194c6f33e69", 4611686018427387904L,
                new Class[]{PoiListInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiListInfo}, this, changeQuickRedirect, false,
                    "f76fad109323725978512194c6f33e69", new Class[]{PoiListInfo.class},
                    Void.TYPE);
        } else if (poiListInfo != null) {
            // When the city has no discounts, only the not-available view is shown. Offset,
            // paging, tabs and rows keep their old values.
            if (poiListInfo.getHasDiscountForCity() == 0) {
                DiscountFragment.this.showNotAvailable();
                return;
            }
            contentView.setTitle(poiListInfo.getTitleName());
            // Saved for the next load-more request; the next response replaces it.
            this.pageOffset = poiListInfo.getOffset();
            this.hasMore = poiListInfo.getHasMore();
            // The first-setup flag from the server is stored only for logged-in users.
            if (UserLoginUtils.isLoggedIn()) {
                PrefsUtils.putValue(getActivity(), "isFirstSetBank",
                        Boolean.valueOf(poiListInfo.isFirstSetupBanklist()));
            }
            this.bankCheckPassed = CommonViewUtils.needsBankSetup(getContext());
            // The footer button and the filter bar button follow the same hide flag.
            this.modifyFilterButton
                    .setVisibility(poiListInfo.isShouldHideFilterBtn() ? View.GONE : View.VISIBLE);
            FilterController filterController = this.filterBarController;
            if (poiListInfo.isShouldHideFilterBtn()) {
                filterBtnVisible = false;
            }
            filterController.setFilterBtnVisible(filterBtnVisible);
            // Tabs are reset and redrawn only when the response carries labels; an empty list
            // keeps the old tabs.
            if (!CollectionUtils.isEmpty(poiListInfo.getLabelList())) {
                this.labelList = poiListInfo.getLabelList();
                this.filterBarController.setTabs(poiListInfo.getLabelList());
                this.filterBarController.refresh();
                this.hasLabels = true;
            }
            List<Poi> poiInfos = poiListInfo.getPoiInfos();
            // On load-more, an empty page only hides the spinner and keeps the existing rows; a
            // non-empty page is appended.
            if (this.loadingMore) {
                if (CollectionUtils.isEmpty(poiInfos)) {
                    hideLoadMore();
                } else {
                    poiAdapter.addItems(poiInfos);
                }
            } else if (CollectionUtils.isEmpty(poiInfos)) {
                // A fresh load with no rows clears the list and shows the no-POI footer.
                poiAdapter.clearItems();
                showNoPoi();
            } else {
                // A fresh load with rows replaces the old ones and hides both footer placeholders,
                // so stale empty or no-network messages go away.
                poiAdapter.replaceItems(poiInfos);
                noPoiContainer.setVisibility(View.GONE);
                noInternetContainer.setVisibility(View.GONE);
            }
            // Location-mode loads scroll to the top. Filter and tab reloads scroll to the filter
            // bar, but only when the floating bar is showing. A load-more does not scroll here,
            // because loadNextPage cleared both flags.
            if (this.useLocation) {
                scrollToTop();
            } else if (this.filterDialogCancelled
                    && filterBarParent.getVisibility() == View.VISIBLE) {
                scrollToFilterBar();
            }
        }
    }

    private void loadNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e0195d88d9235d852fa5c038a4b27285", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e0195d88d9235d852fa5c038a4b27285", new Class[0], Void.TYPE);
        } else if (!this.requestPaused) {
            // Switching to append mode clears both reload modes, so showPoiList neither scrolls to
            // the top nor to the filter bar after the page arrives.
            useLocation = false;
            filterDialogCancelled = false;
            loadingMore = true;
            // Only hasMore equal to 1 sends a request with the saved offset; any other value just
            // hides the footer spinner.
            if (this.hasMore == 1) {
                DiscountFragment.this.requestPois(true);
            } else {
                hideLoadMore();
            }
        }
    }

    private void reloadAfterDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "50209b03be9aabb566f7b7766f122e3c", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "50209b03be9aabb566f7b7766f122e3c", new Class[0], Void.TYPE);
            return;
        }
        // When a POI request is already running, this reload is dropped rather than queued.
        if (!this.requestPaused) {
            loadingMore = false;
            requestPois(false);
        }
    }

    private void loadBanners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "7b16403d375e29b6b9d67d4094a9b0ab", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7b16403d375e29b6b9d67d4094a9b0ab", new Class[0], Void.TYPE);
            return;
        }
        // Each request gets a service proxy built for this callback and the request code that
        // routes its result.
        PayErrorHandler.getInstance().create(DiscountService.class, this, 251)
                .getDiscountBanner(getScene());
    }

    private String getHighlightedPoiId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5053c73e7f18350d012c55a0b9e63cab", 4611686018427387904L, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5053c73e7f18350d012c55a0b9e63cab", new Class[0], String.class);
        }
        // One-shot: the id is read, then cleared in the arguments. Only the first POI request
        // after the fragment gets its arguments carries it; later calls return null.
        String poiId = null;
        Bundle args = getArguments();
        if (args != null) {
            poiId = args.getString("highlighted_poiId");
            args.putString("highlighted_poiId", null);
        }
        return poiId;
    }

    private void requestPois(boolean loadMore) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loadMore ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "b865fa1427d3e03ae9a462232e102a99", 4611686018427387904L,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{new Byte(loadMore ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, "b865fa1427d3e03ae9a462232e102a99",
                            new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Examples: with all times and all banks selected and the user logged in, the first four
        // arguments are "0", "1", "" and "" on a fresh load. A logged-out user sends the saved
        // selectedBankList instead. A load-more sends pageOffset as the fourth.
        PayErrorHandler.getInstance().create(DiscountService.class, this, 252)
                .getDiscountPoiInfos(isAllTimeSelected() ? timeAllFlag : timeCustomFlag,
                        isAllBankSelected() ? bankSelectedFlag : bankUnselectedFlag,
                        UserLoginUtils.isLoggedIn() ? "" : preferences.getString("selectedBankList", ""),
                        loadMore ? this.pageOffset : "", getHighlightedPoiId(),
                        this.selectedLabel, getScene(), getBankId());
    }

    private String getScene() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9f508aed753b4c2dadc969db8851ea5a", 4611686018427387904L, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9f508aed753b4c2dadc969db8851ea5a", new Class[0], String.class);
        }
        // Null when the fragment has no arguments or no "scene" entry; it is sent with every
        // request either way.
        String scene = null;
        Bundle args = getArguments();
        if (args != null) {
            scene = args.getString("scene");
        }
        return scene;
    }

    private String getBankId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "2dca19ea2a61fe22e328e69d4b89c196", 4611686018427387904L, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2dca19ea2a61fe22e328e69d4b89c196", new Class[0], String.class);
        }
        String bankId = null;
        Bundle args = getArguments();
        if (args != null) {
            bankId = args.getString("bankId");
        }
        return bankId;
    }

    private void loadPlatformInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "28af9f9f42deebf71c4f10d2fc844b43", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "28af9f9f42deebf71c4f10d2fc844b43", new Class[0], Void.TYPE);
            return;
        }
        // The two constant arguments are sent as-is with the scene; the result arrives under code
        // 255.
        PayErrorHandler.getInstance().create(DiscountService.class, this, 255)
                .getPlatformInfos("0", "2", getScene());
    }

    private void hideLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "026041d75dae86f97f9e201f31535a64", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "026041d75dae86f97f9e201f31535a64", new Class[0], Void.TYPE);
            return;
        }
        // Only the load-more container is hidden; the footer spinner inside it is not stopped
        // here.
        loadMoreContainer.setVisibility(View.GONE);
    }

    /**
     * ============================================
     * 十一、状态/视图切换
     * ============================================
     * <p>
     * 各状态对应的 UI 展示：
     * - 加载更多 → loadMoreContainer
     * - 空数据   → noPoiContainer（footer 内）
     * - 无网络   → noInternetContainer（footer 内）
     * - 定位失败 → locationFailedStub
     * - 当前城市无优惠 → notAvailableStub
     */

    // 加载中状态：显示 loading，隐藏其他容器
    private void showLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "70bcea17f9494d08afe54ecb00c85726", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "70bcea17f9494d08afe54ecb00c85726", new Class[0], Void.TYPE);
            return;
        }
        // Shows the load-more spinner and hides every other footer state and stub, so only one
        // state is on screen.
        loadMoreContainer.setVisibility(View.VISIBLE);
        noPoiContainer.setVisibility(View.GONE);
        noInternetContainer.setVisibility(View.GONE);
        notAvailableStub.setVisibility(View.GONE);
        locationFailedStub.setVisibility(View.GONE);
        footerLoadingView.start();
        // Integer.MAX_VALUE asks the list to jump to its end, where the footer with the spinner
        // sits.
        poiListView.setSelection(Integer.MAX_VALUE);
    }

    // 空数据状态
    private void showNoPoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "919e1c91006f15c88e16935759889c17", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "919e1c91006f15c88e16935759889c17", new Class[0], Void.TYPE);
            return;
        }
        // Each footer state hides the other states before showing its own.
        loadMoreContainer.setVisibility(View.GONE);
        noInternetContainer.setVisibility(View.GONE);
        notAvailableStub.setVisibility(View.GONE);
        locationFailedStub.setVisibility(View.GONE);
        noPoiContainer.setVisibility(View.VISIBLE);
    }

    // 无网络状态（列表视图内）
    private void showNoInternet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "dcd88b98cdb7f4259bffdd172495d933", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dcd88b98cdb7f4259bffdd172495d933", new Class[0], Void.TYPE);
            return;
        }
        // Footer version of the no-network state; its refresh button calls refreshLocation.
        loadMoreContainer.setVisibility(View.GONE);
        noPoiContainer.setVisibility(View.GONE);
        notAvailableStub.setVisibility(View.GONE);
        locationFailedStub.setVisibility(View.GONE);
        noInternetContainer.setVisibility(View.VISIBLE);
    }

    /**
     * ============================================
     * 十三、过滤栏相关功能
     * ============================================
     */
    private void initFilterBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a1c9d170b2755af42d48aa85618ddaf5", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a1c9d170b2755af42d48aa85618ddaf5", new Class[0], Void.TYPE);
            return;
        }
        // The controller draws tabs in the content view's header and mirrors them in
        // filterBarParent. The listener below turns each tab choice into a list reload.
        this.filterBarController = new FilterController(this.context, 0, (ViewGroup) contentView.getHeaderView(),
                filterBarParent, new FilterController.TabListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTabSelected(int index, boolean useAni) {
                        if (PatchProxy.isSupport(
                                new Object[]{new Integer(index), new Byte(useAni ? (byte) 1 : (byte) 0)},
                                this, changeQuickRedirect, false, "46631f551a23889fa13fd78213a49d84",
                                4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE},
                                Void.TYPE)) {
                            PatchProxy.accessDispatch(
                                    new Object[]{new Integer(index), new Byte(useAni ? (byte) 1 : (byte) 0)},
                                    this, changeQuickRedirect, false,
                                    "46631f551a23889fa13fd78213a49d84",
                                    new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
                            return;
                        }
                        // Choosing the tab that is already selected does nothing.
                        if (index != DiscountFragment.this.filterBarController.getSelectedTab()) {
                            // Index -200 does not select a tab; it opens the filter dialog and
                            // leaves the current tab and label as they are.
                            if (index == -200) {
                                DiscountFragment.this.showFilterDialog();
                                return;
                            }
                            // The label is taken only when the index fits the current list.
                            // Otherwise the previous label is kept and still sent.
                            if (!CollectionUtils.isEmpty(DiscountFragment.this.labelList) && index < DiscountFragment.this.labelList
                                    .size()) {
                                DiscountFragment.this.selectedLabel =
                                        (String) DiscountFragment.this.labelList.get(index);
                            }
                            EventReporter.logEventWithCustom("b_zqy4490c", "DiscountFragment",
                                    "点击品类标签", "click",
                                    new EventReporter.EventBuilder().addItem(DiscountFragment.this.selectedLabel)
                                            .build());
                            // The tab is marked before the reload, so a second tap on it during
                            // loading is ignored by the check above.
                            DiscountFragment.this.filterBarController.setSelectedTab(index);
                            // The reload runs in filter mode: only the list reloads and the view
                            // scrolls to the filter bar. useAni is copied into loadingMore, so the
                            // response is appended when useAni is true.
                            useLocation = false;
                            loadingMore = useAni;
                            filterDialogCancelled = true;
                            refreshLocation();
                        }
                    }
                });
    }

    private void setupActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0364b9ed602acdc3dbf2ac4e3f68d74e", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0364b9ed602acdc3dbf2ac4e3f68d74e", new Class[0], Void.TYPE);
            return;
        }
        // The cast needs an AppCompatActivity host; with any other host it throws
        // ClassCastException.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // With no support action bar, the in-layout bar stays visible and keeps the click listener
        // set in bindListeners.
        if (supportActionBar != null) {
            View searchbar = LayoutInflater.from(this.context)
                    .inflate(R.layout.conch_discount_search_display_actionbar, null);
            searchbar.setOnClickListener(this.searchClickListener);
            // The in-layout bar is hidden so the search bar does not show twice.
            discountActionBar.setVisibility(View.GONE);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar
                    .setCustomView(searchbar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void showFilterDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c4a6108f77e79f3cd1582b5c443b74a9", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c4a6108f77e79f3cd1582b5c443b74a9", new Class[0], Void.TYPE);
            return;
        }
        // The fragment is the cancel listener, so closing the dialog runs onCancel and may reload
        // the list.
        filterDialog = new DiscountFilterDialog(getActivity(), R.style.discount__dialogDimPanel);
        filterDialog.setOnCancelListener(this);
        // These snapshots are the baseline that hasUnsavedBankChange and onCancel compare against.
        this.initialTimeSelected = isAllTimeSelected();
        this.initialBankSelected = isAllBankSelected();
        // While the bank setup check holds, all banks are forced on, both in the snapshot and in
        // the stored preference requestPois reads.
        if (CommonViewUtils.needsBankSetup(getContext())) {
            this.initialBankSelected = true;
            PrefsUtils.putValue(getContext(), "isAllBankSelected", Boolean.valueOf(true));
        }
        // The bank row opens the selection screen, whose result comes back under code 254.
        filterDialog.setBankListener(new DiscountFilterDialog.BankSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelectBankClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "e531b421faa9c4a08522e9d4492d47aa", 4611686018427387904L,
                        new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "e531b421faa9c4a08522e9d4492d47aa", new Class[0], Void.TYPE);
                } else {
                    DiscountFragment.this.openBankSelection();
                }
            }
        });
        filterDialog.show();
    }

    private void openBankSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "53ff553901f307a653d60db391f528ca", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "53ff553901f307a653d60db391f528ca", new Class[0], Void.TYPE);
            return;
        }
        // The intent is limited to this app's own package.
        Intent intent = new Intent(getActivity(), SelectBankActivity.class);
        intent.setPackage(getActivity().getPackageName());
        startActivityForResult(intent, 254);
    }

    // region 滚动定位
    private void scrollToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "35c2b15eabf619742000563034189030", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "35c2b15eabf619742000563034189030", new Class[0], Void.TYPE);
        } else {
            // Scrolls the first list row, the header, to the top over 200 ms.
            poiListView.smoothScrollToPositionFromTop(0, 0, 200);
        }
    }

    private void scrollToFilterBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c82ffc26bad4a509aa4fdb0d11e5b75c", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c82ffc26bad4a509aa4fdb0d11e5b75c", new Class[0], Void.TYPE);
            return;
        }
        // Uses the header's last measured height; before the header is measured this is 0.
        int toolbarHeight = contentView.getHeaderView().getMeasuredHeight();
        // The first row after the headers, which is the first POI, is placed one header height
        // below the top, leaving room for the floating filter bar.
        poiListView.smoothScrollToPositionFromTop(poiListView.getHeaderViewsCount(), toolbarHeight,
                200);
    }
    // endregion

    /**
     * ============================================
     * 十四、权限相关
     * ============================================
     */
    private boolean hasLocationPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "27603228d78948224417a8194e070f20", 4611686018427387904L, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "27603228d78948224417a8194e070f20", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only fine location is checked; coarse location alone counts as no permission.
        return PermissionUtils.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION");
    }

    // 打开本应用的系统设置页，供用户开启定位权限
    private void openAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b1c63acb27a533c7a0d9bad634f0579c", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b1c63acb27a533c7a0d9bad634f0579c", new Class[0], Void.TYPE);
            return;
        }
        // Opens this app's details page in system settings. Code 253 makes onActivityResult check
        // the permission again on return.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startActivityForResult(intent, 253);
    }

    // region 异常视图
    // 无网络视图（stub 版本，替换整个列表区域）
    private void showNoInternetView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "83e3eeb775130b72b5efa6564ad21a7a", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "83e3eeb775130b72b5efa6564ad21a7a", new Class[0], Void.TYPE);
            return;
        }
        // The list, its header and the floating filter bar are all hidden, so the stub stands in
        // for the whole list area.
        poiListView.setVisibility(View.GONE);
        inPageLoadingView.stop();
        filterBarParent.setVisibility(View.GONE);
        // Inflated once per view, guarded by the stub still being attached. ViewStub.inflate
        // works only once.
        if (noInternetStub.getParent() != null) {
            refreshButton = (Button) noInternetStub.inflate().findViewById(R.id.btn_refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                            "b936237c5d954844ca9b627fa3e2fe3f", 4611686018427387904L,
                            new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                                "b936237c5d954844ca9b627fa3e2fe3f", new Class[]{View.class},
                                Void.TYPE);
                        return;
                    }
                    // Retry starts over in location mode, clearing filter and load-more state so
                    // the banners reload and the list scrolls to the top.
                    useLocation = true;
                    filterDialogCancelled = false;
                    loadingMore = false;
                    noInternetStub.setVisibility(View.GONE);
                    refreshLocation();
                }
            });
        }
        // After the first inflate, ViewStub passes setVisibility to the inflated view, so this
        // call shows the same view on each visit.
        noInternetStub.setVisibility(View.VISIBLE);
    }

    private void showNotAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8f4382de8ca898ecbe72a2df81d7255d", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8f4382de8ca898ecbe72a2df81d7255d", new Class[0], Void.TYPE);
            return;
        }
        // The stub is inflated only while it is still in the footer's hierarchy, since a ViewStub
        // can be inflated only once.
        if (!(this.notAvailableStub == null || this.notAvailableStub.getParent() == null)) {
            this.notAvailableStub.inflate();
        }
        // The flags from the POI response are left alone: the page shows the not-available view
        // and keeps its old rows and offset.
        if (this.notAvailableStub != null) {
            this.notAvailableStub.setVisibility(View.VISIBLE);
        }
    }

    // 定位失败视图（stub 版本）
    private void showLocationFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "09ef09e513f1874e6e8f818f4c9dd628", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "09ef09e513f1874e6e8f818f4c9dd628", new Class[0], Void.TYPE);
            return;
        }
        inPageLoadingView.stop();
        // The list stays visible even though its rows are cleared, because this stub lives in the
        // footer and shows only through the list.
        poiListView.setVisibility(View.VISIBLE);
        // The old rows are removed so only the header and the failure message remain.
        poiAdapter.clearItems();
        filterBarParent.setVisibility(View.GONE);
        notAvailableStub.setVisibility(View.GONE);
        noInternetStub.setVisibility(View.GONE);
        // Inflated once per view, guarded by the stub still being attached. The click branch
        // re-checks permission at click time, separately from the text chosen below.
        if (locationFailedStub.getParent() != null) {
            View failedView = locationFailedStub.inflate();
            locationFailedText = (TextView) failedView.findViewById(R.id.txt_location_failed);
            locationRetryButton = (Button) failedView.findViewById(R.id.btn_location_failed);
            locationRetryButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                            "f3f55277ac4d246626ef62011fcd60ed", 4611686018427387904L,
                            new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                                "f3f55277ac4d246626ef62011fcd60ed", new Class[]{View.class},
                                Void.TYPE);
                        return;
                    }
                    useLocation = true;
                    // The permission is checked again at click time: with it, the view hides and
                    // location is retried; without it, the app settings screen opens.
                    if (hasLocationPermission()) {
                        locationFailedStub.setVisibility(View.GONE);
                        refreshLocation();
                        return;
                    }
                    openAppSettings();
                }
            });
        }
        // The message and button text are chosen on every call, even when the view was inflated
        // earlier, so they follow the current permission.
        if (hasLocationPermission()) {
            locationFailedText.setText(getResources().getText(R.string.conch_discount_location_failed));
            locationRetryButton.setText(getResources().getText(R.string.conch_discount_relocate));
        } else {
            locationFailedText.setText(getResources().getText(R.string.conch_discount_location_shutted));
            locationRetryButton.setText(getResources().getText(R.string.conch_discount_open_locate));
        }
        // This may show over a loading overlay; onLocationFailed hides that overlay before calling
        // here.
        locationFailedStub.setVisibility(View.VISIBLE);
    }
    // endregion

    /**
     * ============================================
     * 十五、全屏加载
     * ============================================
     */
    private void showFullLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "23c8c8796424af74a9a1c600a01e59d4", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "23c8c8796424af74a9a1c600a01e59d4", new Class[0], Void.TYPE);
            return;
        }
        // Paired with hideFullLoading, which onRequestFinal (code 252) and onLocationFailed call.
        fullLoadingView.setVisibility(View.VISIBLE);
        fullLoadingView.startLoading();
    }

    private void hideFullLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3e520c2a0e6eae4b1dc9327da3cd680b", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3e520c2a0e6eae4b1dc9327da3cd680b", new Class[0], Void.TYPE);
            return;
        }
        // Hidden before it is stopped, so the overlay vanishes even if stopLoading takes a while.
        fullLoadingView.setVisibility(View.GONE);
        fullLoadingView.stopLoading();
    }

    /**
     * ============================================
     * 十六、埋点
     * ============================================
     */
    private void trackPoiExposure(PoiListInfo poiListInfo) {
        if (PatchProxy.isSupport(new Object[]{poiListInfo}, this, changeQuickRedirect, false,
                "2a82bd78b3b11523ed8d91634ec898ab", 4611686018427387904L,
                new Class[]{PoiListInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiListInfo}, this, changeQuickRedirect, false,
                    "2a82bd78b3b11523ed8d91634ec898ab", new Class[]{PoiListInfo.class},
                    Void.TYPE);
        } else if (poiListInfo != null && !CollectionUtils.isEmpty(poiListInfo.getPoiInfos())) {
            // One view event is logged per non-null POI in this response only, so each load-more
            // page logs its own rows.
            for (Poi poi : poiListInfo.getPoiInfos()) {
                if (poi != null) {
                    EventReporter.logEventWithCustom("b_w6st76yb", "DiscountFragment", "展示商家详情",
                            "view", new EventReporter.EventBuilder().addItem(poi.getPoiTag()).build());
                }
            }
        }
    }

    private void trackPoiListLoaded(PoiListInfo poiListInfo) {
        if (PatchProxy.isSupport(new Object[]{poiListInfo}, this, changeQuickRedirect, false,
                "63c57f4097951080f4294546f49c2008", 4611686018427387904L,
                new Class[]{PoiListInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiListInfo}, this, changeQuickRedirect, false,
                    "63c57f4097951080f4294546f49c2008", new Class[]{PoiListInfo.class},
                    Void.TYPE);
        } else if (useLocation && poiListInfo != null && !CollectionUtils
                .isEmpty(poiListInfo.getPoiInfos())) {
            // Logged only for location-mode loads that returned rows; filter, tab and load-more
            // responses are not reported here.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("IS_VALID", "TRUE");
            hashMap.put("scene", getScene());
            EventReporter.logCustomEvent("DiscountFragment", hashMap);
        }
    }
}
