/*
 * Holds a tip about the card number read from JSON: a short text plus a title and content, each
 * exposed only by a getter.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** A tip on the card number, shown when tapped. */
@JsonBean
public class CardBinTip implements Serializable {

    private static final long serialVersionUID = 16546993621050L;

    private String text;
    private String title;
    private String content;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
