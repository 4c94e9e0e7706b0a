package com.meituan.passport.pojo;

/**
 * The signed-in account as the passport server returns it and the account manager stores it.
 */
public class User {
    public long id;
    public String token;
    public String username;
    public String mobile;
    public String avatarurl;
    public int avatartype;
    /** 1 when the account has a login password, 0 when it has none. */
    public int hasPassword;
    public int passwordLevel;
    public int safetyLevel;
    /** 1: a merge must be verified in place, 2: through unionJumpUrl, else none. */
    public int needVerifyUnion;
    public String unionJumpUrl;
}
