// Stand-in for the WeChat open SDK (WeChat is a host app that can't be had here): the calls the app makes.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();
}
