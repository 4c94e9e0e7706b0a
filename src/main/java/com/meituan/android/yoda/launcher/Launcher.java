package com.meituan.android.yoda.launcher;

import android.support.v4.app.i;

import com.meituan.android.yoda.callbacks.ProgressCallback;
import com.meituan.android.yoda.callbacks.VerifyCallback;

public interface Launcher {

    /**
     * Implementations take target as viewId; DialogFragmentLauncher reads it only when verifyType
     * is 2.
     */
    void showFragment(int verifyType, String requestCode, i fragmentManager,
                             int target, VerifyCallback verifyCallback,
                             ProgressCallback<Integer> progressCallback);

}
