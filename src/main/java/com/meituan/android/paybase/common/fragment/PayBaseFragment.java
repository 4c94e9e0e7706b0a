package com.meituan.android.paybase.common.fragment;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.fragment.BaseFragment;

/**
 * Base of the pay fragments: the waiting dialog is the hosting PayBaseActivity's.
 */
public class PayBaseFragment extends BaseFragment {
    public void showProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PayBaseActivity) {
            ((PayBaseActivity) activity).showProgressDialog();
        }
    }

    public void showProgress(PayBaseActivity.ProgressDialogType type) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PayBaseActivity) {
            ((PayBaseActivity) activity).showProgress(type);
        }
    }

    public void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PayBaseActivity) {
            ((PayBaseActivity) activity).dismissProgressDialog();
        }
    }
}
