/*
 * Plain data holder for one ANR record: every field starts at its default (0 or null), is filled
 * through setters, is read back through getters and is summarized by toString. Four members (the
 * constructor, setCity, setTimestamp and toString) first ask PatchProxy.isSupport whether a
 * replacement is registered; if one is, the call goes to PatchProxy.accessDispatch instead.
 * Nothing is validated, copied or synchronized, so whatever string or number is set is exactly
 * what is stored.
 */
package com.meituan.android.common.performance.statistics.anr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnrEntity {

    private static final String TAG = "AnrEntity";

    /**
     * Static hook read by every PatchProxy.isSupport call in this class; nothing here assigns it,
     * so it stays null unless other code sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long timestamp;//产生异常的时间
    /**
     * Numeric value stored as given; toString leaves it out.
     */
    private long city;
    private String uuid;
    private String anrVersion;//anr版本号
    private String activity;//产生 Anr 的页面
    private String guid;//用于标识用户
    private String traceFile;//堆栈信息
    private String mainThread;//产生 Anr 的主线程
    private String otherThread;//产生 Anr 的后台线程
    private String errorMsg;//错误日志
    private String shortMst;//简要描述，可能为null
    private String ch;//渠道号
    private String net;//网络类型，wifi，3g
    /**
     * Only reachable through getcActivity and setcActivity, and unlike activity it is not printed
     * by toString.
     */
    private String cActivity;

    public AnrEntity() {
        // With no return after the dispatch, execution falls through to the empty body, so the
        // patched and unpatched paths end the same way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05326399b78bbcc4db01c581e78d8504",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "05326399b78bbcc4db01c581e78d8504", new Class[0], void.class);
        }
    }

    public String getActivity() {
        return activity;
    }

    public String getAnrVersion() {
        return anrVersion;
    }

    public String getCh() {
        return ch;
    }

    public long getCity() {
        return city;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGuid() {
        return guid;
    }

    public String getMainThread() {
        return mainThread;
    }

    public String getNet() {
        return net;
    }

    public String getOtherThread() {
        return otherThread;
    }

    public String getShortMst() {
        return shortMst;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTraceFile() {
        return traceFile;
    }

    public String getUuid() {
        return uuid;
    }

    public String getcActivity() {
        return cActivity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAnrVersion(String anrVersion) {
        this.anrVersion = anrVersion;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCity(long city) {
        // When a patch handles the call, the method returns before assigning, so city keeps its
        // previous value unless the patch sets it. The long is boxed because PatchProxy takes an
        // Object[] of arguments.
        if (PatchProxy.isSupport(new Object[]{new Long(city)}, this, changeQuickRedirect, false,
                "f0d903c9f52fa45003b671a1070c8933", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(city)}, this, changeQuickRedirect, false,
                    "f0d903c9f52fa45003b671a1070c8933", new Class[]{long.class}, void.class);
            return;
        }
        this.city = city;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMainThread(String mainThread) {
        this.mainThread = mainThread;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOtherThread(String otherThread) {
        this.otherThread = otherThread;
    }

    public void setShortMst(String shortMst) {
        this.shortMst = shortMst;
    }

    public void setTimestamp(long timestamp) {
        // Same pattern as setCity: a handled patch returns early and the field is left untouched
        // by this method.
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false,
                "847b32f90876755cc222b72100249226", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false,
                    "847b32f90876755cc222b72100249226", new Class[]{long.class}, void.class);
            return;
        }
        this.timestamp = timestamp;
    }

    public void setTraceFile(String traceFile) {
        this.traceFile = traceFile;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setcActivity(String cActivity) {
        this.cActivity = cActivity;
    }

    @Override
    public String toString() {
        // On the patched path the dispatched result is cast to String and returned as is, and the
        // field listing below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7682e3e892a2630ae7beedf76d88e2c",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b7682e3e892a2630ae7beedf76d88e2c", new Class[0], String.class);
        }
        // Fields appear in a fixed order under their own labels: traceFile prints as tracesInfo,
        // errorMsg as errorInfo and shortMst as desc. city, uuid, ch, net and cActivity are
        // omitted, and a null field prints as the text null, for example desc='null'.
        return "AnrEntity{" +
                "timestamp=" + getTimestamp() +
                ", mainThread='" + getMainThread() + '\'' +
                ", otherThread='" + getOtherThread() + '\'' +
                ", tracesInfo='" + getTraceFile() + '\'' +
                ", guid='" + guid + '\'' +
                ", activity='" + activity + '\'' +
                ", anrVersion='" + anrVersion + '\'' +
                ", errorInfo='" + errorMsg + '\'' +
                ", desc='" + shortMst + '\'' +
                '}';
    }
}
