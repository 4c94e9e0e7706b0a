package com.meituan.android.payaccount.balance.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Deposit confirmation: the cashier url the deposit continues at.
 */
@JsonBean
public class DepositConfirm implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
