/*
 * Holds one reduction read from JSON: a campaign id, a cash ticket id and the amount it takes off,
 * used by PaymentReduce.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** A campaign or cash ticket that reduces the amount to pay. */
@JsonBean
public class ReduceInfo implements Serializable {

    private static final long serialVersionUID = 3160284126417440151L;

    @SerializedName("campaign_id")
    private String campaignId;
    @SerializedName("cashticket_id")
    private String cashTicketId;
    /**
     * Defaults to 0 when absent, which PaymentReduce treats as no reduction.
     */
    @SerializedName("reduce_money")
    private float reduceMoney;

    public String getCampaignId() {
        return campaignId;
    }

    public String getCashTicketId() {
        return cashTicketId;
    }

    public float getReduceMoney() {
        return reduceMoney;
    }
}
