/*
 * Serializable holder for a string-to-string data map, a YodaError, and an integer status that
 * nothing here interprets.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

public class YodaResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, String> data;
    public YodaError error;
    public int status;
}
