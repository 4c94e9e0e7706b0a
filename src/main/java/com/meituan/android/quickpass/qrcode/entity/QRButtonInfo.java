/*
 * Holds a button's title, numeric type, jump URL and icon. It is filled either field by field
 * after the empty constructor or all at once.
 */
package com.meituan.android.quickpass.qrcode.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class QRButtonInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;

    public int type;

    public String jumpUrl;

    public String icon;

    public QRButtonInfo() {
    }

    public QRButtonInfo(String title, int type, String jumpUrl, String icon) {
        this.title = title;
        this.type = type;
        this.jumpUrl = jumpUrl;
        this.icon = icon;
    }

}
