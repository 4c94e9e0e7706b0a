/*
 * Holds the order summary for a payment code order: total and payable amounts, discount lines, pay
 * type, page title, subject and button text. Gson fills each field from the JSON key named in its
 * SerializedName annotation. The amount-like fields are OrderItem objects, so each carries its own
 * message and tip text rather than a number. OrderInfo holds an instance of this class, and all of
 * these entity types are Serializable. Getters and setters are plain field access, except
 * getDiscount and the constructor, which first offer the call to PatchProxy.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class OrderDetail implements Serializable {

    /**
     * Static redirect slot passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serial version; changing it makes previously serialized instances fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -6273036893433962839L;

    @SerializedName("total_amount")
    private OrderItem totalAmount;

    @SerializedName("page_title")
    private String title;

    @SerializedName("needpay_amount")
    private OrderItem needpayAmount;

    /**
     * Discount lines, one OrderItem each; stays null when the JSON has no discount key.
     */
    @SerializedName("discount")
    private List<OrderItem> discount;

    @SerializedName("subject")
    private String subject;

    @SerializedName("pay_type")
    private OrderItem payType;

    @SerializedName("button_txt")
    private String btnText;

    public String getBtnText() {
        return btnText;
    }

    @SuppressWarnings("unchecked")
    public List<OrderItem> getDiscount() {
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50de21629961538c3c918e21fb20aa24", 4611686018427387904L, new Class[0], List.class)) {
            return (List<OrderItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50de21629961538c3c918e21fb20aa24", new Class[0], List.class);
        }
        // The stored list goes to CollectionUtils.check and then the same reference is returned,
        // so a caller that modifies it changes this object.
        CollectionUtils.check(discount);
        return discount;
    }

    public OrderItem getNeedpayAmount() {
        return needpayAmount;
    }

    public OrderItem getPayType() {
        return payType;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public OrderItem getTotalAmount() {
        return totalAmount;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDiscount(List<OrderItem> list) {
        discount = list;
    }

    public void setNeedpayAmount(OrderItem item) {
        needpayAmount = item;
    }

    public void setPayType(OrderItem item) {
        payType = item;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAmount(OrderItem item) {
        totalAmount = item;
    }

    public OrderDetail() {
        // Apart from the PatchProxy check, the constructor sets nothing, leaving every field null
        // until Gson or the setters fill it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cb1add6757b591202004961a7efbe4e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cb1add6757b591202004961a7efbe4e", new Class[0], void.class);
        }
    }
}
