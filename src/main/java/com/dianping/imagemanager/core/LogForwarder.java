/*
 * Routes framework log messages either to the registered ImageManagerContext.statsListener or,
 * when none is set, to Logger. The plain logInfo and logError variants pass a null subcode to
 * their detailed counterparts, so the routing decision lives in just two methods. Info goes to
 * reportEvent or Logger.info, and errors go to reportError or Logger.errorText. Each method first
 * offers the call to PatchProxy.isSupport and returns early when PatchProxy.accessDispatch handles
 * it.
 */
package com.dianping.imagemanager.core;

import com.dianping.imagemanager.context.ImageManagerContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 本帮助类用于统一转发ImageManager框架需要打印的日志。
 * 如果ImageManagerContext.statsListener已注册，日志转发给它，
 * 否则调用@Logger打印
 */
public class LogForwarder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logInfo(Class clazz, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{clazz, errorMsg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Class.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, errorMsg}, null, changeQuickRedirect, true, "", new Class[]{Class.class, String.class}, Void.TYPE);
            return;
        }
        logInfoDetailed(clazz, null, errorMsg);
    }

    public static void logInfoDetailed(Class clazz, String subcode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{clazz, subcode, errorMsg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Class.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, subcode, errorMsg}, null, changeQuickRedirect, true, "", new Class[]{Class.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The static listener field is read on every call, so registering or clearing it takes
        // effect on the next message; when a listener exists, the message is not also written to
        // the Android log.
        if (ImageManagerContext.statsListener != null) {
            ImageManagerContext.statsListener.reportEvent(clazz, subcode, errorMsg);
        } else {
            // Without a listener the subcode becomes the Android log tag and clazz is dropped;
            // coming from logInfo that tag is null, and Logger writes nothing unless
            // ImageManagerContext.enabled is true.
            Logger.info(subcode, errorMsg);
        }
    }

    public static void logError(Class clazz, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{clazz, errorMsg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Class.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, errorMsg}, null, changeQuickRedirect, true, "", new Class[]{Class.class, String.class}, Void.TYPE);
            return;
        }
        logErrorDetailed(clazz, null, errorMsg);
    }

    public static void logErrorDetailed(Class clazz, String subcode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{clazz, subcode, errorMsg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Class.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, subcode, errorMsg}, null, changeQuickRedirect, true, "", new Class[]{Class.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.statsListener != null) {
            ImageManagerContext.statsListener.reportError(clazz, subcode, errorMsg);
        } else {
            Logger.errorText(subcode, errorMsg);
        }
    }
}
