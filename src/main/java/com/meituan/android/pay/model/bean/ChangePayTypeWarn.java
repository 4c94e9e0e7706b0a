/*
 * Holds the texts of the dialog shown when changing pay type loses a discount, read from JSON: a
 * title, a content and the left and right button labels from left_button and right_button.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** Warns that changing the pay type loses a discount. */
@JsonBean
public class ChangePayTypeWarn implements Serializable {

    private static final long serialVersionUID = 199921133322847L;

    private String title;
    private String content;
    @SerializedName("left_button")
    private String leftButton;
    @SerializedName("right_button")
    private String rightButton;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }
}
