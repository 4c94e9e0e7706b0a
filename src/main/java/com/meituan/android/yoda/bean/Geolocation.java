package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The history addresses offered for choice, with the hint and how many must be chosen.
 */
@Keep
public class Geolocation {
    @SerializedName("hint")
    public String hint;
    @SerializedName("selectcnt")
    public int selectcnt;
    @SerializedName("items")
    public List<Item> items;
}
