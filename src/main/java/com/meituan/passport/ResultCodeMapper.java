package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

/**
 * Maps a Notification to the result of its getValue() call, passed through unchanged. One shared instance serves
 * all callers.
 */
public final class ResultCodeMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ResultCodeMapper INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e08c0dfff581fbb1ccba0db453381dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e08c0dfff581fbb1ccba0db453381dd", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ResultCodeMapper();
        }
    }

    /**
     * Returns null when the static block was patched and this method is not redirected.
     */
    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bad475bce662ebd196893b10f74a6b3a", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bad475bce662ebd196893b10f74a6b3a", new Class[0], Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // A non-Notification argument throws ClassCastException, and a null argument throws
        // NullPointerException on the getValue() call.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "550848993a393aae61902161e8c124c2", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "550848993a393aae61902161e8c124c2", new Class[]{Object.class}, Object.class) : ((Notification) obj).getValue();
    }
}
