package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Result of switching no-password pay on, off or changing its quota.
 */
@JsonBean
public class SetNoPassPayResponse implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
