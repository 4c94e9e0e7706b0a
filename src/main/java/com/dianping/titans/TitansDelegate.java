/*
 * Keeps one StringSource in a static field. The source supplies a title, subtitle, share text,
 * image URL and link URL. setProvider replaces any source set before, unless a PatchProxy redirect
 * handles the call.
 */
package com.dianping.titans;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitansDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static StringSource provider;

    public interface StringSource {
        String getImageUrl();

        String getLinkUrl();

        String getShareText();

        String getSubtitle();

        String getTitle();
    }

    public static void setProvider(StringSource source) {
        if (PatchProxy.isSupport(new Object[]{source}, null, changeQuickRedirect, true, "269c330e9f2873b5a8ff0e8642502c2c", 4611686018427387904L, new Class[]{StringSource.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, null, changeQuickRedirect, true, "269c330e9f2873b5a8ff0e8642502c2c", new Class[]{StringSource.class}, Void.TYPE);
            return;
        }
        // A null argument is stored as is and overwrites the earlier source.
        provider = source;
    }
}
