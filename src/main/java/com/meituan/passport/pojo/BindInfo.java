/*
 * Groups three BindStatus values under the names sina, tencent and weixin; any left unset stays
 * null.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BindInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BindStatus sina;
    public BindStatus tencent;
    public BindStatus weixin;
}
