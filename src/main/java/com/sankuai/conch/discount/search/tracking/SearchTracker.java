package com.sankuai.conch.discount.search.tracking;

import com.sankuai.conch.discount.common.statistics.EventReporter;

/**
 * These are static wrappers that send search page events to EventReporter, all under the page name
 * "ConchSearchFragment".
 */
public class SearchTracker {

    public static void trackAutoSearch() {
        EventReporter.reportEvent("b_fn84swyx", "ConchSearchFragment", "自动搜索", "click");
    }

    /**
     * The query is attached as a custom item, so the report carries the search text.
     */
    public static void trackManualSearch(String query) {
        EventReporter.reportEventWithCustom("b_qxa570yr", "ConchSearchFragment", "主动搜索", "click",
                new EventReporter.ItemsBuilder().addItem(query).toMap());
    }

    public static void trackPageView() {
        EventReporter.reportMptEvent("ConchSearchFragment", null);
    }

    public static void trackResultClick(String query) {
        EventReporter.reportEventWithCustom("b_bszooevm", "ConchSearchFragment", "搜索结果点击", "click",
                new EventReporter.ItemsBuilder().addItem(query).toMap());
    }

}
