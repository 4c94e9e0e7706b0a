/*
 * Catches uncaught Java exceptions by installing itself as the process default handler. It
 * forwards each exception to a registered ExceptionCallback, then passes it on to whichever
 * default handler was in place before. register must run first, because it keeps the first
 * callback and installs the handler. The callback and the saved earlier handler are static, so all
 * instances share them, and each method first lets PatchProxy run a redirected version when
 * changeQuickRedirect supplies one.
 */
package com.meituan.snare.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 捕获java层面的异常
 */
public class JavaExceptionCatcher implements Thread.UncaughtExceptionHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public JavaExceptionCatcher(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe0312abd8866ef7c251f41535caa1c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe0312abd8866ef7c251f41535caa1c8", new Class[0], Void.TYPE);
        }
    }

    /**
     * 默认异常处理器
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Static, so one callback serves the whole process; only the first register call sets it.
     */
    private static ExceptionCallback exceptionListener;

    private void installDefaultHandler(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27fc02e0a8d9b247e7d754ffa6f785c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27fc02e0a8d9b247e7d754ffa6f785c8", new Class[0], Void.TYPE);
        } else {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // Saves the handler that was default before and installs this object in its place;
            // once an earlier handler is saved, later calls change nothing.
            if(defaultHandler == null){
                defaultHandler = handler;
                //设置默认异常处理器
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        }
    }

    /**
     * 注册异常处理监听器
     * @param callback 异常回调接口
     */
    public void register(ExceptionCallback callback){
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "ddfaa3e87cd8d3051d3ed96807c05571", 4611686018427387904L, new Class[]{ExceptionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "ddfaa3e87cd8d3051d3ed96807c05571", new Class[]{ExceptionCallback.class}, Void.TYPE);
        } else if(exceptionListener == null){
            exceptionListener = callback;
            installDefaultHandler();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{t, e}, this, changeQuickRedirect, false, "87414694a20f3dfe438c9f9ea67b20dc", 4611686018427387904L, new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t, e}, this, changeQuickRedirect, false, "87414694a20f3dfe438c9f9ea67b20dc", new Class[]{Thread.class, Throwable.class}, Void.TYPE);
        } else {
            // The callback runs first, so it sees the exception before the earlier handler takes
            // over; with no earlier handler saved, nothing further happens here.
            if(exceptionListener != null) {
                exceptionListener.onException(t, e);
            }
            if(defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
