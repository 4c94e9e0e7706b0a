// Stand-in for the Weibo SDK: a link in a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
