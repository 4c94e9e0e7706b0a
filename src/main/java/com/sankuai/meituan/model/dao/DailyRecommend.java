/*
 * Holds one recommendation record keyed by a String, with a byte payload and a Long lastModified.
 * Fields are set only by the three-argument constructor; the no-argument one leaves all of them
 * null. The byte array reference is stored as given, not copied.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DailyRecommend {
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte[] data;
    private String key;
    private Long lastModified;

    public DailyRecommend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e13674a8cb4d3bdeeeff6df5d62ddd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e13674a8cb4d3bdeeeff6df5d62ddd5", new Class[0], Void.TYPE);
        }
    }

    public DailyRecommend(String key, byte[] data, Long lastModified) {
        // When PatchProxy redirects this constructor, the return skips the assignments, so key,
        // data and lastModified stay null.
        if (PatchProxy.isSupport(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "244253467e44e0e33c6e4463c1c900d8", 4611686018427387904L, new Class[]{String.class, byte[].class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "244253467e44e0e33c6e4463c1c900d8", new Class[]{String.class, byte[].class, Long.class}, Void.TYPE);
            return;
        }
        this.key = key;
        this.data = data;
        this.lastModified = lastModified;
    }
}
