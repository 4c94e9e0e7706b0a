/*
 * Coordinates readers and exclusive holders of each resource key through two static maps guarded
 * by one lock. updateRefCount counts active readers and refuses any change while the key is held
 * exclusively; updateExclusive takes or releases that hold and refuses while readers remain.
 * Because both checks run under the same lock, a key is at any moment either read by one or more
 * callers or held by one, never both. Callers must pair each successful increment with a
 * decrement, and each take with a release.
 */
package com.dianping.titans.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;

import java.util.HashMap;

/**
 * 当资源处于非空闲状态时, 尝试读取/删除资源的方法返回false.
 */
public final class RequestGuard {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static Object lock;

    /**
     * Maps a key to its reader count. An entry is removed when its count returns to zero, so an
     * absent key means no readers.
     */
    private static HashMap<String, Integer> refCounts;

    /**
     * Used as a set: values are null and only containsKey is ever consulted.
     */
    private static HashMap<String, Boolean> exclusiveKeys;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "78118c0fe3b8135795f9f80ba863632b", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "78118c0fe3b8135795f9f80ba863632b", new Class[0], Void.TYPE);
        } else {
            lock = new Object();
            refCounts = new HashMap<String, Integer>();
            exclusiveKeys = new HashMap<String, Boolean>();
        }
    }

    public static boolean updateRefCount(String key, boolean inc) {
        if (PatchProxy.isSupport(new Object[]{key, Byte.valueOf(inc ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "52e6b7158786d6a0b4f4660228977ed4", 4611686018427387904L,
                new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key,
                            Byte.valueOf(inc ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "52e6b7158786d6a0b4f4660228977ed4", new Class[]{String.class, Boolean.TYPE},
                    Boolean.TYPE)).booleanValue();
        }
        synchronized (lock) {
            // 资源有独占锁, 返回fail
            if (exclusiveKeys.containsKey(key)) {
                return false;
            }

            // update ref count
            Integer nrc = refCounts.get(key);
            nrc = nrc == null ? 0 : nrc;
            if (inc) {

                refCounts.put(key, nrc + 1);

            } else {

                // Example: two reads of "k" leave a count of 2; the first decrement stores 1, and
                // the second reaches 0 and removes the entry. A decrement with no matching
                // increment would reach -1: with KnbManager enabled it throws, otherwise the count
                // is clamped to 0 and the entry removed.
                nrc = nrc - 1;
                if (nrc < 0) {
                    if (KnbManager.isEnabled()) {
                        throw new RuntimeException("incorrectly read state: " + key);
                    }
                    nrc = 0;
                }
                if (nrc == 0) {

                    refCounts.remove(key);

                } else {

                    refCounts.put(key, nrc);
                }
            }
        }
        return true;
    }

    /**
     * expected is the exclusive state the caller expects now, and exclusive is the state to set. Take
     * with (key, false, true) and release with (key, true, false). It fails while any reader
     * counts on key or when the expectation does not hold.
     */
    public static boolean updateExclusive(String key, boolean expected, boolean exclusive) {
        if (PatchProxy.isSupport(new Object[]{key, Byte.valueOf(expected ? (byte) 1 : (byte) 0),
                        Byte.valueOf(exclusive ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "487f56b62a5df67a575b5df9f68af64d", 4611686018427387904L,
                new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key,
                            Byte.valueOf(expected ? (byte) 1 : (byte) 0),
                            Byte.valueOf(exclusive ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "487f56b62a5df67a575b5df9f68af64d",
                    new Class[]{String.class, Boolean.TYPE, Boolean.TYPE},
                    Boolean.TYPE)).booleanValue();
        }
        synchronized (lock) {
            Integer rc = refCounts.get(key);
            // 引用计数非零时, 不允许更改独占状态
            if ((rc != null) && (rc > 0)) {
                return false;
            }

            // 资源的状态未按照预期返回, 返回fail
            if (exclusiveKeys.containsKey(key) != expected) {
                return false;
            }

            if (exclusive) {

                // Example: with no readers, (k, false, true) adds k and returns true. A second (k,
                // false, true) finds k present, which differs from the expected false, and returns
                // false. (k, true, false) then removes k.
                exclusiveKeys.put(key, null);

            } else {

                exclusiveKeys.remove(key);
            }
        }
        return true;
    }

}
