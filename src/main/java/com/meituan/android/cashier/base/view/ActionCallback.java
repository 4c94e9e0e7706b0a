/*
 * Callback with a single no-argument hook, onAction, for running an action.
 */
package com.meituan.android.cashier.base.view;

public interface ActionCallback {
    void onAction();

}
