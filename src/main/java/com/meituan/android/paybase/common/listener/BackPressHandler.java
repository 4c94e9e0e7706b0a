package com.meituan.android.paybase.common.listener;

/**
 * A page part that may take the back key before its screen does; true when it did.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
