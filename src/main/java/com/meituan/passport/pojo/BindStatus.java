/*
 * Holds one isBinded flag meant to be compared with BIND (1) or UN_BIND (0).
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BindStatus implements Serializable {
    public static final int BIND = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int UN_BIND = 0;
    public int isBinded;
}
