/*
 * Reads how many bytes this app's process uid has sent and received, using the platform's per-uid
 * TrafficStats counters. The uid is captured at construction and fetched again in getTrafficInfo
 * if it is still 0 or -1. The receive and send totals are then summed into one figure.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.net.TrafficStats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrafficInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The value TrafficStats returns for counters the device cannot report; getTrafficInfo passes
     * it on as its own result.
     */
    private static final int UNSUPPORTED = -1;
    private int                           uid;

    public TrafficInfo() {
        if (PatchProxy.isSupport(new java.lang.Object[0], this, changeQuickRedirect, false, "c3703bb5b039261593b9278766e3c5aa", 4611686018427387904L, new java.lang.Class[0], void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[0], this, changeQuickRedirect, false, "c3703bb5b039261593b9278766e3c5aa", new java.lang.Class[0], void.class);
        } else {
            uid = obtainUid();
        }
    }

    public long getTrafficInfo() {
        if (PatchProxy.isSupport(new java.lang.Object[0], this, changeQuickRedirect, false, "fe50a81f09a087cdd4a3908de0bfc739", 4611686018427387904L, new java.lang.Class[0], long.class)) {
            return ((java.lang.Long) PatchProxy.accessDispatch(new java.lang.Object[0], this, changeQuickRedirect, false, "fe50a81f09a087cdd4a3908de0bfc739", new java.lang.Class[0], long.class)).longValue();
        }
        // A uid still at its default 0, as when the constructor's body was dispatched away, or at
        // -1 is fetched again before any counter is read.
        if (uid == 0 || uid == UNSUPPORTED) {
            uid = obtainUid();
        }
        long receiveTraffic = TrafficStats.getUidRxBytes(uid);
        long sendTraffic = TrafficStats.getUidTxBytes(uid);
        // If either counter is unavailable the result is -1 rather than a partial sum; e.g. rx
        // 3000 and tx 500 give 3500, while rx -1 gives -1.
        if (receiveTraffic == UNSUPPORTED || sendTraffic == UNSUPPORTED) {
            return UNSUPPORTED;
        }
        return (receiveTraffic + sendTraffic);
    }

    public int obtainUid() {
        return PatchProxy.isSupport(new java.lang.Object[0], this, changeQuickRedirect, false, "9f5330f039714071f213dd5373917472", 4611686018427387904L, new java.lang.Class[0], int.class) ? ((java.lang.Integer) PatchProxy.accessDispatch(new java.lang.Object[0], this, changeQuickRedirect, false, "9f5330f039714071f213dd5373917472", new java.lang.Class[0], int.class)).intValue() : android.os.Process.myUid();
    }
}
