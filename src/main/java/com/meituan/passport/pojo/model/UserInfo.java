package com.meituan.passport.pojo.model;

public class UserInfo {
    public String nickName;
    public String avatarUrl;
    public String email;
    public int level;
    /**
     * Boxed Boolean, so verified may be null, unlike level.
     */
    public Boolean verified;
    /** The mobile number and the request code of a code that was sent or checked. */
    public String mobile;
    public String requestCode;
    /** The third-party login type the profile came from, 0 for none. */
    public int type;

    public int getType() {
        return type;
    }
}
