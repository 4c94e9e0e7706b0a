package com.meituan.android.common.dfingerprint.collection.models;

import java.util.List;

/**
 * The hashes of the oldest media files and the number of files there are.
 */
public class HashInfoWithNumber {
    private List<HashInfo> hashInfo;
    private int number;

    public HashInfoWithNumber(List<HashInfo> hashInfo, int number) {
        this.hashInfo = hashInfo;
        this.number = number;
    }
}
