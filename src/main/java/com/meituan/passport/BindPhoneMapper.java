/*
 * Routes each stream item through BindPhoneActivity.isErrorOrHasErrorPublic, using one instance
 * built when the class loads. Every entry point first asks PatchProxy.isSupport whether to divert,
 * and this includes the static initializer. Each one runs its own body only when that check is
 * false.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper that passes each notification to the bind phone screen.
 */
public final class BindPhoneMapper implements Func1 {
    /**
     * Static hook passed to every PatchProxy check in this class. Nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static BindPhoneMapper INSTANCE;

    static {
        // INSTANCE is assigned only on the else branch. If this check is true, the field stays
        // null, and getInstance returns null unless getInstance is diverted too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c139f041ee27e9bad3be28117adfad77", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c139f041ee27e9bad3be28117adfad77", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneMapper();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2641d96bb9b61e3245a02fbeccdc6b3c", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2641d96bb9b61e3245a02fbeccdc6b3c", new Class[0], Func1.class);
        }
        // Returns the same object on every call. This works because call reads no instance state.
        return INSTANCE;
    }

    @Override
    public Object call(Object notification) {
        // When this check is true, the value from accessDispatch is returned in place of the
        // activity's result.
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "ccdc7a5139e9f5c2d7b20dc575ff5387", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "ccdc7a5139e9f5c2d7b20dc575ff5387", new Class[]{Object.class}, Object.class);
        }
        // Each notification must be an rx.Notification or null, or the cast throws ClassCastException.
        // BindPhoneActivity.isErrorOrHasErrorPublic supplies the result.
        return BindPhoneActivity.isErrorOrHasErrorPublic((rx.Notification) notification);
    }
}
