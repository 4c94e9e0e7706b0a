/*
 * Holds the two texts of the check pay password page read from JSON, the title under page_title
 * and the sub tip under page_subtip.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The texts of the check pay password page. */
@JsonBean
public class CheckPayPassword implements Serializable {

    private static final long serialVersionUID = 46102048627815L;

    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("page_subtip")
    private String pageSubtip;

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageSubtip() {
        return pageSubtip;
    }
}
