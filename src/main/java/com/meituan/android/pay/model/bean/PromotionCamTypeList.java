/*
 * Holds a promotion's list of campaign id strings read from the JSON key cam_ids; the list stays
 * null when the key is absent.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/** Campaign types of a promotion. */
@JsonBean
public class PromotionCamTypeList implements Serializable {

    private static final long serialVersionUID = 9703182421401L;

    @SerializedName("cam_ids")
    private List<String> camIds;

    public List<String> getCamIds() {
        return camIds;
    }
}
