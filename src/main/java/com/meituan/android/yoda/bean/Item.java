/*
 * Plain Gson-mapped data holder pairing a geohash string with a location description text.
 */
package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Item {
    @SerializedName("geohash")
    public String geohash;
    @SerializedName("locationDesc")
    public String locationDesc;
}
