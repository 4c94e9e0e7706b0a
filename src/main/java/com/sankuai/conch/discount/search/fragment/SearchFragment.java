/*
 * Drives a search screen made of a search bar, a history list, a location tip and a container
 * holding one result child fragment. A query from the bar removes old results and calls the search
 * service with this fragment as the DataCallback: onRequestStart starts the spinner,
 * onRequestSuccess shows the empty page or an integrated or typed child depending on which parts
 * of the SearchResult are present, and onRequestFinal stops the spinner. Location fields are
 * shared by the LocationListener callbacks, the tip buttons and the settings round trip, and they
 * decide whether place results are kept. Views are found in onCreateView before the presenters are
 * built in onViewCreated.
 */
package com.sankuai.conch.discount.search.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseFragment;
import com.sankuai.common.location.LocationListener;
import com.sankuai.common.location.LocationNotifier;
import com.sankuai.common.location.LocationFetcher;
import com.sankuai.conch.discount.common.util.CommonViewUtils;
import com.sankuai.conch.discount.common.util.PermissionUtils;
import com.sankuai.common.view.progressloading.CommonSpinLoadingView;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.conch.discount.search.SearchListener;
import com.sankuai.conch.discount.search.bar.SearchBar;
import com.sankuai.conch.discount.search.bar.SearchHistoryView;
import com.sankuai.conch.discount.search.bean.SearchCardResult;
import com.sankuai.conch.discount.search.bean.SearchResult;
import com.sankuai.conch.discount.search.tracking.SearchTracker;
import com.sankuai.conch.discount.search.view.ObservableScrollView;
import com.sankuai.conch.discount.service.SearchService;

import java.io.Serializable;

public class SearchFragment extends ConchDiscountBaseFragment implements DataCallback, LocationListener {
    /**
     * Static field read by every PatchProxy.isSupport check in this class. When a check returns
     * true, the method passes its call to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SearchTypedListResultFragment的tag
     */
    private static final String TYPED_SEARCH_TAG = "typted_search";
    /**
     * SearchIntegratedResultFragment的tag
     */
    private static final String INTEGRATED_SEARCH_TAG = "integrated_search";
    /**
     * The scrolling area that holds the history and results. It is made visible by showResults,
     * and its scroll events drive tracking, keyboard hiding and history saving in initPresenters.
     */
    private ObservableScrollView scrollView;
    /**
     * 搜索框控制器
     */
    private SearchBar searchPresenter;
    /**
     * Bound to the root view in initPresenters. onClear refreshes it, and the scroll listener
     * saves the current query through it.
     */
    private SearchHistoryView resultPresenter;
    /**
     * 搜索进度条
     */
    private CommonSpinLoadingView loadingView;
    /**
     * 缺省页
     */
    private View noResultLayout;
    /**
     * 整合型搜索结果
     */
    private SearchIntegratedResultFragment integratedFragment;
    /**
     * 列表型搜索结果
     */
    private SearchTypedListResultFragment typedFragment;
    /**
     * Taken from the host AppCompatActivity in onViewCreated and handed to SearchBar. It must be
     * set before initPresenters runs.
     */
    private android.support.v7.app.ActionBar actionBar;
    /**
     * 未授权提醒和分割线
     */
    private View locationTips;
    /**
     * Text and button of the location tip. updateLocationTips sets their wording and click action
     * for each locationStatus value.
     */
    private TextView locationTipsText;
    private Button locationTipsButton;
    /**
     * Hidden by hideResults when a request starts. updateDivider reads its visibility, so the
     * divider is only correct when updateDivider is called after this view changes.
     */
    private View historyContent;
    /**
     * Shown only when both the location tip and the history are visible; see updateDivider.
     */
    private View locationDivider;
    /**
     * 搜索框默认提示语
     */
    private String hintWord;
    /**
     * Read from the "rangeType" argument, which defaults to 1 when the key is missing and stays 0
     * when there are no arguments. It is sent as a string to the search service and passed to both
     * result children.
     */
    private int rangeType;
    /**
     * 是否主动请求定位
     */
    private boolean locationRequested;
    /**
     * 0未授权，-1定位失败，1定位成功
     */
    private int locationStatus;
    /**
     * 是否定位成功
     */
    private boolean locationGranted;

    /**
     * 搜索回调
     */
    private SearchListener searchCallback;

    /**
     * Builds the single SearchListener for this instance. Both SearchBar and SearchHistoryView
     * receive this same object, so clearing or searching from either one takes the same path.
     */
    public SearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcba6aa09bae9d096e5b9e9636c651aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcba6aa09bae9d096e5b9e9636c651aa", new Class[0], Void.TYPE);
        } else {
            searchCallback = new SearchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClear() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71bc48debad3530a7db483b3a5c9a975", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71bc48debad3530a7db483b3a5c9a975", new Class[0], Void.TYPE);
                        return;
                    }
                    // Clearing drops any result child, makes the scroll area visible and stops the
                    // spinner. It then hides the empty page and refreshes the history.
                    // updateDivider runs last so it reads the history visibility after the
                    // refresh.
                    removeResultFragments();
                    showResults();
                    noResultLayout.setVisibility(View.GONE);
                    resultPresenter.refresh();
                    updateDivider();
                }

                @Override
                public void onSearch(String query) {
                    if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "e05b603228dfc1ca053815d493879287", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false, "e05b603228dfc1ca053815d493879287", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Old results are removed before the request goes out, so a stale child is
                    // never shown beside the spinner that onRequestStart starts.
                    removeResultFragments();
                    requestSearch(query);
                }
            };
        }
    }

    private void showIntegratedResult(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "76fd21cca72e1946a0c10f4f6a48a35f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "76fd21cca72e1946a0c10f4f6a48a35f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // replace() on R.id.search_layout swaps out whatever child is there, so at most one result
        // child sits in the container. commitAllowingStateLoss lets the commit run even after the
        // host has saved its state, as a network callback may arrive late.
        integratedFragment = new SearchIntegratedResultFragment();
        integratedFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.search_layout, integratedFragment, INTEGRATED_SEARCH_TAG).commitAllowingStateLoss();
    }

    private void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, "78fc38518f5e8296aeaba9eed8414b14", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, "78fc38518f5e8296aeaba9eed8414b14", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // All views are looked up here, before initLocation, because updateLocationTips and
        // updateDivider touch locationTips, locationTipsText, locationTipsButton, historyContent
        // and locationDivider at once.
        loadingView = (CommonSpinLoadingView) root.findViewById(R.id.search_loading);
        noResultLayout = root.findViewById(R.id.search_no_result_layout);
        locationDivider = root.findViewById(R.id.search_location_divider);
        scrollView = (ObservableScrollView) root.findViewById(R.id.search_scroll_layout);
        locationTips = root.findViewById(R.id.search_location_tips);
        locationTipsText = (TextView) root.findViewById(R.id.search_location_tips_text);
        locationTipsButton = (Button) root.findViewById(R.id.search_location_tips_btn);
        historyContent = root.findViewById(R.id.search_history_content);
        initLocation();
    }

    public static SearchFragment newInstance() {
        // Sets no arguments, so unless the caller adds some, onCreate leaves hintWord null and
        // rangeType 0.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "39ba48870cba0c2d766be183a2604941", 4611686018427387904L, new Class[0], SearchFragment.class) ? (SearchFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "39ba48870cba0c2d766be183a2604941", new Class[0], SearchFragment.class) : new SearchFragment();
    }

    private void showTypedResult(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "6b154bfe790c2c8b96891dd167c934b4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "6b154bfe790c2c8b96891dd167c934b4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Same swap as showIntegratedResult but under TYPED_SEARCH_TAG. The tag is what
        // hasTypedFragment and removeTypedFragment look up later.
        typedFragment = new SearchTypedListResultFragment();
        typedFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.search_layout, typedFragment, TYPED_SEARCH_TAG).commitAllowingStateLoss();
    }

    private void requestSearch(String query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "de875dd9bb6031caa79e4f00823d428d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false, "de875dd9bb6031caa79e4f00823d428d", new Class[]{String.class}, Void.TYPE);
        } else {
            // 700 is the request code the DataCallback methods receive back, though none of them
            // branch on it. The call sends the query, rangeType as a string and the provider's
            // city id, followed by two fixed arguments.
            PayErrorHandler.getInstance().getService(SearchService.class, this, 700)
                    .getSearchResult(query, String.valueOf(rangeType), PayBaseConfig.getProvider().getCityId(), "0", "");
        }
    }

    private void showResults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddd850b7d5e5fde6c6b603243f92e4b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddd850b7d5e5fde6c6b603243f92e4b3", new Class[0], Void.TYPE);
            return;
        }
        // Ends the loading state. It is called from onClear, from the no-result case and from
        // onRequestFinal after every request.
        scrollView.setVisibility(View.VISIBLE);
        loadingView.stop();
    }

    private void initPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29ae42ddd76ce894fd1a06f614c387b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29ae42ddd76ce894fd1a06f614c387b7", new Class[0], Void.TYPE);
            return;
        }
        // Needs actionBar and getView() to be ready, which is why onViewCreated calls this after
        // setting actionBar.
        searchPresenter = new SearchBar(getActivity(), actionBar);
        searchPresenter.showSearchBar(hintWord, searchCallback);
        resultPresenter = new SearchHistoryView(getActivity(), searchCallback, searchPresenter);
        resultPresenter.bindView(getView());
        if (scrollView != null) {
            // Any scroll counts as the user accepting the current text. The first scroll after a
            // new query tracks it once as a manual search and sets the submitted flag, so later
            // scroll events skip the tracking. Every event still hides the keyboard and saves the
            // query into history.
            scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(int x, int y, int oldX, int oldY) {
                    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(oldX), Integer.valueOf(oldY)}, this, changeQuickRedirect, false, "43ba1ae5f8c1641c9e4c75bfd09867e4", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(oldX), Integer.valueOf(oldY)}, this, changeQuickRedirect, false, "43ba1ae5f8c1641c9e4c75bfd09867e4", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    if (!searchPresenter.isSubmitted()) {
                        SearchTracker.trackManualSearch(searchPresenter.getText());
                        searchPresenter.setSubmitted(true);
                    }
                    CommonViewUtils.hideKeyboard(searchPresenter.getEditText());
                    resultPresenter.saveCurrentQuery();
                }
            });
        }
    }

    private void initLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4822b0d70df19c9b2e69e02cd031cdf1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4822b0d70df19c9b2e69e02cd031cdf1", new Class[0], Void.TYPE);
            return;
        }
        // Registered on each view creation and removed in onDestroyView. The location callbacks
        // then update the tip and, after a user action, search again.
        LocationNotifier.getInstance().addListener(this);
        // With permission, the tip waits for onAddressLocated or onLocationFailed to set the
        // status. Without it, status 0 shows the "open location" tip at once.
        if (hasLocationPermission()) {
            requestLocation();
        } else {
            locationStatus = 0;
            updateLocationTips();
        }
    }

    private void updateLocationTips() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfe8bda47fd9086212f5bd2495151a5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfe8bda47fd9086212f5bd2495151a5e", new Class[0], Void.TYPE);
            return;
        }
        // Maps the status to the tip: 0 shows a button that opens the app settings, -1 shows a
        // button that retries location in place, and 1 or any other value hides the tip. Both
        // buttons set locationRequested so the next location result gives feedback to the user.
        // The click listener is replaced on every call, so only the action for the latest status
        // is wired.
        if (locationStatus == 0) {
            locationTips.setVisibility(View.VISIBLE);
            locationTipsText.setText(R.string.conch_search_location_not_open);
            locationTipsButton.setText(R.string.conch_discount_open_locate);
            locationTipsButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6d90cf1d685086f748692aca95070a9b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6d90cf1d685086f748692aca95070a9b", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    locationRequested = true;
                    openAppSettings();
                }
            });
        } else if (locationStatus == -1) {
            locationTips.setVisibility(View.VISIBLE);
            locationTipsText.setText(R.string.conch_search_location_failed);
            locationTipsButton.setText(R.string.conch_discount_relocate);
            locationTipsButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6e83bf15d7dd37d4b4e8331c50975f81", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6e83bf15d7dd37d4b4e8331c50975f81", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    locationRequested = true;
                    requestLocation();
                }
            });
        } else {
            locationTips.setVisibility(View.GONE);
        }
        // The tip visibility may have just changed, so the divider is recomputed.
        updateDivider();
    }

    //有未授权提醒也有历史搜索时出现divider
    private void updateDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be58c5ebbd7c741cd4d59d375b80c2c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be58c5ebbd7c741cd4d59d375b80c2c2", new Class[0], Void.TYPE);
        } else if (locationTips.getVisibility() == View.VISIBLE) {
            // When the tip is visible but the history is hidden, the divider is hidden.
            if (historyContent.getVisibility() == View.VISIBLE) {
                locationDivider.setVisibility(View.VISIBLE);
            } else {
                locationDivider.setVisibility(View.GONE);
            }
        } else {
            locationDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onRequestStart while a search is running.
     */
    private void hideResults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37a160d6149f93176052e22a2959f543", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37a160d6149f93176052e22a2959f543", new Class[0], Void.TYPE);
            return;
        }
        historyContent.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        // scrollView keeps its visibility; the history and the empty page are hidden and the
        // spinner is started.
        loadingView.start();
    }

    private boolean hasLocationPermission() {
        // Checks only ACCESS_FINE_LOCATION, both at startup and after returning from settings.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e031f6de9a4623e13727becefcaacea", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e031f6de9a4623e13727becefcaacea", new Class[0], Boolean.TYPE)).booleanValue() : PermissionUtils.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION");
    }

    private boolean isLocationAvailable() {
        // Place results count only if permission is held now and the last location callback
        // succeeded. For example, a successful fix followed by permission being revoked in
        // settings makes this return false.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9aeaf7f40556c416cf4094632cd958b", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9aeaf7f40556c416cf4094632cd958b", new Class[0], Boolean.TYPE)).booleanValue() : hasLocationPermission() && locationGranted;
    }

    private void requestLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0292fbdf75e008dcacc6406fe31e1b15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0292fbdf75e008dcacc6406fe31e1b15", new Class[0], Void.TYPE);
        } else {
            // The result arrives later through onAddressLocated or onLocationFailed on this
            // listener.
            LocationFetcher.getInstance().startLoading();
        }
    }

    private void openAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e611c4ab3f8a3110f192ff363896dae0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e611c4ab3f8a3110f192ff363896dae0", new Class[0], Void.TYPE);
            return;
        }
        // Opens this app's details page in system settings. Request code 701 is how
        // onActivityResult recognises the return.
        Intent setting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        setting.setData(uri);
        startActivityForResult(setting, 701);
    }

    private boolean hasIntegratedFragment() {
        // Looks up the literal "integrated_search", which must stay equal to INTEGRATED_SEARCH_TAG
        // for removal to find the child added by showIntegratedResult.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3b136d490d6682b0528310fe9068b13", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3b136d490d6682b0528310fe9068b13", new Class[0], Boolean.TYPE)).booleanValue() : getChildFragmentManager().findFragmentByTag("integrated_search") != null;
    }

    private boolean hasTypedFragment() {
        // Looks up the literal "typted_search", which must stay equal to TYPED_SEARCH_TAG.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0da29c971b6be7127fd23eda303b4013", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0da29c971b6be7127fd23eda303b4013", new Class[0], Boolean.TYPE)).booleanValue() : getChildFragmentManager().findFragmentByTag("typted_search") != null;
    }

    private void removeResultFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbd615af97fe37afa50a4afb1ebc7200", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbd615af97fe37afa50a4afb1ebc7200", new Class[0], Void.TYPE);
            return;
        }
        // Each remove runs only after its tag lookup found a fragment, so the remove transactions
        // below always receive an existing child.
        if (hasIntegratedFragment()) {
            removeIntegratedFragment();
        }
        if (hasTypedFragment()) {
            removeTypedFragment();
        }
    }

    private void removeIntegratedFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65d1f48a565b0407e5dacf60f3fc4f05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65d1f48a565b0407e5dacf60f3fc4f05", new Class[0], Void.TYPE);
        } else {
            // Finds the child by tag a second time inside the transaction, right after
            // hasIntegratedFragment confirmed it exists.
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("integrated_search")).commitAllowingStateLoss();
        }
    }

    private void removeTypedFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "958f5fa70a434f4682e99679207b29e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "958f5fa70a434f4682e99679207b29e4", new Class[0], Void.TYPE);
        } else {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("typted_search")).commitAllowingStateLoss();
        }
    }

    /**
     * 当网络请求出现错误时，显示一个DialogToast
     */
    @Override
    public void onRequestException(int requestCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), error}, this, changeQuickRedirect, false, "e23f4439c0ce4e5393ef820156208258", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), error}, this, changeQuickRedirect, false, "e23f4439c0ce4e5393ef820156208258", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Shows a busy-network toast and nothing else. Restoring the views after the error is
            // left to onRequestFinal.
            DialogToast.show(getActivity(), R.string.conch_busy_internet);
        }
    }

    /**
     * 当网路请求成功时调用此方法，返回的结果作为data的参数进行传递。
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), data}, this, changeQuickRedirect, false, "c0296756f3c99c0f313a227b0eeedd89", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), data}, this, changeQuickRedirect, false, "c0296756f3c99c0f313a227b0eeedd89", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(searchPresenter.getText()) && data != null) {
            SearchResult searchResult = (SearchResult) data;
            Serializable poi = searchResult.getPoiInfos();
            SearchCardResult card = searchResult.getCreditCardInfos();
            //未授权或未定位成功的话，没有poi结果
            if (!isLocationAvailable()) {
                poi = null;
            }
            //Bundle是传递给integrated和typed的参数
            Bundle bundle = new Bundle();
            bundle.putString("search_bundle_keyword", searchPresenter.getText());
            bundle.putInt("search_bundle_range_type", rangeType);

            //无结果
            if (poi == null && card == null) {
                showResults();
                noResultLayout.setVisibility(View.VISIBLE);
            }
            //integrated
            else if (poi != null && card != null) {
                bundle.putSerializable("integrated_result_serializable", searchResult);
                bundle.putInt("location_status_for_search_typed_result", locationStatus);
                showIntegratedResult(bundle);
            }
            //typed
            else {
                // Here exactly one of poi and card is non-null, so the non-null one is passed on.
                // locationStatus goes along so the child can reflect location state.
                bundle.putSerializable("typed_result_serializable", poi == null ? card : poi);
                bundle.putInt("location_status_for_search_typed_result", locationStatus);
                showTypedResult(bundle);
            }
        }
    }

    @Override
    public void onAddressLocated(AddressResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "f37f113a93dabe1b9ff13316f8fed43e", 4611686018427387904L, new Class[]{AddressResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "f37f113a93dabe1b9ff13316f8fed43e", new Class[]{AddressResult.class}, Void.TYPE);
            return;
        }
        // A successful fix sets both fields and hides the tip. Only after a user-started location
        // attempt (tip button or settings return) does it toast and search the current text again,
        // so place results now appear. locationRequested starts false, so early callbacks stop at
        // that flag before the bar is read.
        locationStatus = 1;
        locationGranted = true;
        updateLocationTips();
        if (locationRequested && !TextUtils.isEmpty(searchPresenter.getText())) {
            DialogToast.show(getActivity(), R.string.conch_location_success);
            requestSearch(searchPresenter.getText());
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "2227019d8204a5525af1b10c0fb2ab43", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "2227019d8204a5525af1b10c0fb2ab43", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Runs after each request, so the spinner stops and the scroll area shows whichever of the
        // earlier callbacks ran. The divider is refreshed because hideResults hid the history.
        showResults();
        updateDivider();
    }

    @Override
    public void onLocationFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7b536edf908976aab426d23d79336c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7b536edf908976aab426d23d79336c2", new Class[0], Void.TYPE);
            return;
        }
        // A failed fix switches the tip to the retry button. Place results are dropped from later
        // searches because locationGranted is false. The failure toast appears only after a
        // user-started attempt with text in the bar.
        locationStatus = -1;
        locationGranted = false;
        updateLocationTips();
        if (locationRequested && !TextUtils.isEmpty(searchPresenter.getText())) {
            DialogToast.show(getActivity(), R.string.conch_location_failed);
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "3a68cdffe3dd7785c9608d1d4aaeaaa1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "3a68cdffe3dd7785c9608d1d4aaeaaa1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Hides history and the empty page and starts the spinner for the request that just
            // began.
            hideResults();
        }
    }

    //打开系统设置的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1d993b18cf733aa8d104a7bec8c5356f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1d993b18cf733aa8d104a7bec8c5356f", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings return (701) is handled, and resultCode is ignored because permission
        // is checked directly. When permission is granted, status is set to -1 before asking for a
        // fix, so a result child built before the fix arrives receives -1. The tip itself changes
        // only when a location callback runs.
        if (requestCode == 701) {
            if (hasLocationPermission()) {
                locationStatus = -1;
                requestLocation();
            } else {
                DialogToast.show(getActivity(), R.string.conch_location_failed);
            }
        }
    }

    /***************************
     * 生命周期
     *************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d4d62ff8f0448fb1044b2e57fa512ca1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d4d62ff8f0448fb1044b2e57fa512ca1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments hintWord stays null and rangeType stays 0. With arguments, missing
        // keys give "" and 1.
        if (getArguments() != null) {
            hintWord = getArguments().getString("hintWord", "");
            rangeType = getArguments().getInt("rangeType", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5a3c0dd5aa11f3e354154ecd19a8b48b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5a3c0dd5aa11f3e354154ecd19a8b48b", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.conch_search_layout, container, false);
        // Runs initViews, and with it the location listener registration, on each view creation,
        // paired with the removal in onDestroyView.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e13c9c4156f3a3ac6a7ba20111d21e5", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e13c9c4156f3a3ac6a7ba20111d21e5", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be an AppCompatActivity. actionBar must be set before
        // initPresenters hands it to SearchBar.
        actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        initPresenters();
        // The page view is tracked once per view creation, after the search bar is shown.
        SearchTracker.trackPageView();
    }

    @Override
    public void onDestroyView() {
        // The listener added with the view (initLocation) goes with it, so the shared notifier
        // keeps no dead screen and a new view adds it once again.
        LocationNotifier.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
