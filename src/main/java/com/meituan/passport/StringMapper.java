/*
 * Supplies one shared RxJava Func1 that sends each String through AccountManager.convertString and
 * emits its return value. Like the other stateless mappers here, it keeps a single instance
 * created in its static initializer and hands it out through getInstance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StringMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final StringMapper instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "38abb8649b2ec4118699bdca97915359", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "38abb8649b2ec4118699bdca97915359", new Class[0], Void.TYPE);
            // If this initializer is redirected the field stays null, so getInstance yields null
            // unless that method is patched as well.
            instance = null;
        } else {
            instance = new StringMapper();
        }
    }

    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e3c80b53fbb8e47170cb2ff924fbd0be", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e3c80b53fbb8e47170cb2ff924fbd0be", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // Casts the input to String first, so other types throw ClassCastException and null is
        // forwarded to convertString.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "7ff0c0dea0435860c2abd3084f9bc00f", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "7ff0c0dea0435860c2abd3084f9bc00f", new Class[]{Object.class}, Object.class) : AccountManager.convertString((String) obj);
    }
}
