/*
 * Holds the help dialog's title, body text and button label as read from JSON; PageHelp carries it
 * next to the help link's text.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The help dialog: title, text and button. */
@JsonBean
public class HelpInfo implements Serializable {

    private static final long serialVersionUID = 9065474016631L;

    private String title;
    private String text;
    private String button;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getButton() {
        return button;
    }
}
