/*
 * Exposes BindPhoneActivity.startSixtySecondCountdownPublic as an RxJava Func1 over Boolean flags.
 * The object has no fields of its own. The static block builds the one instance, getInstance
 * returns it, and call casts each item and forwards it. Before its body runs, each of these checks
 * changeQuickRedirect and runs a patch in its place when one is present.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless adapter that maps each Boolean flag through BindPhoneActivity.startSixtySecondCountdownPublic. One shared
 * instance serves all callers.
 */
public final class BindPhoneFlagMapFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only on the unpatched branch of the static block; getInstance does not create it on
     * demand.
     */
    private static BindPhoneFlagMapFunc INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "80b3f52ba2bfe03697caa64967926eb0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "80b3f52ba2bfe03697caa64967926eb0", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneFlagMapFunc();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbd14afb23dd59677ef6466efd47b890", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbd14afb23dd59677ef6466efd47b890", new Class[0], Func1.class);
        }
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "e8923485dd8bebc7d98e2eeb49b634a2", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "e8923485dd8bebc7d98e2eeb49b634a2", new Class[]{Object.class}, Object.class);
        }
        // The result is whatever the delegate returns, handed back untouched; non-Boolean items
        // throw ClassCastException.
        return BindPhoneActivity.startSixtySecondCountdownPublic((Boolean) p1);
    }
}
