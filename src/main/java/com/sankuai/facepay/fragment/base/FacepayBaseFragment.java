/*
 * Base fragment for the face-pay screens, giving subclasses two ways to act on their host
 * activity. closeHost finishes the host, and hideLoading asks the host to hide its default
 * loading. Both act only while isAdded() is true, so a call after the fragment is detached does
 * nothing. Every method first asks PatchProxy whether a redirect is registered for it, and if so
 * calls accessDispatch and skips the body.
 */
package com.sankuai.facepay.fragment.base;

import android.os.Bundle;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.base.FacePayBaseActivity;

/**
 * Subclasses inherit these helpers, which assume they are hosted by the face-pay base activity.
 */
public class FacepayBaseFragment extends PayBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FacepayBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isEnabled() {
        // Overrides the base class so this reports false in every state.
        return false;
    }

    public void closeHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void hideLoading() {
        // The host must be a FacePayBaseActivity, because getActivity() is cast to it; any other
        // host throws ClassCastException when this runs while added.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (isAdded()) {
            ((FacePayBaseActivity) getActivity()).hideDefaultLoading();
        }
    }
}
