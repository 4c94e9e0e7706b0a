/*
 * Singleton token source for PayInterceptor, created when the class loads. getToken returns
 * RetrofitHolder.getEnvironment(), which reads the session token from QRPayManager's environment
 * on every call. RetrofitHolder passes getInstance() into the PayInterceptor it installs, so token
 * changes reach requests without rebuilding Retrofit.
 */
package com.meituan.android.quickpass.qrcode.net;

import com.meituan.android.paybase.retrofit.PayInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QrEnvProvider implements PayInterceptor.Provider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static QrEnvProvider instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "552daa0ebdeb9458828895676518c4ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "552daa0ebdeb9458828895676518c4ab", new Class[0], Void.TYPE);
        } else {
            // Created in the static initializer, so getInstance needs no locking. If the patch
            // branch is taken instead, the field stays null unless the patch sets it.
            instance = new QrEnvProvider();
        }
    }

    public static PayInterceptor.Provider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8e770b941313a0646672a22b3ff30309", 4611686018427387904L, new Class[0], PayInterceptor.Provider.class)) {
            return (PayInterceptor.Provider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8e770b941313a0646672a22b3ff30309", new Class[0], PayInterceptor.Provider.class);
        }
        return instance;
    }

    @Override
    public String getToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ff36ea776f268b778bf9703168d9e5a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ff36ea776f268b778bf9703168d9e5a", new Class[0], String.class);
        }
        // Read fresh on each call rather than cached, so a new session token applies to the next
        // request.
        return RetrofitHolder.getEnvironment();
    }
}
