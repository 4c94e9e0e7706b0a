/*
 * Holds the data for one bank card as plain fields with a getter and setter each, and does nothing
 * else. The fields cover the card's id and type, its display values (icon, bank name, tail number,
 * background color, watermark), per-payment and per-day limits, tag, tip and mark values, and a
 * bind link with its button text. No setter checks its input and the class has no defaults of its
 * own, so a field that is never set stays null, 0 or 0.0f. It implements Serializable, so a whole
 * card can be written and read back through Java serialization.
 */
package com.meituan.android.payaccount.bankcardmanager.detail;

import com.meituan.android.payaccount.bankcardmanager.bean.CardTip;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BankCard implements Serializable {
    /**
     * Static redirect hook that PatchProxy is given in each guarded method; when
     * PatchProxy.isSupport reports a match, accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int bankcardId;

    private String cardType;

    /**
     * 银行icon
     */
    private String icon;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 尾号
     */
    private String tailNo;

    /**
     * 卡片背景色
     */
    private String backgroundColor;

    /**
     * 单次限额
     */
    private float maxAmountPerTime;

    /**
     * 每日限额
     */
    private float maxAmountPerDay;

    private String bankcardTag;

    private int cardEnum;

    /**
     * 卡片水印
     */
    private String watermark;

    private int cardMark;
    /**
     * Java serialization of a BankCard also writes this object, so CardTip must be serializable
     * for writing a card to succeed.
     */
    private CardTip cardTips;

    private String pageTip;

    private String bindUrl;

    /**
     * 绑定按钮文案
     */
    private String bindBtnTip;

    /**
     * Fixed serialization version; changing it makes data written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1770760928847343226L;

    /**
     * The body only consults PatchProxy; with no patch it sets nothing, so every field keeps its
     * Java default until a setter runs.
     */
    public BankCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec12316b898751e7e470ec5bd37665e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec12316b898751e7e470ec5bd37665e8", new Class[0], Void.TYPE);
        }
    }

    /**
     * Getters return the stored reference or value as is; getCardTips hands out the same CardTip
     * instance, so changes made through it show up in this card.
     */
    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBankName() {
        return this.bankName;
    }

    public int getBankcardId() {
        return this.bankcardId;
    }

    public String getBankcardTag() {
        return this.bankcardTag;
    }

    public String getBindBtnTip() {
        return this.bindBtnTip;
    }

    public String getBindUrl() {
        return this.bindUrl;
    }

    public int getCardEnum() {
        return this.cardEnum;
    }

    public int getCardMark() {
        return this.cardMark;
    }

    public CardTip getCardTips() {
        return this.cardTips;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getIcon() {
        return this.icon;
    }

    public float getMaxAmountPerDay() {
        return this.maxAmountPerDay;
    }

    public float getMaxAmountPerTime() {
        return this.maxAmountPerTime;
    }

    public String getPageTip() {
        return this.pageTip;
    }

    public String getTailNo() {
        return this.tailNo;
    }

    public String getWatermark() {
        return this.watermark;
    }

    /**
     * Setters store the argument without validation or copying, and null is accepted for every
     * reference field.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankcardId(int bankcardId) {
        this.bankcardId = bankcardId;
    }

    public void setBankcardTag(String bankcardTag) {
        this.bankcardTag = bankcardTag;
    }

    public void setBindBtnTip(String bindBtnTip) {
        this.bindBtnTip = bindBtnTip;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setCardEnum(int cardEnum) {
        this.cardEnum = cardEnum;
    }

    public void setCardMark(int cardMark) {
        this.cardMark = cardMark;
    }

    public void setCardTips(CardTip cardTips) {
        this.cardTips = cardTips;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaxAmountPerDay(float maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    public void setMaxAmountPerTime(float maxAmountPerTime) {
        this.maxAmountPerTime = maxAmountPerTime;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public void setTailNo(String tailNo) {
        this.tailNo = tailNo;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }
}
