/*
 * Carries the discount part of a promotion as five strings: a yes/no flag, a tip, a value and two
 * money amounts. isHaveDiscount converts the flag into the boolean that Promotion.shouldDisplay
 * checks first, and the other fields pass through unchanged. The amounts stay as text, so this
 * bean does no parsing, rounding or arithmetic. toString lists every field, and the constructor
 * defers to a PatchProxy replacement when one is registered.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.ui.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 促销的折扣信息实体类
 */
@JsonBean
public class PromotionDiscount implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -4800045535426410998L;

    private String haveDiscount; // 是否有打折信息，yes or no

    /**
     * tips, value, outMoney and originMoney are not validated, and each is null when its key is
     * missing from the JSON.
     */
    private String tips;

    private String value;

    /**
     * The money amounts are held as strings exactly as received, so text such as "12.50" keeps all
     * its digits; any conversion to a number happens outside this class.
     */
    private String outMoney;

    private String originMoney;

    public PromotionDiscount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b94fef0e5a27c943030b9a51a8deef75",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b94fef0e5a27c943030b9a51a8deef75", new Class[0], Void.TYPE);
        }
    }

    public String getOriginMoney() {
        return this.originMoney;
    }

    public String getOutMoney() {
        return this.outMoney;
    }

    public String getTips() {
        return this.tips;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isHaveDiscount() {
        // A patch result takes priority. Otherwise the result is true only when
        // PayStringUtils.isEqual finds the flag equal to "yes", so a discount that has values but
        // the flag "no" still counts as absent in Promotion.shouldDisplay.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6c0ca8022e246458b125ce323c80131",
                4611686018427387904L, new Class[0], Boolean.TYPE)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "a6c0ca8022e246458b125ce323c80131", new Class[0], Boolean.TYPE)).booleanValue()
                : PayStringUtils.isEqual(this.haveDiscount, "yes");
    }

    public void setHaveDiscount(String haveDiscount) {
        this.haveDiscount = haveDiscount;
    }

    public void setOriginMoney(String originMoney) {
        this.originMoney = originMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "780e5272d5f659b589f8f11c08253880",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "780e5272d5f659b589f8f11c08253880", new Class[0], String.class);
        }
        // The flag is printed bare and the four text fields in single quotes, for example
        // PromotionDiscount{haveDiscount=yes, tips='t', value='v', outMoney='9',
        // originMoney='10'}.
        StringBuilder sb = new StringBuilder();
        sb.append("PromotionDiscount{");
        sb.append("haveDiscount=");
        sb.append(this.haveDiscount);
        sb.append(", tips='");
        sb.append(this.tips);
        sb.append('\'');
        sb.append(", value='");
        sb.append(this.value);
        sb.append('\'');
        sb.append(", outMoney='");
        sb.append(this.outMoney);
        sb.append('\'');
        sb.append(", originMoney='");
        sb.append(this.originMoney);
        sb.append('\'');
        sb.append("}");
        return sb.toString();
    }
}
