/*
 * Provides one shared Comparator for sorting Wi-Fi ScanResult lists, with the ordering itself
 * defined in FingerprintManager.strongerSignalFirst. The instance is created while the class loads
 * and is handed out by lambdaFactory$. As in each method here, PatchProxy is consulted first so
 * that a loaded hot patch can replace the behavior.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

/**
 * Raw Comparator that orders ScanResult objects through
 * FingerprintManager.strongerSignalFirst; arguments of any other type throw
 * ClassCastException.
 */
public final class ScanResultComparator implements Comparator {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The comparator holds no state of its own, so one object serves every sort.
     */
    private static ScanResultComparator instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1fa674f6c83f241d6fcbc54cd80518c7", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1fa674f6c83f241d6fcbc54cd80518c7", new Class[0], Void.TYPE);
        } else {
            instance = new ScanResultComparator();
        }
    }

    /**
     * Returns the instance built in the static block rather than creating a new comparator on each
     * call.
     */
    public static Comparator lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "30654be993d17b125099e9495c04e829", new Class[0], Comparator.class) ? (Comparator) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "30654be993d17b125099e9495c04e829", new Class[0], Comparator.class) : instance;
    }

    @Override
    public int compare(Object o, Object o2) {
        // The patched path returns an Integer that is unboxed, so a patch must not yield null
        // here.
        return PatchProxy.isSupport(new Object[]{o, o2}, this, changeQuickRedirect, false, "69bced561a363da5036faefce6dfa45c", new Class[]{Object.class, Object.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{o, o2}, this, changeQuickRedirect, false, "69bced561a363da5036faefce6dfa45c", new Class[]{Object.class, Object.class}, Integer.TYPE)).intValue() : FingerprintManager.strongerSignalFirst((ScanResult) o, (ScanResult) o2);
    }
}
