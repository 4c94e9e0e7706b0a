/*
 * Generic response wrapper pairing an integer status with a public payload of type T; success()
 * treats only status 1 as success, so any other value, including the default 0, means failure.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseResult<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int status;
    public T data;

    public boolean success() {
        return status == 1;
    }

    public BaseResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e778eb57f4a8e7562107e7cb191de45c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e778eb57f4a8e7562107e7cb191de45c", new Class[0], Void.TYPE);
        }
    }
}
