package com.meituan.android.paybase.common.fragment;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.fragment.BaseFragment;

import java.util.HashMap;

/**
 * Base of the pay fragments: the waiting dialog is the hosting PayBaseActivity's.
 */
public class PayBaseFragment extends BaseFragment {
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The page's analytics id; the page view is reported under it when it is set. */
    public String getPageCid() {
        return null;
    }

    public HashMap<String, Object> getPageParams() {
        return new HashMap<>();
    }

    public HashMap<String, Object> getPageLab() {
        return getPageParams();
    }

    public HashMap<String, Object> getAnalyticsParams() {
        return getPageLab();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isEnabled() && !TextUtils.isEmpty(getPageCid())) {
            AnalyticsTracker.trackPageView(getPageCid(), getAnalyticsParams());
        }
    }

    /** Whether the page view is reported to analytics when the page shows. */
    public boolean isEnabled() {
        return true;
    }

    /** True when the page has no view to update. */
    public boolean isViewUnavailable() {
        return getView() == null;
    }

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

    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PayBaseActivity) {
            ((PayBaseActivity) activity).hideLoading();
        }
    }
}
