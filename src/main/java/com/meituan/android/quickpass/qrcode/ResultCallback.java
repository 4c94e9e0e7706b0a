/*
 * A one-method callback that delivers a single result of type TResult.
 */
package com.meituan.android.quickpass.qrcode;

public interface ResultCallback<TResult> {
    void onResult(TResult tResult);
}
