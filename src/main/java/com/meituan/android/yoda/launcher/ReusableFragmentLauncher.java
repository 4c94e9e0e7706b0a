/*
 * Launcher whose pages stack. Because isReplaceMode returns false, only an earlier instance with
 * the same tag is removed before adding, and the back stack stays intact.
 */
package com.meituan.android.yoda.launcher;

import android.os.Bundle;

import com.meituan.android.yoda.fragment.BaseFragment;

public final class ReusableFragmentLauncher extends FragmentLauncher {

    public ReusableFragmentLauncher(Class<? extends BaseFragment> clazz) {
        this(clazz, null);
    }

    public ReusableFragmentLauncher(Class<? extends BaseFragment> clazz, Bundle arguments) {
        super(clazz, arguments);
    }


    @Override
    public boolean isReplaceMode() {
        return false;
    }
}
