/*
 * Points requests at the base URL held by the same CommonParams object that supplies the common
 * query parameters, so the host and the parameters come from one source.
 */
package com.sankuai.conch.retrofitmt.interceptor;

import com.meituan.android.paycommon.lib.config.CommonParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultUrlInterceptor extends BaseUrlInterceptor {
    /**
     * Change Quickly Variable redirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultUrlInterceptor(CommonParams appInfo) {
        super(appInfo);
        if (PatchProxy.isSupport(new Object[]{appInfo}, this, changeQuickRedirect, false, "3a1ed2ab520a389790ca57ae25461a78", 4611686018427387904L, new Class[]{CommonParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appInfo}, this, changeQuickRedirect, false, "3a1ed2ab520a389790ca57ae25461a78", new Class[]{CommonParams.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f5ac9609fe09e74f7d4a596f4245ccd", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f5ac9609fe09e74f7d4a596f4245ccd", new Class[0], String.class);
        } else {
            // Requires appInfo to be non-null. With UserCenter passed in by RetrofitProvider, this
            // matches the baseUrl the default client was built with, but it is read again on each
            // request.
            return appInfo.getBaseUrl();
        }
    }
}
