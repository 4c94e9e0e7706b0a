/*
 * Maps the Gson JSON keys finger_type and finger_locked_desc onto fields, and reports whether
 * fingerprint verification can be used from the type code.
 */
package com.meituan.android.paybase.fingerprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FingerprintStatus implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -2088631398089464115L;
    /**
     * Values for fingerType: only CAN_NOT_USE (0) disables verification in
     * canUseFingerprintVerify, while 1 and 2 name the two usable kinds.
     */
    public static final int CAN_NOT_USE = 0;
    public static final int USE_GOOGLE = 1;
    public static final int USE_SOTER = 2;

    @SerializedName("finger_type")
    private int fingerType;
    @SerializedName("finger_locked_desc")
    private String lockedDesc;

    public FingerprintStatus() {
        // The constructor is routed through PatchProxy only when it reports support for it;
        // otherwise it does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "378a9b10d4d1381795438ce2f28ebb9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "378a9b10d4d1381795438ce2f28ebb9f", new Class[0], Void.TYPE);
        }
    }

    public int getFingerType() {
        return this.fingerType;
    }

    public String getLockedDesc() {
        return this.lockedDesc;
    }

    public void setFingerType(int fingerType) {
        this.fingerType = fingerType;
    }

    public void setLockedDesc(String lockedDesc) {
        this.lockedDesc = lockedDesc;
    }

    /**
     * Compares against zero rather than the named constants, so any nonzero type, even one outside
     * 1 and 2, counts as usable; a default-constructed object returns false.
     */
    public boolean canUseFingerprintVerify() {
        return this.fingerType != 0;
    }
}
