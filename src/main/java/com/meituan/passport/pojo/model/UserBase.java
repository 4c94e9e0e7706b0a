/*
 * Plain holder for a login result: a status code, a token and its expiresIn value.
 */
package com.meituan.passport.pojo.model;

public class UserBase {
    public int status;
    public String token;
    public int expiresIn;
}
