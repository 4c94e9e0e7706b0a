package com.dianping.picasso.network;

/**
 * Told how a download ended.
 */
public interface DownloadCallback {
    void onFinished(JSRequest request, JSResponse response);

    void onFailed(JSRequest request, JSResponse response);

    void onCanceled(JSRequest request);
}
