/*
 * Empty JSON bean type whose only member is the static Robust patch-redirect field.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

@JsonBean
public class AppendBankCard {
    public static ChangeQuickRedirect changeQuickRedirect;
}
