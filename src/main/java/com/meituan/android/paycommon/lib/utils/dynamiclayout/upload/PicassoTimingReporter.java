/*
 * Sends Picasso timing samples through PayBaseConfig.reportEvent, with one method for script
 * requests and one for rendering. Each builds an event name from a fixed prefix plus the given
 * name and passes the timestamp, result code and duration. The remaining numeric arguments are
 * fixed at zero and the trailing string is empty.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.upload;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoTimingReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For name "home" the event name is pay.picasso.request.home. Time, code and duration pass
     * through unchanged, with no range check.
     */
    public static void reportPicassoRequest(String name, long time, int duration, int code) {
        if (PatchProxy.isSupport(new Object[]{name, new Long(time), new Integer(duration), new Integer(code)}, null, changeQuickRedirect, true, "782e5765ef1d7b07778d2e47f18561a4", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Long(time), new Integer(duration), new Integer(code)}, null, changeQuickRedirect, true, "782e5765ef1d7b07778d2e47f18561a4", new Class[]{String.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        PayBaseConfig.getInstance().reportEvent(time, "pay.picasso.request." + name, 0, 0, code, 0, 0, duration, "");
    }

    /**
     * Mirrors reportPicassoRequest but uses the pay.picasso.render. prefix, so request and render
     * samples for the same name land under separate events.
     */
    public static void reportPicassoRender(String name, long time, int duration, int code) {
        if (PatchProxy.isSupport(new Object[]{name, new Long(time), new Integer(duration), new Integer(code)}, null, changeQuickRedirect, true, "03c02197ef329d819d4e6880d718a9d0", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Long(time), new Integer(duration), new Integer(code)}, null, changeQuickRedirect, true, "03c02197ef329d819d4e6880d718a9d0", new Class[]{String.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        PayBaseConfig.getInstance().reportEvent(time, "pay.picasso.render." + name, 0, 0, code, 0, 0, duration, "");
    }
}
