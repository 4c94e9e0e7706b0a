/*
 * Holds the name, prefix and link of an agreement as three strings that JSON mapping or the
 * setters fill and the getters return unchanged. WxNoPassInfo and WxNopassSetting in this package
 * embed it, and its Serializable marker lets it be serialized along with them.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 免密协议的基 bean
 */
@JsonBean
public class Agreement implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this id makes Java serialization reject instances written with the old value.
     */
    private static final long serialVersionUID = 9029604137839546122L;
    //协议的名称
    private String agreementName;
    //协议的前缀
    private String agreementPrefix;
    //服务协议链接
    private String agreementUrl;

    public Agreement() {
        // When PatchProxy.isSupport answers true, accessDispatch handles the call; the fields
        // start null either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6ae774e929a393ec4e2f16e29558532", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6ae774e929a393ec4e2f16e29558532", new Class[0], Void.TYPE);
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
