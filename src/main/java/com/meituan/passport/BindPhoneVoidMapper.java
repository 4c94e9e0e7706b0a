/*
 * Lets an RxJava stream of Void events start a bind request. create binds one activity, and call
 * passes that activity with each event to a static activity method. This way each emission can
 * become a new request.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a Void value to BindPhoneActivity.requestBindObservable with the captured activity and returns its
 * value.
 */
public final class BindPhoneVoidMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance state. It is set once in the constructor and sent as the first argument on
     * every call.
     */
    private final BindPhoneActivity activity;

    public BindPhoneVoidMapper(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * A redirect can supply any Func1. Otherwise a new mapper bound to the given activity is
     * returned.
     */
    public static rx.functions.Func1 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "cac585ed8a95c61253875601b851a7d4", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "cac585ed8a95c61253875601b851a7d4", new Class[]{BindPhoneActivity.class}, rx.functions.Func1.class)
                : new BindPhoneVoidMapper(activity);
    }

    @Override
    public Object call(Object o) {
        // Void cannot be instantiated, so only a null emission survives the cast. Any other object
        // throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "bb878c80f959d22ed26c43a82d32f6f9", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                "bb878c80f959d22ed26c43a82d32f6f9", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.requestBindObservable(activity, (Void) o);
    }
}
