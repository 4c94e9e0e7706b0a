/*
 * Holds the app id and union id that config requests send as headers; both are fixed at
 * construction.
 */
package com.dianping.config;

/**
 * The app whose config is loaded.
 */
public class AppInfo {
    private final int appId;
    private final String unionId;

    public AppInfo(int appId, String unionId) {
        this.appId = appId;
        this.unionId = unionId;
    }

    public int getAppId() {
        return appId;
    }

    public String getUnionId() {
        return unionId;
    }
}
