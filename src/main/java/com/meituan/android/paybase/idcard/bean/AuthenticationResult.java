package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The server's check of an ID card's two sides: isAccessed is 1 when the card is accepted.
 */
@JsonBean
public class AuthenticationResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int isAccessed;

    public int getIsAccessed() {
        return isAccessed;
    }
}
