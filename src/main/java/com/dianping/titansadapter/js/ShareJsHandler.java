package com.dianping.titansadapter.js;

import com.dianping.photo.JsResponse;
import com.dianping.photo.params.ShareParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsDelegateProvider;

public class ShareJsHandler extends DelegatedJsHandler<ShareParams, JsResponse> {

    @Override
    public void exec() {
        // With no delegate registered, exec does nothing, and isApiSupported reports false for the
        // same case.
        if (JsDelegateProvider.getDelegate() != null) {
            JsDelegateProvider.getDelegate().share(args(), this);
        }
    }

    /**
     * 该API是否支持
     */
    @Override
    public boolean isApiSupported() {
        return JsDelegateProvider.getDelegate() != null;
    }

    @Override
    public int jsHandlerType() {
        // Returns 1 only when a delegate exists and isDisposable(20) holds; otherwise the base
        // type applies.
        if (JsDelegateProvider.getDelegate() != null && JsDelegateProvider.getDelegate().isDisposable(20)) {
            return 1;
        }
        return super.jsHandlerType();
    }
}
