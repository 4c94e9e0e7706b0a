// Stand-in for the QQ wallet open SDK (a host app that can't be had here): the pay API a wallet app calls.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(BaseApi api);
}
