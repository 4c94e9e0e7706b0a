/*
 * Serializable bank discount entry for a Poi: a description text and a list of PoiBankDiscountTag
 * items, set and returned as the same list reference with no copying or null checks.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PoiBankDiscount implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiBankDiscount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6325b1d494133be07c71127f266c6633", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6325b1d494133be07c71127f266c6633", new Class[0], Void.TYPE);
        }
    }

    private String desc;
    /**
     * Null until it is set, so a caller iterating it has to check for null first.
     */
    private List<PoiBankDiscountTag> tagList;

    public String getDesc() {
        return desc;
    }

    public List<PoiBankDiscountTag> getTagList() {
        return tagList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTagList(List<PoiBankDiscountTag> tagList) {
        this.tagList = tagList;
    }
}
