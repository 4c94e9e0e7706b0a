/*
 * Turns hotfix patch events and Robust error callbacks into Babel log records. The constructor
 * caches a device id in a static field, fills commonInfoMap with channel, APK hash, process, user
 * id and library version, and then starts the Babel SDK. Each later record merges that map into
 * its own tags. Patch callbacks build a tagged Log through one of three builders and pass it to
 * reportMetrics, while the exception and log callbacks send a Throwable along with tags. Every
 * send is skipped when the current process name ends with one of the listed service suffixes.
 */
package com.meituan.robust.assistant.report;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.CrashInfo;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustApkHashUtils;
import com.meituan.robust.RobustCallBack;
import com.meituan.robust.assistant.ThrowableReporter;
import com.meituan.robust.resource.util.ProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Reporter implements RobustCallBack {
    private static final String ROBUST_TOKEN = "YOUR_BABEL_TOKEN";
    private static final String LOG = "robust_operation";

    /**
     * Tags shared by every record. They are written only in the constructor and only read
     * afterwards, and each builder appends them last to its own map.
     */
    private Map<String, String> commonInfoMap;

    /**
     * Static, so it is shared by all Reporter instances; obtainDeviceId fills it only while it is
     * null or empty.
     */
    private static String babelReporterDeviceId;

    /**
     * Each setup step has its own try block, so a failure in one still lets the others run. Order
     * matters: obtainDeviceId runs first, and initBabelReporterDeviceId then overwrites the id
     * whenever did is non-empty, so a passed did wins over the provider's UUID.
     */
    Reporter(Context context, String channel, String did, long userId) {
        commonInfoMap = new HashMap<>(10);
        try {
            obtainDeviceId(context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            initBabelReporterDeviceId(did);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            initCommonInfoMap(channel, RobustApkHashUtils.readRobustApkHash(context), ProcessUtil.getCurrentProcessName(), userId);
        } catch (Throwable e) {
        }
        try {
            // The SDK is started after the common tags are built; if this fails, the error is
            // printed and the object is still created.
            Babel.initSDK(context, "hotfix_metrics", ROBUST_TOKEN);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // Errors raised inside the listed service processes are dropped instead of reported.
        if (isNotPushProcess()) {
            getExceptionNotify(throwable, where);
        }
    }

    /**
     * Builds a fresh tag map on each call, so the shared commonInfoMap is never modified here.
     */
    private void getExceptionNotify(Throwable throwable, String where) {

        Map<String, Object> babelTags = new HashMap<>();
        babelTags.put("key", "exception_normal");
        babelTags.put("where", where);
        babelTags.putAll(commonInfoMap);

        ThrowableReporter.report(throwable, babelTags);
    }

    @Override
    public void logNotify(String throwable, String where) {
        if (isNotPushProcess()) {
            getLogNotify(throwable, where);
        }
    }

    private void getLogNotify(String message, String where) {

        Map<String, Object> babelTags = new HashMap<>();
        babelTags.put("key", "exception_suspect");
        babelTags.put("where", where);
        babelTags.putAll(commonInfoMap);

        // The message is wrapped in a new Throwable so it travels through the crash channel, under
        // key exception_suspect, with the same common tags as real exceptions.
        Babel.log(new Throwable(message), CrashInfo.newCrashInfo("robust", "0.8.8", babelTags));
    }

    /**
     * Returns the cached id when one is set; otherwise it calls getUUID on the provider from
     * Robust.getRobustParamsProvider() and caches the answer. A null provider or a throwing
     * getUUID leaves the field unchanged, so the result can be null or empty.
     */
    public String obtainDeviceId(Context context) {
        if (TextUtils.isEmpty(babelReporterDeviceId)) {
            RobustParamsProvider robust =
                    Robust.getRobustParamsProvider();
            if (robust != null) {
                try {
                    babelReporterDeviceId = robust.getUUID(context);
                } catch (Throwable f) {
                }
            }
        }

        return babelReporterDeviceId;
    }

    @Override
    public void onPatchApplied(boolean success, Patch patch) {
        reportMetrics(getPatchAppliedLog(success, patch));
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        reportMetrics(getPatchFetchedLog(result, isNet, patch));
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        // A null or empty list is not reported at all, so the list builder only receives non-empty
        // lists from this path.
        if (null == patches || patches.size() == 0) {
            return;
        }
        reportMetrics(getPatchListFetchedLog(result, isNet, patches));
    }

    private Log getPatchAppliedLog(boolean success, Patch patch) {

        Log.Builder builder = new Log.Builder(LOG);

        Map<String, Object> optional = new HashMap<>();
        optional.put("key", "patch_apply");
        // Success is encoded as the string "1" and failure as "0".
        optional.put("value", String.valueOf(success ? 1 : 0));
        // Applying a patch has no source, so from is empty, unlike in the fetch records.
        optional.put("from", "");
        String patchId = "";
        String patchMd5 = "";
        // With a null patch, the id and MD5 stay empty strings instead of being left out.
        if (patch != null) {
            patchId = patch.getName();
            patchMd5 = patch.getMd5();
        }

        optional.put("patchId", patchId);
        optional.put("patchMd5", patchMd5);
        optional.putAll(commonInfoMap);

        builder.tag("hotfix_metrics")
                .optional(optional)
                .ts(System.currentTimeMillis());

        return builder.build();
    }

    private Log getPatchFetchedLog(boolean result, boolean isNet, Patch patch) {

        Log.Builder builder = new Log.Builder(LOG);

        Map<String, Object> optional = new HashMap<>();
        optional.put("key", "patch_obtain");
        optional.put("value", String.valueOf(result ? 1 : 0));
        // Example: result=true, isNet=false and a patch named 12 give value "1", from "local" and
        // patchId "12".
        optional.put("from", isNet ? "net" : "local");
        String patchId = "";
        String patchMd5 = "";
        if (patch != null) {
            patchId = patch.getName();
            patchMd5 = patch.getMd5();
        }

        optional.put("patchId", patchId);
        optional.put("patchMd5", patchMd5);
        optional.putAll(commonInfoMap);

        builder.tag("hotfix_metrics")
                .optional(optional)
                .ts(System.currentTimeMillis());

        return builder.build();
    }

    private Log getPatchListFetchedLog(boolean result, boolean isNet, List<Patch> patches) {

        Log.Builder builder = new Log.Builder(LOG);
        Map<String, Object> optional = new HashMap<>();

        optional.put("key", "patch_list_obtain");
        optional.put("value", String.valueOf(result ? 1 : 0));
        optional.put("from", isNet ? "net" : "local");

        List<Integer> patchIdList = new ArrayList<>();
        List<String> patchMd5List = new ArrayList<>();

        if (null != patches) {
            for (Patch patch : patches) {
                // Patch names must parse as decimal integers. Otherwise Integer.valueOf throws
                // NumberFormatException, which is not caught here and reaches the caller.
                patchIdList.add(Integer.valueOf(patch.getName()));
                patchMd5List.add(patch.getMd5());
            }
        }

        try {

            // Both lists are wrapped as JSONArray; if that fails, the two keys are simply absent
            // from the record.
            optional.put("patchIds", new JSONArray(patchIdList));
            optional.put("patchMd5s", new JSONArray(patchMd5List));

        } catch (Throwable e) {
        }

        // The single-patch keys are set to empty strings, so list records carry the same fields as
        // single-patch records.
        optional.put("patchId", "");
        optional.put("patchMd5", "");
        optional.putAll(commonInfoMap);

        String tag = "hotfix_metrics";
        builder.tag(tag)
                .optional(optional)
                .ts(System.currentTimeMillis());

        return builder.build();
    }

    private static void initBabelReporterDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            babelReporterDeviceId = deviceId;
        }
    }

    /**
     * Only the suffix of the process name is checked, so any process ending in one of these names
     * is treated as a service process.
     */
    private static boolean isNotPushProcess() {
        String currentProcessName = ProcessUtil.getCurrentProcessName();
        return !(currentProcessName.endsWith(":dppushservice")
                || currentProcessName.endsWith(":patch_serivce")
                || currentProcessName.endsWith(":pushservice")
                || currentProcessName.endsWith(":robust"));
    }

    /**
     * 传参不需要开try catch，内部实现
     *
     */
    private void initCommonInfoMap(String channel, String md5, String currentProcessName,
                                   long userId) {
        // Each put is guarded separately, so one failing value does not stop the rest; userId is
        // stored as its decimal string.
        try {
            commonInfoMap.put("apkHash", md5);
        } catch (Throwable e) {
        }

        try {
            commonInfoMap.put("channel", channel);
        } catch (Throwable e) {
        }

        try {
            commonInfoMap.put("process", currentProcessName);
        } catch (Throwable e) {
        }

        try {
            commonInfoMap.put("userId", String.valueOf(userId));
        } catch (Throwable e) {
        }

        try {
            // This is the same version string sent with the exception_suspect crash records.
            commonInfoMap.put("robustVersion", "0.8.8");
        } catch (Throwable e) {
        }
    }

    private void reportMetrics(Log log) {
        // Metrics use the same process filter as the error callbacks.
        if (isNotPushProcess()) {
            Babel.log(log);
        }
    }

}
