package com.meituan.passport.pojo.model;

/**
 * Adds only extraInfo to the inherited UserInfo2 fields.
 */
public class ExtendedUserInfo extends UserInfo2 {
    public String extraInfo;
}
