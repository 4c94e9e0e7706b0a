/*
 * Holds the title, tip, sub-tip and scene for a fingerprint verification prompt, as a
 * serializable, JSON-mapped value. The constructor fixes scene and process, which have only
 * getters, while the three text fields can be changed later through setters. The constructor and
 * getSerialVersionUID first ask PatchProxy whether a patch handles the call, and run their own
 * code only when it does not.
 */
package com.meituan.android.paybase.fingerprint;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class VerifyFingerprintParam implements Serializable {
    /**
     * Shared by the constructor and getSerialVersionUID as the redirect their PatchProxy checks
     * consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -2223103507764901588L;
    private String title;
    private String tip;
    private String subTip;
    /**
     * Set to 1 by the constructor and never reassigned here.
     */
    private int process;
    private String scene;

    public VerifyFingerprintParam(String title, String tip, String subTip, String scene) {
        // Robust hotfix dispatch: a loaded patch replaces the constructor body
        if (PatchProxy.isSupportConstructor(new Object[]{title, tip, subTip, scene}, this, changeQuickRedirect, false,
                "98d4999394e8d1ae4d254b989d3e34ed", new Class[]{String.class, String.class, String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{title, tip, subTip, scene}, this, changeQuickRedirect, false,
                    "98d4999394e8d1ae4d254b989d3e34ed",
                    new Class[]{String.class, String.class, String.class, String.class}, void.class);
        } else {
            // On the patch branch none of these assignments run, so the fields keep their defaults
            // of null and 0.
            this.process = 1;
            this.title = title;
            this.tip = tip;
            this.subTip = subTip;
            this.scene = scene;
        }
    }

    /**
     * Returns the patch's result when one claims this method, otherwise the constant.
     */
    public static long getSerialVersionUID() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "503f250c19ecc4596d894c5ab701630b",
                new Class[0], long.class)
                ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "503f250c19ecc4596d894c5ab701630b", new Class[0], long.class)).longValue() : serialVersionUID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getSubTip() {
        return subTip;
    }

    public void setSubTip(String subTip) {
        this.subTip = subTip;
    }

    public String getScene() {
        return scene;
    }

    public int getProcess() {
        return process;
    }
}
