/*
 * Limits how often LubanService.instance().update is called for each namespace. markUpdated stores
 * the current wall-clock time per namespace in a ConcurrentHashMap. updateIfDue requests an update
 * only for a namespace that was marked before and whose stamp is older than minInterval
 * milliseconds. The stamp is replaced atomically before the update is requested, so concurrent
 * callers that read the same stamp trigger only one update. minInterval is static, so every
 * instance shares its value.
 */
package com.dianping.luban;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateThrottle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds, compared against differences of System.currentTimeMillis(); setMinInterval on
     * any instance writes it.
     */
    private static int minInterval;
    private ConcurrentHashMap<String, Long> lastUpdateTimes;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "4e8d9ea7f6d09d099b9a32b38f2ae1cf", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "4e8d9ea7f6d09d099b9a32b38f2ae1cf", new Class[0], Void.TYPE);
        } else {
            // Default of 300000 ms, i.e. five minutes.
            minInterval = 300000;
        }
    }

    public UpdateThrottle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "7d5c26fe62c9921b6b21ac977546d9e5", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7d5c26fe62c9921b6b21ac977546d9e5", new Class[0], Void.TYPE);
        } else {
            this.lastUpdateTimes = new ConcurrentHashMap<>();
        }
    }

    private long currentTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "70c7dcbfdbdd2ddac20510b3cdc5c9f1", 4611686018427387904L, new Class[0],
                Long.TYPE)) {
            return ((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "70c7dcbfdbdd2ddac20510b3cdc5c9f1", new Class[0], Long.TYPE)).longValue();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Changes the static value, so it takes effect for all UpdateThrottle instances, not just this
     * one.
     */
    public void setMinInterval(int interval) {
        minInterval = interval;
    }

    public void markUpdated(String namespace) {
        if (PatchProxy.isSupport(new Object[]{namespace}, this, changeQuickRedirect, false,
                "c483be10a29a1c69fb91a2b16dd52ee3", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespace}, this, changeQuickRedirect, false,
                    "c483be10a29a1c69fb91a2b16dd52ee3", new Class[]{String.class}, Void.TYPE);
        } else {
            // Only namespaces stamped here become eligible in updateIfDue; it never updates a
            // namespace that was not marked.
            this.lastUpdateTimes.put(namespace, currentTime());
        }
    }

    public void updateIfDue(String namespace, Map<String, String> extra) {
        if (PatchProxy.isSupport(new Object[]{namespace, extra}, this, changeQuickRedirect, false,
                "b8f8cb660d4185f8335d6c9556a6e2e9", 4611686018427387904L, new Class[]{String.class, Map.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespace, extra}, this, changeQuickRedirect, false,
                    "b8f8cb660d4185f8335d6c9556a6e2e9", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(namespace) && this.lastUpdateTimes.containsKey(namespace)) {
                // Covers the key disappearing between containsKey and get by treating it as a zero
                // stamp.
                long lastTime = this.lastUpdateTimes.get(namespace) == null ? 0L : this.lastUpdateTimes.get(namespace);
                // Example with the default 300000: a stamp taken at T is due once now exceeds T +
                // 300000, so at T + 300001 but not at T + 300000; with a positive minInterval the
                // second test also rejects a zero stamp.
                if (this.currentTime() - lastTime > (long) minInterval && (long) minInterval < lastTime) {
                    // replace succeeds only if the stored value still equals lastTime, so when two
                    // threads find the same namespace due, only the one that swaps in the new time
                    // calls update, and that new stamp restarts the wait.
                    if (this.lastUpdateTimes.replace(namespace, lastTime, this.currentTime())) {
                        LubanService.instance().update(namespace, extra);
                    }
                }
            }
        }
    }
}
