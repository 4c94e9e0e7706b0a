/*
 * Holds two public strings, requestCode and type, with no logic of its own.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginABTest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String requestCode;
    public String type;
}
