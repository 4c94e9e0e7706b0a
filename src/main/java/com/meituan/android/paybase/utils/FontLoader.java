/*
 * Loads two bundled typefaces from the app's assets, one for numbers and one for text, with their
 * paths fixed when the class loads. Each load calls createFromAsset on every call and returns null
 * instead of throwing when loading fails.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is an asset-relative path. It stays null if a patch takes over the static block.
     */
    private static String numberFontPath;

    private static String textFontPath;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4ab3a913ef00b4e96aa63474a2aaa0ad", 4611686018427387904L, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4ab3a913ef00b4e96aa63474a2aaa0ad", new Class[0], void.class);
        } else {
            numberFontPath = "fonts/DIN-Medium-Number.ttf";
            textFontPath = "fonts/HF-MTfin-Regular2.5.ttf";
        }
    }

    /**
     * @param context
     * @return number type face
     */
    public static Typeface loadNumberFont(Context context) {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // asset lookup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "59273c8eab5a98c49f570d289c006109", 4611686018427387904L, new Class[]{Context.class}, Typeface.class)){
            return (Typeface) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "59273c8eab5a98c49f570d289c006109", new Class[]{Context.class}, Typeface.class);
        }
        Typeface numberTypeface = null;
        // Any exception, including one from a null context or a missing asset, is reported through
        // PayStatistics and swallowed, so callers must handle a null Typeface.
        try {
            numberTypeface = Typeface.createFromAsset(context.getAssets(), numberFontPath);
        } catch (Exception e) {
            PayStatistics.reportException(e);
        }
        // Nothing is stored in this class, so callers that reuse the font should keep the returned
        // value.
        return numberTypeface;
    }

    /**
     * @param context
     * @return text type face
     */
    public static Typeface loadTextFont(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ee862ea1fe1e95f612aedb1a95009126", 4611686018427387904L, new Class[]{Context.class}, Typeface.class)){
            return (Typeface) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ee862ea1fe1e95f612aedb1a95009126", new Class[]{Context.class}, Typeface.class);
        }
        Typeface textTypeface = null;
        try {
            // A failure here is handled the same way as for the number font: it is reported and
            // null is returned.
            textTypeface = Typeface.createFromAsset(context.getAssets(), textFontPath);
        } catch (Exception e) {
            PayStatistics.reportException(e);
        }
        return textTypeface;
    }

}
