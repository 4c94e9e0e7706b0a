package com.meituan.passport.pojo.model;

/**
 * Adds only extraInfo to the inherited UserInfo fields.
 */
public class ExtendedUserInfo extends UserInfo {
    public String extraInfo;
}
