package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** A notice bar on top of a pay page, opening url when tapped. */
@JsonBean
public class HeadNotice implements Serializable {

    private static final long serialVersionUID = 6372242843997L;

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
