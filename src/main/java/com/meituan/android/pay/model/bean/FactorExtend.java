/*
 * Holds the two optional dialog descriptions parsed from a JSON object with the keys
 * confirm_window and display_window, exposed through plain getters and setters. Either field stays
 * null when its key is missing, so callers must check for null before use.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FactorExtend implements Serializable {

    /**
     * Static and shared by every instance; the constructor passes it to PatchProxy, which decides
     * whether a registered patch runs in place of the constructor body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 6198058025587988901L;

    @SerializedName("confirm_window")
    private ConfirmDialog confirmDialog;
    @SerializedName("display_window")
    private DisplayDialog displayDialog;

    public FactorExtend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53027bd8f709e255cbd4b4428290ffb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53027bd8f709e255cbd4b4428290ffb7", new Class[0], Void.TYPE);
        }
    }

    public ConfirmDialog getConfirmDialog() {
        return this.confirmDialog;
    }

    public DisplayDialog getDisplayDialog() {
        return this.displayDialog;
    }

    public void setConfirmDialog(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    public void setDisplayDialog(DisplayDialog displayDialog) {
        this.displayDialog = displayDialog;
    }
}
