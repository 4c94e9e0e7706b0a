package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures two strings that resetPasswordCheck receives before the two call arguments.
 */
public final class PairArgFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String first;
    private final String second;

    public PairArgFunc(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public static rx.functions.Func2 of(String str, String str2) {
        return PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect, true, "d024ad0847dd1826bfd467330397c07d", 4611686018427387904L, new Class[]{String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect, true, "d024ad0847dd1826bfd467330397c07d", new Class[]{String.class, String.class}, rx.functions.Func2.class) : new PairArgFunc(str, str2);
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // Four strings in total reach resetPasswordCheck, captured pair first. Call arguments
        // that are neither String nor null throw ClassCastException at the cast.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "b0076bcb63f216b9e63d7cc9fac817b7", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "b0076bcb63f216b9e63d7cc9fac817b7", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.resetPasswordCheck(this.first, this.second, (String) obj, (String) obj2);
    }
}
