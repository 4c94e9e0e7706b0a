/*
 * Forwards a JS bridge photo upload to the handler registered in JsBridgeHandlerHolder, passing
 * args() as UploadPhotoParams and itself as the second argument. Every method reads the holder
 * afresh, so support and handler type follow whichever handler is registered at call time.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.UploadPhotoResponse;
import com.dianping.photo.params.UploadPhotoParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;

public class UploadPhotoJsHandler extends DelegatedJsHandler<UploadPhotoParams, UploadPhotoResponse> {
    @Override
    public void exec() {
        // With no handler registered, the upload request is silently dropped.
        if (JsBridgeHandlerHolder.getHandler() != null) {
            JsBridgeHandlerHolder.getHandler().uploadPhoto(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return JsBridgeHandlerHolder.getHandler() != null;
    }

    @Override
    public int jsHandlerType() {
        // Returns 1 only when a delegate exists and isEnabled(22) holds; otherwise the base
        // type applies.
        if (JsBridgeHandlerHolder.getHandler() != null && JsBridgeHandlerHolder.getHandler().isEnabled(22)) {
            return 1;
        }
        return super.jsHandlerType();
    }
}
