/*
 * A monitor report that carries a union id. The id given to the constructor is stored and returned
 * from getUnionid, with null replaced by an empty string.
 */
package com.meituan.android.quickpass.qrcode.analytics;

import android.content.Context;

import com.dianping.monitor.report.MonitorReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionIdMonitorRecord extends MonitorReport {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String unionId;

    public UnionIdMonitorRecord(Context context, int code, String unionId) {
        // Java requires super to run first, so the base report is built even when PatchProxy takes
        // over the rest of the constructor. In that case unionId stays null and getUnionid returns
        // an empty string.
        super(context, code);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(code), unionId}, this, changeQuickRedirect, false, "b0471f992fa5faf513bc8bd3a8aba269", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(code), unionId}, this, changeQuickRedirect, false, "b0471f992fa5faf513bc8bd3a8aba269", new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            this.unionId = unionId;
        }
    }

    @Override // com.dianping.monitor.report.MonitorReport
    public String getUnionid() {
        return this.unionId == null ? "" : this.unionId;
    }
}
