package com.meituan.android.apkutil;

/**
 * The channel value written into an APK file.
 */
public class ApkInfo {
    private final String value;

    public ApkInfo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
