/*
 * Turns native crashes into Java Throwables handed to one process-wide listener. register stores
 * the first ExceptionCallback, then loads the native library and calls initSnare. onNativeCrashed,
 * documented as the native crash callback, joins the native stack with a Java stack found by
 * getJavaStackString and formatted by stackToStr, prints the result and passes it to the listener.
 * The listener is static, so every instance shares it, and unregister clears it. Each method first
 * lets PatchProxy run a redirected version through changeQuickRedirect and skips its own body when
 * one exists.
 */
package com.meituan.snare.core;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * 捕获native层的崩溃
 */
public class JNIExceptionCatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by all instances; while it is null, onNativeCrashed still prints the
     * stacks but passes them to no one.
     */
    private static ExceptionCallback exceptionListener;

    public JNIExceptionCatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7bcf8f0da2e95c35f71bcc83b491a50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7bcf8f0da2e95c35f71bcc83b491a50", new Class[0], Void.TYPE);
        }
    }

    /**
     * native层初始化
     */
    public native void initSnare();

    private String getJavaStackString(String threadName, int type) {
        if (PatchProxy.isSupport(new Object[]{threadName, type}, this, changeQuickRedirect, false, "12e92d03491357cb84c35f89fdd00aef", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{threadName, type}, this, changeQuickRedirect, false, "12e92d03491357cb84c35f89fdd00aef", new Class[]{String.class, Integer.TYPE}, String.class);
        } else {
            // Type 1 asks for the main thread, whose stack is used when the main Looper and its
            // thread exist; otherwise, and for every other type, the thread is looked up by name
            // below.
            if (type == 1 && Looper.getMainLooper() != null) {
                Thread mainThread = Looper.getMainLooper().getThread();
                if (mainThread != null) {
                    return stackToStr(mainThread.getStackTrace());
                }
            }
            // Scans all live threads for the first one whose name equals threadName; a null or
            // empty name matches nothing, so the result is an empty string, the same as when no
            // thread matches.
            try {
                Set<Thread> threads = Thread.getAllStackTraces().keySet();
                if (threads != null) {
                    for (Thread t : threads) {
                        String thrName = t.getName();
                        if (!TextUtils.isEmpty(threadName) && threadName.equals(thrName)) {
                            return stackToStr(t.getStackTrace());
                        }
                    }
                }
            } catch (Throwable ignore) {
                // Any failure while listing threads or reading their stacks yields an empty Java
                // stack instead of throwing inside the crash callback.
                return "";
            }
            return "";
        }
    }


    //初始化native相关
    private void initNative() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8f9fa24a35fd96503c0358848dea0f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8f9fa24a35fd96503c0358848dea0f0", new Class[0], Void.TYPE);
        } else {
            // Load and init errors are swallowed, so if the library is missing, initSnare is not
            // reached and register still returns normally.
            try {
                System.loadLibrary("snare_1.0");
                initSnare();
            } catch (Throwable ignore) {
            }
        }
    }


    /**
     * 堆栈转string
     */
    private String stackToStr(StackTraceElement[] stackTraceElements) {
        if (PatchProxy.isSupport(new Object[]{stackTraceElements}, this, changeQuickRedirect, false, "3528b111bca3ea5b78d8be362baf191d", 4611686018427387904L, new Class[]{StackTraceElement[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{stackTraceElements}, this, changeQuickRedirect, false, "3528b111bca3ea5b78d8be362baf191d", new Class[]{StackTraceElement[].class}, String.class);
        } else {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement e : stackTraceElements) {
                // Each frame becomes one line, indented by four spaces and ending in a newline, so
                // two frames a and b give "    a\n    b\n"; an empty array gives an empty string.
                sb.append("    " + e.toString() + "\n");
            }
            return sb.toString();
        }
    }

    private static final String TAG = "meituan";

    /**
     * Native Crash回调
     *
     * @param nativeStack native栈信息
     * @param threadName  线程名称
     * @param type        为1时取主线程的java堆栈
     * @return 返回给native层的结果码
     */
    public int onNativeCrashed(String nativeStack, String threadName, int type) {
        if (PatchProxy.isSupport(new Object[]{nativeStack, threadName, type}, this, changeQuickRedirect, false, "9008f91e202d8c2b3d9fb69bea6faa56", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{nativeStack, threadName, type}, this, changeQuickRedirect, false, "9008f91e202d8c2b3d9fb69bea6faa56", new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        } else {
            StringBuilder stackSb = new StringBuilder();
            String javaStack = getJavaStackString(threadName, type);
            // The native stack comes first and the Java stack follows, with a newline added only
            // when the native text lacks a trailing one: "frame0" plus "    run()\n" becomes
            // "frame0\n    run()\n". Null or empty native text leaves just the Java stack.
            if (nativeStack != null && nativeStack.length() > 0) {
                if (nativeStack.endsWith("\n")) {
                    stackSb.append(nativeStack).append(javaStack);
                } else {
                    stackSb.append(nativeStack).append("\n").append(javaStack);
                }
            } else {
                stackSb.append(javaStack);
            }
            // The combined text becomes the Throwable's message, so the listener gets a single
            // Throwable carrying both stacks; it is also printed to standard error.
            Throwable e = new Throwable(stackSb.toString());
            e.printStackTrace();
            if (exceptionListener != null) {
                // The thread passed is the one running this callback, which is not necessarily the
                // thread named by threadName.
                exceptionListener.onException(Thread.currentThread(), e);
            }
            // The same result code goes back to the native layer whether or not a listener ran.
            return 66;
        }
    }

    /**
     * 注册异常监听
     *
     * @param exceptionListener 异常监听
     */
    public void register(ExceptionCallback exceptionListener) {
        if (PatchProxy.isSupport(new Object[]{exceptionListener}, this, changeQuickRedirect, false, "363dfcad05f9cd7613d1941121b8bce7", 4611686018427387904L, new Class[]{ExceptionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exceptionListener}, this, changeQuickRedirect, false, "363dfcad05f9cd7613d1941121b8bce7", new Class[]{ExceptionCallback.class}, Void.TYPE);
        } else if (JNIExceptionCatcher.exceptionListener == null) {
            JNIExceptionCatcher.exceptionListener = exceptionListener;
            initNative();
        }
    }

    /**
     * 注销监听
     */
    public void unregister(ExceptionCallback exceptionListener) {
        //允许解除监听
        JNIExceptionCatcher.exceptionListener = null;
    }
}
