/*
 * Holds a phone number as two strings, countryCode and number, kept apart.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

public class Mobile {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String countryCode;
    public String number;
}
