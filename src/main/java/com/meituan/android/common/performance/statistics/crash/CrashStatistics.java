/*
 * Turns crashes into CrashEntity records and saves them. start builds a crash handler config whose
 * reporter feeds each CrashRecord into storeCrash, then registers it with ExceptionHandlerManager.
 * stop unregisters that same config, so start must run first. storeCrash fills the entity from the
 * Environment and generates a guid when none is given. It then writes the entity into
 * StoreCrashDao or CrashDao, depending on a flag, either on the calling thread or on an IO thread.
 */
package com.meituan.android.common.performance.statistics.crash;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.CrashDao;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.StoreCrashDao;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.snare.ExceptionHandlerManager;
import com.meituan.snare.CrashHandlerConfig;
import com.meituan.snare.CrashRecord;
import com.meituan.snare.ExceptionReporter;

import java.util.UUID;

import org.json.JSONObject;

public class CrashStatistics {

    private static final String TAG = "CrashStatistics";

    /**
     * Set only by start and null until then, so calling stop before start passes null to
     * unregister.
     */
    private CrashHandlerConfig exceptionHandler;

    private Context mContext;

    public CrashStatistics(Context context) {
        mContext = context;
    }

    public boolean start() {

        CrashHandlerConfig.Builder builder = new CrashHandlerConfig.Builder(mContext, new ExceptionReporter() {
            @Override
            public void report(CrashRecord record) {
                // Uses the six-argument overload with isImmediately true and isStored false, so
                // each reported record is written at once, on the reporting thread, through
                // CrashDao.
                storeCrash(record.getThreadName(),
                        PerformanceManager.getEnvironment(),
                        null,
                        record.getMessage(),
                        true,
                        false);
            }
        });
        builder.setTag("performance");
        builder.setFilter(PerformanceManager.getStrategy());
        exceptionHandler = builder.build();
        ExceptionHandlerManager.register(exceptionHandler);
        return true;
    }

    public boolean stop() {
        ExceptionHandlerManager.unregister(exceptionHandler);
        return true;
    }

    public CrashHandlerConfig getExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * Passes a null guid, so the stored entity gets a random UUID; the last flag is forwarded as
     * isStored.
     */
    public void storeCrash(final String log, Environment env, String activityName, boolean isImmediately, boolean isCustomUpload) {
        storeCrash(log, env, activityName, null, isImmediately, isCustomUpload);
    }

    public void storeCrash(final String log, final Environment env, String activityName, String guid, boolean isImmediately, final boolean isStored) {
        // Without an environment no fields can be filled, so nothing is built, logged or stored.
        if (env == null) {
            return;
        }
        final CrashEntity entity = new CrashEntity();
        // Integer division drops the milliseconds, e.g. 12345 ms becomes 12.
        entity.setTs(System.currentTimeMillis() / 1000L);
        entity.setLog(log);
        // A null or empty guid is replaced by a fresh random UUID string, so every entity carries
        // an id.
        if (TextUtils.isEmpty(guid)) {
            entity.setGuid(UUID.randomUUID().toString());
        } else {
            entity.setGuid(guid);
        }
        entity.setcVersion(env.getAppVersion());
        // A null uuid is stored as an empty string.
        entity.setUuid(env.getUuid() == null ? "" : env.getUuid());

        StringBuilder sb = new StringBuilder();
        sb.append(ActivityUtil.getActions());
        if (TextUtils.isEmpty(activityName)) {
            // With no activity name given, the activity recorded in ActivityUtil is appended right
            // after the actions text instead.
            sb.append(ActivityUtil._currentAcitivity);
        } else {
            sb.append(activityName);
        }
        entity.setCrashActivityName(sb.toString());

        String apkHash = env.getApkHash();
        JSONObject jsonObject = null;
        // Option JSON is rebuilt only when an apk hash exists: the crash option is parsed as an
        // object, or an empty object is used if parsing fails, and apkHash is added; e.g. an
        // unparseable option with hash "h" yields {"apkHash":"h"}.
        if (!TextUtils.isEmpty(apkHash)) {
            try {
                jsonObject = new JSONObject(env.getCrashOption());
            } catch (Throwable th) {
                jsonObject = new JSONObject();
            }
            try {
                jsonObject.put("apkHash", apkHash);
            } catch (Throwable th) {
            }
        }
        // With no apk hash the crash option is stored unchanged, even if it is null.
        if (jsonObject != null) {
            entity.setOption(jsonObject.toString());
        } else {
            entity.setOption(env.getCrashOption());
        }
        entity.setCh(env.getCh());
        entity.setCity(env.getCityId());
        entity.setOs(env.getOsVersion());
        entity.setNet(env.getNet());
        LogUtil.d(TAG, entity.toString());
        // Immediate writes run synchronously on the calling thread; otherwise the final entity is
        // captured and written later by a task posted to ThreadManager's IO queue, so the caller
        // returns before it is saved.
        if (isImmediately) {
            if (isStored) {
                StoreCrashDao.addCrashData(entity);
            } else {
                CrashDao.addCrashData(entity);
            }
        } else {
            ThreadManager.getInstance().postIONotSafe(new Runnable() {

                @Override
                public void run() {
                    if (isStored) {
                        StoreCrashDao.addCrashData(entity);
                    } else {
                        CrashDao.addCrashData(entity);
                    }
                }

            });
        }

    }
}
