/*
 * Holds one price reduction read from JSON and computes how much it takes off an amount.
 * getDiscountMoney reads threshold, type, discount, maxDiscount and minFee together: the amount
 * must reach threshold, type picks a fixed or a rate-based reduction, a positive maxDiscount caps
 * it and minFee sets a floor on what is left to pay. campaignSrc is read only by its getter and by
 * the two campaign predicates.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Discount implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int BANK_CAMPAIGN = 1;
    private static final int DA_ZHE = 2;
    private static final int MAN_JIAN = 1;
    private static final long serialVersionUID = -6043239730222053621L;
    /**
     * The JSON key is spelled "compaign_src" and must stay so to match incoming data.
     */
    @SerializedName("compaign_src")
    private int campaignSrc;
    /**
     * For type 1 this is an amount to subtract; for type 2 it is the fraction of the money still
     * paid.
     */
    private float discount;
    private long id;
    @SerializedName("max_discount")
    private float maxDiscount;
    @SerializedName("min_fee")
    private float minFee;
    private float threshold;
    private long type;
    private static final int WALLET_CAMPAGIN = 2;

    public Discount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31e0e0d86f2dce6ffa30c1b20b4e9469", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31e0e0d86f2dce6ffa30c1b20b4e9469", new Class[0], Void.TYPE);
        }
    }

    public int getCampaignSrc() {
        return this.campaignSrc;
    }

    public float getDiscount() {
        return this.discount;
    }

    /**
     * Returns 0 below threshold. Example: money 100, type 2, discount 0.8, maxDiscount 15, minFee
     * 0 gives 100 * 0.2 = 20, capped to 15; 100 - 15 = 85 is at least 0.01, so 15 is returned.
     */
    public float getDiscountMoney(float money) {
        if (PatchProxy.isSupport(new Object[]{new Float(money)}, this, changeQuickRedirect, false, "8b49856131adc7a4791474fb335e33aa", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(money)}, this, changeQuickRedirect, false, "8b49856131adc7a4791474fb335e33aa", new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        } else if (money < getThreshold()) {
            return 0.0f;
        } else {
            float discountPrice = 0.0f;
            // Any type other than 1 or 2 leaves the reduction at 0, though the minFee check below
            // still applies.
            if (this.type == 1) {
                discountPrice = this.discount;
            } else if (this.type == 2) {
                discountPrice = money * (1.0f - this.discount);
            }
            // A maxDiscount of zero or less means no cap.
            if (this.maxDiscount > 0.0f && discountPrice > this.maxDiscount) {
                discountPrice = this.maxDiscount;
            }
            // Raises minFee to 0.01 on the object itself, so later getMinFee calls also return
            // 0.01.
            if (this.minFee < 0.01f) {
                this.minFee = 0.01f;
            }
            // Keeps at least minFee to pay. Example: type 1, discount 10, money 10 leaves 0, below
            // 0.01, so 10 - 0.01 = 9.99 is returned.
            if (money - discountPrice < this.minFee) {
                return money - this.minFee;
            }
            return discountPrice;
        }
    }

    public long getId() {
        return this.id;
    }

    public float getMaxDiscount() {
        return this.maxDiscount;
    }

    public float getMinFee() {
        return this.minFee;
    }

    public float getThreshold() {
        return this.threshold;
    }

    public long getType() {
        return this.type;
    }

    /**
     * campaignSrc 1 makes this true and 2 makes isMtWalletCampaign true; any other value makes
     * both false.
     */
    public boolean isBankCampaign() {
        return this.campaignSrc == 1;
    }

    public boolean isMtWalletCampaign() {
        return this.campaignSrc == 2;
    }

    public void setCampaignSrc(int campaignSrc) {
        this.campaignSrc = campaignSrc;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setId(long id) {
        // When a patch handles the call, the method returns without writing id.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "cd6f5b17ef267a5c122cd041cab327ba", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "cd6f5b17ef267a5c122cd041cab327ba", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.id = id;
    }

    public void setMaxDiscount(float maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setMinFee(float minFee) {
        this.minFee = minFee;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setType(long type) {
        if (PatchProxy.isSupport(new Object[]{new Long(type)}, this, changeQuickRedirect, false, "d0a58e7d030fec4db9f348687c9f9480", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(type)}, this, changeQuickRedirect, false, "d0a58e7d030fec4db9f348687c9f9480", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.type = type;
    }
}
