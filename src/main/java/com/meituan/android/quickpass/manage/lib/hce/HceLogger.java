/*
 * Thin static wrappers over android.util.Log: two of them write under the fixed tag HCE_MD and one
 * takes the caller's tag. Each method first asks PatchProxy whether a patch replaces it, and only
 * logs when none does.
 */
package com.meituan.android.quickpass.manage.lib.hce;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HceLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logVerbose(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "bdb3203d577c63efc9af52bd890f90ea", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "bdb3203d577c63efc9af52bd890f90ea", new Class[]{String.class}, Void.TYPE);
        } else {
            Log.v("HCE_MD", msg);
        }
    }

    /**
     * The tag comes from the caller here, so these lines do not show up under an HCE_MD log
     * filter.
     */
    public static void logErrorWithTag(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "79e68e494d8f2bc7bf26a6fa2554478a", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "79e68e494d8f2bc7bf26a6fa2554478a", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            Log.e(tag, msg);
        }
    }

    /**
     * The other files here call this for progress traces as well as failures, so ordinary steps
     * such as initialization also appear at error level.
     */
    public static void logError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "b2b9b6e0ac0f0288271241520ad55102", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "b2b9b6e0ac0f0288271241520ad55102", new Class[]{String.class}, Void.TYPE);
        } else {
            Log.e("HCE_MD", msg);
        }
    }
}
