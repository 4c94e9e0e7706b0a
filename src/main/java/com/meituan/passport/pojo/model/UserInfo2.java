package com.meituan.passport.pojo.model;

public class UserInfo2 {
    public String nickName;
    public String avatarUrl;
    public String email;
    public int level;
    /**
     * Boxed Boolean, so verified may be null, unlike level.
     */
    public Boolean verified;
}
