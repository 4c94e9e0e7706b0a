/*
 * Holds the two icon strings of a payment read from JSON, one for the enabled state and one for
 * the disabled state.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** Icons of a payment, enabled and disabled. */
@JsonBean
public class Icon implements Serializable {

    private static final long serialVersionUID = 207951597821251L;

    private String enable;
    private String disable;

    public String getEnable() {
        return enable;
    }

    public String getDisable() {
        return disable;
    }
}
