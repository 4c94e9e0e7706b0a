/*
 * Gathers the account-settings data for one user: the dynamic settings list, authentication info,
 * password-free and touch-pay info, transaction and payhash details, and a WxNoPassPay object.
 * PayManagerInfoStorage keeps one instance per user id in a list, looks entries up by getUserId,
 * and persists the list with SerializableFileUtils.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNoPassPay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PayPassResponse implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed value keeps Java-serialized instances, such as those held in
     * PayManagerInfoStorage's list, matched across builds.
     */
    private static final long serialVersionUID = -560504006776482778L;

    /**
     * The JSON key dynamicList fills this list of AdditionalSetting. Gson leaves it null when the
     * key is absent, so callers cannot assume an empty list.
     */
    @SerializedName("dynamicList")
    private List<AdditionalSetting> additionalSettings;

    private AuthenticationInfo authentication;
    private NoPassPayInfo noPassPay;
    private PayHashInfo payhashInfo;
    private TouchPayInfo touchPay;
    private Transaction transaction;
    /**
     * PayManagerInfoStorage finds a response by comparing this value with the current user's id.
     * Updates, however, pick the slot by the current user's id alone. So a stored response is
     * found again only if this field holds that same id.
     */
    private String userId;

    private WxNoPassPay wxNoPassPay;

    /**
     * A registered PatchProxy patch replaces this constructor. Otherwise every field starts null
     * until Gson or a setter fills it.
     */
    public PayPassResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0586592ef5a5cb30f038b4946e87f6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0586592ef5a5cb30f038b4946e87f6b", new Class[0], Void.TYPE);
        }
    }

    public List<AdditionalSetting> getAdditionalSettings() {
        return this.additionalSettings;
    }

    public AuthenticationInfo getAuthentication() {
        return this.authentication;
    }

    public NoPassPayInfo getNoPassPay() {
        return this.noPassPay;
    }

    public PayHashInfo getPayhashInfo() {
        return this.payhashInfo;
    }

    public TouchPayInfo getTouchPay() {
        return this.touchPay;
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

    public String getUserId() {
        return this.userId;
    }

    public WxNoPassPay getWxNoPassPay() {
        return this.wxNoPassPay;
    }

    public void setAdditionalSettings(List<AdditionalSetting> list) {
        this.additionalSettings = list;
    }

    public void setAuthentication(AuthenticationInfo authenticationInfo) {
        this.authentication = authenticationInfo;
    }

    public void setNoPassPay(NoPassPayInfo noPassPayInfo) {
        this.noPassPay = noPassPayInfo;
    }

    public void setPayhashInfo(PayHashInfo payHashInfo) {
        this.payhashInfo = payHashInfo;
    }

    public void setTouchPay(TouchPayInfo touchPayInfo) {
        this.touchPay = touchPayInfo;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWxNoPassPay(WxNoPassPay wxNoPassPay) {
        this.wxNoPassPay = wxNoPassPay;
    }
}
