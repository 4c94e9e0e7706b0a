/*
 * Callbacks for start, failure, success and finish, each receiving an integer code.
 */
package com.meituan.android.quickpass.manage.lib.http;

public interface StatusListener {
    void onStart(int code);
    void onFailure(int code, Exception e);
    void onSuccess(int code, Object body);
    void onFinish(int code);
}
