package com.meituan.passport.pojo;

/**
 * One login choice of the "other login" row: its type ("weixin", "qq", "meituan"...), its name
 * and its icon.
 */
public class OAuthItem {
    public String type;
    public String name;
    public int imageRes;

    public OAuthItem(String type, String name, int imageRes) {
        this.type = type;
        this.name = name;
        this.imageRes = imageRes;
    }
}
