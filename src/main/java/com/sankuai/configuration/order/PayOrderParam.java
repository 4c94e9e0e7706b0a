/*
 * Holds the trade number, transaction id and pay token returned when an order is created; Gson
 * fills the public fields from the JSON keys tradeno, trans_id and pay_token. Because it is
 * Serializable, an instance can travel in a Bundle or Intent extra. The getters and setters only
 * read and write those same fields.
 */
package com.sankuai.configuration.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PayOrderParam implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("tradeno")
    public String tradeNo;

    @SerializedName("trans_id")
    public String transId;

    @SerializedName("pay_token")
    public String payToken;


    /**
     * Does nothing unless PatchProxy reports a redirect, in which case the dispatched call runs
     * instead.
     */
    public PayOrderParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "08e7ca864d4b37085186b4649b24a205", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "08e7ca864d4b37085186b4649b24a205", new Class[0], void.class);
            return;
        }
    }

    public String getPayToken() {
        return payToken;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTransId() {
        return transId;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
