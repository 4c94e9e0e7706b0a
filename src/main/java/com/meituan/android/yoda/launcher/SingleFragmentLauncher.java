/*
 * Launcher that empties the whole back stack before adding its page, because isReplaceMode returns
 * true.
 */
package com.meituan.android.yoda.launcher;

import com.meituan.android.yoda.fragment.BaseFragment;

public final class SingleFragmentLauncher extends FragmentLauncher {

    public SingleFragmentLauncher(Class<? extends BaseFragment> clazz) {
        super(clazz, null);
    }

    @Override
    public boolean isReplaceMode() {
        return true;
    }
}
