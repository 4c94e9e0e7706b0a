package com.meituan.passport.input;

/**
 * Supplies one request parameter, read when the request is sent.
 */
public interface ParamProvider {
    Object getParam();
}
