/*
 * Exposes the formatted kernel version as an InfoGetter value, reading it from
 * DeviceInfoUtils.getFormattedKernelVersion on each get call rather than caching it. One instance
 * is built when the class loads and is returned by lambdaFactory$. Each method first lets a Robust
 * patch take over through PatchProxy.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KernelVersionGetter implements InfoGetter {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The class holds no state, so one object serves all callers; it stays unassigned if a patch
     * handles the static initializer.
     */
    private static KernelVersionGetter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5bf8dcbbf22d727993eb8ae7a5e1a432", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5bf8dcbbf22d727993eb8ae7a5e1a432", new Class[0], Void.TYPE);
        } else {
            instance = new KernelVersionGetter();
        }
    }

    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "85475c3cbf8d1e093050e8d7bd9e49f2", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "85475c3cbf8d1e093050e8d7bd9e49f2", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        // The value is returned as a plain Object, so callers must cast it to whatever type the
        // utility produces.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93ff0862b922a4fcc100d80d0ea47cc6", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93ff0862b922a4fcc100d80d0ea47cc6", new Class[0], Object.class) : DeviceInfoUtils.getFormattedKernelVersion();
    }
}
