/*
 * Declares the operations a host app provides to answer bridge calls from pages. Each operation
 * returns void or a flag, takes a typed params object or raw JSON, and delivers its result later
 * through a JsHandlerCallback typed to that result. The js handlers in this package get the
 * registered implementation from JsBridgeHandlerHolder, pass their args() with themselves as the
 * callback, and ask isEnabled with a fixed code to choose their jsHandlerType.
 * JsBridgeHandlerAdapter gives defaults for part of the set.
 */
package com.dianping.titansadapter;

import com.dianping.photo.BaseResult;
import com.dianping.photo.EventResponse;
import com.dianping.photo.ImageResponse;
import com.dianping.photo.JsResponse;
import com.dianping.photo.ListenerResponse;
import com.dianping.photo.ObserveResponse;
import com.dianping.photo.EditMediaResponse;
import com.dianping.photo.UploadPhotoResponse;
import com.dianping.photo.UploadResponse;
import com.dianping.photo.params.BindParams;
import com.dianping.photo.params.ChooseMediaParams;
import com.dianping.photo.params.ChooseParams;
import com.dianping.photo.params.CompressParams;
import com.dianping.photo.params.BusinessParams;
import com.dianping.photo.params.ImagePreviewParams;
import com.dianping.photo.params.LocalIdParams;
import com.dianping.photo.params.PayParams;
import com.dianping.photo.params.PreviewParams;
import com.dianping.photo.params.ShareParams;
import com.dianping.photo.params.UploadParams;
import com.dianping.photo.params.UploadPhotoParams;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsHandlerCallback;

import org.json.JSONObject;

public interface JsBridgeHandler {

    void release();

    /**
     * Generic entry keyed by an int action. JsBridgeHandlerAdapter leaves it empty, so a subclass
     * that keeps that default never calls back.
     */
    void performAction(int action, JSONObject jsonObject, JsHandlerCallback<JsBridgeResult> callback);

    /**
     * BindJsHandler.exec calls this with its BindParams and passes itself as the callback.
     */
    void invokeBind(BindParams bindParams, JsHandlerCallback<Object> callback);

    /**
     * ChooseImageJsHandler.exec forwards its ChooseParams here the same way.
     */
    void invokeChooseImage(ChooseParams chooseParams, JsHandlerCallback<ImageResponse> callback);

    /**
     * DownloadImageJsHandler.exec forwards its CompressParams here, again as its own callback.
     */
    void invokeDownloadImage(CompressParams compressParams, JsHandlerCallback<Object> callback);

    void invokeEditMedia(BusinessParams businessParams, JsHandlerCallback<EditMediaResponse> callback);

    void invokeChooseMedia(ChooseMediaParams chooseParams, JsHandlerCallback<Object> callback);

    void invokeShare(LocalIdParams compressParams, JsHandlerCallback<EventResponse> callback);

    void invokeScan(ImagePreviewParams imagePreviewParams, JsHandlerCallback<EventResponse> callback);

    void invokePreview(PreviewParams previewParams, JsHandlerCallback<JsResponse> callback);

    void invokeUpload(UploadParams uploadParams, JsHandlerCallback<UploadResponse> callback);

    void subscribe(JsHandlerCallback<EventResponse> callback);

    void invokeWithParams(JSONObject jsonObject, JsHandlerCallback<JsBridgeResult> callback);

    boolean isAvailable(int action);

    void unsubscribe(JsHandlerCallback<ListenerResponse> callback);

    void handleEvent(JSONObject jsonObject, JsHandlerCallback<JsResponse> callback);

    /**
     * The bind, choose-image and download-image handlers ask this with codes 7, 9 and 10. A true
     * answer makes their jsHandlerType return 1.
     */
    boolean isEnabled(int code);

    void observe(JsHandlerCallback<ObserveResponse> callback);

    void removeListener(JsHandlerCallback<EventResponse> callback);

    void login(JsHandlerCallback<BaseResult> callback);

    void logout(JsHandlerCallback<BaseResult> callback);

    void pay(PayParams payParams, JsHandlerCallback<Object> callback);

    void playVoice(LocalIdParams localIdParams, JsHandlerCallback<BaseResult> callback);

    void previewImage(ImagePreviewParams previewParams, JsHandlerCallback<BaseResult> callback);

    void share(ShareParams shareParams, JsHandlerCallback<JsResponse> callback);

    void uploadPhoto(UploadPhotoParams uploadParams, JsHandlerCallback<UploadPhotoResponse> callback);
}
