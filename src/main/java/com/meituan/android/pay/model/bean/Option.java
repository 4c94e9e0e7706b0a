/*
 * Pairs an integer option value with a nested Display object, read from the JSON keys option_value
 * and factor_display. The two are set independently, so nothing in this class ties a value to its
 * display.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Option implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 2383400777529104632L;
    @SerializedName("factor_display")
    private Display display;
    /**
     * A primitive int, so a missing option_value key leaves it at 0, which callers cannot tell
     * apart from an explicit 0.
     */
    @SerializedName("option_value")
    private int optionValue;

    public Option() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9220e6fcda36a208a77ae6e85927ce7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9220e6fcda36a208a77ae6e85927ce7", new Class[0], Void.TYPE);
        }
    }

    public Display getDisplay() {
        return this.display;
    }

    public int getOptionValue() {
        return this.optionValue;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void setOptionValue(int optionValue) {
        this.optionValue = optionValue;
    }
}
