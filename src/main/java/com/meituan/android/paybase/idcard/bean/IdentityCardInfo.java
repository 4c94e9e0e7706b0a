package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The card holder the server read from an authenticated ID card.
 */
@JsonBean
public class IdentityCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;

    public String getUserName() {
        return userName;
    }
}
