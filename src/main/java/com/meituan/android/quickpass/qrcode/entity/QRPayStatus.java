/*
 * Carries a payment status result: bank cards, a page action type and message, and a jump URL.
 */
package com.meituan.android.quickpass.qrcode.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QRPayStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<QRBankInfo> userBankcardList;
    public int pageActionType;
    public String pageActionMsg;
    public String jumpUrl;
}
