/*
 * Carries the content of a prompt with two payment buttons, each with a label and a submit URL,
 * plus an image URL and a float amount tied to the prepay button. Gson fills every field from the
 * JSON key named in its @SerializedName, and the getters and setters pass values through without
 * checks. As in the other beans here, the constructor defers to PatchProxy only when a replacement
 * is registered.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PrepayPromptButtons implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3088828872038410565L;

    @SerializedName("hellopay_button_tips")
    private String hellopayButtonText;

    @SerializedName("hellopay_button_submit_url")
    private String hellopaySubmitUrl;

    /**
     * This is the same JSON key that imageUrl uses in PrepaySuccessButtons, so both beans read
     * their image from dynamic_picture_url.
     */
    @SerializedName("dynamic_picture_url")
    private String imageUrl;

    @SerializedName("dianfu_pay_button_tips")
    private String prepayButtonText;

    /**
     * This is a primitive float, so it stays 0.0f when the key is absent, and a real zero cannot
     * be told apart from no value; float also keeps only about seven significant digits.
     */
    @SerializedName("dianfu_pay_button_money")
    private float prepayMoney;

    @SerializedName("dianfu_pay_button_submit_url")
    private String prepaySubmitUrl;

    public PrepayPromptButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "daeb901fed4030dbbc7d654faad0d482",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "daeb901fed4030dbbc7d654faad0d482", new Class[0], Void.TYPE);
        }
    }

    public String getHellopayButtonText() {
        return this.hellopayButtonText;
    }

    public String getHellopaySubmitUrl() {
        return this.hellopaySubmitUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getPrepayButtonText() {
        return this.prepayButtonText;
    }

    public float getPrepayMoney() {
        return this.prepayMoney;
    }

    public String getPrepaySubmitUrl() {
        return this.prepaySubmitUrl;
    }

    public void setHellopayButtonText(String hellopayButtonText) {
        this.hellopayButtonText = hellopayButtonText;
    }

    public void setHellopaySubmitUrl(String hellopaySubmitUrl) {
        this.hellopaySubmitUrl = hellopaySubmitUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrepayButtonText(String prepayButtonText) {
        this.prepayButtonText = prepayButtonText;
    }

    public void setPrepayMoney(float prepayMoney) {
        this.prepayMoney = prepayMoney;
    }

    public void setPrepaySubmitUrl(String prepaySubmitUrl) {
        this.prepaySubmitUrl = prepaySubmitUrl;
    }

}
