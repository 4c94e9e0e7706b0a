package com.meituan.android.common.dfingerprint.collection.models;

/**
 * The hash of one media file with its modification time in seconds.
 */
public class HashInfo {
    private String hash;
    private long time;

    public HashInfo(String hash, long time) {
        this.hash = hash;
        this.time = time;
    }
}
