package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The "prompt" of a completion step's info: the masked phone to complete, the address history, or
 * the channels of a trade number (key to name).
 */
@Keep
public class Prompt {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("geolocation")
    public Geolocation geolocation;
    @SerializedName("channel")
    public Map<String, String> channel;
}
