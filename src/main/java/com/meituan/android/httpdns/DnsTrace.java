/*
 * Defines the numeric DNS source kinds 1, 2 and 3 for HTTP DNS, local DNS and mixed, plus a holder
 * for one host's report.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DnsTrace {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int httpdnsType;
    public static int localdnsType;
    public static int mixedType;

    static {
        // If a redirect applies in the static initializer, the three type fields stay at their
        // default of 0.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        } else {
            httpdnsType = 1;
            localdnsType = 2;
            mixedType = 3;
        }
    }

    /**
     * Public mutable fields with no accessors; both IP lists stay null until assigned.
     */
    public static class DnsReportData {
        public String host;
        public List<String> httpdnsIp;
        public List<String> localdnsIp;
        public int state;
        public long count;
    }
}
