/*
 * Base fragment whose showProgress and hideProgress forward to the host activity's showLoading and
 * hideLoading, so the loading dialog belongs to the activity and is shared by all its fragments.
 * Both calls do nothing while the fragment is not added, and the host must be a
 * ConchDiscountBaseActivity or the cast throws ClassCastException. As in the activity, each
 * patched method first lets PatchProxy take the call.
 */
package com.sankuai.conch.discount.base;

import android.os.Bundle;

import com.meituan.android.paybase.fragment.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConchDiscountBaseFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ConchDiscountBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34b0576ceffb37f4f30ad232e02bd359", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34b0576ceffb37f4f30ad232e02bd359", new Class[0], Void.TYPE);
        }
    }

    /**
     * Fixed at false here; a subclass overrides it to give a different answer.
     */
    public boolean skipFrescoInitialize() {
        return false;
    }

    /**
     * The isAdded check guards getActivity, which can be null while the fragment is detached; a
     * call made before attach or after detach is ignored without error.
     */
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "414fa5dbe0ca7931e21765ad088d2c0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "414fa5dbe0ca7931e21765ad088d2c0c", new Class[0], Void.TYPE);
        } else if (isAdded()) {
            ((ConchDiscountBaseActivity) getActivity()).showLoading();
        }
    }

    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6596f48a96c2227d799f3de9498d097e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6596f48a96c2227d799f3de9498d097e", new Class[0], Void.TYPE);
        } else if (isAdded()) {
            ((ConchDiscountBaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "05e838ff83d22179b4f0fe53cb27fb19", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "05e838ff83d22179b4f0fe53cb27fb19", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "555cc1e6dd728529faf6df63f12308f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "555cc1e6dd728529faf6df63f12308f5", new Class[0], Void.TYPE);
            // Returning here skips super.onResume, so the dispatched code has to do any resume
            // work itself.
            return;
        }
        super.onResume();
    }


}
