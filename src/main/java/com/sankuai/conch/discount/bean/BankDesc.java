/*
 * Serializable holder for a description text and a button label, read and written only through
 * plain getters and setters; BanksListInfo uses it for both allBankDesc and selectedBankDesc.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BankDesc implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BankDesc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "463b8b977c6c30a08af47921cc1ffbbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "463b8b977c6c30a08af47921cc1ffbbb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Both fields stay null until a setter or deserialization fills them, and the getters return
     * them unchanged.
     */
    private String desc;
    private String buttonName;

    public String getButtonName() {
        return buttonName;
    }

    public String getDesc() {
        return desc;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
