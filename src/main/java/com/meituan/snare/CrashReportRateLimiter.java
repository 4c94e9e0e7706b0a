/*
 * Allows at most five crash reports per crash type in each 24-hour window, keeping its counters in
 * a preferences file named after each handler. shouldHandle picks a counter key from the type,
 * restarts the window and clears all counters once it has expired, otherwise increments until the
 * limit. It records a diagnostic string in the config's extraInfo before returning, which notify
 * later extends and passes to the reporter.
 */
package com.meituan.snare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CrashReportRateLimiter implements ExceptionFilter {

    /**
     * 获取异常上报的数量key（1: Java，2: JNI，3: ANR）
     */
    private static String getReportCountKey(int type) {
        // Unknown types yield null, which shouldHandle treats as "do not report".
        String key = null;
        switch (type) {
            case 1:
                key = "java_crash_report_count";
                break;
            case 2:
                key = "jni_crash_report_count";
                break;
            case 3:
                key = "anr_crash_report_count";
                break;
            default:
                break;
        }

        return key;
    }

    /**
     * Synchronized on this instance, so two crashes checked by one limiter cannot read the same
     * count and both pass.
     */
    @Override
    public synchronized boolean shouldHandle(int type, Thread thread, Throwable throwable, CrashHandlerConfig config) {
        StringBuilder extra = new StringBuilder();
        try {
            extra.append("type:").append(type).append(";");
            Context context = config.getContext();
            // 每个 handler 使用独立的配置文件
            SharedPreferences sharedPreferences = context.getSharedPreferences("snareStrategy_" + config
                    .getName(), Context.MODE_PRIVATE);
            String key = getReportCountKey(type);
            if (TextUtils.isEmpty(key)) {
                return false;
            }

            // A stored base time of 0 makes elapsed equal to now, far beyond 24 hours, so the
            // first call opens a new window.
            long now = System.currentTimeMillis();
            // 默认上报时间为0，便于第一次触发开始计算第一次上报时间
            long elapsed = now - sharedPreferences.getLong("baseCrashReportTime", 0L);
            int count = sharedPreferences.getInt(key, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            extra.append("time:").append(elapsed).append(";");
            extra.append("count:").append(count).append(";");
            extra.append("handler:").append(config.getName()).append("[").append(config).append("]").append(";");

            // 流量限制窗口为24小时
            if (elapsed <= 0 || elapsed >= 24 * 60 * 60 * 1000L) {
                // Elapsed at or below 0 (clock moved back), or 86,400,000 ms or more, restarts the
                // window at now; all three counters are cleared and this type starts at 1,
                // counting the current crash.
                elapsed = now;
                editor.putLong("baseCrashReportTime", elapsed);

                // 流量限制窗口已过，直接重置
                editor.putInt("java_crash_report_count", 0);
                editor.putInt("jni_crash_report_count", 0);
                editor.putInt("anr_crash_report_count", 0);
                editor.putInt(key, 1);
                // The commit result is returned, so a failed write also suppresses the report.
                return editor.commit();
            }

            // 窗口内最多上报5条日志
            if (count < 5) {
                // Counts 1 to 5 are accepted: the call that finds 4 stores 5 and reports, and the
                // next finds 5 and is refused until the window resets.
                count += 1;
                // 限制范围之内
                editor.putInt(key, count);
                return editor.commit();
            }

            return false;
        } finally {
            // Set in finally, so notify can read it even after the early returns.
            config.extraInfo.set(extra.toString());
        }
    }
}
