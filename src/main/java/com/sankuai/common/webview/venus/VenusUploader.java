/*
 * Single upload operation that both Venus uploaders implement, each returning null on failure.
 */
package com.sankuai.common.webview.venus;

import com.dianping.photo.UploadedImage;

public interface VenusUploader {
    UploadedImage uploadImage(String localId, String token, String tokenKey, String category, String bucket);
}
