/*
 * Exposes BindPhoneActivity.isPhoneValidPublic as an RxJava Func1, so a stream of text values can
 * be checked one item at a time. The static block creates one shared instance, which getInstance
 * returns. call casts each item and delegates, and all three defer to a patch in
 * changeQuickRedirect when one is installed.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless adapter that checks each CharSequence with BindPhoneActivity.isPhoneValidPublic. One shared
 * instance serves all callers.
 */
public final class BindPhoneFuncCharSeq implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only when the static block is not replaced by a patch.
     */
    private static BindPhoneFuncCharSeq INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8cbb4e3203640037f36a22814a050cba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8cbb4e3203640037f36a22814a050cba", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneFuncCharSeq();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "59eb6218d12cc63ff6186266b73555f2", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "59eb6218d12cc63ff6186266b73555f2", new Class[0], Func1.class);
        }
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "a2ee1bb1d8d7d72c6f93a145303940f4", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "a2ee1bb1d8d7d72c6f93a145303940f4", new Class[]{Object.class}, Object.class);
        }
        // Any CharSequence is accepted, such as a String or an Editable; other types throw
        // ClassCastException.
        return BindPhoneActivity.isPhoneValidPublic((java.lang.CharSequence) p1);
    }
}
