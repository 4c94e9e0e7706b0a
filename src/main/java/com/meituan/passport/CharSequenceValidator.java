/*
 * Serves as an RxJava Func1 that maps each CharSequence through
 * BindPhoneActivity.isTextNotEmptyPublic. The static block builds the one instance that
 * getInstance returns. Each of these steps, and call, first checks PatchProxy.isSupport and, when
 * a hot patch matches, returns PatchProxy.accessDispatch's result instead of running its own body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared adapter with no state. It returns BindPhoneActivity.isTextNotEmptyPublic's result for the given
 * CharSequence unchanged.
 */
public final class CharSequenceValidator implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * If a patch handles the static block, this field is never assigned, so an unpatched
     * getInstance returns null.
     */
    private static CharSequenceValidator INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "73fa8522118b18a35699290a9331a72f",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "73fa8522118b18a35699290a9331a72f", new Class[0], void.class);
        } else {
            INSTANCE = new CharSequenceValidator();
        }
    }

    public static rx.functions.Func1 getInstance() {
        // When nothing is patched, every call returns the same object, so reusing it across
        // several streams allocates nothing.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e5f0e1b423fc0b69f2c2969b6a88c690",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "e5f0e1b423fc0b69f2c2969b6a88c690", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object chars) {
        // A String or an EditText's Editable passes the cast, and so does null, which reaches
        // isTextNotEmptyPublic unchanged. Anything else, such as an Integer, throws
        // ClassCastException.
        return PatchProxy.isSupport(new Object[]{chars}, this, changeQuickRedirect, false,
                "74f1d12ea93c54ceeec64d9985e94053", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{chars}, this, changeQuickRedirect, false,
                "74f1d12ea93c54ceeec64d9985e94053", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.isTextNotEmptyPublic((CharSequence) chars);
    }
}
