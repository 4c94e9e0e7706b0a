package com.meituan.android.paybase.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pay and app fragments.
 */
public class BaseFragment extends Fragment {
}
