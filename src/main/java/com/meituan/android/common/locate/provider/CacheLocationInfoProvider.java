/*
 * Holds the most recent Wi-Fi scan results, cell tower list and GPS fix in static fields, so any
 * caller in the process can read back what a writer last stored. Each setter overwrites one slot
 * by reference, and the matching getter returns it unchanged, with no copying, expiry or locking.
 * The GPS fix and its time are written together by one call. Every method first asks
 * PatchProxy.isSupport and, when that returns true, hands the call to PatchProxy.accessDispatch
 * instead of running its own body.
 */
package com.meituan.android.common.locate.provider;

import android.location.Location;
import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CacheLocationInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last GPS fix passed to setLastGpsCachedLocation; null until the first call.
     */
    private static Location gpsCachedLocation;
    /**
     * Time passed alongside gpsCachedLocation, starting at -1 so a reader can tell that no fix has
     * been stored yet.
     */
    private static long gpsCachedLocationGotTime;
    /**
     * Both lists are kept exactly as the caller passed them, so later changes to the caller's list
     * show through here, and passing null empties the slot.
     */
    private static List<ScanResult> loaderWifiInfo;
    private static List<CellInfo> loaderCellInfo;

    static {
        // When this block is dispatched, gpsCachedLocationGotTime keeps the long default 0 instead
        // of -1.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c3ab2af0d63f41fa161c40781f4fa6ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c3ab2af0d63f41fa161c40781f4fa6ec", new Class[0], Void.TYPE);
        } else {
            gpsCachedLocationGotTime = -1L;
        }
    }

    /**
     * Instances hold no state because every field is static, so the constructor only runs the
     * dispatch check.
     */
    public CacheLocationInfoProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe7270c50ecad3ce0033200480539138", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe7270c50ecad3ce0033200480539138", new Class[0], Void.TYPE);
        }
    }

    public static void setLastLoaderWifiInfo(List<ScanResult> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "11838f320bffe6ea34734f61ba52b6fb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "11838f320bffe6ea34734f61ba52b6fb", new Class[]{List.class}, Void.TYPE);
        } else {
            loaderWifiInfo = list;
        }
    }

    public static void setLastLoaderCellInfo(List<CellInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "0e7aa12b6faeb8e5a8c514ce77e38fbf", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "0e7aa12b6faeb8e5a8c514ce77e38fbf", new Class[]{List.class}, Void.TYPE);
        } else {
            loaderCellInfo = list;
        }
    }

    /**
     * Writes the fix and its time in one call, so getGpsCachedLocation and
     * getGpsCachedAdoptDuration read a matching pair. The early return keeps a dispatched call
     * from touching either field.
     */
    public static void setLastGpsCachedLocation(Location location, long gotTime) {
        if (PatchProxy.isSupport(new Object[]{location, new Long(gotTime)}, null, changeQuickRedirect, true, "fd7a29fd4be2da1a7e8639c30f680703", 4611686018427387904L, new Class[]{Location.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location, new Long(gotTime)}, null, changeQuickRedirect, true, "fd7a29fd4be2da1a7e8639c30f680703", new Class[]{Location.class, Long.TYPE}, Void.TYPE);
            return;
        }
        gpsCachedLocation = location;
        gpsCachedLocationGotTime = gotTime;
    }

    /**
     * Returns null until setLastLoaderWifiInfo has run; getLastLoaderCellInfo behaves the same way
     * for its list.
     */
    public static List<ScanResult> getLastLoaderWifiInfo() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4681b32c6b8aba3308eef5185d2e2865", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4681b32c6b8aba3308eef5185d2e2865", new Class[0], List.class) : loaderWifiInfo;
    }

    public static List<CellInfo> getLastLoaderCellInfo() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cddaa13da64e9064ca93de4170f5edd0", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cddaa13da64e9064ca93de4170f5edd0", new Class[0], List.class) : loaderCellInfo;
    }

    public static Location getGpsCachedLocation() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "91edf5a994cbba124a085667b4a0f232", 4611686018427387904L, new Class[0], Location.class) ? (Location) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "91edf5a994cbba124a085667b4a0f232", new Class[0], Location.class) : gpsCachedLocation;
    }

    /**
     * Returns the stored gotTime as given, with no subtraction, so after
     * setLastGpsCachedLocation(loc, 5000) it returns 5000. Before any fix is stored it returns -1.
     */
    public static long getGpsCachedAdoptDuration() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "611035bbd9c6c88fea93287b2bd617a8", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "611035bbd9c6c88fea93287b2bd617a8", new Class[0], Long.TYPE)).longValue() : gpsCachedLocationGotTime;
    }
}
