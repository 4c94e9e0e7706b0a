/*
 * Gives JsBridgeHandler implementations defaults, so a subclass writes only the operations it
 * serves. release, performAction, invokeWithParams and handleEvent do nothing. isAvailable is
 * false for every action and isEnabled is true for every code. The listed pay, media and listener
 * calls answer at once through failCallback with a null argument. Operations without a default
 * here stay abstract.
 */
package com.dianping.titansadapter;

import com.dianping.photo.BaseResult;
import com.dianping.photo.EventResponse;
import com.dianping.photo.JsResponse;
import com.dianping.photo.ListenerResponse;
import com.dianping.photo.ObserveResponse;
import com.dianping.photo.UploadResponse;
import com.dianping.photo.params.ImagePreviewParams;
import com.dianping.photo.params.LocalIdParams;
import com.dianping.photo.params.PayParams;
import com.dianping.photo.params.PreviewParams;
import com.dianping.photo.params.UploadParams;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsHandlerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

// Default implementations for part of JsBridgeHandler; subclasses supply the rest.
public abstract class JsBridgeHandlerAdapter implements JsBridgeHandler {

    /**
     * Static, so all instances share it, and it is handed to every PatchProxy call. When isSupport
     * answers true, the constructor defers to accessDispatch and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsBridgeHandlerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90d01bfb3a22542e38f1003c19fa083c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90d01bfb3a22542e38f1003c19fa083c", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void performAction(int action, JSONObject jsonObject, JsHandlerCallback<JsBridgeResult> callback) {
    }

    @Override
    public void invokeWithParams(JSONObject jsonObject, JsHandlerCallback<JsBridgeResult> callback) {
    }

    @Override
    public boolean isAvailable(int action) {
        // Reports every action as unavailable until a subclass overrides it.
        return false;
    }

    @Override
    public void handleEvent(JSONObject jsonObject, JsHandlerCallback<JsResponse> callback) {
    }

    @Override
    public boolean isEnabled(int code) {
        // Every code counts as enabled. So when the registered handler keeps this default, the
        // bind, choose-image and download-image handlers all take jsHandlerType 1.
        return true;
    }

    /**
     * The calls below fail unless a subclass serves them, so the page is not left waiting.
     */
    @Override
    public void pay(PayParams payParams, JsHandlerCallback<Object> callback) {
        // Fails with a null argument. A null callback throws NullPointerException here, so callers
        // must always pass one.
        callback.failCallback(null);
    }

    @Override
    public void playVoice(LocalIdParams localIdParams, JsHandlerCallback<BaseResult> callback) {
        callback.failCallback(null);
    }

    @Override
    public void previewImage(ImagePreviewParams previewParams, JsHandlerCallback<BaseResult> callback) {
        callback.failCallback(null);
    }

    @Override
    public void invokePreview(PreviewParams previewParams, JsHandlerCallback<JsResponse> callback) {
        callback.failCallback(null);
    }

    @Override
    public void invokeUpload(UploadParams uploadParams, JsHandlerCallback<UploadResponse> callback) {
        callback.failCallback(null);
    }

    @Override
    public void subscribe(JsHandlerCallback<EventResponse> callback) {
        // subscribe, unsubscribe, observe and removeListener all fail the same way, so this class
        // never holds a listener.
        callback.failCallback(null);
    }

    @Override
    public void unsubscribe(JsHandlerCallback<ListenerResponse> callback) {
        callback.failCallback(null);
    }

    @Override
    public void observe(JsHandlerCallback<ObserveResponse> callback) {
        callback.failCallback(null);
    }

    @Override
    public void removeListener(JsHandlerCallback<EventResponse> callback) {
        callback.failCallback(null);
    }
}
