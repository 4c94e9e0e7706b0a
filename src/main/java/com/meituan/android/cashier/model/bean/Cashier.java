/*
 * Holds one cashier payload as Gson parses it from JSON, with each @SerializedName giving the JSON
 * key that fills a field. It is also Java-serializable, so it can be passed whole. Most getters
 * return the field as stored. The two list getters first pass the list to
 * CollectionUtils.checkNotNull, and shouldShowBalanceGuide derives a boolean from the integer
 * flag. Only the constructor and the two list getters carry the PatchProxy redirect checks.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.BannerItem;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class Cashier implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps serialized instances readable while the field set stays compatible; changing it makes
     * previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3601204569650363526L;

    @SerializedName("banner")
    private List<BannerItem> bannerList;

    @SerializedName("expire_time")
    private int expireTime;

    @SerializedName("head_info")
    private String headInfo;

    @SerializedName("header_notice")
    private HeadNotice headNotice;

    private String mobile;

    @SerializedName("bank_nppay_guide")
    private NoPswGuide noPswGuide;

    @SerializedName("order_info")
    private OrderInfo orderInfo;

    @SerializedName("pay_info")
    private List<CashierPayment> cashierPaymentList;

    @SerializedName("subject")
    private String orderName;

    /**
     * Kept as the raw integer from JSON; shouldShowBalanceGuide reads it as a flag.
     */
    @SerializedName("upgrade_balancepay_guide")
    private int showBalancePayGuide;

    @SerializedName("subject_url")
    private String subjectUrl;

    @SerializedName("total_fee")
    private float totalFee;

    @SerializedName("tradeno")
    private String tradeNo;

    @SerializedName("current_time")
    private int currentTime;

    /**
     * Gson calls a no-argument constructor when one exists, so this patch check also runs for each
     * Cashier it parses. Fields not present in the JSON keep their defaults of null, 0 or 0.0f.
     */
    public Cashier() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f2a7ee4d611c8d464f818d880e4ae09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f2a7ee4d611c8d464f818d880e4ae09", new Class[0], Void.TYPE);
        }
    }

    public List<BannerItem> getBannerList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a6fc41be67d7eafe6bb2bf9d4acd395", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a6fc41be67d7eafe6bb2bf9d4acd395", new Class[0], List.class);
        }
        // The stored list itself is returned, not a copy, so callers that modify it change this
        // bean.
        CollectionUtils.checkNotNull(this.bannerList);
        return this.bannerList;
    }

    public List<CashierPayment> getCashierPaymentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff626bb4aecfd64969ca5650de4055be", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff626bb4aecfd64969ca5650de4055be", new Class[0], List.class);
        }
        CollectionUtils.checkNotNull(this.cashierPaymentList);
        return this.cashierPaymentList;
    }

    public int getCurrentTime() {
        return this.currentTime;
    }

    public int getExpireTime() {
        return this.expireTime;
    }

    public String getHeadInfo() {
        return this.headInfo;
    }

    public HeadNotice getHeadNotice() {
        return this.headNotice;
    }

    public String getMobile() {
        return this.mobile;
    }

    public NoPswGuide getNoPswGuide() {
        return this.noPswGuide;
    }

    public OrderInfo getOrderInfo() {
        return this.orderInfo;
    }

    public String getOrderName() {
        return this.orderName;
    }

    public int getShowBalancePayGuide() {
        return this.showBalancePayGuide;
    }

    public String getSubjectUrl() {
        return this.subjectUrl;
    }

    public float getTotalFee() {
        return this.totalFee;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Stores the reference as given; null is accepted here and is what getCashierPaymentList later
     * passes to checkNotNull.
     */
    public void setCashierPaymentList(List<CashierPayment> cashierPaymentList) {
        this.cashierPaymentList = cashierPaymentList;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setHeadInfo(String headInfo) {
        this.headInfo = headInfo;
    }

    public void setHeadNotice(HeadNotice headNotice) {
        this.headNotice = headNotice;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNoPswGuide(NoPswGuide noPswGuide) {
        this.noPswGuide = noPswGuide;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * Only 1 turns the guide on; any other value, including 0, turns it off.
     */
    public void setShowBalancePayGuide(int showBalancePayGuide) {
        this.showBalancePayGuide = showBalancePayGuide;
    }

    public void setSubjectUrl(String subjectUrl) {
        this.subjectUrl = subjectUrl;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Exact comparison with 1: a payload with 1 gives true, while 0, 2 or a missing key (left at
     * 0) all give false.
     */
    public boolean shouldShowBalanceGuide() {
        return this.showBalancePayGuide == 1;
    }
}
