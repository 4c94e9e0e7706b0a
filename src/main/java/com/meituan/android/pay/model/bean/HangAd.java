/*
 * Pairs an icon string with a label string. With no SerializedName annotations, Gson binds the
 * JSON keys icon and label to the field names under its default naming, so renaming a field
 * changes the key it expects.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class HangAd implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 6657629742790761247L;
    private String icon;
    private String label;

    /**
     * Fields keep their null defaults after construction; the PatchProxy check only runs a patched
     * body when one is registered.
     */
    public HangAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb6f6c62a412a18512c6405be5da3432", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb6f6c62a412a18512c6405be5da3432", new Class[0], Void.TYPE);
        }
    }

    public String getIcon() {
        return this.icon;
    }

    public String getLabel() {
        return this.label;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
