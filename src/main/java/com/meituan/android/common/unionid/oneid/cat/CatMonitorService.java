/*
 * Supplies the union id that the monitoring reporter attaches to its reports. It caches the id
 * read from local union-id storage and falls back to a "dpid" value in shared preferences,
 * returning an empty string when neither exists.
 */
package com.meituan.android.common.unionid.oneid.cat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.monitor.report.MonitorReport;
import com.meituan.android.common.unionid.UnionIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CatMonitorService extends MonitorReport {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private SharedPreferences prefs;
    private String mUnionId;


    public CatMonitorService(Context context, int appId) {
        super(context, appId);
        // When a redirect is installed on changeQuickRedirect, the whole constructor body is
        // handed to it and skipped, so the fields below stay unset.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, false, "2bf95ddbb74f3c4f53daaa861fa0fcd0", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, false, "2bf95ddbb74f3c4f53daaa861fa0fcd0", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Starting empty rather than null makes the first getUnionid call treat the id as missing
        // and look it up.
        this.mUnionId = "";
        prefs = context.getSharedPreferences(context.getPackageName(), 0);
        this.mContext = context;
    }

    @Override
    public String getUnionid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd62808a78b977504e9c2049c8ea041a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd62808a78b977504e9c2049c8ea041a", new Class[0], String.class);
        }
        // The local lookup repeats on each call until it returns a non-empty id, which is then
        // kept.
        if (TextUtils.isEmpty(mUnionId)) {
            mUnionId = UnionIdHandler.getSingleInstance(mContext)
                    .getUnionIdFromLocal();

        }

        String ret = this.mUnionId;
        if (TextUtils.isEmpty(ret)) {
            // This fallback is not cached, so a union id stored later can still replace it.
            ret = prefs.getString("dpid", null);
        }
        // A null from preferences becomes "", so callers never receive null.
        return ret == null ? "" : ret;
    }
}
