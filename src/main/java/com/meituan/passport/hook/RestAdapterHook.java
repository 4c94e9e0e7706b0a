package com.meituan.passport.hook;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

/**
 * What the app gives the passport's network: the call factory, extra interceptors and the
 * environment (1 online, 2 staging, 3 test).
 */
public interface RestAdapterHook {
    RawCall.Factory getCallFactory();

    List<Interceptor> getInterceptors();

    int getNetMode();
}
