/*
 * Carries a title, content text, two button labels, a disabled description, an open flag and an
 * int read from the JSON key finger_type, as a Serializable bean. The accessors only store and
 * return fields, with no checks, so an unset string reads back as null, the int as 0 and the flag
 * as false. Only the constructor passes through a PatchProxy check.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class TouchPayInfo implements Serializable {
    /**
     * Static hook read by the constructor's PatchProxy check; when isSupport accepts it, the
     * constructor body is handed to accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4344089710915046784L;
    private String cancelButtonDesc;
    private String content;
    private String disableButtonDesc;
    private String disableDesc;
    /**
     * Gson reads and writes this field under the key finger_type rather than under the field name,
     * so renaming the Java field leaves the JSON key unchanged.
     */
    @SerializedName("finger_type")
    private int fingerprintProcess;
    /**
     * The field is named isOpen while its accessors are isOpen() and setOpen, so tools that go by
     * bean accessors see a property named open, whereas Gson, which reflects on fields, uses
     * isOpen.
     */
    private boolean isOpen;
    private String title;

    public TouchPayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51b5b8d97e76d53e983fc4bb949f8b6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51b5b8d97e76d53e983fc4bb949f8b6f", new Class[0], Void.TYPE);
        }
    }

    public String getCancelButtonDesc() {
        return this.cancelButtonDesc;
    }

    public String getContent() {
        return this.content;
    }

    public String getDisableButtonDesc() {
        return this.disableButtonDesc;
    }

    public String getDisableDesc() {
        return this.disableDesc;
    }

    public int getFingerprintProcess() {
        return this.fingerprintProcess;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setCancelButtonDesc(String cancelButtonDesc) {
        this.cancelButtonDesc = cancelButtonDesc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisableButtonDesc(String disableButtonDesc) {
        this.disableButtonDesc = disableButtonDesc;
    }

    public void setDisableDesc(String disableDesc) {
        this.disableDesc = disableDesc;
    }

    public void setFingerprintProcess(int fingerprintProcess) {
        this.fingerprintProcess = fingerprintProcess;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
