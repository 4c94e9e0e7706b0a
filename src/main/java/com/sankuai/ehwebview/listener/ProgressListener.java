/*
 * Callback contract for receiving a load progress value as an int percent.
 */
package com.sankuai.ehwebview.listener;

public interface ProgressListener {
    void onProgress(int percent);
}
