/*
 * Defers an error report for a BaseFragment: create captures a fragment, a message and an Error,
 * and run later passes all three unchanged to BaseFragment.dispatchError. Both create and run
 * first ask PatchProxy whether a patch handles them, and they fall back to the local code only
 * when it does not.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class FragmentErrorTask implements Runnable {
    /**
     * Public and static so the patch mechanism can assign it; every PatchProxy check in this class
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Error error;
    private final BaseFragment fragment;
    private final String message;

    public FragmentErrorTask(BaseFragment baseFragment, String message, Error error) {
        this.fragment = baseFragment;
        this.message = message;
        this.error = error;
    }

    public static Runnable create(BaseFragment baseFragment, String message, Error error) {
        // The true flag and the null receiver mark this as a static call; the Class array lists
        // the three parameter types, followed by the Runnable return type.
        return PatchProxy.isSupport(new Object[]{baseFragment, message, error}, null, changeQuickRedirect, true, "a66a2c1966a34edd8f12dd76f4341b95", 4611686018427387904L, new Class[]{BaseFragment.class, String.class, Error.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{baseFragment, message, error}, null, changeQuickRedirect, true, "a66a2c1966a34edd8f12dd76f4341b95", new Class[]{BaseFragment.class, String.class, Error.class}, Runnable.class) : new FragmentErrorTask(baseFragment, message, error);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49ca52a3262644b888a4a52ae93c9257", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49ca52a3262644b888a4a52ae93c9257", new Class[0], Void.TYPE);
        } else {
            BaseFragment.dispatchError(this.fragment, this.message, this.error);
        }
    }
}
