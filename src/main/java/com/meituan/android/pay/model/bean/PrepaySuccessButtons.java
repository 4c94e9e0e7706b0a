/*
 * Holds the button data for a result state: a launch URL and a label for one button, a label for a
 * second button that has no URL here, and an image URL. Gson maps the JSON keys in @SerializedName
 * onto the fields, and the getters and setters pass values through unchecked. The constructor runs
 * a PatchProxy replacement only when one is registered.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PrepaySuccessButtons implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -5073381586353021945L;

    @SerializedName("pay_button_launch_url")
    private String buttonLaunchUrl;

    /**
     * This label goes with buttonLaunchUrl; noFunctionButtonText has no URL of its own in this
     * bean.
     */
    @SerializedName("pay_button_tips")
    private String functionButtonText;

    /**
     * It shares the dynamic_picture_url key with PrepayPromptButtons.imageUrl.
     */
    @SerializedName("dynamic_picture_url")
    private String imageUrl;

    @SerializedName("result_display_button_tips")
    private String noFunctionButtonText;

    public PrepaySuccessButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7923d3a180062840de84237961f49e0b",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7923d3a180062840de84237961f49e0b", new Class[0], Void.TYPE);
        }
    }

    public String getButtonLaunchUrl() {
        return this.buttonLaunchUrl;
    }

    public String getFunctionButtonText() {
        return this.functionButtonText;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getNoFunctionButtonText() {
        return this.noFunctionButtonText;
    }

    public void setButtonLaunchUrl(String buttonLaunchUrl) {
        this.buttonLaunchUrl = buttonLaunchUrl;
    }

    public void setFunctionButtonText(String functionButtonText) {
        this.functionButtonText = functionButtonText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNoFunctionButtonText(String noFunctionButtonText) {
        this.noFunctionButtonText = noFunctionButtonText;
    }

}
