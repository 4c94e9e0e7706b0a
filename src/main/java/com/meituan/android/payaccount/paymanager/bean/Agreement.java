/*
 * Carries the name, prefix text and URL of one agreement. Gson fills it from JSON keys that match
 * the field names, and it is Serializable so it can be stored or passed along. The accessors
 * neither check nor transform values, so an absent key comes back as null.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Agreement implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -936896125895385161L;

    private String agreementName;
    private String agreementPrefix;
    private String agreementUrl;

    /**
     * A registered PatchProxy patch replaces this constructor. Otherwise the object starts with
     * all three fields null.
     */
    public Agreement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c79a4864bde37eb92d8402e6e250b1af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c79a4864bde37eb92d8402e6e250b1af", new Class[0], Void.TYPE);
        }
    }

    public String getAgreementName() {
        return this.agreementName;
    }

    public String getAgreementPrefix() {
        return this.agreementPrefix;
    }

    public String getAgreementUrl() {
        return this.agreementUrl;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setAgreementPrefix(String agreementPrefix) {
        this.agreementPrefix = agreementPrefix;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
}
