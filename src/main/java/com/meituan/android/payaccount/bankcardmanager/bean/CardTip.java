/*
 * Holds three tip strings as a serializable bean with plain getters and setters. None of the
 * values are checked or changed on the way in or out.
 */
package com.meituan.android.payaccount.bankcardmanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class CardTip implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value breaks deserialization of instances that were serialized with the old
     * value.
     */
    private static final long serialVersionUID = -3301750235572551061L;
    private String tipsDesc;
    private String tipsLink;
    private String tipsText;

    /**
     * Without a patch the body does nothing, so tipsDesc, tipsLink and tipsText start as null.
     */
    public CardTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8dcac904dd4fa8c7fe1dbfaef15b52cc", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8dcac904dd4fa8c7fe1dbfaef15b52cc", new Class[0], Void.TYPE);
        }
    }

    public String getTipsDesc() {
        return this.tipsDesc;
    }

    public String getTipsLink() {
        return this.tipsLink;
    }

    public String getTipsText() {
        return this.tipsText;
    }

    public void setTipsDesc(String tipsDesc) {
        this.tipsDesc = tipsDesc;
    }

    /**
     * Stores the value as given; null and empty strings are accepted without any check.
     */
    public void setTipsLink(String tipsLink) {
        this.tipsLink = tipsLink;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }
}
