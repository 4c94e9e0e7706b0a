/*
 * Subclasses MonitorReport so that its reports use DeviceInfo.getDeviceKey() as the union id.
 * StatsManager builds one lazily with app id 37 and routes all of its page views and events
 * through it.
 */
package com.sankuai.common.stats;

import android.content.Context;

import com.dianping.monitor.report.MonitorReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

public class MonitorReporter extends MonitorReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Java requires super to run first, so the PatchProxy redirect can only run after
     * MonitorReport is constructed, never in its place.
     */
    public MonitorReporter(Context context, int appid) {
        super(context, appid);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appid)}, this, changeQuickRedirect, false, "7762b3470780836ba13566184dcbec11", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appid)}, this, changeQuickRedirect, false, "7762b3470780836ba13566184dcbec11", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public String getUnionid() {
        // Returns the device key unless PatchProxy.isSupport reports a redirect, in which case
        // accessDispatch's result is cast to String and returned.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "804c0bd0f485e20d22722563d72fa80a", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "804c0bd0f485e20d22722563d72fa80a", new Class[0], String.class) : DeviceInfo.getDeviceKey();
    }
}
