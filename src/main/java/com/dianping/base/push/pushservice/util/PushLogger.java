/*
 * A static facade that forwards log lines to the PushLogRecorder singleton, either as plain
 * content or with a tag and sub-tag, so callers never fetch the recorder instance themselves.
 */
package com.dianping.base.push.pushservice.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushLogger {
    public static ChangeQuickRedirect changeQuickRedirect = null;

    public PushLogger() {
    }

    public static void log(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "ab0e4925853da37046665f12b2560d1d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "ab0e4925853da37046665f12b2560d1d", new Class[]{String.class}, Void.TYPE);
        } else {
            // The singleton is fetched on each call, so this facade holds no reference of its own.
            PushLogRecorder.getInstance().log(content);
        }
    }

    public static void log(String tag, String subTag, String content) {
        if (PatchProxy.isSupport(new Object[]{tag, subTag, content}, null, changeQuickRedirect, true, "60c58d1d5b05323c873f12a015f320f2", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, subTag, content}, null, changeQuickRedirect, true, "60c58d1d5b05323c873f12a015f320f2", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // All three strings pass through unchanged; how tag and subTag are combined with the
            // content is decided by PushLogRecorder.
            PushLogRecorder.getInstance().log(tag, subTag, content);
        }
    }
}
