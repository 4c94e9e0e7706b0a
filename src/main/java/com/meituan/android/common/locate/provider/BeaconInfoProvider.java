/*
 * Scans for Bluetooth LE advertisements, recognises iBeacon-style frames and keeps a time-pruned
 * list of recently heard beacons that a locate request can serialise into JSON. Each scan callback
 * is handed to the supplied thread pool, where onReceiveBLEInfo parses the record and then calls
 * addOrUpdateBeacon and updateBeaconList; addBeaconInfoForLocate prunes and reads the same list.
 * Those three list methods are synchronized on this instance, and that lock is the only guard on
 * beaconList. start and stop each launch a fresh thread to begin or end the scan, and do nothing
 * below API 18 or without an adapter.
 */
package com.meituan.android.common.locate.provider;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedList;

public class BeaconInfoProvider {
    private static final int BEACON_TIMEOUT = 5000;
    private static final String TAG = "BeaconInfoProvider ";
    private Context context;
    /**
     * Wall-clock time of the first scan callback; it is recorded once, while still 0, and is
     * otherwise only logged.
     */
    private long firstGetTime;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    /**
     * Kept in first-sighting order, because new beacons are appended and refreshed ones keep their
     * position.
     */
    private LinkedList<BeaconInfo> beaconList;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a 4-bit value to its uppercase hex digit, for use by bytesToHex.
     */
    public static final char[] hexArray;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e8b8e075ada173520fcc518af7c52bb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e8b8e075ada173520fcc518af7c52bb4", new Class[0], Void.TYPE);
            // stays unset when the patch takes over the initialization
            hexArray = null;
        } else {
            hexArray = "0123456789ABCDEF".toCharArray();
        }
    }

    public BeaconInfoProvider(Context context, final LocateThreadPool locateThreadPool) {
        if (PatchProxy.isSupport(new Object[]{context, locateThreadPool}, this, changeQuickRedirect, false, "64c8aad0acaf009eb79c2e58e46c2f20", 4611686018427387904L, new Class[]{Context.class, LocateThreadPool.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, locateThreadPool}, this, changeQuickRedirect, false, "64c8aad0acaf009eb79c2e58e46c2f20", new Class[]{Context.class, LocateThreadPool.class}, Void.TYPE);
            return;
        }
        this.beaconList = new LinkedList<>();
        this.firstGetTime = 0L;
        // LE scanning needs API 18; below it the adapter and callback stay null, so start returns
        // false and stop does nothing.
        if (Build.VERSION.SDK_INT >= 18) {
            // If getSystemService returns null, getAdapter throws, the Throwable is logged and
            // mBluetoothAdapter stays null, which makes start return false.
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
            try {
                this.mBluetoothAdapter = bluetoothManager.getAdapter();
            } catch (Throwable t) {
                LogUtils.log(getClass(), t);
            }
            this.mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Runs on the Bluetooth callback thread and only queues work, so parsing and
                // locking happen on a pool thread; device, rssi and scanRecord are captured as
                // finals for that task.
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                    if (PatchProxy.isSupport(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "6f3000b038ade3e6b35f3b4010f2c155", 4611686018427387904L, new Class[]{BluetoothDevice.class, Integer.TYPE, byte[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "6f3000b038ade3e6b35f3b4010f2c155", new Class[]{BluetoothDevice.class, Integer.TYPE, byte[].class}, Void.TYPE);
                    } else {
                        locateThreadPool.execute(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bf2be1e537e87e9e2e790b0a2b0d839", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bf2be1e537e87e9e2e790b0a2b0d839", new Class[0], Void.TYPE);
                                } else {
                                    BeaconInfoProvider.this.onReceiveBLEInfo(device, rssi, scanRecord);
                                }
                            }
                        });
                    }
                }
            };
        }
    }

    /**
     * Refreshes every entry matching uuid, major and minor with the current elapsed time and the
     * new distance, but leaves its rssi and txPower as first seen; if none match, it appends a new
     * entry.
     */
    private synchronized void addOrUpdateBeacon(String uuid, int major, int minor, int txPower, int rssi, double distance) {
        if (PatchProxy.isSupport(new Object[]{uuid, new Integer(major), new Integer(minor), new Integer(txPower), new Integer(rssi), new Double(distance)}, this, changeQuickRedirect, false, "0143c869ff2c4147ebbce706d2b1d012", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uuid, new Integer(major), new Integer(minor), new Integer(txPower), new Integer(rssi), new Double(distance)}, this, changeQuickRedirect, false, "0143c869ff2c4147ebbce706d2b1d012", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        // elapsedRealtime does not jump when the wall clock is changed, so ages computed from it
        // stay monotonic.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Iterator<BeaconInfo> iterator = this.beaconList.iterator();
        boolean found = false;
        // The loop does not stop at the first match, so any duplicate entries would all be
        // refreshed.
        while (iterator.hasNext()) {
            BeaconInfo info = iterator.next();
            if (info.isSameBeacon(uuid, major, minor)) {
                found = true;
                info.updateTime = elapsedRealtime;
                info.distance = distance;
            }
        }
        if (!found) {
            this.beaconList.add(new BeaconInfo(elapsedRealtime, uuid, major, minor, txPower, rssi, distance));
        }
        LogUtils.d("BeaconInfoProvider addOrUpdateBeacon size: " + this.beaconList.size());
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so 16 bytes give 32
     * characters.
     */
    private static String bytesToHex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "47e183300e52a5c6eccd0552e6605bca", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "47e183300e52a5c6eccd0552e6605bca", new Class[]{byte[].class}, String.class);
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns a signed byte into 0..255, which keeps the array index
            // non-negative; for example, byte -1 becomes 255 and maps to "FF".
            int value = bytes[i] & 255;
            hexChars[i * 2] = hexArray[value >>> 4];
            hexChars[(i * 2) + 1] = hexArray[value & 15];
        }
        return new String(hexChars);
    }

    /**
     * Derives a distance estimate from the ratio rssi / txPower, and an rssi of exactly 0 returns
     * -1. For txPower -59, an rssi of -59 gives ratio 1.0 and 0.89976 + 0.111 = 1.01076, while an
     * rssi of -50 gives ratio about 0.847 and 0.847^10 ≈ 0.19. A stronger signal therefore yields
     * a smaller value.
     */
    public static double calculateAccuracy(int txPower, double rssi) {
        double pow;
        if (PatchProxy.isSupport(new Object[]{new Integer(txPower), new Double(rssi)}, null, changeQuickRedirect, true, "231003ef9a97e2c44db63a49706f9ee0", 4611686018427387904L, new Class[]{Integer.TYPE, Double.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Integer(txPower), new Double(rssi)}, null, changeQuickRedirect, true, "231003ef9a97e2c44db63a49706f9ee0", new Class[]{Integer.TYPE, Double.TYPE}, Double.TYPE)).doubleValue();
        }
        if (rssi == 0.0d) {
            return -1.0d;
        }
        double ratio = (1.0d * rssi) / txPower;
        // With both values negative, a ratio below 1 means the measured signal is stronger than
        // txPower; that case uses a plain tenth power, and from 1 upward the fitted power curve
        // applies.
        if (ratio < 1.0d) {
            pow = Math.pow(ratio, 10.0d);
        } else {
            pow = (0.89976d * Math.pow(ratio, 7.7095d)) + 0.111d;
        }
        return pow;
    }

    /**
     * Runs on a pool thread. It records firstGetTime even for a null record, then looks for the
     * beacon marker and, if the marker is found, stores the beacon and prunes stale ones.
     */
    private void onReceiveBLEInfo(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (PatchProxy.isSupport(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "13ce6c768f441b6d330dbe294e237eed", 4611686018427387904L, new Class[]{BluetoothDevice.class, Integer.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "13ce6c768f441b6d330dbe294e237eed", new Class[]{BluetoothDevice.class, Integer.TYPE, byte[].class}, Void.TYPE);
            return;
        }
        if (this.firstGetTime == 0) {
            this.firstGetTime = System.currentTimeMillis();
            LogUtils.d("BeaconInfoProvider firstGetTime : " + this.firstGetTime);
        }
        if (scanRecord == null) {
            return;
        }
        // look for the iBeacon prefix (0x02, 0x15) in the advertisement
        boolean found = false;
        int offset;
        // Tries offsets 2 to 5; the bound offset + 24 < length guarantees that the txPower byte at
        // offset + 24 exists before any read, so offset 5, for example, needs a record of at least
        // 30 bytes.
        for (offset = 2; offset <= 5 && offset + 24 < scanRecord.length; offset++) {
            if ((scanRecord[offset + 2] & 255) == 2 && (scanRecord[offset + 3] & 255) == 21) {
                found = true;
                break;
            }
        }
        if (found) {
            byte[] uuidBytes = new byte[16];
            // After the marker come the UUID at offset+4..offset+19, the major at offset+20..21
            // and the minor at offset+22..23 (both big-endian), then txPower at offset+24.
            System.arraycopy(scanRecord, offset + 4, uuidBytes, 0, 16);
            String bytesToHex = bytesToHex(uuidBytes);
            // The 32 hex digits are split 8-4-4-4-12 into the usual UUID form. Major bytes 0x01,
            // 0x02 give 2 + 1 * 256 = 258. txPower is passed as a signed byte, so 0xC5 becomes
            // -59.
            addOrUpdateBeacon(bytesToHex.substring(0, 8) + "-" + bytesToHex.substring(8, 12) + "-" + bytesToHex.substring(12, 16) + "-" + bytesToHex.substring(16, 20) + "-" + bytesToHex.substring(20, 32), (scanRecord[offset + 21] & 255) + ((scanRecord[offset + 20] & 255) * 256), (scanRecord[offset + 23] & 255) + ((scanRecord[offset + 22] & 255) * 256), scanRecord[offset + 24], rssi, calculateAccuracy(scanRecord[offset + 24], rssi));
            // Pruning right after the insert stops the list from keeping beacons not heard for
            // more than 5000 ms.
            updateBeaconList();
        }
    }

    /**
     * Drops every entry whose last refresh is more than 5000 ms old by elapsed time; an entry
     * exactly 5000 ms old stays.
     */
    private synchronized void updateBeaconList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3df983887d6c896d83be15365974fc5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3df983887d6c896d83be15365974fc5", new Class[0], Void.TYPE);
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Iterator<BeaconInfo> iterator = this.beaconList.iterator();
        while (iterator.hasNext()) {
            BeaconInfo info = iterator.next();
            if (elapsedRealtime - info.updateTime > 5000) {
                LogUtils.d("BeaconInfoProvider updateBeaconlist currTime: " + elapsedRealtime + "updateTime: " + info.updateTime);
                iterator.remove();
            }
        }
        LogUtils.d("BeaconInfoProvider updateBeaconlist size: " + this.beaconList.size());
    }

    /**
     * Prunes first, then writes the remaining beacons, each with its age in ms, under "beacons".
     * Returns false and leaves jsonObject untouched when nothing remains.
     */
    public synchronized boolean addBeaconInfoForLocate(JsonObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "2e1f9eeaae609a10cf08b15d24d6b045", 4611686018427387904L, new Class[]{JsonObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "2e1f9eeaae609a10cf08b15d24d6b045", new Class[]{JsonObject.class}, Boolean.TYPE)).booleanValue();
        }
        updateBeaconList();
        if (this.beaconList.size() == 0) {
            LogUtils.d("BeaconInfoProvider beaconinfo is null");
            return false;
        }
        JsonArray jsonArray = new JsonArray();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Iterator<BeaconInfo> iterator = this.beaconList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            BeaconInfo info = iterator.next();
            JsonObject beaconObject = new JsonObject();
            beaconObject.addProperty("uuid", info.uuid);
            beaconObject.addProperty("minor", Integer.valueOf(info.minor));
            beaconObject.addProperty("major", Integer.valueOf(info.major));
            beaconObject.addProperty("dist", Double.valueOf(info.distance));
            beaconObject.addProperty("rssi", Integer.valueOf(info.rssi));
            beaconObject.addProperty("txpower", Integer.valueOf(info.txPower));
            // The loop stops at the first entry not younger than 5000 ms, which can happen when an
            // entry reaches that age between pruning and this clock read. Entries after it are
            // left out even if fresh, and the method still returns true, possibly with an empty
            // array.
            if (elapsedRealtime - info.updateTime < 5000) {
                beaconObject.addProperty("age", Long.valueOf(elapsedRealtime - info.updateTime));
                jsonArray.add(beaconObject);
            } else {
                break;
            }
        }
        jsonObject.add("beacons", jsonArray);
        return true;
    }

    /**
     * Returns true as soon as the scan thread is launched, before startLeScan runs; a failure
     * inside startLeScan is only logged, so true does not confirm that scanning began.
     */
    public boolean start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32d6bbdb7bcad39d9378cde1f77195e5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32d6bbdb7bcad39d9378cde1f77195e5", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (Build.VERSION.SDK_INT < 18 || this.mBluetoothAdapter == null) {
            return false;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @TargetApi(18)
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da3a2f989f489de73d567e1cf189397c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da3a2f989f489de73d567e1cf189397c", new Class[0], Void.TYPE);
                    return;
                }
                try {
                    BeaconInfoProvider.this.mBluetoothAdapter.startLeScan(BeaconInfoProvider.this.mLeScanCallback);
                } catch (Exception e) {
                    LogUtils.log(getClass(), e);
                }
            }
        }).start();
        return true;
    }

    /**
     * Mirrors start: it stops the scan on a new thread, and does nothing below API 18 or without
     * an adapter.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57c4e3b540943f41b78de693eb3ed7f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57c4e3b540943f41b78de693eb3ed7f7", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= 18 && this.mBluetoothAdapter != null) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @TargetApi(18)
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cbef4343959d97dec154e50ff2aceb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cbef4343959d97dec154e50ff2aceb7", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        // Passing the same mLeScanCallback instance that start used is what lets
                        // the adapter match and end that scan.
                        BeaconInfoProvider.this.mBluetoothAdapter.stopLeScan(BeaconInfoProvider.this.mLeScanCallback);
                    } catch (Exception e) {
                        LogUtils.log(getClass(), e);
                    }
                }
            }).start();
        }
    }
}
