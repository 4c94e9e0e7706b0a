package com.meituan.android.cashier.qqpay;

import android.content.Context;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

/** Gets the QQ wallet's pay API for an app id. */
public final class QQPayHelper {

    private QQPayHelper() {
    }

    public static IOpenApi getOpenApi(Context context, String appId) {
        return OpenApiFactory.getInstance(context, appId);
    }

    /** The same as {@link #getOpenApi(Context, String)}. */
    public static IOpenApi createQqApi(Context context, String appId) {
        return getOpenApi(context, appId);
    }
}
