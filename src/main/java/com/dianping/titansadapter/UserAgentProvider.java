package com.dianping.titansadapter;

/**
 * The user agent the web container gives its pages, as it last set it.
 */
public final class UserAgentProvider {
    private static String userAgent;

    private UserAgentProvider() {
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }
}
