/*
 * Builds a two-argument RxJava 1 function that issues the account API's unionUser call. The
 * fragment and a token are captured once, and each call combines them with its two incoming items
 * and returns whatever unionUser returns. The fragment supplies only its accountApi field, which
 * is read at call time, so a replaced accountApi is picked up by later calls.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentPairFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used solely to reach accountApi on each call.
     */
    private final AccountMergeFragment fragment;
    /**
     * Fixed at creation and reused as the first unionUser argument on every call; a null is passed
     * on as is.
     */
    private final String token;

    /**
     * Both values are packed into the redirect's argument array in the order fragment, token.
     */
    public static rx.functions.Func2 create(AccountMergeFragment accountMergeFragment, String token) {
        if (PatchProxy.isSupport(new Object[]{accountMergeFragment, token}, null, changeQuickRedirect, true, "7f322bbb765f2ce0fe3ef207c10126e7", 4611686018427387904L, new Class[]{AccountMergeFragment.class, String.class}, rx.functions.Func2.class)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{accountMergeFragment, token}, null, changeQuickRedirect, true, "7f322bbb765f2ce0fe3ef207c10126e7", new Class[]{AccountMergeFragment.class, String.class}, rx.functions.Func2.class);
        }
        return new FragmentPairFunc(accountMergeFragment, token);
    }

    @Override // rx.functions.Func2
    public Object call(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "7c9a00109e2d97db89d0557c288107b7", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "7c9a00109e2d97db89d0557c288107b7", new Class[]{Object.class, Object.class}, Object.class);
        }
        // Arguments reach unionUser in order: token, then first, then second. Both items
        // must be String or null, or ClassCastException is thrown.
        return this.fragment.accountApi.unionUser(this.token, (String) first, (String) second);
    }

    public FragmentPairFunc(AccountMergeFragment accountMergeFragment, String token) {
        // Stores both values with no checks; a null fragment fails only when call reads
        // accountApi.
        this.fragment = accountMergeFragment;
        this.token = token;
    }
}
