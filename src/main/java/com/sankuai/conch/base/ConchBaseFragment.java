/*
 * Base fragment that turns off swipe-back and routes dialog dismissal to its host activity, which
 * must be a ConchBaseActivity. Its lifecycle overrides only forward to the superclass after the
 * same PatchProxy check used elsewhere.
 */
package com.sankuai.conch.base;

import android.os.Bundle;

import com.meituan.android.paybase.fragment.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConchBaseFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConchBaseFragment() {
        // This branch has no return, but the constructor has nothing after it, so the outcome is
        // the same either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcf5b857792f3d4332dc9b6f87736874", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcf5b857792f3d4332dc9b6f87736874", new Class[0], void.class);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Fixed at false, so swipe-back is off for every fragment built on this class unless a
        // subclass overrides this.
        return false;
    }


    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75cb8078e188d634ceb1177078fb76a2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75cb8078e188d634ceb1177078fb76a2", new Class[0], void.class);
            return;
        }
        // Acts only while the fragment is attached; getActivity is cast to ConchBaseActivity, so
        // any other host type throws ClassCastException, and the activity's own checks then decide
        // whether the dialog closes.
        if (isAdded()) {
            ConchBaseActivity baseActivity = (ConchBaseActivity) getActivity();
            baseActivity.dismissDialog();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7b02cf35ae09e379aed8824f07c59981", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7b02cf35ae09e379aed8824f07c59981", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fff4bfb0221cb2ac2759da71d906701", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fff4bfb0221cb2ac2759da71d906701", new Class[0], void.class);
            return;
        }
        super.onResume();
    }
}
