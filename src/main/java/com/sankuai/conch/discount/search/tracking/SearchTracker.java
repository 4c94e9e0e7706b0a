/*
 * Sends analytics events for the search page through EventReporter, each tagged
 * "ConchSearchFragment": automatic and manual searches, result clicks and a page view. The
 * manual-search and result-click methods attach the query as an item built with EventBuilder.
 */
package com.sankuai.conch.discount.search.tracking;

import com.sankuai.common.analytics.EventReporter;

public class SearchTracker {

    public static void trackAutoSearch() {
        EventReporter.logEvent("b_fn84swyx", "ConchSearchFragment", "自动搜索", "click");
    }

    public static void trackManualSearch(String query) {
        EventReporter.logEventWithCustom("b_qxa570yr", "ConchSearchFragment", "主动搜索", "click",
                new EventReporter.EventBuilder().addItem(query).build());
    }

    public static void trackPageView() {
        EventReporter.logCustomEvent("ConchSearchFragment", null);
    }

    public static void trackResultClick(String query) {
        EventReporter.logEventWithCustom("b_bszooevm", "ConchSearchFragment", "搜索结果点击", "click",
                new EventReporter.EventBuilder().addItem(query).build());
    }

}
