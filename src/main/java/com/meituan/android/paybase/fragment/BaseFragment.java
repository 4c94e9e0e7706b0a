package com.meituan.android.paybase.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pay and app fragments.
 */
public class BaseFragment extends Fragment {
    /** Whether the host may close this page with a swipe. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** True when the fragment consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
