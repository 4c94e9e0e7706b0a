package com.meituan.android.mtnb.system;

/**
 * Told whether the user granted what RequestPermissionActivity asked for.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
