// Stand-in for the WeChat open SDK (WeChat is a host app that can't be had here): the calls the app makes.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    /** Hands the request to WeChat; false when WeChat is not there. */
    boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req);
}
