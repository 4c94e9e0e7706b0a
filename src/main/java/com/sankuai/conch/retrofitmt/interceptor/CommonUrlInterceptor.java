/*
 * Points requests at the base URL reported by DeviceInfo while keeping the common query parameters
 * from the given CommonParams. The superclass constructor stores those parameters before the patch
 * check here runs.
 */
package com.sankuai.conch.retrofitmt.interceptor;

import com.meituan.android.paycommon.lib.config.CommonParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

public class CommonUrlInterceptor extends BaseUrlInterceptor {
    /**
     * Change Quickly Variable redirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonUrlInterceptor(CommonParams appInfo) {
        super(appInfo);
        if (PatchProxy.isSupport(new Object[]{appInfo}, this, changeQuickRedirect, false, "5d0f28e49eb8b51ff4ec8b1fbea2cad5", 4611686018427387904L, new Class[]{CommonParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appInfo}, this, changeQuickRedirect, false, "5d0f28e49eb8b51ff4ec8b1fbea2cad5", new Class[]{CommonParams.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c6ed7c9352577600448862d3894015b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c6ed7c9352577600448862d3894015b", new Class[0], String.class);
        } else {
            // Read on every request, so the host follows DeviceInfo's current value.
            // RetrofitProvider uses the same source for the open client's baseUrl.
            return DeviceInfo.getBaseUrl();
        }
    }
}
