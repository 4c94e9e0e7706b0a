/*
 * Static factory that builds a KnbJsHost of the given type.
 */
package com.sankuai.meituan.android.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbSessionFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unless PatchProxy supplies a result, each call returns a new KnbJsHost with type passed
     * through unchecked.
     */
    public static KnbJsHost create(int type) {
        return PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Integer.TYPE}, KnbJsHost.class) ? (KnbJsHost) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "", new Class[]{Integer.TYPE}, KnbJsHost.class) : new KnbJsHost(type);
    }
}
