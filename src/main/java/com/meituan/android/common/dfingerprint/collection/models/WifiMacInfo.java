package com.meituan.android.common.dfingerprint.collection.models;

/**
 * A Wi-Fi network in range, as written to JSON for the fingerprint.
 */
public class WifiMacInfo {
    private String ssid;
    private String bssid;

    public WifiMacInfo(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
