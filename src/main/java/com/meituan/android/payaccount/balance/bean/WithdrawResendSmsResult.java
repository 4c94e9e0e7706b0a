package com.meituan.android.payaccount.balance.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Answer of the withdraw SMS resend; the caller reads nothing from it.
 */
@JsonBean
public class WithdrawResendSmsResult implements Serializable {
}
