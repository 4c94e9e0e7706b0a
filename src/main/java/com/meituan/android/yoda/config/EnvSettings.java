/*
 * Supplies an integer environment type code, which PageUrlBuilder turns into the env query
 * parameter of the page URL it builds.
 */
package com.meituan.android.yoda.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnvSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnvSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "aadd19a23009eaf85ca32dcd84f6c3bf", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "aadd19a23009eaf85ca32dcd84f6c3bf", new Class[0], Void.TYPE);
        }
    }

    /**
     * Always 1 here, which PageUrlBuilder maps to env=prod; 2 and 3 would select staging and dev
     * there, and any other value falls through to meituan.
     */
    public int getType() {
        return 1;
    }
}
