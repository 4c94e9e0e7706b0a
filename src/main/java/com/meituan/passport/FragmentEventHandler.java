/*
 * Wraps a ResetPasswordFragment as an RxJava Func1 whose result for each item is that fragment's
 * passwordLengthTips. create yields a separate handler on each call, and the handler's only state
 * is the fragment. Each method consults PatchProxy first and returns the patched result when a
 * patch applies.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentEventHandler implements rx.functions.Func1 {

    /**
     * Static patch hook shared by all instances and read by every PatchProxy check here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned once in the constructor; every item is answered by this fragment.
     */
    private final ResetPasswordFragment fragment;

    /**
     * A null fragment is accepted here and fails with NullPointerException only when call runs.
     */
    public FragmentEventHandler(ResetPasswordFragment resetPasswordFragment) {
        this.fragment = resetPasswordFragment;
    }

    /**
     * Falls back to a new handler when no patch handles the call.
     */
    public static rx.functions.Func1 create(ResetPasswordFragment resetPasswordFragment) {
        return PatchProxy.isSupport(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "f2803e7bdf3bfabc8a460ae3990d1349", 4611686018427387904L, new Class[]{ResetPasswordFragment.class}, rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "f2803e7bdf3bfabc8a460ae3990d1349", new Class[]{ResetPasswordFragment.class}, rx.functions.Func1.class) : new FragmentEventHandler(resetPasswordFragment);
    }

    @Override
    public Object call(Object obj) {
        // Passes the stored fragment and the raw item to passwordLengthTips without casting the
        // item.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "5acc08e6a3cccd4c337acc7a2e9c4ebd", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "5acc08e6a3cccd4c337acc7a2e9c4ebd", new Class[]{Object.class}, Object.class) : this.fragment.passwordLengthTips(obj);
    }
}
