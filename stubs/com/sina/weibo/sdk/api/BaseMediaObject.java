// Stand-in for the Weibo SDK (Weibo is a host app that can't be had here): what a shared object carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
}
