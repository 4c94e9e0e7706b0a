/*
 * Holds four strings for one discount entry as a serializable bean, and appears as an element of
 * DiscountInfo's activities list. The accessors only read and write fields, with no checks or
 * conversion.
 */
package com.meituan.android.payaccount.bankcardmanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class DiscountItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value breaks deserialization of instances saved with the old value.
     */
    private static final long serialVersionUID = -4386712116381201906L;
    private String discountDesc;
    private String link;
    private String logo;
    private String pointName;

    /**
     * Unless a patch takes over, the constructor does nothing, so all four strings begin as null.
     */
    public DiscountItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "6e3592b54700784712df4f01f2a0ad6d", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6e3592b54700784712df4f01f2a0ad6d", new Class[0], Void.TYPE);
        }
    }

    public String getDiscountDesc() {
        return this.discountDesc;
    }

    public String getLink() {
        return this.link;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getPointName() {
        return this.pointName;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    /**
     * Any string is accepted, including null; nothing here checks its format.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
