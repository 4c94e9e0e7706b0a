/*
 * Holds an AccountManager and maps each stream item, taken as a String, to what
 * AccountManager.handleString returns for that manager and string. create checks PatchProxy before
 * building an instance, and call checks it before mapping.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Maps a string through the account manager.
 */
public final class StringResultMapper implements Func1 {
    /**
     * Static hook passed to both PatchProxy checks. This class never sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Func1 create(AccountManager accountManager) {
        if (PatchProxy.isSupport(new Object[]{accountManager}, null, changeQuickRedirect, true, "294804add3017219b153fe9a1663d23c", 4611686018427387904L, new Class[]{AccountManager.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{accountManager}, null, changeQuickRedirect, true, "294804add3017219b153fe9a1663d23c", new Class[]{AccountManager.class}, Func1.class);
        }
        return new StringResultMapper(accountManager);
    }

    /**
     * Fixed at construction and supplied as the first argument to handleString on every call.
     */
    private final AccountManager presenter;

    public StringResultMapper(AccountManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object encryptedPassword) {
        if (PatchProxy.isSupport(new Object[]{encryptedPassword}, this, changeQuickRedirect, false, "3ede208c6b179415ad594c9023b0fcdf", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{encryptedPassword}, this, changeQuickRedirect, false, "3ede208c6b179415ad594c9023b0fcdf", new Class[]{Object.class}, Object.class);
        }
        // The cast accepts a String or null. Any other type throws ClassCastException before
        // handleString runs.
        return AccountManager.handleString(presenter, (String) encryptedPassword);
    }
}
