/*
 * Holds one network timing sample and turns it into a tab-separated log line. Callers fill the
 * public fields directly and pass the record to the static toLogString. That method reads only
 * some of the fields, in a fixed column order, and adds two columns depending on formatVersion.
 * Like the constructor, it first lets PatchProxy substitute a patched result.
 */
package com.dianping.monitor.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;

public class SpeedRecord {
    /**
     * At 4 or above, toLogString appends the detail and trace columns after extra.
     */
    public int formatVersion;
    public long timestamp;
    public String url;
    public String detail;
    public int statusCode;
    public int errorCode;
    public int size;
    public int duration;
    public SessionInfo session;
    public ReportConfig config;
    public boolean finished;
    public boolean enabled;
    public String extra;
    public int appVersion;
    public int retryCount;
    public int priority;
    public int sequence;
    public String trace;

    /**
     * Assigns nothing apart from the patch check, so every field keeps its Java default. For
     * example, formatVersion starts at 0 and such a record logs without detail and trace.
     */
    public SpeedRecord(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f87dae93c62140a4f02aa08ebd23fa5b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f87dae93c62140a4f02aa08ebd23fa5b", new Class[0], void.class);
        }
    }

    /**
     * Requires a non-null record. Example: formatVersion 3 yields 11 columns, while formatVersion
     * 4 yields 13, the last two being detail and trace.
     */
    public static String toLogString(SpeedRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, null, changeQuickRedirect, true, "fd867be41e54fce622baff5de329f8bc", 4611686018427387904L, new Class[]{SpeedRecord.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{record}, null, changeQuickRedirect, true, "fd867be41e54fce622baff5de329f8bc", new Class[]{SpeedRecord.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(record.timestamp);
        sb.append('\t');
        sb.append(record.statusCode);
        sb.append('\t');
        sb.append(record.appVersion);
        sb.append('\t');
        sb.append(record.duration);
        sb.append('\t');
        // The URL is UTF-8 percent-encoded. If encoding throws, for example on a null url, the raw
        // value is appended instead, and for null that gives the text null.
        try {
            sb.append(URLEncoder.encode(record.url, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            sb.append(record.url);
        }
        sb.append('\t');
        sb.append(record.size);
        sb.append('\t');
        // The seventh column is always the literal 1, not taken from any field.
        sb.append(1);
        sb.append('\t');
        sb.append(record.retryCount);
        sb.append('\t');
        sb.append(record.errorCode);
        sb.append('\t');
        sb.append(record.sequence);
        sb.append('\t');
        // Null text fields become empty strings so every later column keeps its position.
        sb.append(record.extra == null ? "" : record.extra);
        if (record.formatVersion >= 4) {
            sb.append('\t');
            sb.append(record.detail == null ? "" : record.detail);
        }
        if (record.formatVersion >= 4) {
            sb.append('\t');
            sb.append(record.trace == null ? "" : record.trace);
        }
        return sb.toString();
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
