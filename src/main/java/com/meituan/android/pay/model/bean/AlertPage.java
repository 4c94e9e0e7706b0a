package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** An alert the pay server shows instead of a page; the right button goes on, the left one changes the card. */
@JsonBean
public class AlertPage implements Serializable {

    private static final long serialVersionUID = 140901262027403L;

    private String title;
    private String message;
    @SerializedName("left_button")
    private String leftButton;
    @SerializedName("right_button")
    private String rightButton;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }
}
