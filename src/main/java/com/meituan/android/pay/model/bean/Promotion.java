/*
 * Gathers the parts of a promotion into one Serializable bean that Gson fills: discount, reward,
 * ad, transaction info, an extra type list, dialog buttons, a notify message, a dynamic layout and
 * a window timeout. shouldDisplay is the one place that decides visibility. It requires the
 * transInfo object, then asks discount, reward and ad, in that order, whether each has content
 * through its own flag method. toString shows only some of the parts, and it builds that text by
 * calling each child's own toString.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 促销信息实体类.
 */
@JsonBean
public class Promotion implements Serializable {

    /**
     * This field is static and shared by all instances. Each constructor and method below passes
     * it to PatchProxy.isSupport, and when that call returns true the dispatched result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1070983060676669871L;

    private PromotionAd ad; // 广告

    private PromotionDiscount discount; // 打折信息

    private NotifyMessage notifyMessage;

    private PromotionReward reward;

    /**
     * This is read from the JSON key transInfo, not indispensableInfo; shouldDisplay treats a
     * missing value as a veto.
     */
    @SerializedName("transInfo")
    private PromotionIndispensableInfo indispensableInfo; // 交易信息

    /**
     * This is read from the JSON key others.
     */
    @SerializedName("others")
    private PromotionCamTypeList camTypeList;

    private PromotionDialogButtonList buttonList;

    /**
     * This is a primitive int, so it is 0 when the key is missing from the JSON.
     */
    private int windowTimeout;

    private DynamicLayout dynamicLayout;// 动态结构

    public Promotion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe27c27db68477bbee69171da280b0a2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fe27c27db68477bbee69171da280b0a2", new Class[0], Void.TYPE);
        }
    }

    public PromotionAd getAd() {
        return this.ad;
    }

    public PromotionDialogButtonList getButtonList() {
        return this.buttonList;
    }

    public PromotionCamTypeList getCamTypeList() {
        return this.camTypeList;
    }

    public PromotionDiscount getDiscount() {
        return this.discount;
    }

    public DynamicLayout getDynamicLayout() {
        return this.dynamicLayout;
    }

    public PromotionIndispensableInfo getIndispensableInfo() {
        return this.indispensableInfo;
    }

    public NotifyMessage getNotifyMessage() {
        return this.notifyMessage;
    }

    public PromotionReward getReward() {
        return this.reward;
    }

    public int getWindowTimeout() {
        return this.windowTimeout;
    }

    public void setAd(PromotionAd promotionAd) {
        this.ad = promotionAd;
    }

    public void setButtonList(PromotionDialogButtonList promotionDialogButtonList) {
        this.buttonList = promotionDialogButtonList;
    }

    public void setCamTypeList(PromotionCamTypeList promotionCamTypeList) {
        this.camTypeList = promotionCamTypeList;
    }

    public void setDiscount(PromotionDiscount promotionDiscount) {
        this.discount = promotionDiscount;
    }

    public void setDynamicLayout(DynamicLayout dynamicLayout) {
        this.dynamicLayout = dynamicLayout;
    }

    public void setIndispensableInfo(PromotionIndispensableInfo promotionIndispensableInfo) {
        this.indispensableInfo = promotionIndispensableInfo;
    }

    public void setNotifyMessage(NotifyMessage notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public void setReward(PromotionReward promotionReward) {
        this.reward = promotionReward;
    }

    public void setWindowTimeout(int windowTimeout) {
        this.windowTimeout = windowTimeout;
    }

    /**
     * Whether this promotion should display: the indispensable info must be present, and at least one of discount,
     * reward or ad must have something to display.
     *
     * @return true if should display
     */
    public boolean shouldDisplay() {
        // When a patch is registered, its Boolean result is returned and the checks below are
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "347d96fbbfa8e5de2760a5a723d5da90",
                4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "347d96fbbfa8e5de2760a5a723d5da90", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Without this object nothing is displayed, whatever the discount, reward and ad say.
        if (this.indispensableInfo == null) {
            return false;
        }
        // Each null check comes before the flag call, so a missing part counts as false instead of
        // throwing, and the first true part stops the evaluation. For example, transInfo present,
        // discount null, reward flag false and ad haveAd "yes" gives true, while the same data
        // with ad null gives false. buttonList, camTypeList, notifyMessage, dynamicLayout and
        // windowTimeout play no part.
        return (this.discount != null && this.discount.isHaveDiscount()) || (this.reward != null && this.reward.isHaveReward()) || (this.ad != null && this.ad.isHaveAd());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44afc3fdc11ddce250699ba5ef875355",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "44afc3fdc11ddce250699ba5ef875355", new Class[0], String.class);
        }
        // notifyMessage, windowTimeout and dynamicLayout are left out of the text. Null parts
        // print as "null" because StringBuilder.append(Object) writes that for a null argument.
        StringBuilder sb = new StringBuilder();
        sb.append("Promotion{");
        sb.append("discount=");
        sb.append(this.discount);
        sb.append(", reward=");
        sb.append(this.reward);
        sb.append(", ad=");
        sb.append(this.ad);
        sb.append(", indispensableInfo=");
        sb.append(this.indispensableInfo);
        sb.append(", buttonList=");
        sb.append(this.buttonList);
        sb.append(", camTypeList=");
        sb.append(this.camTypeList);
        sb.append("}");
        return sb.toString();
    }
}
