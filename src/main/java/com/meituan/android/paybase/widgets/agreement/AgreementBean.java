package com.meituan.android.paybase.widgets.agreement;

import java.io.Serializable;

/**
 * An agreement shown under a pay form: "prefix" text, then the agreement's name linking to its
 * page, with a check box when the user must accept it.
 */
public class AgreementBean implements Serializable {
    private String name;
    private String agreementPrefix;
    private String url;
    private boolean canCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAgreementPrefix() {
        return agreementPrefix;
    }

    public void setAgreementPrefix(String agreementPrefix) {
        this.agreementPrefix = agreementPrefix;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }
}
