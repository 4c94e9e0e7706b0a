/*
 * Holds one set of location settings as plain fields with getters and setters. ConfigCenter fills
 * it from a JSON reply or stored preferences and writes it back key by key. The constructor sets
 * the values that remain for any field ConfigCenter leaves unset: reporting on, GPS mode 1, a
 * 600000 ms interval, zero times and scan intervals, no repository URL and no clearing. The
 * constructor and the long-valued setters first offer the call to PatchProxy; the other setters
 * and all getters assign or read directly. It implements Serializable, so these nine fields make
 * up its serialized form.
 */
package com.meituan.android.common.locate.reporter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class LocationConfig implements Serializable {
    /** Robust 热修复：QuickRedirect 标记 */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by ConfigCenter only when the reply carries clear_collector_jar; otherwise stays false.
     */
    private boolean clearCollectorJar;
    private long collectWifiScanInterval;
    private boolean enableReport;
    /**
     * Overwritten only by a reply's gps_mode, so it otherwise keeps its default of 1.
     */
    private int gpsMode;
    /**
     * Refresh interval in milliseconds. ConfigCenter never lets a value from the reply fall below
     * 600000.
     */
    private long interval;
    /**
     * Copied from preferences on every update, never from the reply.
     */
    private long lastUpdateJar;
    private long locateWifiScanInterval;
    /**
     * Null only until ConfigCenter sets it. ConfigCenter always assigns it, falling back to an
     * empty string when neither source has a value.
     */
    private String repoUrl;
    private long updateTime;

    public LocationConfig() {
        // A patched constructor returns before the defaults below, leaving every field at Java's
        // zero values.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a6f340e9d87d623b31ebada5463d750", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a6f340e9d87d623b31ebada5463d750", new Class[0], Void.TYPE);
            return;
        }
        this.enableReport = true;
        this.gpsMode = 1;
        this.interval = 600000;
        this.updateTime = 0;
        this.repoUrl = null;
        this.lastUpdateJar = 0;
        this.clearCollectorJar = false;
        this.locateWifiScanInterval = 0;
        this.collectWifiScanInterval = 0;
    }

    public long getCollectWifiScanInterval() {
        return this.collectWifiScanInterval;
    }

    public int getGpsMode() {
        return this.gpsMode;
    }

    public long getInterval() {
        return this.interval;
    }

    public long getLastUpdateJar() {
        return this.lastUpdateJar;
    }

    public long getLocateWifiScanInterval() {
        return this.locateWifiScanInterval;
    }

    public String getRepoUrl() {
        return this.repoUrl;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public boolean isClearCollectorJar() {
        return this.clearCollectorJar;
    }

    public boolean isEnableReport() {
        return this.enableReport;
    }

    public void setClearCollectorJar(boolean clearCollectorJar) {
        this.clearCollectorJar = clearCollectorJar;
    }

    public void setCollectWifiScanInterval(long collectWifiScanInterval) {
        if (PatchProxy.isSupport(new Object[]{new Long(collectWifiScanInterval)}, this, changeQuickRedirect, false, "4b05b54e79d8bc0f61688173b4eab588", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(collectWifiScanInterval)}, this, changeQuickRedirect, false, "4b05b54e79d8bc0f61688173b4eab588", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.collectWifiScanInterval = collectWifiScanInterval;
    }

    public void setEnableReport(boolean enableReport) {
        this.enableReport = enableReport;
    }

    public void setGpsMode(int gpsMode) {
        this.gpsMode = gpsMode;
    }

    /**
     * No floor is applied here. The 600000 ms minimum exists only in ConfigCenter's JSON path, so
     * direct callers can store any value.
     */
    public void setInterval(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, "718eefcb9960587274a5bc1691b6846c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, "718eefcb9960587274a5bc1691b6846c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.interval = interval;
    }

    /**
     * Receives the stored last_update_time, so this value passes through each update unchanged
     * unless preferences are changed elsewhere.
     */
    public void setLastUpdateJar(long lastUpdateJar) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastUpdateJar)}, this, changeQuickRedirect, false, "9ca509064fd2b37ed5a9fbc7ef865f61", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastUpdateJar)}, this, changeQuickRedirect, false, "9ca509064fd2b37ed5a9fbc7ef865f61", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.lastUpdateJar = lastUpdateJar;
    }

    public void setLocateWifiScanInterval(long locateWifiScanInterval) {
        if (PatchProxy.isSupport(new Object[]{new Long(locateWifiScanInterval)}, this, changeQuickRedirect, false, "1466649ac276888b2d3bb009603b8e40", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(locateWifiScanInterval)}, this, changeQuickRedirect, false, "1466649ac276888b2d3bb009603b8e40", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.locateWifiScanInterval = locateWifiScanInterval;
    }

    public void setRepoUrl(String repoUrl) {
        this.repoUrl = repoUrl;
    }

    /**
     * Takes the reply's update_time, or the stored one with 0 as the fallback when both are
     * missing.
     */
    public void setUpdateTime(long updateTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(updateTime)}, this, changeQuickRedirect, false, "fbf84fede0327cf33c0ca110f924521a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(updateTime)}, this, changeQuickRedirect, false, "fbf84fede0327cf33c0ca110f924521a", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.updateTime = updateTime;
    }
}
