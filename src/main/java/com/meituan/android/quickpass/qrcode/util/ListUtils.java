/*
 * Offers a null-safe emptiness check for lists.
 */
package com.meituan.android.quickpass.qrcode.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ListUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <V> boolean isEmpty(List<V> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "d3acf4e951f61ad97d5b0173a42f08bf", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "d3acf4e951f61ad97d5b0173a42f08bf", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // Treats null the same as a list of size zero, so callers need no separate null check. A
        // list holding only null elements still counts as non-empty.
        return list == null || list.size() == 0;
    }
}
