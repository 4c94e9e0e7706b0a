/*
 * Process-wide front for monitoring reports: getInstance hands out one shared StatsManager. Unless
 * PatchProxy redirects them, its four reporting methods each ensure a MonitorReporter exists and
 * then forward their arguments unchanged to the matching MonitorReport method. The reporter is
 * created on the first call to any of them, under the instance lock, from ConchApplication.context
 * and app id 37. It is only ever assigned while null. StatsInterceptor feeds reportPv, while the
 * event methods take a name, a value or a description string.
 */
package com.sankuai.common.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.application.ConchApplication;

/**
 * 数据统计
 */
public class StatsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all four reporting methods. It is null-checked and assigned only while holding
     * this instance's lock.
     */
    private MonitorReporter reporter;

    public static StatsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "267afde625d7351c4f2d697bf8e7a3a7", 4611686018427387904L, new Class[0], StatsManager.class)) {
            return (StatsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "267afde625d7351c4f2d697bf8e7a3a7", new Class[0], StatsManager.class);
        }
        // The holder's static initializer runs on first access to it. JVM class initialization
        // makes that creation happen once, even when the first calls race.
        return InstanceHolder.getInstance();
    }

    /**
     * Public, so code can build further instances whose reporters are separate from the shared
     * one.
     */
    public StatsManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca19c64413fcba1649366dd0a926c0f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca19c64413fcba1649366dd0a926c0f7", new Class[0], Void.TYPE);
        }
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static StatsManager instance;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "12619482c5c0a7f29018913e29e1930b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "12619482c5c0a7f29018913e29e1930b", new Class[0], Void.TYPE);
            } else {
                // Only reached when no redirect applies; otherwise instance stays null and
                // getInstance returns null.
                instance = new StatsManager();
            }
        }

        public static StatsManager getInstance() {
            return instance;
        }
    }

    public void reportPv(long time, String url, int downSpeed, int upSpeed, int code, int
            requestHeadSize, int respHeadSize, int speed, String des) {
        if (PatchProxy.isSupport(new Object[]{new Long(time), url, new Integer(downSpeed), new Integer(upSpeed), new Integer(code), new Integer(requestHeadSize), new Integer(respHeadSize), new Integer(speed), des}, this, changeQuickRedirect, false, "84bb996ccfd8706f91f8f8da089cae93", 4611686018427387904L, new Class[]{Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time), url, new Integer(downSpeed), new Integer(upSpeed), new Integer(code), new Integer(requestHeadSize), new Integer(respHeadSize), new Integer(speed), des}, this, changeQuickRedirect, false, "84bb996ccfd8706f91f8f8da089cae93", new Class[]{Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The check and assignment sit under the lock so concurrent first calls build a single
        // reporter. The forwarding call runs outside it, since reporter stays non-null once set.
        synchronized (this) {
            if (this.reporter == null) {
                // ConchApplication.context is read only at this first creation, so later changes
                // to it are not seen by the reporter.
                this.reporter = new MonitorReporter(ConchApplication.context, 37);
            }
        }
        // All nine arguments go to pv3 in order, with no checks or conversion.
        this.reporter.pv3(time, url, downSpeed, upSpeed, code, requestHeadSize, respHeadSize, speed, des);
    }

    public void startEvent(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "3fcc286d31694c31ff1fc9956f565a01", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "3fcc286d31694c31ff1fc9956f565a01", new Class[]{String.class}, Void.TYPE);
            return;
        }
        synchronized (this) {
            if (this.reporter == null) {
                this.reporter = new MonitorReporter(ConchApplication.context, 37);
            }
        }
        // Same lazy setup as reportPv; the name is handed straight to MonitorReport.startEvent.
        this.reporter.startEvent(name);
    }

    public void addEvent(String name, int value) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(value)}, this, changeQuickRedirect, false, "3acd3d394540ce8553e38bcd36255abf", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(value)}, this, changeQuickRedirect, false, "3acd3d394540ce8553e38bcd36255abf", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        synchronized (this) {
            if (this.reporter == null) {
                this.reporter = new MonitorReporter(ConchApplication.context, 37);
            }
        }
        // The name and value are forwarded to addEvent unchanged.
        this.reporter.addEvent(name, value);
    }

    public void sendEvent(String des) {
        if (PatchProxy.isSupport(new Object[]{des}, this, changeQuickRedirect, false, "c8d27ea7ae196fd523d32ba498448ac7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{des}, this, changeQuickRedirect, false, "c8d27ea7ae196fd523d32ba498448ac7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        synchronized (this) {
            if (this.reporter == null) {
                this.reporter = new MonitorReporter(ConchApplication.context, 37);
            }
        }
        // The description is forwarded to sendEvent unchanged.
        this.reporter.sendEvent(des);
    }
}
