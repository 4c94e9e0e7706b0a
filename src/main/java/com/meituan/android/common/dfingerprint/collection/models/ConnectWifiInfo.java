package com.meituan.android.common.dfingerprint.collection.models;

/**
 * The connected Wi-Fi network, as written to JSON for the fingerprint.
 */
public class ConnectWifiInfo {
    private String ssid;
    private String bssid;
    private int rssi;

    public ConnectWifiInfo(String ssid, String bssid, int rssi) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
    }
}
