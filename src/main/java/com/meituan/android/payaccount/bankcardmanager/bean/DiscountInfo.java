/*
 * Groups a title with a list of DiscountItem entries as a serializable bean. The getters and
 * setters pass references straight through.
 */
package com.meituan.android.payaccount.bankcardmanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class DiscountInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay fixed for previously serialized instances to keep deserializing.
     */
    private static final long serialVersionUID = 5449807781196750525L;
    /**
     * Stored by reference; a null or empty list is kept as is, so callers must handle both.
     */
    private List<DiscountItem> activities;
    private String title;

    /**
     * With no patch installed, both fields are left null after construction.
     */
    public DiscountInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "446a5acf2f52a017c2dca3c8f8dc280f", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "446a5acf2f52a017c2dca3c8f8dc280f", new Class[0], Void.TYPE);
        }
    }

    public List<DiscountItem> getActivities() {
        return this.activities;
    }

    public String getTitle() {
        return this.title;
    }

    public void setActivities(List<DiscountItem> activities) {
        this.activities = activities;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
