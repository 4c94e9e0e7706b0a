package com.dianping.picasso.network;

/**
 * Downloads layout scripts for Picasso; the app hands in its own.
 */
public interface DownloadInterface {
    void download(JSRequest request, DownloadCallback callback);

    boolean cancel(JSRequest request);
}
