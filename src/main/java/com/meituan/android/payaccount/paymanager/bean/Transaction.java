/*
 * Holds a description, a link string and a red-spot flag as a Serializable bean. Its accessors
 * only store and return fields, so an unset string reads back as null and the flag as false.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Transaction implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed id for Java serialization; changing it stops previously serialized Transaction objects
     * from being read back.
     */
    private static final long serialVersionUID = -4560051602411364102L;
    private String desc;
    private String link;
    private boolean redSpot;

    public Transaction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c02d99be08a0ca098a6dc6feae8a3314", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c02d99be08a0ca098a6dc6feae8a3314", new Class[0], Void.TYPE);
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public String getLink() {
        return this.link;
    }

    public boolean isRedSpot() {
        return this.redSpot;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRedSpot(boolean redSpot) {
        this.redSpot = redSpot;
    }
}
