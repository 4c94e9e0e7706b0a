/*
 * Keeps a static list of crash handler configs and fans each Java or native crash out to them. The
 * first register call installs the Java and JNI catchers once and stores the application context
 * that crash counts are written with. When a catcher fires, notify formats the stack trace, copies
 * the list under LOCK, increments the persisted count and tags the event with a random UUID. It
 * then hands the event to each handler whose filter accepts it, and on to that handler's reporter.
 * The public getters and reset methods read or clear the same counters in the snareStatus
 * preferences.
 */
package com.meituan.snare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.snare.core.ExceptionCallback;
import com.meituan.snare.core.JNIExceptionCatcher;
import com.meituan.snare.core.JavaExceptionCatcher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.UUID;

public class ExceptionHandlerManager {
    private static final String PREF_JAVA_EXCEPTION_COUNT = "java_exception_count";
    private static final String PREF_JNI_EXCEPTION_COUNT = "jni_exception_count";
    private static final String SNARE_STATUS = "snareStatus";

    /**
     * Set only once, from the first registered handler, and used by notify when counting crashes.
     */
    private static Context context; // 使用ApplicationContext
    private static ArrayList<CrashHandlerConfig> handlers = new ArrayList<>();
    private static final Object LOCK = new Object();
    private static boolean isSnareInit = false;

    /**
     * 崩溃信息上报
     */
    private static void report(CrashHandlerConfig config, int type, String report, String uuid){
        // Nothing happens when the config has no reporter; patch information is attached only if
        // an ExtraInfoProvider is set.
        ExceptionReporter reporter = config.getReporter();
        if(reporter != null){
            ExtraInfoProvider extraInfoProvider = config.getExtraInfoProvider();
            PatchHolder patchHolder = extraInfoProvider == null ? null : extraInfoProvider.provide(config);
            reporter.report(new CrashRecord(type, report, uuid, patchHolder, config.extraInfo.get()));
        }
    }

    /**
     * Static synchronized, so crashes arriving from several threads are processed one at a time.
     */
    private static synchronized void notify(final int type, Thread thread, Throwable ex) {
        // 收集崩溃现场: 堆栈信息
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        // 复制列表
        ArrayList<CrashHandlerConfig> configs;
        synchronized (LOCK) {
            // A snapshot lets filters and reporters run without holding LOCK, and register or
            // unregister calls made meanwhile do not disturb this loop.
            configs = (ArrayList<CrashHandlerConfig>) handlers.clone();
        }
        // 更新崩溃次数统计
        count(context, type);
        // 生成唯一 uuid
        String uuid = UUID.randomUUID().toString();
        // The same UUID goes into every handler's record, so reports of one crash from different
        // handlers can be matched.
        System.out.println("Crash GUID: " + uuid);
        // 调用通知
        for (CrashHandlerConfig config : configs) {
            // A null filter means the crash is reported unconditionally.
            ExceptionFilter filter = config.getFilter();
            // 处理异常上报
            if (filter == null || filter.shouldHandle(type, thread, ex, config)) {
                // 将所有 handler 信息追加到扩展字段
                if(filter instanceof CrashReportRateLimiter){
                    // Only for the rate limiter, whose shouldHandle has just set extraInfo, the
                    // names of all snapshot handlers are appended, e.g.
                    // "type:1;...;allHandler:a[...],b[...];".
                    StringBuilder extra = new StringBuilder();
                    String tmpExtra = config.extraInfo.get();
                    if(tmpExtra != null && tmpExtra.length() > 0){
                        extra.append(tmpExtra);
                    }
                    extra.append("allHandler:");
                    for (int i = 0; i < configs.size(); i++) {
                        extra.append(configs.get(i).getName());
                        extra.append("[");
                        extra.append(configs.get(i));
                        extra.append("]");
                        if(i < configs.size() - 1){
                            extra.append(",");
                        }
                    }
                    extra.append(";");
                    config.extraInfo.set(extra.toString());
                }
                report(config, type, stringWriter.toString(), uuid);
            }
        }
    }


    public ExceptionHandlerManager() {
    }

    /**
     * 记录该异常产生次数
     */
    private static void count(Context context, int type) {
        // Only types 1 and 2 have keys, so any other type is not counted.
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String key = getPreferenceKey(type);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int count = sharedPreferences.getInt(key, 0);
        count++;
        sharedPreferences.edit().putInt(key, count).commit();
    }

    /**
     * 获取异常次数
     */
    public static int getCount(Context context, int type) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String key = getPreferenceKey(type);
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return sharedPreferences.getInt(key, 0);
    }

    public static int getJNIExceptionCount(Context context) {
        // Type 2 maps to the JNI counter in getPreferenceKey.
        return getCount(context, 2);
    }

    /**
     * 获取 Java 异常次数
     */
    public static int getJavaExceptionCount(Context context) {
        return getCount(context, 1);
    }

    /**
     * 获取异常类型对应的配置key（1: Java，2: JNI）
     */
    private static String getPreferenceKey(int type) {
        // Any type other than 1 or 2, such as 3, gets null and is ignored by every caller.
        String key = null;
        if (type == 1) {
            key = PREF_JAVA_EXCEPTION_COUNT;
        } else if (type == 2) {
            key = PREF_JNI_EXCEPTION_COUNT;
        }
        return key;
    }

    /**
     * 获取配置
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SNARE_STATUS, Context.MODE_PRIVATE);
    }

    /**
     * 获取总共异常产生次数
     */
    public static int getTotalCount(Context context) {
        // Sums the Java and JNI counters only.
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        int result = sharedPreferences.getInt(PREF_JAVA_EXCEPTION_COUNT, 0);
        result += sharedPreferences.getInt(PREF_JNI_EXCEPTION_COUNT, 0);
        return result;
    }


    private static synchronized void initSnareIfNot() {
        if (isSnareInit) {
            return;
        }

        // The flag is set before the catchers are created, so repeat calls return at once; each
        // catcher forwards to notify with type 1 (Java) or 2 (JNI).
        isSnareInit = true;
        JavaExceptionCatcher javaExceptionCatcher = new JavaExceptionCatcher();
        javaExceptionCatcher.register(new ExceptionCallback() {
            @Override
            public void onException(Thread thread, Throwable ex) {
                ExceptionHandlerManager.notify(1, thread, ex);
            }
        });

        JNIExceptionCatcher jniExceptionCatcher = new JNIExceptionCatcher();
        jniExceptionCatcher.register(new ExceptionCallback() {
            @Override
            public void onException(Thread thread, Throwable ex) {
                ExceptionHandlerManager.notify(2, thread, ex);
            }
        });
    }

    /**
     * 注册异常处理回调
     */
    public static void register(CrashHandlerConfig handler) {
        // Catchers are installed before the handler is added, so catching starts with the very
        // first registration.
        initSnareIfNot();
        synchronized (LOCK) {
            handlers.add(handler);
            // Only the first handler supplies the context; contexts of later handlers are ignored.
            if (context == null) {
                context = handler.getContext().getApplicationContext();
            }
        }

    }

    /**
     * 重置指定类型的异常计数
     */
    public static void reset(Context context, int exceptionType) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String key = getPreferenceKey(exceptionType);
        // Unknown types leave the preferences untouched.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        sharedPreferences.edit().putInt(key, 0).commit();
    }

    /**
     * 清空所有记录
     */
    public static void resetAll(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Both counters are cleared in a single commit.
        sharedPreferences.edit().
                putInt(PREF_JAVA_EXCEPTION_COUNT, 0).
                putInt(PREF_JNI_EXCEPTION_COUNT, 0).commit();
    }

    public static void resetJNIExceptionCount(Context context) {
        reset(context, 2);
    }

    /**
     * 重置 Java 异常计数
     */
    public static void resetJavaExceptionCount(Context context) {
        reset(context, 1);
    }

    /**
     * 解除注册
     */
    public static void unregister(CrashHandlerConfig handler) {
        synchronized (LOCK) {
            // The catchers stay installed after the last handler is removed, so notify still
            // counts crashes but reports to no one.
            handlers.remove(handler);
        }
    }
}
