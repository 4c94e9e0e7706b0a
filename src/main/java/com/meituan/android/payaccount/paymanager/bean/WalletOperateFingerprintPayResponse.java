/*
 * Carries the outcome of a fingerprint-pay operation (a success flag, a challenge string and a
 * message), read from JSON keys named explicitly. Accessors are plain pass-throughs with no
 * validation.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WalletOperateFingerprintPayResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8050836803118923339L;

    /**
     * The explicit key equals the field name, so renaming a field here leaves the JSON key
     * unchanged.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("challenge")
    private String challenge;

    @SerializedName("message")
    private String message;

    public WalletOperateFingerprintPayResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b07a38078e791de5b247099aa04e8ec",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3b07a38078e791de5b247099aa04e8ec", new Class[0], void.class);
        }
    }

    /**
     * Null when the response has no challenge key.
     */
    public String getChallenge() {
        return challenge;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns false when the success key is absent, the Java default for boolean.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
