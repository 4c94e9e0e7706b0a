package com.meituan.passport.pojo;

/**
 * The answer to a code request that needs verification: the request code ("code") that the
 * verification and the next request carry, and the verify action.
 */
public class YodaCodeInfo {
    public String code;
    public int action;
}
