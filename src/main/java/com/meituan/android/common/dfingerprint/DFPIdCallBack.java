package com.meituan.android.common.dfingerprint;

/**
 * Receives the outcome of a dfp refresh: the dfp with its expiry, or an error code and message.
 */
public interface DFPIdCallBack {
    void onSuccess(String dfp, long expireTime, String msg);

    void onFailed(int code, String msg);
}
