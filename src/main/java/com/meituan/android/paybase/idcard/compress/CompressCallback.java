/*
 * Callback contract reporting the start, failure or output path of compressing one image.
 */
package com.meituan.android.paybase.idcard.compress;

public interface CompressCallback {
    void onStart(String inputPath);

    void onError(String inputPath, Exception e);

    void onSuccess(String inputPath, String outputPath);
}
