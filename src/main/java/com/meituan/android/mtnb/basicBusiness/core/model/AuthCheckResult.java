package com.meituan.android.mtnb.basicBusiness.core.model;

/**
 * The answer of the authority check: whether the page may use the bridge.
 */
public class AuthCheckResult {
    public int code;
    public String message;
    public boolean authorized;
}
