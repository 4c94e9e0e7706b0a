package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.meituan.android.yoda.retrofit.Error;

import java.util.Map;

/**
 * The reply of every verification API: status 1 means success, data then holds the fields of the
 * call; otherwise error says why.
 */
@Keep
public class YodaResult {
    public int status;
    public Map<String, Object> data;
    public Error error;

    @Override
    public String toString() {
        return "YodaResult{status=" + status + ", data=" + data + ", error=" + error + "}";
    }
}
