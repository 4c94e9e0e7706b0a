package com.meituan.android.common.locate.provider;

/**
 * The device's identity as the location reports send it.
 */
public class DeviceInfo {
    public String device_id;
    public String device_model;
    public String device_osver;
    public String device_serial;
}
