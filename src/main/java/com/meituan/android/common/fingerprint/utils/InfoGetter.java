package com.meituan.android.common.fingerprint.utils;

/**
 * One deferred value of the device fingerprint, read when get() is called.
 */
public interface InfoGetter {
    Object get();
}
