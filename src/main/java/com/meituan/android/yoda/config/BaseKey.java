/*
 * Abstract base for objects that expose one string through getKey. The constructor only runs the
 * PatchProxy check and adds no state of its own.
 */
package com.meituan.android.yoda.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseKey {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f3b06114673cea2014a48ed7895df533", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f3b06114673cea2014a48ed7895df533", new Class[0], Void.TYPE);
        }
    }

    /**
     * Each concrete subclass decides the returned key; nothing here checks for null or empty
     * values.
     */
    public abstract String getKey();
}
