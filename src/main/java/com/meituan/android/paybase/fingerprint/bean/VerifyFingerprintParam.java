/*
 * A serializable JSON bean that carries the title, tip, sub-tip and scene strings, plus a process
 * code, for a fingerprint verification request. The constructor fills every field. Afterwards only
 * the three text fields can change, through setters. The constructor and getSerialVersionUID first
 * ask the Robust PatchProxy whether a hot patch replaces them.
 */
package com.meituan.android.paybase.fingerprint.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class VerifyFingerprintParam implements Serializable {
    /**
     * Shared by every PatchProxy check in this class; when it reports no patch, the plain Java
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -2223103507764901588L;
    private String title;
    private String tip;
    private String subTip;
    /**
     * Set only by the constructor, always to 1, and exposed read-only through getProcess.
     */
    private int process;
    private String scene;

    public VerifyFingerprintParam(String title, String tip, String subTip, String scene) {
        // Robust hot-patch hook: a loaded patch takes over the constructor body
        if (PatchProxy.isSupport(new Object[]{title, tip, subTip, scene}, this, changeQuickRedirect, false,
                "2b241cc3c0874901f9c110c072d66996", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{title, tip, subTip, scene}, this, changeQuickRedirect, false,
                    "2b241cc3c0874901f9c110c072d66996",
                    new Class[]{String.class, String.class, String.class, String.class}, void.class);
            // Returning here skips the field assignments below, so the fields hold whatever the
            // patch set.
            return;
        }
        this.title = title;
        this.tip = tip;
        this.subTip = subTip;
        process = 1;
        this.scene = scene;
    }

    /**
     * Returns the serialVersionUID constant, or the patched method's Long result unboxed.
     */
    public static long getSerialVersionUID() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7bf8b169cbc8969695a6ed971435b479",
                4611686018427387904L, new Class[0], long.class)
                ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "7bf8b169cbc8969695a6ed971435b479", new Class[0], long.class)).longValue() : -2223103507764901588L;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getSubTip() {
        return subTip;
    }

    public int getProcess() {
        return process;
    }

    public String getScene() {
        return scene;
    }

    /**
     * Only title, tip and subTip have setters, so scene and process stay fixed after construction.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setSubTip(String subTip) {
        this.subTip = subTip;
    }

}
