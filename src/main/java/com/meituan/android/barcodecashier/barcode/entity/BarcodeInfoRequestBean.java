/*
 * Request body for a barcode-page query: it holds a query token, a chosen bank card and pay type,
 * a pay password, an installed-apps value and a bind-card flag, all read and replaced through
 * plain getters and setters.
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class BarcodeInfoRequestBean implements Serializable {

    /**
     * The two string values bindcardSuccess takes here: "1" for a successful card binding, "0" for
     * every other case.
     */
    public static final String BIND_CARD_SUCCESS = "1";

    public static final String BIND_CARD_OTHER = "0";

    private static final long serialVersionUID = 1L;

    private String queryToken;
    private String bankCard;
    private String payPassword;
    private String payType;
    private String bindcardSuccess;
    private int installedApps;

    public BarcodeInfoRequestBean() {
        // Every new request starts with the flag at BIND_CARD_OTHER, so a caller only has to set
        // it after a binding succeeded.
        bindcardSuccess = BIND_CARD_OTHER;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBindcardSuccess() {
        return bindcardSuccess;
    }

    public int getInstalledApps() {
        return installedApps;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getPayType() {
        return payType;
    }

    public String getQueryToken() {
        return queryToken;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBindcardSuccess(String bindcardSuccess) {
        this.bindcardSuccess = bindcardSuccess;
    }

    public void setInstalledApps(int installedApps) {
        this.installedApps = installedApps;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }
}
