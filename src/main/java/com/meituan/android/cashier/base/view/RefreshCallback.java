/*
 * Callback with a single no-argument hook, onRefresh, for signalling a refresh.
 */
package com.meituan.android.cashier.base.view;

public interface RefreshCallback {
    void onRefresh();

}
