package com.dianping.base.push.pushservice;

/**
 * What the app tells the push library: whether it debugs, the device's ids, its name, the link a
 * notification opens, and the notification's icons and colour.
 */
public abstract class PushConfig {
    public abstract boolean isDebug();

    public abstract String getDeviceId();

    public abstract String getMacAddress();

    public abstract String getAppName();

    /** The link a tapped notification opens when the message names none. */
    public abstract String getDefaultUri();

    public abstract int getNotificationIconId();

    public abstract int getLargeIconId();

    /** The small (white) icon of notifications on newer systems. */
    public abstract int getSmallIconId();

    public abstract int getNotificationColor();
}
