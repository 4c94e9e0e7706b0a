package com.meituan.android.yoda.retrofit;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * An error of a verification request, as the server reports it or as the client builds it.
 * requestCode is set when the server asks for another verification before retrying.
 */
@Keep
public class Error {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("request_code")
    public String requestCode;

    public Error() {
    }

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + ", requestCode=" + requestCode + "}";
    }
}
