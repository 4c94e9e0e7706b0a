/*
 * Mutable value holder for one sighted beacon: its identity (uuid, major, minor), signal readings
 * and the time it was last refreshed. Because it is mutable, a list owner can refresh updateTime
 * and distance in place when the same beacon is heard again.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BeaconInfo {
    public int major;
    public int minor;
    public int rssi;
    public int txPower;
    public String uuid;
    public double distance;
    /**
     * The timestamp is whatever the caller supplies; BeaconInfoProvider fills it from
     * SystemClock.elapsedRealtime(), so ages must be computed against that same clock.
     */
    public long updateTime;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BeaconInfo(long updateTime, String uuid, int major, int minor, int txPower, int rssi, double distance) {
        // When PatchProxy.isSupport reports a replacement, the boxed arguments go through
        // accessDispatch and the assignments below are skipped, leaving every field at its
        // default.
        if (PatchProxy.isSupport(new Object[]{new Long(updateTime), uuid, new Integer(major), new Integer(minor), new Integer(txPower), new Integer(rssi), new Double(distance)}, this, changeQuickRedirect, false, "4b678d087fbd3ee24c835a92bf663963", 4611686018427387904L, new Class[]{Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(updateTime), uuid, new Integer(major), new Integer(minor), new Integer(txPower), new Integer(rssi), new Double(distance)}, this, changeQuickRedirect, false, "4b678d087fbd3ee24c835a92bf663963", new Class[]{Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        this.updateTime = updateTime;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.distance = distance;
    }

    /**
     * Field-by-field copy in which the uuid reference is shared rather than duplicated; a null
     * argument throws NullPointerException.
     */
    public BeaconInfo(BeaconInfo beaconInfo) {
        if (PatchProxy.isSupport(new Object[]{beaconInfo}, this, changeQuickRedirect, false, "00a7102c76625aef7620d59320ace786", 4611686018427387904L, new Class[]{BeaconInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{beaconInfo}, this, changeQuickRedirect, false, "00a7102c76625aef7620d59320ace786", new Class[]{BeaconInfo.class}, Void.TYPE);
            return;
        }
        this.updateTime = beaconInfo.updateTime;
        this.uuid = beaconInfo.uuid;
        this.major = beaconInfo.major;
        this.minor = beaconInfo.minor;
        this.txPower = beaconInfo.txPower;
        this.rssi = beaconInfo.rssi;
        this.distance = beaconInfo.distance;
    }

    /**
     * Two beacons count as the same when uuid, major and minor all match, and rssi, txPower and
     * distance are ignored. A null argument yields false, but a null uuid on this instance throws
     * NullPointerException.
     */
    public boolean isSameBeacon(String uuid, int major, int minor) {
        return PatchProxy.isSupport(new Object[]{uuid, new Integer(major), new Integer(minor)}, this, changeQuickRedirect, false, "8e23cfa52203f8fcab59985607ea9434", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{uuid, new Integer(major), new Integer(minor)}, this, changeQuickRedirect, false, "8e23cfa52203f8fcab59985607ea9434", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue() : this.uuid.equals(uuid) && this.major == major && this.minor == minor;
    }
}
