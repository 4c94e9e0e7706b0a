/*
 * Uploads a local image with a token the caller supplies, in one request. It checks the token,
 * asks the base class to decode, scale and JPEG-encode the file, sends the part through the shared
 * image service, and turns the returned URL into an UploadedImage. Every failure returns null, and
 * some also leave a message in the shared reporter.
 */
package com.sankuai.common.webview.venus;

import android.text.TextUtils;

import com.dianping.photo.UploadReport;
import com.dianping.photo.UploadedImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.image.UploadResult;

public final class VenusDirectUploader extends VenusUploadBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VenusDirectUploader(UploadReport reporter) {
        super(reporter);
        if (PatchProxy.isSupport(new Object[]{reporter}, this, changeQuickRedirect, false, "461107fb3b5f879d4810476c291b5d58", 4611686018427387904L, new Class[]{UploadReport.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reporter}, this, changeQuickRedirect, false, "461107fb3b5f879d4810476c291b5d58", new Class[]{UploadReport.class}, Void.TYPE);
        }
    }

    @Override
    public UploadedImage uploadImage(String localId, String token, String tokenKey, String category, String bucket) {
        if (PatchProxy.isSupport(new Object[]{localId, token, tokenKey, category, bucket}, this, changeQuickRedirect, false, "f78aab683fdfc38cc0398bdeb71855b8", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, UploadedImage.class)) {
            return (UploadedImage) PatchProxy.accessDispatch(new Object[]{localId, token, tokenKey, category, bucket}, this, changeQuickRedirect, false, "f78aab683fdfc38cc0398bdeb71855b8", new Class[]{String.class, String.class, String.class, String.class, String.class}, UploadedImage.class);
        } else if (TextUtils.isEmpty(token)) {
            this.reporter.errorMsg = "token is empty, can not upload the image.";
            return null;
        } else {
            VenusBean buildBean = buildBean(localId);
            // buildBean has already written any error message it has, so this returns null without
            // adding one.
            if (buildBean == null || buildBean.part == null) {
                return null;
            }
            try {
                // An empty or null bucket or category falls back to "shaitu". execute() runs the
                // request on the calling thread, so this method blocks until the response arrives.
                UploadResult uploadResult = (UploadResult) this.imageService.upload(TextUtils.isEmpty(bucket) ? "shaitu" : bucket, token, TextUtils.isEmpty(category) ? "shaitu" : category, buildBean.part).execute().body();
                // A response with no body returns null and leaves errorMsg unchanged.
                if (uploadResult != null) {
                    return buildResult(localId, buildBean.width, buildBean.height, uploadResult.url);
                }
                return null;
            } catch (Exception e) {
                this.reporter.errorMsg = "Error: [" + e.getMessage() + "] When upload localId:" + localId;
                return null;
            }
        }
    }
}
