/*
 * Callback receiving one String message through onMessage, returning nothing.
 */
package com.sankuai.meituan.android.knb.webclient;

public interface MessageListener {
    void onMessage(String message);
}
