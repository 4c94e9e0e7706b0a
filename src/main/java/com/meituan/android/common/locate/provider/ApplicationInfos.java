/*
 * Caches the host app's package name and version name in one shared instance, built lazily from
 * the first Context handed to getInstance. The constructor does the package lookup once, so later
 * callers just read the public fields.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplicationInfos {
    public String platformName;
    public String platformVersion;
    /**
     * Set on the first getInstance call and never replaced, so contexts passed in later calls are
     * ignored.
     */
    private static ApplicationInfos applicationInfos;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ApplicationInfos(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e55c1bfe7dafa357b412fa985796d069", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e55c1bfe7dafa357b412fa985796d069", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A null context leaves both fields null.
        if (context != null) {
            this.platformName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            try {
                // A lookup failure is only logged, leaving platformVersion null while platformName
                // stays set.
                this.platformVersion = packageManager.getPackageInfo(this.platformName, 0).versionName;
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
            }
        }
    }

    /**
     * Synchronized so two first callers cannot build two instances; if the very first call passes
     * null, the cached instance keeps null fields for good.
     */
    public static synchronized ApplicationInfos getInstance(Context context) {
        ApplicationInfos infos;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "192508b836dca5c922b5992233c086de", 4611686018427387904L, new Class[]{Context.class}, ApplicationInfos.class)) {
            infos = (ApplicationInfos) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "192508b836dca5c922b5992233c086de", new Class[]{Context.class}, ApplicationInfos.class);
        } else {
            if (applicationInfos == null) {
                applicationInfos = new ApplicationInfos(context);
            }
            infos = applicationInfos;
        }
        return infos;
    }
}
