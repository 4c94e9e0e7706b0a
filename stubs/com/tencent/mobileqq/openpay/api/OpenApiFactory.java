// Stand-in for the QQ wallet open SDK: finds the QQ app by its package; with no QQ app nothing is handed on.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public final class OpenApiFactory {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(final Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return isMobileQQInstalled() && "pay".equals(api);
            }

            @Override
            public boolean execApi(BaseApi api) {
                // Only checks and reports; unlike the QQ wallet SDK, this never hands the request
                // to the QQ app.
                return isMobileQQInstalled() && api != null && api.checkParams();
            }
        };
    }
}
