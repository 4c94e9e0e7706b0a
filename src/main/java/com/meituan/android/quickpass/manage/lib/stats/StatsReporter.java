/*
 * Turns app events into statistics reports by building a label map and passing it to
 * MgeEventWriter.writeEvent2, always with the high-level flag set. Five entry points funnel into
 * reportEventDetails, which adds the environment label and up to two extra strings.
 * reportDeviceInfo instead collects device capability flags, and reportEventMap copies a caller's
 * map. Every method first runs an attached PatchProxy patch in its place.
 */
package com.meituan.android.quickpass.manage.lib.stats;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dianping.env.EnvInfo;
import com.meituan.android.quickpass.manage.lib.hce.DeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportDefault() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
            return;
        }
        // Passes no extra strings, so the varargs array is empty and the event carries just the
        // environment label.
        reportEventDetails("", "", "");
    }

    public static void reportDeviceInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Map<String, Object> labels = new HashMap<>();
        try {
            // A missing PackageManager ends the method with no event. Any throwable from the
            // lookups is only printed, and the event is still sent with whatever labels were added
            // before the failure.
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return;
            }
            // Capabilities are recorded as the integers 1 or 0 rather than as booleans.
            labels.put("", packageManager.hasSystemFeature("") ? 1 : 0);
            labels.put("", DeviceInfo.isNfcSupported(context) ? 1 : 0);
            labels.put("", DeviceInfo.collectDeviceInfo());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MgeEventWriter.writeEvent2(labels, "", "", true, null);
    }

    public static void reportEvent(String act) {
        if (PatchProxy.isSupport(new Object[]{act}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act}, null, changeQuickRedirect, true, "", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // No extra strings are given, so only the environment label is added and act is passed
        // through to the event.
        reportEventDetails("", "", act);
    }

    public static void reportEventPair(String diff, String content) {
        if (PatchProxy.isSupport(new Object[]{diff, content}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diff, content}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Two extra strings take the length-2 branch below, which puts content first and then
        // diff.
        reportEventDetails("", "", "", diff, content);
    }

    public static void reportEventDetails(String bid, String cid, String act, String... categoryAction) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, act, categoryAction}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, act, categoryAction}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, String.class, String[].class}, Void.TYPE);
            return;
        }
        Map<String, Object> vallab = new HashMap<>();
        // Read from the EnvInfo singleton at each call, so every event carries the environment
        // label current at that moment.
        vallab.put("", EnvInfo.getInstance().label);
        // Null only when a caller passes an explicit null array; calls with no extra strings give
        // an empty array instead.
        if (categoryAction != null) {
            // One extra string adds one label, and two add the second and then the first. A length
            // of zero, or of three or more, adds nothing beyond the environment label.
            switch (categoryAction.length) {
                case 1:
                    vallab.put("", categoryAction[0]);
                    break;
                case 2:
                    vallab.put("", categoryAction[1]);
                    vallab.put("", categoryAction[0]);
                    break;
            }
        }
        MgeEventWriter.writeEvent2(vallab, bid, cid, true, act);
    }

    public static void reportEventMap(Map<String, String> param) {
        if (PatchProxy.isSupport(new Object[]{param}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, null, changeQuickRedirect, true, "", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        Map<String, Object> vallab = new HashMap<>();
        // A null map throws NullPointerException here, while an empty map still sends an event
        // with no labels. Entries are copied into a new map, so later changes to the caller's map
        // do not reach the event.
        for (Map.Entry<String, String> stringStringEntry : param.entrySet()) {
            vallab.put(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        MgeEventWriter.writeEvent2(vallab, "", "", true, "");
    }

    public static void reportEventWithCategory(String category, String action) {
        if (PatchProxy.isSupport(new Object[]{category, action}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, action}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // category goes in as act and action as the single extra string, giving one label beyond
        // the environment one.
        reportEventDetails("", "", category, action);
    }

    public static void reportEventWithAction(String category, String action) {
        if (PatchProxy.isSupport(new Object[]{category, action}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, action}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Same call as reportEventWithCategory: category becomes act and action the single extra
        // label.
        reportEventDetails("", "", category, action);
    }
}
