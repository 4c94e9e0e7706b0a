package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;

/**
 * The bind-card address of the wallet's card pages; the same answer as the pay flow's.
 */
@JsonBean
public class GenUrlResponse extends com.meituan.android.pay.model.bean.GenUrlResponse {
}
