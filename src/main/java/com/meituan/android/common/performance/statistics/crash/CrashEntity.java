/*
 * Plain mutable holder for one crash report: CrashStatistics sets every field from the crash log
 * and the current Environment, then hands the object to CrashDao or StoreCrashDao to be saved. It
 * has no checks or logic of its own, and any field left unset keeps its Java default of null or
 * zero.
 */
package com.meituan.android.common.performance.statistics.crash;

public class CrashEntity {

    public CrashEntity() {
        super();
    }

    private String os;
    private String guid;
    private String ch;
    /**
     * Either JSON text with an apkHash key or the raw crash option string from Environment,
     * depending on whether an apk hash was present when the report was built.
     */
    private String option;
    private String cVersion;
    private String log;
    private String uuid;
    private String net;
    /**
     * Seconds, not milliseconds, because CrashStatistics divides System.currentTimeMillis() by
     * 1000 before setting it.
     */
    private long ts;
    private long city;
    /**
     * Recent activity actions followed directly by the crashing activity's name, with no separator
     * between them.
     */
    private String crashActivityName;

    public String getCh() {
        return ch;
    }

    public long getCity() {
        return city;
    }

    public String getCrashActivityName() {
        return crashActivityName;
    }

    public String getGuid() {
        return guid;
    }

    public String getLog() {
        return log;
    }

    public String getNet() {
        return net;
    }

    public String getOption() {
        return option;
    }

    public String getOs() {
        return os;
    }

    public long getTs() {
        return ts;
    }

    public String getUuid() {
        return uuid;
    }

    public String getcVersion() {
        return cVersion;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public void setCrashActivityName(String crashActivityName) {
        this.crashActivityName = crashActivityName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setcVersion(String cVersion) {
        this.cVersion = cVersion;
    }
}
