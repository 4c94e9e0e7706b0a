package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The address of the pay page a scanned code leads to. */
@JsonBean
public class GenUrlResponse implements Serializable {

    private static final long serialVersionUID = 9085132419446L;

    private String url;

    public String getUrl() {
        return url;
    }
}
