/*
 * Forwards image-load statistics to ImageManagerContext.reporter, stamping each report with
 * System.currentTimeMillis() and the network code from ImageManagerContext.networkHelper. The
 * three report methods differ only in the reporter method they call: reportStat calls reportLoad,
 * reportStatWithCode calls reportLoadDetailed with a result code, and reportStatWithMessage calls
 * reportLoadError with a message. When no reporter is registered nothing is sent and the network
 * type is not looked up. Every method first lets PatchProxy.isSupport redirect the call to
 * PatchProxy.accessDispatch.
 */
package com.dianping.imagemanager.core;

import com.dianping.imagemanager.context.ImageManagerContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

/**
 * 本类作为图片模块的统计接口，将统计信息统一转发给ImageManagerContext.reporter，
 * 并填入当前的网络类型。
 */
public class StatsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Random random;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        } else {
            random = new Random();
        }
    }

    /**
     * Returns NetworkHelper's code (1 for Wi-Fi, 2 to 4 for mobile generations, 0 when unknown)
     * and also 0 when no helper has been set, so callers cannot tell a missing helper from an
     * unclassified network.
     */
    public static int getNetworkTypeFromProvider() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Integer.TYPE)).intValue();
        } else if (ImageManagerContext.networkHelper != null) {
            return ImageManagerContext.networkHelper.getNetworkType();
        } else {
            return 0;
        }
    }

    /**
     * size, total, download and transcode are passed through unchanged in that order, after the
     * timestamp, type, network code and a fixed 0 that callers cannot set.
     */
    public static void reportStat(String type, int size, int total, int download, int transcode) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(size), new Integer(total), new Integer(download), new Integer(transcode)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, new Integer(size), new Integer(total), new Integer(download),
                    new Integer(transcode)}, null, changeQuickRedirect, true, "", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The reporter is checked first, so getNetworkTypeFromProvider and its system-service
        // lookups run only when a report will actually be sent.
        if (ImageManagerContext.reporter != null) {
            ImageManagerContext.reporter.reportLoad(System.currentTimeMillis(), type, getNetworkTypeFromProvider(),
                    0, size, total, download, transcode);
        }
    }

    public static void reportStatWithCode(String type, int size, int total, int download, int transcode, int code) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(size), new Integer(total), new Integer(download), new Integer(transcode), new Integer(code)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, new Integer(size), new Integer(total), new Integer(download),
                    new Integer(transcode), new Integer(code)}, null, changeQuickRedirect, true, "", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.reporter != null) {
            // Like reportStat, with null filling the slot before the code argument.
            ImageManagerContext.reporter.reportLoadDetailed(System.currentTimeMillis(), type, getNetworkTypeFromProvider(),
                    0, size, total, download, transcode, null, code);
        }
    }

    public static void reportStatWithMessage(String type, int size, int total, int download, int transcode, String message) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(size), new Integer(total), new Integer(download), new Integer(transcode), message}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, new Integer(size), new Integer(total), new Integer(download),
                    new Integer(transcode), message}, null, changeQuickRedirect, true, "", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.reporter != null) {
            // Same argument layout as reportStatWithCode, with the message in place of the code.
            ImageManagerContext.reporter.reportLoadError(System.currentTimeMillis(), type, getNetworkTypeFromProvider(),
                    0, size, total, download, transcode, null, message);
        }
    }
}
