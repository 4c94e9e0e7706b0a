package com.dianping.titansadapter.js;

import com.dianping.photo.UploadPhotoResponse;
import com.dianping.photo.params.UploadPhotoParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsDelegateProvider;

public class UploadPhotoJsHandler extends DelegatedJsHandler<UploadPhotoParams, UploadPhotoResponse> {
    @Override
    public void exec() {
        // With no delegate registered, the upload call is skipped, matching isApiSupported
        // returning false.
        if (JsDelegateProvider.getDelegate() != null) {
            JsDelegateProvider.getDelegate().uploadPhoto(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return JsDelegateProvider.getDelegate() != null;
    }

    @Override
    public int jsHandlerType() {
        // Returns 1 only when a delegate exists and isDisposable(22) holds; otherwise the base
        // type applies.
        if (JsDelegateProvider.getDelegate() != null && JsDelegateProvider.getDelegate().isDisposable(22)) {
            return 1;
        }
        return super.jsHandlerType();
    }
}
