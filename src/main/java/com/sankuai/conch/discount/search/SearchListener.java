/*
 * Callback for a search box: either run a query or report cleared input.
 */
package com.sankuai.conch.discount.search;

public interface SearchListener {
    void onClear();

    void onSearch(String query);
}
