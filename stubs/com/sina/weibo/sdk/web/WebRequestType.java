// Stand-in for the Weibo SDK: what a Weibo web page is opened for.
package com.sina.weibo.sdk.web;

public enum WebRequestType {
    SHARE,
    AUTH,
    DEFAULT
}
