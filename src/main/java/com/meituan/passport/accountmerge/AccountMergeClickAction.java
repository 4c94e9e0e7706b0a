/*
 * A shared, stateless Action1 that removes the click listener from whatever View it receives. One
 * instance is built in the static initializer and handed out by getInstance, and since call keeps
 * no state, that one instance can serve every caller.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class AccountMergeClickAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in the static block; if a patch takes over that block, this stays null and
     * getInstance returns null unless it is patched too.
     */
    private static AccountMergeClickAction INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "28f265b5565fffbf713b51a419eba690", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "28f265b5565fffbf713b51a419eba690", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new AccountMergeClickAction();
        }
    }

    public static Action1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "03e45cb4a2985217607c0b3349e351d0", 4611686018427387904L, new Class[0], Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "03e45cb4a2985217607c0b3349e351d0", new Class[0], Action1.class);
        }
        return INSTANCE;
    }

    /**
     * The argument must be a View: any other type throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "8c6b13f34cc9657b15410e318dc0d5c7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "8c6b13f34cc9657b15410e318dc0d5c7", new Class[]{Object.class}, Void.TYPE);
        } else {
            ((View) obj).setOnClickListener(null);
        }
    }
}
