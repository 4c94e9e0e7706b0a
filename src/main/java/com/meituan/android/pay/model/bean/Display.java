package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** How an option of a card factor is shown. */
@JsonBean
public class Display implements Serializable {

    private static final long serialVersionUID = 42882294231858L;

    private String text;

    public String getText() {
        return text;
    }
}
