/*
 * Uploads images off the main thread as an AsyncTask. doInBackground sends each local id in turn
 * through a VenusDirectUploader that writes into a shared UploadReport. It then fills the response
 * object given to the constructor with the uploaded images and the report's error message.
 * onPostExecute runs on the main thread and calls the success or fail callback depending on
 * whether any image came back. The params passed to execute are never read; every input comes from
 * the constructor, and the caller's own response instance is the one filled and returned.
 */
package com.sankuai.common.webview;

import android.content.Context;
import android.os.AsyncTask;

import com.dianping.photo.UploadPhotoResponse;
import com.dianping.photo.UploadReport;
import com.dianping.photo.UploadedImage;
import com.dianping.photo.params.UploadPhotoParams;
import com.dianping.titans.js.JsHandlerCallback;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.common.webview.venus.VenusDirectUploader;
import com.sankuai.common.webview.venus.VenusUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the page's local images with the user's token, off the main thread, and answers the
 * page with the uploaded images, or fails when none could be uploaded.
 */
public class PhotoUploadTask extends AsyncTask<UploadPhotoParams, Void, UploadPhotoResponse> {
    private final Context context;
    private final String token;
    private final List<String> localIds;
    private final BaseJsHandler jsHandler;
    private final UploadPhotoResponse response;
    private final JsHandlerCallback<UploadPhotoResponse> callback;

    public PhotoUploadTask(Context context, String token, List<String> localIds, BaseJsHandler jsHandler,
                           UploadPhotoResponse response, JsHandlerCallback<UploadPhotoResponse> callback) {
        this.context = context;
        this.token = token;
        this.localIds = localIds;
        this.jsHandler = jsHandler;
        this.response = response;
        this.callback = callback;
    }

    @Override
    protected UploadPhotoResponse doInBackground(UploadPhotoParams... params) {
        UploadReport report = new UploadReport();
        VenusUploader uploader = new VenusDirectUploader(report);
        // The bucket comes from the page's call arguments; with no handler or no "bucket" key it
        // is null and is passed on as null.
        String bucket = jsHandler == null ? null : jsHandler.jsBean().argsJson.optString("bucket", null);
        List<UploadedImage> photos = new ArrayList<>();
        for (String localId : localIds) {
            // A null result is skipped, so one failed image does not stop the rest: three ids with
            // one failure give two photos.
            UploadedImage image = uploader.uploadImage(localId, token, null, null, bucket);
            if (image != null) {
                photos.add(image);
            }
        }
        response.photos = photos.toArray(new UploadedImage[0]);
        // The report was shared with the uploader, so this is whatever error text the uploads left
        // in it.
        response.errorMsg = report.errorMsg;
        return response;
    }

    @Override
    protected void onPostExecute(UploadPhotoResponse result) {
        // Partial success counts as success: one of three images uploaded still calls
        // successCallback, while an empty array, including one from an empty localIds, goes to
        // failCallback.
        if (result.photos.length > 0) {
            callback.successCallback(result);
        } else {
            callback.failCallback(result);
        }
    }
}
