/*
 * Holds two lines of title text that Gson reads from the first_line and second_line keys; the
 * class is Serializable. The two lines are independent, and either one is null when its key is
 * absent. The constructor defers to a PatchProxy replacement if one is registered.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PrepayTitle implements Serializable {

    /**
     * This field is static, so one redirect covers every instance, and each PatchProxy check in
     * the class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("first_line")
    private String firstLine;

    private static final long serialVersionUID = -2770275038546988764L;

    @SerializedName("second_line")
    private String secondLine;

    public PrepayTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b8eea552ba1956b43b9a97f9df50add",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1b8eea552ba1956b43b9a97f9df50add", new Class[0], Void.TYPE);
        }
    }

    public String getFirstLine() {
        return this.firstLine;
    }

    public String getSecondLine() {
        return this.secondLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

}
