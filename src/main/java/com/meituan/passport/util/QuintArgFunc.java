package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures five strings for resetPasswordV2; since every parameter is a String, a reordered
 * constructor call compiles and changes the request.
 */
public final class QuintArgFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;

    public QuintArgFunc(String str, String str2, String str3, String str4, String str5) {
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
        this.fifth = str5;
    }

    public static rx.functions.Func2 of(String str, String str2, String str3, String str4, String str5) {
        return PatchProxy.isSupport(new Object[]{str, str2, str3, str4, str5}, null, changeQuickRedirect, true, "1151a0e10d29782369578792f8ce7371", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{str, str2, str3, str4, str5}, null, changeQuickRedirect, true, "1151a0e10d29782369578792f8ce7371", new Class[]{String.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) : new QuintArgFunc(str, str2, str3, str4, str5);
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // resetPasswordV2 receives seven strings: first through fifth, then obj and obj2. The
        // casts throw ClassCastException for any non-String call argument.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "b0f42150a4b7db928c723853b45cdbad", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "b0f42150a4b7db928c723853b45cdbad", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.resetPasswordV2(this.first, this.second, this.third, this.fourth, this.fifth, (String) obj, (String) obj2);
    }
}
