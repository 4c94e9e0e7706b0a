/*
 * Wraps a BindPhoneActivity in an RxJava Action1 so that each value it receives is cast to Void
 * and passed, with the wrapped activity, to the static BindPhoneActivity.emitResult. Both create
 * and call first ask PatchProxy.isSupport whether a hot patch covers them, and if one does they
 * run PatchProxy.accessDispatch instead of their own body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityVoidHandler implements rx.functions.Action1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;

    public ActivityVoidHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Use this factory instead of the constructor. A patched create may return an Action1 other
     * than a new ActivityVoidHandler.
     */
    public static rx.functions.Action1 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "39d8168f49ca084be4c4a2a1074ee1b2", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                rx.functions.Action1.class)
                ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "39d8168f49ca084be4c4a2a1074ee1b2", new Class[]{BindPhoneActivity.class}, rx.functions.Action1.class)
                : new ActivityVoidHandler(activity);
    }

    @Override
    public void call(Object aVoid) {
        // Instance methods pass this and false as the static flag, while create passes a null
        // target and true.
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false,
                "ffbe972cd03ede0cbb532046c0e06225", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false,
                    "ffbe972cd03ede0cbb532046c0e06225", new Class[]{Object.class}, void.class);
        } else {
            // A non-null value that is not Void throws ClassCastException here, and null passes
            // through to emitResult unchanged.
            BindPhoneActivity.emitResult(activity, (Void) aVoid);
        }
    }
}
