// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics.entity;

/**
 * Kinds of statistics events: page view, module view, click, custom (MGE), custom page (MPT)
 * and business order (ORDER).
 */
public enum EventName {
    PAGE_VIEW, MODEL_VIEW, CLICK, MGE, MPT, ORDER
}
