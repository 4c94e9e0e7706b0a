// Stand-in for the QQ wallet open SDK: the base of a request handed to the QQ app.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {

    public String appId;
    public String serialNumber;
    public String callbackScheme;

    public abstract boolean checkParams();
}
