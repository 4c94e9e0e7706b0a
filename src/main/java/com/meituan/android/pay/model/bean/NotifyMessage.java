/*
 * Holds a tag string and a tip string, which Gson fills from the JSON keys tag and tip by matching
 * the field names, because no SerializedName annotations are present.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class NotifyMessage implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1070983060676669871L;

    /**
     * Renaming this field or tip changes the JSON key Gson looks for, because the field name is
     * the key.
     */
    private String tag;

    private String tip;

    public NotifyMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd8e9a76682e79d94578edaf226acc44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd8e9a76682e79d94578edaf226acc44", new Class[0], Void.TYPE);
        }
    }

    public String getTag() {
        return this.tag;
    }

    public String getTip() {
        return this.tip;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
