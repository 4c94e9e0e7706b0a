/*
 * One labelled line of order text, read by Gson from the keys message and tip. OrderDetail uses it
 * for the total, the payable amount, the pay type and each discount entry. Both fields stay null
 * when their keys are absent, and the setters overwrite them without checks.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class OrderItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1620594209658746152L;

    @SerializedName("message")
    private String message;

    @SerializedName("tip")
    private String tip;

    public String getMessage() {
        return message;
    }

    public String getTip() {
        return tip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public OrderItem() {
        // A redirect registered with PatchProxy runs first; the object is built in either case.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf39564830cff42a3dac75d2ca55bcb5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf39564830cff42a3dac75d2ca55bcb5", new Class[0], void.class);
        }
    }
}
