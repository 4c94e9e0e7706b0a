/*
 * Common entry point for showing the page of a verify type in an activity, with the request code
 * and callbacks.
 */
package com.meituan.android.yoda.launcher;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.VerifyCallback;

public interface Launcher {

    void showFragment(int verifyType, String requestCode, FragmentActivity fragmentManager,
                             int target, VerifyCallback verifyCallback,
                             ProgressCallback<Integer> progressCallback);

}
