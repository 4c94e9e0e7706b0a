/*
 * Pairs a tips string with a value string for one entry in PromotionReward's rewards list, with
 * plain accessors and a toString used when that list is printed. As in the other beans, the
 * constructor and toString defer to the patch proxy when it reports support.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionRewardDetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3138047524459744650L;
    private String tips;
    private String value;

    public PromotionRewardDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42be97c59f4874c82011bf12c0ba2cf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42be97c59f4874c82011bf12c0ba2cf8", new Class[0], Void.TYPE);
        }
    }

    public String getTips() {
        return this.tips;
    }

    public String getValue() {
        return this.value;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d085e32fe6ca75ceb45de1605c2028c6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d085e32fe6ca75ceb45de1605c2028c6", new Class[0], String.class);
        }
        // The output starts with a fixed tag entry that is a literal rather than a field, so it
        // reads the same for every instance; only tips and value vary.
        return "PromotionRewardDetail{tag='16842961', tips='" + this.tips + '\'' + ", value='" + this.value + '\'' + '}';
    }
}
