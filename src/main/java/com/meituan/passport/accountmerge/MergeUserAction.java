/*
 * Turns each item from an RxJava 1 stream, cast to the passport User type, into a call to
 * AccountMergeLauncher.start with a host activity and merge type fixed at creation. Unlike the
 * fragment-bound callbacks, it holds an activity and an int, and nothing it holds changes between
 * calls.
 */
package com.meituan.passport.accountmerge;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MergeUserAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed first to AccountMergeLauncher.start on every call; the action keeps this activity
     * reachable while held.
     */
    private final android.support.v4.app.FragmentActivity host;
    /**
     * Passed unchanged as the second argument on every call.
     */
    private final int mergeType;

    public static rx.functions.Action1 create(android.support.v4.app.FragmentActivity host, int mergeType) {
        // The int is boxed with new Integer for the argument array, while Integer.TYPE in the
        // class array records that the parameter itself is a primitive int.
        if (PatchProxy.isSupport(new Object[]{host, new Integer(mergeType)}, null, changeQuickRedirect, true, "fd8e788c470fd8251ca069fe8458745f", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentActivity.class, Integer.TYPE}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{host, new Integer(mergeType)}, null, changeQuickRedirect, true, "fd8e788c470fd8251ca069fe8458745f", new Class[]{android.support.v4.app.FragmentActivity.class, Integer.TYPE}, rx.functions.Action1.class);
        }
        return new MergeUserAction(host, mergeType);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "683c1f6481694068a56479e0cc0cf6da", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "683c1f6481694068a56479e0cc0cf6da", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The item must be a User or null, or ClassCastException is thrown before the launcher
            // starts.
            AccountMergeLauncher.start(this.host, this.mergeType, (User) obj);
        }
    }

    public MergeUserAction(android.support.v4.app.FragmentActivity host, int mergeType) {
        this.host = host;
        this.mergeType = mergeType;
    }
}
