/*
 * Adapts BindPhoneActivity.bothFalseToGoneIntPublic to an RxJava Func2: both inputs are cast to
 * Boolean and that method's result is returned. The static block builds the single instance and
 * getInstance hands it out. The static block, getInstance and call each ask PatchProxy.isSupport
 * first, and when a hot patch applies they return PatchProxy.accessDispatch's result instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Combines two Boolean inputs through BindPhoneActivity.bothFalseToGoneIntPublic. It has no state, so one
 * instance is shared.
 */
public final class BooleanPairCombiner implements Func2 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null if a patch takes over the static block, because the assignment then never runs.
     * In that case getInstance returns null unless it is patched as well.
     */
    private static BooleanPairCombiner INSTANCE;

    static {
        // Static code passes a null target and true as the static flag, whereas call passes this
        // and false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "add21d534d17ed816c71e7557af5f09d",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "add21d534d17ed816c71e7557af5f09d", new Class[0], void.class);
        } else {
            INSTANCE = new BooleanPairCombiner();
        }
    }

    public static Func2 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e94d90c2408e991828c5ac1d9a456d23",
                4611686018427387904L, new Class[0], Func2.class)
                ? (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "e94d90c2408e991828c5ac1d9a456d23", new Class[0], Func2.class) : INSTANCE;
    }

    @Override
    public Object call(Object phone, Object password) {
        // Arguments are cast left to right, so a non-Boolean phone throws ClassCastException
        // before password is checked, and neither reaches the activity method.
        return PatchProxy.isSupport(new Object[]{phone, password}, this, changeQuickRedirect, false,
                "c839e21ca14ce91ce5438f58258b599f", 4611686018427387904L, new Class[]{Object.class, Object.class},
                Object.class)
                ? PatchProxy.accessDispatch(new Object[]{phone, password}, this, changeQuickRedirect, false,
                "c839e21ca14ce91ce5438f58258b599f", new Class[]{Object.class, Object.class}, Object.class)
                : BindPhoneActivity.bothFalseToGoneIntPublic((Boolean) phone, (Boolean) password);
    }
}
