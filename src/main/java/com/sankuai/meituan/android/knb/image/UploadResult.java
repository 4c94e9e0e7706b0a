/*
 * Holds one upload's URL, mapped from the JSON member "a".
 */
package com.sankuai.meituan.android.knb.image;

import com.google.gson.annotations.SerializedName;

public class UploadResult {
    @SerializedName("a")
    public String url;
}
