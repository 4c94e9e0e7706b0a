/*
 * Supplies one shared RxJava Func1 whose call casts its input to PassportException and returns
 * whatever BindPhoneActivity.blankString yields. getInstance hands out the object made during
 * class initialization. Each entry point first asks PatchProxy whether a patch covers it and, if
 * so, returns the patch result in its place.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless mapper that passes a PassportException to BindPhoneActivity.blankString. It is built
 * once at class load and shared by every subscriber.
 */
public final class BindPhoneErrorMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only in the static initializer. The JVM runs that initializer once per class load
     * under its own lock, so every getInstance caller sees the same object without extra
     * synchronization.
     */
    private static BindPhoneErrorMapper INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4ed00a8e85206a1d5258adc8b4fb06bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4ed00a8e85206a1d5258adc8b4fb06bd", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneErrorMapper();
        }
    }

    public static Func1 getInstance() {
        // Without a patch this returns INSTANCE, so repeated calls yield one object.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b0ee729138a874ab95e2f90f227a41bd", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b0ee729138a874ab95e2f90f227a41bd", new Class[0], Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // An input that is neither a PassportException nor null throws ClassCastException before
        // blankString runs. The helper's return value is passed back unchanged as Object.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "fffe09d3464b0d3e92b2dd6e47798baf", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "fffe09d3464b0d3e92b2dd6e47798baf", new Class[]{Object.class}, Object.class) : BindPhoneActivity.blankString((PassportException) obj);
    }
}
