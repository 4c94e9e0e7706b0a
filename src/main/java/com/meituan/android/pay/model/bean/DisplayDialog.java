package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** A dialog explaining a card factor (where to find the CVV, ...). */
@JsonBean
public class DisplayDialog implements Serializable {

    private static final long serialVersionUID = 211701427326816L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
