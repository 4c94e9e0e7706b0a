/*
 * Wraps the single sms_message string from a response, mapped to smsMessage through Gson's
 * @SerializedName and exposed by a plain getter and setter. The constructor checks the patch proxy
 * before running its own empty body.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class SMSCodeResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3063208303554593947L;
    /**
     * The key must stay sms_message to match the payload. When the key is absent, smsMessage
     * remains null.
     */
    @SerializedName("sms_message")
    private String smsMessage;

    public SMSCodeResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa2ff51c099bcfa9a7c73e4a162423b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa2ff51c099bcfa9a7c73e4a162423b7", new Class[0], Void.TYPE);
        }
    }

    public String getSmsMessage() {
        return this.smsMessage;
    }

    public void setSmsMessage(String smsMessage) {
        this.smsMessage = smsMessage;
    }
}
