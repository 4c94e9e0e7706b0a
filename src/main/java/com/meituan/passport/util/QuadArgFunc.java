package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds four strings for bindMobileCodeVerify; because all share the type String, swapping two
 * constructor arguments still compiles and changes what the request receives.
 */
public final class QuadArgFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;

    public QuadArgFunc(String str, String str2, String str3, String str4) {
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
    }

    public static rx.functions.Func2 of(String str, String str2, String str3, String str4) {
        return PatchProxy.isSupport(new Object[]{str, str2, str3, str4}, null, changeQuickRedirect, true, "2de0b0eb9d64abb9ee093903ce7f481a", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{str, str2, str3, str4}, null, changeQuickRedirect, true, "2de0b0eb9d64abb9ee093903ce7f481a", new Class[]{String.class, String.class, String.class, String.class}, rx.functions.Func2.class) : new QuadArgFunc(str, str2, str3, str4);
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // Six strings reach bindMobileCodeVerify: the four captured ones in constructor order,
        // then obj and obj2. Non-String call arguments fail the cast.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "aa958cb24804938acdc27dc026d61fa8", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "aa958cb24804938acdc27dc026d61fa8", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.bindMobileCodeVerify(this.first, this.second, this.third, this.fourth, (String) obj, (String) obj2);
    }
}
