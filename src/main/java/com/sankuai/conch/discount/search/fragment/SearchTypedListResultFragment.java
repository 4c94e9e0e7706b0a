/*
 * Shows one kind of search result, either places or credit cards, in a list that loads further
 * pages as the user scrolls to its footer. The kind is fixed in onCreate by the type of the
 * serialized result in the arguments, which also seeds the paging state of offset, cursor and
 * total count. onCreateView must come after that, because the views and the adapter binding read
 * this state. Scrolling to the footer, or opening from the all-results view, calls loadNextPage,
 * which sends one request at a time through SearchService. The DataCallback methods then switch
 * the spinners, append each returned page, advance the paging state and drop the footer once
 * offset reaches the total.
 */
package com.sankuai.conch.discount.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.UrlRouter;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.adapter.CreditCardAdapter;
import com.sankuai.conch.discount.adapter.PoiAdapter;
import com.sankuai.conch.discount.base.ConchDiscountBaseFragment;
import com.sankuai.conch.discount.bean.Poi;
import com.sankuai.conch.discount.common.util.CommonViewUtils;
import com.sankuai.common.view.progressloading.CommonSpinLoadingView;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.conch.discount.search.bean.CreditCard;
import com.sankuai.conch.discount.search.bean.SearchCardResult;
import com.sankuai.conch.discount.search.bean.SearchPoiResult;
import com.sankuai.conch.discount.search.bean.SearchResult;
import com.sankuai.conch.discount.search.tracking.SearchHistory;
import com.sankuai.conch.discount.search.tracking.SearchTracker;
import com.sankuai.conch.discount.service.SearchService;

import java.io.Serializable;
import java.util.List;

public class SearchTypedListResultFragment extends ConchDiscountBaseFragment implements DataCallback {
    private ListView resultList;
    private View footerView;
    private View intervalView;
    private PoiAdapter poiAdapter;
    private CreditCardAdapter cardAdapter;

    private SearchPoiResult poiResult;
    private SearchCardResult cardResult;

    private String keyword;
    private int rangeType;
    private boolean fromAllCheck;
    private boolean tracked;
    private int locationStatus;
    /**
     * Paging state: offset is where the next page starts, pageCursor is sent back to the service,
     * and totalCount bounds the paging. Each successful response replaces all three.
     */
    private int offset;
    private String pageCursor;
    private int totalCount;

    /**
     * Set by onScroll and read when scrolling settles. It holds the list position of the last
     * visible row, counting the header and footer.
     */
    private int lastVisibleIndex;
    /**
     * True from onRequestStart until onRequestFinal, so scroll events during a request cannot
     * start a second one.
     */
    private boolean loading;

    private CommonSpinLoadingView resultLoading;
    private CommonSpinLoadingView footerLoading;

    /**
     * At most one adapter is created, matching the result type. If the argument is neither type,
     * both adapters stay null, offset and total stay 0, and the list never pages. When the keys
     * are missing, rangeType defaults to 2 and locationStatus to 1.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable(
                    "typed_result_serializable");
            if (serializable instanceof SearchPoiResult) {
                poiResult = (SearchPoiResult) serializable;
                poiAdapter = new PoiAdapter(getContext());
                offset = poiResult.getOffset();
                pageCursor = poiResult.getPageCusor();
                totalCount = poiResult.getTotalCount();
            } else if (serializable instanceof SearchCardResult) {
                cardResult = (SearchCardResult) serializable;
                cardAdapter = new CreditCardAdapter(getContext());
                offset = cardResult.getOffset();
                pageCursor = cardResult.getPageCursor();
                totalCount = cardResult.getTotalCount();
            }
            keyword = bundle.getString("search_bundle_keyword", null);
            rangeType = bundle.getInt("search_bundle_range_type",
                    2);
            locationStatus = bundle.getInt("location_status_for_search_typed_result", 1);
            fromAllCheck = bundle.getBoolean("from_all_check");
        }
    }

    private void initViews(View view) {
        resultList = (ListView) view.findViewById(R.id.search_result_typed_list);
        resultLoading = (CommonSpinLoadingView) view.findViewById(R.id.search_all_result_loading);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.conch_common_footer_loading, null);
        intervalView = LayoutInflater.from(getContext()).inflate(R.layout.conch_discount_common_interval_15dp, null);
        footerLoading = (CommonSpinLoadingView) footerView.findViewById(R.id.conch_footer_loading);
        resultList.addFooterView(footerView);
        resultList.setOnItemClickListener(itemClickListener);
        resultList.setOnScrollListener(scrollListener);
        // When locationStatus is 1, no spacer header is shown. Any other value adds the spacer
        // above the results, which shifts every list position by one.
        if (locationStatus == 1) {
            resultList.removeHeaderView(intervalView);
        } else {
            resultList.addHeaderView(intervalView);
        }
        bindAdapter();

    }

    /**
     * When opened from the all-results view, the passed items are not shown: paging restarts at
     * offset 0 with an empty cursor so the first page is fetched. Otherwise the passed items are
     * shown, and rangeType is forced to 2 for places or 3 for cards, which later requests send.
     */
    private void bindAdapter() {
        if (poiResult != null) {
            resultList.setAdapter(poiAdapter);
            if (fromAllCheck) {
                offset = 0;
                pageCursor = "";
                loadNextPage();
            } else {
                poiAdapter.replaceItems(poiResult.getPoiList());
                rangeType = 2;
            }
        } else if (cardResult != null) {
            resultList.setAdapter(cardAdapter);
            if (fromAllCheck) {
                offset = 0;
                pageCursor = "";
                loadNextPage();
            } else {
                cardAdapter.replaceItems(cardResult.getCreditCards());
                rangeType = 3;
            }
        }
        // For example, with offset 20 and totalCount 20 the footer is removed at once, since no
        // more pages exist.
        checkEndOfList();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // list positions include the header view, adapter indices do not
            int index = position - resultList.getHeaderViewsCount();
            if (poiAdapter != null && !poiAdapter.isEmpty()) {
                // A negative index means the header was tapped, so the adapter is not queried.
                // With the spacer header, position 3 maps to item 2.
                Poi poi = index >= 0 ? poiAdapter.getItemSafe(index) : null;
                if (poi != null && !TextUtils.isEmpty(poi.getDetailUrl())) {
                    // Only items with a non-empty URL are tracked and opened.
                    SearchTracker.trackResultClick(keyword);
                    UrlRouter.open(getActivity(), poi.getDetailUrl());
                }
            } else if (cardAdapter != null && !cardAdapter.isEmpty()) {
                CreditCard card = index >= 0 ? cardAdapter.getItemSafe(index) : null;
                if (card != null && !TextUtils.isEmpty(card.getCardUrl())) {
                    SearchTracker.trackResultClick(keyword);
                    UrlRouter.open(getActivity(), card.getCardUrl());
                }
            }
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, a first visible row of 5 with 6 rows visible gives 10.
            lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change of scroll state hides the keyboard.
            CommonViewUtils.hideKeyboard(getActivity().getWindow().getDecorView().findFocus());
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The keyword is saved to history and tracked once per fragment, on the first
                // fling or idle state.
                if (!tracked) {
                    tracked = true;
                    SearchHistory.saveKeyword(getContext(), keyword);
                    SearchTracker.trackManualSearch(keyword);
                }
                // reaching the footer loads the next page
                if (poiAdapter != null) {
                    // Without the header, 10 items put the footer at position 10, so a
                    // lastVisibleIndex of 10 reaches it and triggers the load.
                    if (lastVisibleIndex >= poiAdapter.getCount()) {
                        loadNextPage();
                    }
                } else if (cardAdapter != null) {
                    if (lastVisibleIndex >= cardAdapter.getCount()) {
                        loadNextPage();
                    }
                }
            }
        }
    };

    private void loadNextPage() {
        if (!loading) {
            // A request is sent only while items remain; otherwise the footer is dropped. A call
            // made while a request is running does nothing.
            if (offset < totalCount) {
                requestSearch();
            } else {
                hideFooter();
            }
        }
    }

    private void requestSearch() {
        // The fragment itself is the DataCallback, so the response arrives in onRequestSuccess.
        // Offset is sent as a string, and the callbacks below ignore the token.
        PayErrorHandler.getInstance().create(
                SearchService.class, this, 710).getSearchResult(keyword,
                String.valueOf(rangeType), PayBaseConfig.getProvider().getCityId(),
                String.valueOf(offset), pageCursor);
    }

    private void checkEndOfList() {
        if (offset >= totalCount) {
            hideFooter();
        }
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
        footerLoading.start();
    }

    /**
     * Removing the footer view, rather than hiding it, also takes it out of the list positions
     * that the scroll check compares against.
     */
    private void hideFooter() {
        footerLoading.stop();
        resultList.removeFooterView(footerView);
    }

    @Override
    public void onRequestSuccess(int token, Object obj) {
        // Each response replaces the paging state and appends its items, so pages build up in the
        // adapter. Which section is read depends on the adapter created in readArguments; if
        // neither adapter exists, nothing happens.
        SearchResult result = (SearchResult) obj;
        if (result != null) {
            if (poiAdapter != null) {
                // If the response has no POI section this becomes null, and nothing is appended
                // for this response.
                poiResult = result.getPoiInfos();
                if (poiResult != null) {
                    offset = poiResult.getOffset();
                    pageCursor = poiResult.getPageCusor();
                    totalCount = poiResult.getTotalCount();
                    List<Poi> newPois = poiResult.getPoiList();
                    if (newPois != null && newPois.size() > 0) {
                        poiAdapter.addItems(newPois);
                    }
                }
            } else if (cardAdapter != null) {
                cardResult = result.getCreditCardInfos();
                if (cardResult != null) {
                    offset = cardResult.getOffset();
                    pageCursor = cardResult.getPageCursor();
                    totalCount = cardResult.getTotalCount();
                    List<CreditCard> newCards = cardResult.getCreditCards();
                    if (newCards != null && newCards.size() > 0) {
                        cardAdapter.addItems(newCards);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestException(int token, Exception exp) {
        // Offset is unchanged after a failure, so the next scroll to the footer asks for the same
        // page again.
        DialogToast.show(getActivity(), Integer.valueOf(R.string.conch_busy_internet));
        checkEndOfList();
    }

    @Override
    public void onRequestFinal(int token) {
        // Runs after both success and failure, so the spinner stops and loading is cleared either
        // way. Clearing it lets the next scroll request the following page.
        resultLoading.stop();
        checkEndOfList();
        loading = false;
    }

    @Override
    public void onRequestStart(int token) {
        // An empty list means the first page is loading, so the full-area spinner is shown in
        // place of the footer spinner.
        if (resultList.getAdapter().isEmpty()) {
            footerView.setVisibility(View.GONE);
            resultLoading.start();
        } else {
            showFooter();
        }
        loading = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because initViews and bindAdapter rely on
        // the adapters and paging state set from them.
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conch_search_result_typed, container, false);
        initViews(view);
        return view;
    }
}
