/*
 * Result of the querypay call in BarcodeRequestService. Gson fills it from the response: trade
 * number, pay token, pay type, callback and plain URLs, the nested OrderDetail summary, and
 * optional guide and failure objects. tradeNo, payToken, wxpayWithGuide and wxnpPayFail are public
 * and also have accessors, so a caller may read or write them either way with the same effect. No
 * method validates or combines fields, and each getter returns the stored reference unchanged. The
 * OrderDetail, OrderItem and OrderError types it holds are all Serializable like this class.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswGuide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class OrderInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serial version; changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -812174567925209213L;

    /**
     * Public field with a getter and setter; writes through either path land in the same field.
     */
    @SerializedName("tradeno")
    public String tradeNo;

    @SerializedName("callback_url")
    private String callbackUrl;

    @SerializedName("pay_token")
    public String payToken;

    @SerializedName("pay_type")
    private String payType;

    @SerializedName("url")
    private String url;

    /**
     * Nested summary object; null when the response has no order_detail key.
     */
    @SerializedName("order_detail")
    private OrderDetail orderDetail;

    /**
     * Primitive flag, so a missing wxpay_with_guide key leaves it false rather than null.
     */
    @SerializedName("wxpay_with_guide")
    public boolean wxpayWithGuide;

    /**
     * Optional guide object; null when the response omits wxnp_guide.
     */
    @SerializedName("wxnp_guide")
    private WechatPayWithoutPswGuide wechatPayWithoutPswGuide;

    /**
     * Null unless the response carries a wxnppay_fail object with its err_msg text.
     */
    @SerializedName("wxnppay_fail")
    public OrderError wxnpPayFail;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPayType() {
        return payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUrl() {
        return url;
    }

    public WechatPayWithoutPswGuide getWechatPayWithoutPswGuide() {
        return wechatPayWithoutPswGuide;
    }

    public OrderError getWxnpPayFail() {
        return wxnpPayFail;
    }

    public boolean isWxpayWithGuide() {
        return wxpayWithGuide;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setOrderDetail(OrderDetail detail) {
        orderDetail = detail;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWechatPayWithoutPswGuide(WechatPayWithoutPswGuide wguide) {
        wechatPayWithoutPswGuide = wguide;
    }

    public void setWxnpPayFail(OrderError payFail) {
        wxnpPayFail = payFail;
    }

    public void setWxpayWithGuide(boolean withGuide) {
        wxpayWithGuide = withGuide;
    }

    public OrderInfo() {
        // If PatchProxy reports a redirect for the constructor, that dispatch runs first; the
        // instance is still created either way, with all fields at their defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ef6efbad8a9c84f4084aa6d5f8ad9d2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ef6efbad8a9c84f4084aa6d5f8ad9d2", new Class[0], void.class);
        }
    }
}
