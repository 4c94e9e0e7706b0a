package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The pay limits of the card's bank, opened as a page when tapped. */
@JsonBean
public class BankLimit implements Serializable {

    private static final long serialVersionUID = 256942821813850L;

    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
