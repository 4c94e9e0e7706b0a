/*
 * Holds a show flag plus title and tip text, set by deserialization or the setters. It has no
 * SerializedName annotations, so its JSON keys follow the field names as the serializer's naming
 * policy maps them. Renaming a field therefore changes the key it is read from.
 */
package com.meituan.android.barcodecashier.setting;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WxNoPassPay implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serial version; altering it breaks reading instances serialized before.
     */
    private static final long serialVersionUID = -6804168200603698110L;
    /**
     * Primitive, so it stays false when the key is absent.
     */
    private boolean ifShow;
    private String tip;
    private String title;

    public WxNoPassPay() {
        // A PatchProxy redirect, if registered, runs before construction finishes.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6265883fb8681f4bb143fc95455b950b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6265883fb8681f4bb143fc95455b950b", new Class[0], void.class);
        }
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIfShow() {
        return ifShow;
    }

    public void setIfShow(boolean show) {
        ifShow = show;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
