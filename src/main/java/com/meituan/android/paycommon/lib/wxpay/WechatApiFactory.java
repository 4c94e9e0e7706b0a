package com.meituan.android.paycommon.lib.wxpay;

import android.content.Context;

import com.meituan.android.paycommon.lib.config.UserCenter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API under the app's WeChat app id.
 */
public final class WechatApiFactory {
    private WechatApiFactory() {
    }

    public static IWXAPI create(Context context) {
        return WXAPIFactory.createWXAPI(context, UserCenter.getInstance().getWxAppId());
    }
}
