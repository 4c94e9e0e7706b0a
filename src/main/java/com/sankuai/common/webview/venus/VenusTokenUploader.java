/*
 * Uploads a local image in two requests. It first fetches a signature, a bucket and an expiry time
 * for tokenKey, then sends the encoded part with those values rather than with a caller token. The
 * base class supplies the image service, the reporter and the encoding in buildBean, and
 * buildResult wraps the returned URL. Failures return null, most of them with a message in the
 * reporter.
 */
package com.sankuai.common.webview.venus;

import android.text.TextUtils;

import com.dianping.photo.UploadReport;
import com.dianping.photo.UploadedImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.image.UploadResult;
import com.sankuai.meituan.android.knb.image.VenusSignatureResponse;

import java.io.IOException;

public final class VenusTokenUploader extends VenusUploadBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VenusTokenUploader(UploadReport reporter) {
        super(reporter);
        if (PatchProxy.isSupport(new Object[]{reporter}, this, changeQuickRedirect, false, "80f77fee52d4a709336f9153258dc79a", 4611686018427387904L, new Class[]{UploadReport.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reporter}, this, changeQuickRedirect, false, "80f77fee52d4a709336f9153258dc79a", new Class[]{UploadReport.class}, Void.TYPE);
        }
    }

    @Override
    public UploadedImage uploadImage(String localId, String token, String tokenKey, String category, String bucket) {
        VenusSignatureResponse venusSignatureResponse;
        if (PatchProxy.isSupport(new Object[]{localId, token, tokenKey, category, bucket}, this, changeQuickRedirect, false, "4b7288b412f27ba168c8b570c6fa67c7", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, UploadedImage.class)) {
            return (UploadedImage) PatchProxy.accessDispatch(new Object[]{localId, token, tokenKey, category, bucket}, this, changeQuickRedirect, false, "4b7288b412f27ba168c8b570c6fa67c7", new Class[]{String.class, String.class, String.class, String.class, String.class}, UploadedImage.class);
        }
        // Any failure of the signature request is recorded and becomes a null response, which the
        // next check returns as null. A successful call with an empty body also ends there, but
        // with no message.
        try {
            venusSignatureResponse = (VenusSignatureResponse) this.imageService.getVenusToken(tokenKey).execute().body();
        } catch (Exception e) {
            this.reporter.errorMsg = "get token error : [" + e.getMessage() + "]";
            venusSignatureResponse = null;
        }
        if (venusSignatureResponse == null) {
            return null;
        }
        try {
            // Both the signature and the bucket must be non-empty before the image is decoded, so
            // a bad signature response costs no file work.
            if (TextUtils.isEmpty(venusSignatureResponse.signature)) {
                this.reporter.errorMsg = "get token failed : signature is null or empty";
                return null;
            } else if (TextUtils.isEmpty(venusSignatureResponse.bucket)) {
                this.reporter.errorMsg = "get token failed : bucket is null or empty";
                return null;
            } else {
                VenusBean buildBean = buildBean(localId);
                if (buildBean == null || buildBean.part == null) {
                    return null;
                }
                // The bucket comes from the signature response, not from the argument, and
                // expireTime is sent in its string form, e.g. 1700 becomes "1700".
                UploadResult uploadResult = (UploadResult) this.imageService.uploadWithoutToken(venusSignatureResponse.bucket, String.valueOf(venusSignatureResponse.expireTime), venusSignatureResponse.signature, buildBean.part).execute().body();
                if (uploadResult == null) {
                    return null;
                }
                return buildResult(localId, buildBean.width, buildBean.height, uploadResult.url);
            }
        } catch (IOException e) {
            this.reporter.errorMsg = "upload image without token failed : [" + e.getMessage() + "]";
            return null;
        }
    }
}
