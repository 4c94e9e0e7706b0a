/*
 * Carries a footer icon URL and a footer text, read from the JSON keys foot_url and foot_text. The
 * Java field names differ from those keys, so only the annotation values bind them, and changing
 * those values breaks parsing.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FootInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept fixed so that serialized instances stay readable; changing it makes FootInfo objects
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -5936591838752958984L;

    @SerializedName("foot_url")
    private String footIcon;
    @SerializedName("foot_text")
    private String footText;

    public FootInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4444e3479cd9f2cba128de9f0924647d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4444e3479cd9f2cba128de9f0924647d", new Class[0], Void.TYPE);
        }
    }

    public String getFootIcon() {
        return this.footIcon;
    }

    public String getFootText() {
        return this.footText;
    }

    public void setFootIcon(String footIcon) {
        this.footIcon = footIcon;
    }

    public void setFootText(String footText) {
        this.footText = footText;
    }
}
