package com.sankuai.conch.main.index.view.tab;

/**
 * A tab's page. It may hear that a marker (e.g. a red dot) was shown on or hidden from its tab.
 */
public interface TabMarker {
    default void onMarkerShow(int markerId) {
    }

    default void onMarkerHide(int markerId) {
    }
}
