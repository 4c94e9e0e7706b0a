/*
 * Supplies one shared RxJava Func1 that maps a String to a Boolean telling whether it is empty.
 * Each method first asks PatchProxy whether a patch covers it and, if so, returns the patched
 * result instead of running its own body.
 */
package com.meituan.passport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class EmptyStringChecker implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final EmptyStringChecker instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fcca92565e65e0d9fe81827807a1bfd3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fcca92565e65e0d9fe81827807a1bfd3", new Class[0], Void.TYPE);
            // A redirected initializer leaves the singleton unset, so getInstance then returns
            // null unless it is redirected too.
            instance = null;
        } else {
            instance = new EmptyStringChecker();
        }
    }

    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e98913d80c00dbb63354731bb879eeba", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e98913d80c00dbb63354731bb879eeba", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // TextUtils.isEmpty treats null and "" alike, so both give Boolean.TRUE; a non-String
        // argument throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "affe0774150002111ba48c0afb0d07f7", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "affe0774150002111ba48c0afb0d07f7", new Class[]{Object.class}, Object.class) : Boolean.valueOf(TextUtils.isEmpty((String) obj));
    }
}
