/*
 * Exposes a single Func1 instance, created at class load and returned by getInstance, whose call
 * hands each input to AccountMergeFragment.isConflictCode. Before running its own body, each of
 * the three code paths checks PatchProxy against changeQuickRedirect, and it returns the
 * dispatched value when a redirect matches.
 */
package com.meituan.passport.accountmerge;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper that passes each PassportException to isConflictCode.
 * AccountStatusMapper uses isNotConflictCode on the same input type.
 */
public final class ConflictErrorMapper implements rx.functions.Func1 {
    /**
     * Static and shared by the initializer, getInstance and call, so setting it reroutes all of
     * them together.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No instance fields exist, so this one object serves every caller without per-call state.
     */
    private static final ConflictErrorMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5a4ad1af0d2685dff6e3378562a47d0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5a4ad1af0d2685dff6e3378562a47d0e", new Class[0], Void.TYPE);
            // The final field must be definitely assigned on every path, so the redirected branch
            // stores null rather than leaving it unset.
            INSTANCE = null;
        } else {
            INSTANCE = new ConflictErrorMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c427c6835305eeaa27c562fe4ef88741", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c427c6835305eeaa27c562fe4ef88741", new Class[0], rx.functions.Func1.class);
        }
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "cddea21c4838dbe5ef1e32b7f75deebf", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "cddea21c4838dbe5ef1e32b7f75deebf", new Class[]{Object.class}, Object.class);
        }
        // The cast throws ClassCastException for other types; whatever isConflictCode returns is
        // passed back untouched as Object.
        return AccountMergeFragment.isConflictCode((PassportException) obj);
    }
}
