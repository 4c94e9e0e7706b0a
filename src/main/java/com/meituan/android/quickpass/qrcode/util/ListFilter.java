/*
 * Holds a static list and a cached value, both set when the class loads. It also offers a
 * membership check that, without a redirect, answers false for every input.
 */
package com.meituan.android.quickpass.qrcode.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class ListFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String cachedValue;
    private static List<String> entries;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b2d0580dc72c4e34224e8f86bb018704", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b2d0580dc72c4e34224e8f86bb018704", new Class[0], Void.TYPE);
        } else {
            // Runs once at class load. If a redirect is present, it replaces this setup and both
            // fields keep their default of null.
            entries = new ArrayList();
            cachedValue = null;
        }
    }

    public static boolean isInList(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "5fc08887f252e024494ca4a26884fae5", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "5fc08887f252e024494ca4a26884fae5", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Consults neither entries nor cachedValue, so the answer is false for any value,
        // including null.
        return false;
    }
}
