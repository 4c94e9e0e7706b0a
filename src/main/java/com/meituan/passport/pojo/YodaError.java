package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * The error part of a verification server answer.
 */
public class YodaError implements Serializable {
    public int code;
    public String message;
}
