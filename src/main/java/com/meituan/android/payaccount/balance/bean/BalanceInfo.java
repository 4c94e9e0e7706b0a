package com.meituan.android.payaccount.balance.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Answer of the balance amount request; the caller reads nothing from it.
 */
@JsonBean
public class BalanceInfo implements Serializable {
}
