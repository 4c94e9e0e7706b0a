/*
 * Supplies one shared FileFilter whose accept call defers to FingerprintManager.isCpuCoreFolder,
 * so directory listings keep only the entries that method approves. Each entry point first asks
 * PatchProxy whether a hot patch claims the call and, if so, returns the patched result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;

/**
 * Stateless FileFilter; acceptance is decided entirely by FingerprintManager.isCpuCoreFolder for
 * each file.
 */
public final class FileAcceptFilter implements FileFilter {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance handed out by lambdaFactory$; it is assigned only on the unpatched path of
     * the static initializer.
     */
    private static FileAcceptFilter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "389191e52fcef07fa885a5c390973a7d", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "389191e52fcef07fa885a5c390973a7d", new Class[0], Void.TYPE);
        } else {
            instance = new FileAcceptFilter();
        }
    }

    public static FileFilter lambdaFactory$() {
        // Unpatched calls all return the same object, so nothing is allocated per call.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a7607431757bfda5ae2a563d025f16f1", new Class[0], FileFilter.class) ? (FileFilter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a7607431757bfda5ae2a563d025f16f1", new Class[0], FileFilter.class) : instance;
    }

    @Override
    public boolean accept(File file) {
        // A patched result is cast to Boolean and unboxed, so that path must yield a non-null
        // Boolean.
        return PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "81d4e607d0eee569ca5cc81db40c2f17", new Class[]{File.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "81d4e607d0eee569ca5cc81db40c2f17", new Class[]{File.class}, Boolean.TYPE)).booleanValue() : FingerprintManager.isCpuCoreFolder(file);
    }
}
