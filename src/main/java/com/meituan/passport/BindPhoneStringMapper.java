/*
 * Forwards each String emission to BindPhoneActivity.showBindSuccessDialog for one captured
 * activity, so a success message can be shown from inside an RxJava chain. create binds the
 * activity, and call does the forwarding.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes a String to BindPhoneActivity.showBindSuccessDialog for the captured activity; the dialog
 * answers nothing, so it returns null.
 */
public final class BindPhoneStringMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor. Unlike the static forwards in the neighbouring mappers, this
     * one calls an instance method on the activity directly.
     */
    private final BindPhoneActivity activity;

    public BindPhoneStringMapper(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "be2e6a8f0b4a5c89b1afd5e2ce8cc771", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "be2e6a8f0b4a5c89b1afd5e2ce8cc771", new Class[]{BindPhoneActivity.class}, rx.functions.Func1.class)
                : new BindPhoneStringMapper(activity);
    }

    @Override
    public Object call(Object o) {
        // On the redirected path, the value from accessDispatch is returned as is, so it is not
        // necessarily null.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "1eae34beff4eafa1c9fb32654aed9904", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                "1eae34beff4eafa1c9fb32654aed9904", new Class[]{Object.class}, Object.class);
        }
        // A non-String value throws ClassCastException before the dialog method runs. A null value
        // passes the cast.
        activity.showBindSuccessDialog((String) o);
        return null;
    }
}
