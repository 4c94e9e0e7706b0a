// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics.entity;

/**
 * How urgently an event is sent.
 */
public enum EventLevel {
    LOW, NORMAL, HIGH, URGENT
}
