/*
 * Holds the flash-pay state sent in JSON: whether the feature is shown and whether it is open,
 * texts for the open and closed states, and a message. It also carries an optional UserFeedback
 * object and a flag saying whether feedback is needed. Gson fills it, and it is Serializable for
 * storage or for passing between components.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FlashPayInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5780355175246273057L;

    private String closeContent;
    /**
     * Read from the JSON key isFlashPayOpen under Gson's default naming. The accessors drop the
     * extra prefix and are named isFlashPayOpen and setFlashPayOpen.
     */
    private boolean isFlashPayOpen;
    private String message;
    @SerializedName("needUserFeedBack")
    private boolean needUserFeedBack;

    private String openContent;
    private boolean showFlashPay;
    /**
     * The JSON key userFeedBack, with a capital B, fills the field userFeedback. If the key string
     * no longer matches the payload, the nested object stays null.
     */
    @SerializedName("userFeedBack")
    private UserFeedback userFeedback;

    /**
     * A registered patch replaces this constructor. Otherwise both flags start false and every
     * object field starts null.
     */
    public FlashPayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34c2b981980b0f45c72386ea66f63183", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34c2b981980b0f45c72386ea66f63183", new Class[0], Void.TYPE);
        }
    }

    public String getCloseContent() {
        return this.closeContent;
    }

    public String getMessage() {
        return this.message;
    }

    public String getOpenContent() {
        return this.openContent;
    }

    public UserFeedback getUserFeedback() {
        return this.userFeedback;
    }

    public boolean isFlashPayOpen() {
        return this.isFlashPayOpen;
    }

    public boolean isNeedUserFeedBack() {
        return this.needUserFeedBack;
    }

    public boolean isShowFlashPay() {
        return this.showFlashPay;
    }

    public void setCloseContent(String closeContent) {
        this.closeContent = closeContent;
    }

    public void setFlashPayOpen(boolean isFlashPayOpen) {
        this.isFlashPayOpen = isFlashPayOpen;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedUserFeedBack(boolean needUserFeedBack) {
        this.needUserFeedBack = needUserFeedBack;
    }

    public void setOpenContent(String openContent) {
        this.openContent = openContent;
    }

    public void setShowFlashPay(boolean showFlashPay) {
        this.showFlashPay = showFlashPay;
    }

    public void setUserFeedback(UserFeedback userFeedback) {
        this.userFeedback = userFeedback;
    }
}
