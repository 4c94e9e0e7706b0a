/*
 * Shows an integrated search result as a POI section and a credit-card section. onCreate reads the
 * serialized SearchResult, keyword, range type and location status from the arguments.
 * onCreateView then inflates the layout and bindViews fills both sections from those fields, so
 * arguments must be read before binding. Each section is hidden when its list is empty or absent.
 * Tapping a row records the keyword and opens the item's URL. When a section shows fewer items
 * than its total count, a "check all" link opens SearchTypedListActivity with that section's
 * result.
 */
package com.sankuai.conch.discount.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.adapter.CreditCardAdapter;
import com.sankuai.conch.discount.adapter.PoiAdapter;
import com.sankuai.conch.discount.base.ConchDiscountBaseFragment;
import com.sankuai.conch.discount.bean.Poi;
import com.sankuai.conch.discount.common.util.ListViewUtils;
import com.sankuai.conch.discount.search.activity.SearchTypedListActivity;
import com.sankuai.conch.discount.search.bean.CreditCard;
import com.sankuai.conch.discount.search.bean.SearchCardResult;
import com.sankuai.conch.discount.search.bean.SearchPoiResult;
import com.sankuai.conch.discount.search.bean.SearchResult;
import com.sankuai.conch.discount.search.tracking.SearchTracker;

import java.util.List;

/**
 * 聚合搜索结果页
 */
public class SearchIntegratedResultFragment extends ConchDiscountBaseFragment {
    /**
     * Defaults to an empty string. It is sent to SearchTracker on every result click and forwarded
     * to the typed list screen.
     */
    private String keyword;

    private SearchResult integratedResult;
    /**
     * Both section results are copied out of integratedResult. They stay null when that argument
     * is missing, which makes bindViews hide both sections.
     */
    private SearchPoiResult poiResult;

    private SearchCardResult cardResult;

    /**
     * 业务位置状态
     */
    private int locationStatus;

    /**
     * Read with a fallback of 1. The check-all links pass their own values instead: 2 for POI and
     * 3 for cards.
     */
    private int rangeType;

    /**
     * If the bundle is null, every field keeps its Java default. In that case locationStatus is 0,
     * not the fallback 1, so the interval view is shown, and both sections are hidden because
     * their results are null.
     */
    private void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // getSerializable returns null when the key is absent, and the sections are then simply
        // left unset.
        integratedResult = (SearchResult) bundle.getSerializable("integrated_result_serializable");

        if (integratedResult != null) {
            poiResult = integratedResult.getPoiInfos();

            cardResult = integratedResult.getCreditCardInfos();
        }

        keyword = bundle.getString("search_bundle_keyword", "");

        rangeType = bundle.getInt("search_bundle_range_type", 1);

        // A value of 1 is the fallback. bindViews only distinguishes 1 from every other value.
        locationStatus = bundle.getInt("location_status_for_search_typed_result", 1);
    }

    private void bindViews(View view) {
        LinearLayout poiLayout = (LinearLayout) view.findViewById(R.id.search_result_poi_layout);
        LinearLayout cardLayout = (LinearLayout) view.findViewById(R.id.search_result_credit_card_layout);

        //poi
        ListView poiList = (ListView) view.findViewById(R.id.search_result_poi_list);
        TextView poiAll = (TextView) view.findViewById(R.id.search_result_poi_more);
        View poiAllDivider = view.findViewById(R.id.search_result_poi_more_divider);

        //信用卡
        ListView cardList = (ListView) view.findViewById(R.id.search_result_credit_card_list);
        TextView cardAll = (TextView) view.findViewById(R.id.search_result_credit_card_more);
        View cardAllDivider = view.findViewById(R.id.search_result_card_more_divider);

        //聚合结果两部分中间的间隔
        View intervalView = view.findViewById(R.id.search_integrated_inteval);

        // Status 1 hides the spacer between the two sections; any other status shows it.
        if (locationStatus == 1) {
            intervalView.setVisibility(View.GONE);
        } else {
            intervalView.setVisibility(View.VISIBLE);
        }


        //POI 搜索结果
        if (poiResult != null && !CollectionUtils.isEmpty(poiResult.getPoiList())) {
            poiLayout.setVisibility(View.VISIBLE);

            // A fresh adapter is made on each bind. It is final so the click listener below reads
            // the same instance that holds the rows.
            final PoiAdapter adapter = new PoiAdapter(getContext());
            poiList.setAdapter(adapter);

            List<Poi> poiInfoList = poiResult.getPoiList();

            adapter.replaceItems(poiInfoList);

            // This runs after replaceItems, so the height is worked out from the rows just added.
            ListViewUtils.setListViewHeightByChildren(poiList);

            poiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This guards against clicks arriving before or after the adapter has rows.
                    // getItemSafe may still return null, which the next check handles.
                    if (adapter.isEmpty()) {
                        return;
                    }

                    Poi poiItem = (Poi) adapter.getItemSafe(position);

                    // Rows without a detail URL do nothing at all. They are neither tracked nor
                    // routed.
                    if (poiItem == null || TextUtils.isEmpty(poiItem.getDetailUrl())) {
                        return;
                    }

                    // The click is tracked before navigation, so it is recorded even if the opened
                    // page takes over.
                    SearchTracker.trackResultClick(keyword);
                    UrlRouter.open(getActivity(), poiItem.getDetailUrl());
                }
            });

            // For example, with 3 POIs shown and a total of 20, the link text is formatted with 20
            // and stays visible. With 3 shown and a total of 3, both the link and its divider are
            // hidden.
            if (poiInfoList != null && poiInfoList.size() < poiResult.getTotalCount()) {
                poiAll.setText(String.format(getString(R.string.conch_search_check_all_result),
                        poiResult.getTotalCount()));

                poiAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();

                        // The typed list receives this section's own result object together with
                        // the keyword.
                        bundle.putSerializable("typed_result_serializable", poiResult);

                        bundle.putString("search_bundle_keyword", keyword);

                        // Range type 2 marks the POI list; the card link uses 3.
                        bundle.putInt("search_bundle_range_type", 2);
                        //调到 POI 列表的时候设置标志
                        bundle.putBoolean("from_all_check", true);

                        SearchTypedListActivity.start(getActivity(), bundle);
                    }
                });

            } else {
                poiAllDivider.setVisibility(View.GONE);
                poiAll.setVisibility(View.GONE);
            }
        } else {
            // Reached when poiResult is null or its list is empty, so no POI header or "check all"
            // link appears.
            poiLayout.setVisibility(View.GONE);
        }


        //信用卡搜索结果
        if (cardResult != null && !CollectionUtils.isEmpty(cardResult.getCreditCards())) {
            cardLayout.setVisibility(View.VISIBLE);

            // This mirrors the POI branch, with its own adapter captured by the card click
            // listener.
            final CreditCardAdapter adapter = new CreditCardAdapter(getContext());
            cardList.setAdapter(adapter);

            List<CreditCard> creditCards = cardResult.getCreditCards();

            adapter.replaceItems(creditCards);

            ListViewUtils.setListViewHeightByChildren(cardList);

            cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (adapter.isEmpty()) {
                        return;
                    }

                    CreditCard cardInfo = (CreditCard) adapter.getItemSafe(position);

                    // Cards without a URL are ignored silently, with no tracking.
                    if (cardInfo == null || TextUtils.isEmpty(cardInfo.getCardUrl())) {
                        return;
                    }

                    SearchTracker.trackResultClick(keyword);

                    UrlRouter.open(getActivity(), cardInfo.getCardUrl());
                }
            });

            // The same rule as for POIs applies: the link appears only when the shown cards number
            // fewer than cardResult's total count.
            if (creditCards != null && creditCards.size() < cardResult.getTotalCount()) {
                cardAll.setText(String.format(getString(R.string.conch_search_check_all_result),
                        cardResult.getTotalCount()));

                cardAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("typed_result_serializable", cardResult);

                        bundle.putString("search_bundle_keyword", keyword);

                        // Range type 3 marks the credit-card list.
                        bundle.putInt("search_bundle_range_type", 3);

                        bundle.putBoolean("from_all_check", true);

                        SearchTypedListActivity.start(getActivity(), bundle);
                    }
                });

            } else {
                // Hiding the divider with the link avoids a stray line under a complete list.
                cardAllDivider.setVisibility(View.GONE);
                cardAll.setVisibility(View.GONE);
            }
        } else {
            // Reached when cardResult is null or has no cards.
            cardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments are read once here, so the fields are ready before onCreateView calls bindViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.conch_search_integrated_result_layout, container, false);

        // Binding happens on the freshly inflated view, using fields already set by readArguments.
        bindViews(view);

        return view;
    }
}
