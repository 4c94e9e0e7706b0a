/*
 * Provides a locator whose start and stop methods do no work of their own. Each method first asks
 * the Robust PatchProxy whether a patch is registered through the static changeQuickRedirect and,
 * if so, hands the call to that patch. Otherwise onStart returns the fixed code 2 and onStop
 * returns at once.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;

import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoogleLocator extends AbstractLocator {
    /**
     * A static hook shared by every instance, which each isSupport check below reads to decide
     * whether to redirect the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoogleLocator(LocationInfoReporter reporter, Context context) {
        // The reporter and context only reach the patch dispatch; without a patch, neither is
        // kept.
        if (PatchProxy.isSupport(new Object[]{reporter, context}, this, changeQuickRedirect, false, "1963064e0b833b58c534b77073cc6776", 4611686018427387904L, new Class[]{LocationInfoReporter.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reporter, context}, this, changeQuickRedirect, false, "1963064e0b833b58c534b77073cc6776", new Class[]{LocationInfoReporter.class, Context.class}, Void.TYPE);
        }
    }

    @Override
    public int onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4859dbd9113d4595354e69150585dbf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4859dbd9113d4595354e69150585dbf", new Class[0], Integer.TYPE)).intValue();
        } else {
            // The unpatched start result is a constant and touches no state.
            return 2;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18a613ec0d0fe782299c15dff05afcaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18a613ec0d0fe782299c15dff05afcaa", new Class[0], Void.TYPE);
        }
    }
}
