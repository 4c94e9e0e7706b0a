/*
 * Shares one Func1 instance that casts each item to rx.c_2 and returns what
 * AccountMergeFragment.isErrorNotification gives for it. The static initializer builds that
 * instance and getInstance returns it, and each step, like call, runs only after a PatchProxy
 * check that can substitute a dispatched result.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MergeResultMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the only instance made at class load; the class keeps no per-instance data.
     */
    private static final MergeResultMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "281c41457bbcde0656df2fd91bd3c8fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "281c41457bbcde0656df2fd91bd3c8fc", new Class[0], Void.TYPE);
            // INSTANCE is final, so this branch must assign it too, and it stores null.
            INSTANCE = null;
        } else {
            INSTANCE = new MergeResultMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b6aa170f7c646c42a06c5475b97cf0ad", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b6aa170f7c646c42a06c5475b97cf0ad", new Class[0], rx.functions.Func1.class);
        }
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a18edfb0e0c8a290f052f7bc09c538c5", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a18edfb0e0c8a290f052f7bc09c538c5", new Class[]{Object.class}, Object.class);
        }
        // An item not assignable to rx.c_2 throws ClassCastException before isErrorNotification
        // runs.
        return AccountMergeFragment.isErrorNotification((rx.c_2) obj);
    }
}
