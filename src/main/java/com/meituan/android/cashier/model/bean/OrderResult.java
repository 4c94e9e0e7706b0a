/*
 * Wraps one boolean outcome as a serializable bean; if it is never set, isResult returns false,
 * the default for a primitive boolean.
 */
package com.meituan.android.cashier.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class OrderResult implements Serializable{

    private static final long serialVersionUID = 3843008817727206532L;
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
