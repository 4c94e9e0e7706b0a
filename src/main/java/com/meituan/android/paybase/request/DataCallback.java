package com.meituan.android.paybase.request;

/**
 * Receives the outcome of a pay request made through RetrofitManager, on the main thread, told
 * apart by the request code given when the request was made: onRequestStart, then
 * onRequestSuccess or onRequestException, then onRequestFinal.
 */
public interface DataCallback {
    void onRequestSuccess(int requestCode, Object result);

    void onRequestException(int requestCode, Exception exception);

    default void onRequestStart(int requestCode) {
    }

    default void onRequestFinal(int requestCode) {
    }

    /** The request could not reach the server; onRequestException follows with the error. */
    default void onNetworkError(int requestCode) {
    }
}
