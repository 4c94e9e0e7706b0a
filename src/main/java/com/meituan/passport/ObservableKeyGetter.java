/*
 * Maps each rx.Notification in a stream to the value it carries, as one shared RxJava Func1. The
 * static initializer builds the only instance and getInstance returns it. call reads no fields
 * besides the patch hook, so the instance holds no per-item state. Every method first consults
 * PatchProxy and returns the patched result when a patch applies.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper returning getValue() of each item; a sibling of ValueGetter, which calls
 * getThrowable() instead.
 */
public final class ObservableKeyGetter implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the static initializer; if that initializer is patched, it stays null and an
     * unpatched getInstance returns null.
     */
    private static ObservableKeyGetter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "68ed0466f310dbb2c0564e268d6b5602", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "68ed0466f310dbb2c0564e268d6b5602", new Class[0], Void.TYPE);
        } else {
            instance = new ObservableKeyGetter();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41e9305640efe38382fd0159f3c3d15d", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "41e9305640efe38382fd0159f3c3d15d", new Class[0], rx.functions.Func1.class) : instance;
    }

    /**
     * For an error or completion notification, getValue() yields null, so those items map to null
     * rather than failing.
     */
    @Override
    public Object call(Object obj) {
        // Null input passes the cast and then throws NullPointerException at getValue().
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "e1543180e927adc774449dd389eba704", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "e1543180e927adc774449dd389eba704", new Class[]{Object.class}, Object.class) : ((rx.Notification) obj).getValue();
    }
}
