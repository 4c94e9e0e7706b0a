/*
 * Holds the two strings of an alert, its message and its button label, which Gson reads from the
 * JSON keys given in @SerializedName; the class is Serializable so an alert can be passed as one
 * object. The constructor first asks PatchProxy whether a replacement is registered for it and
 * runs that replacement if so; otherwise its body does nothing.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 弹窗提醒实体类
 */
@JsonBean
public class PrepayAlert implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Java field names differ from the JSON keys, so renaming a field does not change what is
     * read, but editing the annotation string does.
     */
    @SerializedName("alert_text")
    private String alertText;

    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = -6054462327910959227L;

    @SerializedName("button_text")
    private String buttonText;

    public PrepayAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fe0684bf8afa14a61fdb6cc7e96ba4c",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3fe0684bf8afa14a61fdb6cc7e96ba4c", new Class[0], Void.TYPE);
        }
    }

    public String getAlertText() {
        return this.alertText;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
