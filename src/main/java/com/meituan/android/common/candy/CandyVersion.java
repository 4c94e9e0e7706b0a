package com.meituan.android.common.candy;

/**
 * Versions of the request signature.
 */
public enum CandyVersion {
    Ver1_0, Ver1_1
}
