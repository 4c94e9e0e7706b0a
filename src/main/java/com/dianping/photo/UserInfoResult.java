package com.dianping.photo;

/**
 * The user as a page sees it.
 */
public class UserInfoResult extends BaseResult {
    public String userId;
    public String token;
    public String unionId;
}
