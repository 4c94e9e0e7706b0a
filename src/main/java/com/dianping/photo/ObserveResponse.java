package com.dianping.photo;

/**
 * The answer of observe, the user and app that the page sees.
 */
public class ObserveResponse extends BaseResult {
    public String userId;
    public String token;
    public String uuid;
    public String appName;
}
