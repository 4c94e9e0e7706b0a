/*
 * Holds one eagerly built Func1 for RxJava 1 chains, and getInstance hands out that same object
 * every time. The static initializer, getInstance and call each consult PatchProxy with
 * changeQuickRedirect first, and they use the dispatched result when a redirect applies. Otherwise
 * call casts its input and returns what AccountMergeFragment.isNotConflictCode yields.
 */
package com.meituan.passport.accountmerge;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper that passes each PassportException to isNotConflictCode.
 * ConflictErrorMapper calls isConflictCode on the same type.
 */
public final class AccountStatusMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class loads, so all callers share it; sharing works because the class
     * has no instance fields.
     */
    private static final AccountStatusMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b00f3d01396219946427a947d7a3047d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b00f3d01396219946427a947d7a3047d", new Class[0], Void.TYPE);
            // INSTANCE is final, so Java requires an assignment on this path too; here it becomes
            // null instead of a new mapper.
            INSTANCE = null;
        } else {
            INSTANCE = new AccountStatusMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c76c5093877bd5f5ceda2a021a26abcb", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c76c5093877bd5f5ceda2a021a26abcb", new Class[0], rx.functions.Func1.class);
        }
        // With no redirect, this is the object made in the static initializer, identical for every
        // caller.
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a5f017a85b07a94ad22f181eb69e2c9f", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a5f017a85b07a94ad22f181eb69e2c9f", new Class[]{Object.class}, Object.class);
        }
        // Input that is not a PassportException throws ClassCastException; the value from
        // isNotConflictCode goes back as a plain Object.
        return AccountMergeFragment.isNotConflictCode((PassportException) obj);
    }
}
