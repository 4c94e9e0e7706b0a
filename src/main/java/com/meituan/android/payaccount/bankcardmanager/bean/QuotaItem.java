/*
 * Holds a name and a description string as a serializable bean, with plain accessors and no
 * checks.
 */
package com.meituan.android.payaccount.bankcardmanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class QuotaItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keep this value fixed so that previously serialized instances can still be read back.
     */
    private static final long serialVersionUID = -5679504143852488385L;
    private String desc;
    private String name;

    /**
     * Without a patch, both desc and name stay null until set.
     */
    public QuotaItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "67861a347456faeb278df114c7db2760", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "67861a347456faeb278df114c7db2760", new Class[0], Void.TYPE);
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public String getName() {
        return this.name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }
}
