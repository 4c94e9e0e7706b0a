/*
 * Extends the cache-backed base with a system-status contract whose start, stop and isRunning all
 * default to false, so subclasses must override them to report real state.
 */
package com.meituan.android.common.performance.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbstractSystemStatusStatistics extends AbstractStatisticsEntity implements ISystemStatusStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractSystemStatusStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b9be8aba4627b7e96076e83c1c87bd3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b9be8aba4627b7e96076e83c1c87bd3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean start() {
        // False means nothing was started; stop and isRunning keep the same default.
        return false;
    }

    @Override
    public boolean stop() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
