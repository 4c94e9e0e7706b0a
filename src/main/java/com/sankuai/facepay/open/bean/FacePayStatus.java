/*
 * Describes a user's face-pay state as read from JSON. It holds three int fields named hasImg,
 * hasSetPayPassword and onOff, a merchant number, a list of FacePayShopItem entries and two link
 * strings. The class has no logic of its own: every getter returns the stored value and every
 * setter stores its argument unchanged, apart from the constructor's PatchProxy check.
 */
package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

@JsonBean
public class FacePayStatus implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5501524551275558920L;
    /**
     * These three fields are ints, not booleans. This class defines no allowed values and checks
     * none, and each is 0 until set.
     */
    private int hasImg;
    private int hasSetPayPassword;
    /**
     * Because the field name contains an underscore, its accessors are named getMerchant_no and
     * setMerchant_no.
     */
    private String merchant_no;
    private int onOff;
    /**
     * getShopList returns this list itself rather than a copy, and it is null until set, so code
     * that iterates it needs a null check.
     */
    private ArrayList<FacePayShopItem> shopList;
    /**
     * Both link fields are stored as plain strings, with no format check.
     */
    private String userAgreementLink;
    private String userFeedbackLink;

    public int getHasImg() {
        return this.hasImg;
    }

    public int getHasSetPayPassword() {
        return this.hasSetPayPassword;
    }

    public String getMerchant_no() {
        return this.merchant_no;
    }

    public int getOnOff() {
        return this.onOff;
    }

    public ArrayList<FacePayShopItem> getShopList() {
        return this.shopList;
    }

    public String getUserAgreementLink() {
        return this.userAgreementLink;
    }

    public String getUserFeedbackLink() {
        return this.userFeedbackLink;
    }

    public void setHasImg(int hasImg) {
        this.hasImg = hasImg;
    }

    public void setHasSetPayPassword(int hasSetPayPassword) {
        this.hasSetPayPassword = hasSetPayPassword;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public void setShopList(ArrayList<FacePayShopItem> shopList) {
        this.shopList = shopList;
    }

    public void setUserAgreementLink(String userAgreementLink) {
        this.userAgreementLink = userAgreementLink;
    }

    public void setUserFeedbackLink(String userFeedbackLink) {
        this.userFeedbackLink = userFeedbackLink;
    }

    /**
     * Unless PatchProxy reports a replacement, the body does nothing, so a new object has 0 flags
     * and null references.
     */
    public FacePayStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7adbe60bfc68ad8ee24f1a5b427e654d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7adbe60bfc68ad8ee24f1a5b427e654d", new Class[0], Void.TYPE);
        }
    }
}
