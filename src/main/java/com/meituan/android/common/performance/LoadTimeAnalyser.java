/*
 * Resolves an instrumentation callback to an activity name and forwards it to PerformanceManager's
 * load-time start, end, total or GUI marker. On first use, initEnv fills a static map from
 * LoadingMap's public static String fields. Each of the four public entry points lazily builds
 * that map, resolves a name through logic and reports only when the name is non-empty. Every
 * Throwable is caught, so these calls never throw into the caller. Resolution depends on
 * CurrentActivityUtil's current-activity string and activity stack.
 */
package com.meituan.android.common.performance;

import android.text.TextUtils;

import com.meituan.android.common.performance.utils.CurrentActivityUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadTimeAnalyser {
    /**
     * Key is the field name with '_' replaced by '.', for example com_x_MainActivity becomes
     * com.x.MainActivity. Value is a string that logic searches for class names. The map stays
     * null while no application is set, so initEnv is retried on every later call.
     */
    private static Map<String, String> map;
    private static boolean isDebug = false;

    private static void debug(String msg) {
        if (isDebug) {
            System.out.println(msg);
        }
    }

    /**
     * The map is assigned before the loop, so a failure partway through leaves a partly filled,
     * non-null map that is never rebuilt.
     */
    private static void initEnv() {
        try {
            if (CurrentActivityUtil.getInstance().application != null) {
                map = new HashMap<>();
                Class clazz = Class.forName("com.meituan.android.common.performance.LoadingMap");
                Field field[] = clazz.getFields();
                for (Field f : field) {
                    String value = (String) f.get(null);
                    System.out.println(value);
                    map.put(f.getName().replace('_','.'), value);
                }
            }
        } catch (Throwable e) {
            if (isDebug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flattens a top-level JSON object into string pairs. Malformed input throws JSONException to
     * the caller.
     */
    private static HashMap<String, String> jsonToMap(String json) throws JSONException {
        HashMap<String, String> result = new HashMap<>();
        JSONObject jsonObject = new JSONObject(json);
        Iterator it = jsonObject.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = jsonObject.getString(key);
            result.put(key, value);
        }
        debug("json : " + jsonObject);
        return result;
    }

    /**
     * The four public entry points are identical except for the PerformanceManager method that
     * receives the resolved name.
     */
    public static void loadTimeStart(String clazzName, boolean isActivityPlugin) {
        try {
            if (map == null) {
                initEnv();
            }
            debug("LoadTimeAnalyser:loadTimeStart1:" + CurrentActivityUtil.getInstance()._currentAcitivity);
            String res = logic(clazzName, isActivityPlugin);
            debug("LoadTimeAnalyser:loadTimeStart2:" + res);
            if (!TextUtils.isEmpty(res)) {
                PerformanceManager.loadTimePerformanceStart(res);
            }
        } catch (Throwable e) {
            if (isDebug) {
                e.printStackTrace();
            }
        }
    }

    public static void loadTimeReport(String clazzName, boolean isActivityPlugin) {
        try {
            if (map == null) {
                initEnv();
            }
            debug("LoadTimeAnalyser:loadTimeReport1:" + CurrentActivityUtil.getInstance()._currentAcitivity);
            String res = logic(clazzName, isActivityPlugin);
            debug("LoadTimeAnalyser:loadTimeReport2:" + res);
            if (!TextUtils.isEmpty(res)) {
                PerformanceManager.loadTimePerformanceEnd(res);
            }
        } catch (Throwable e) {
            if (isDebug) {
                e.printStackTrace();
            }
        }
    }

    public static void loadTimeTotal(String clazzName, boolean isActivityPlugin) {
        try {
            if (map == null) {
                initEnv();
            }
            debug("LoadTimeAnalyser:loadTimeTotal1:" + CurrentActivityUtil.getInstance()._currentAcitivity);
            String res = logic(clazzName, isActivityPlugin);
            debug("LoadTimeAnalyser:loadTimeTotal2:" + res);
            if (!TextUtils.isEmpty(res)) {
                PerformanceManager.loadTimePerformanceFlagTotalLoadTime(res);
            }
        } catch (Throwable e) {
            if (isDebug) {
                e.printStackTrace();
            }
        }
    }

    public static void loadTimeGui(String clazzName, boolean isActivityPlugin) {
        try {
            if (map == null) {
                initEnv();
            }
            debug("LoadTimeAnalyser:loadTimeGui1:" + CurrentActivityUtil.getInstance()._currentAcitivity);
            String res = logic(clazzName, isActivityPlugin);
            debug("LoadTimeAnalyser:loadTimeGui2:" + res);
            if (!TextUtils.isEmpty(res)) {
                PerformanceManager.loadTimePerformanceFlagGuiLoadTime(res);
            }
        } catch (Throwable e) {
            if (isDebug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when clazzName is empty, when there is no current activity, or when the
     * current-activity string has no '@'. The text before '@' is the activity name, for example
     * "com.x.MainActivity@1a2b" gives "com.x.MainActivity".
     */
    private static String logic(String clazzName, boolean isActivityPlugin) {
        debug("logic clazzName::" + clazzName);
        if (TextUtils.isEmpty(clazzName)) {
            debug("logic 传进来空串 返回空");
            return "";
        }
        if (TextUtils.isEmpty(CurrentActivityUtil.getInstance()._currentAcitivity)) {
            debug("logic 传进来空串 返回空");
            return "";
        }
        int index = CurrentActivityUtil.getInstance()._currentAcitivity.indexOf('@');
        if (index == -1) {
            debug("logic 传进来没有@的字符串 返回空");
            return "";
        }
        String currentActivityName = CurrentActivityUtil.getInstance()._currentAcitivity.substring(0, index);
        debug("logic currentActivityName::" + currentActivityName);
        // Under activity instrumentation, clazzName already names the activity and is returned
        // without a map lookup. This happens only after the current-activity checks above have
        // passed.
        if (isActivityPlugin) {
            debug("logic 当前命中activity(activity插桩)::" + clazzName);
            return clazzName;
        }
        String result = "";
        Set<String> set = new HashSet<>();
        if (map == null) {
            return result;
        }
        // Candidates are every key whose value contains clazzName as a substring. For example, the
        // value "com.x.Api,com.x.Other" matches "com.x.Api". Because the match is on substrings, a
        // short name can also match longer ones.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().contains(clazzName)) {
                set.add(entry.getKey());
            }
        }
        // The current activity wins when it is among the candidates.
        for (String value : set) {
            if (value.equals(currentActivityName)) {
                result = value;
                debug("logic 当前命中activity(网络请求类插桩)::" + result);
                debug("logic 当前的网络操作操作::" + clazzName);
                return result;
            }
        }
        // Otherwise, when the current activity is on the stack, the result is the first candidate
        // met while walking the stack in its iteration order. This covers a request started by an
        // earlier activity that finishes after a new screen has opened.
        if (CurrentActivityUtil.getInstance().activityStack.contains(currentActivityName)) {
            for (String activityName : CurrentActivityUtil.getInstance().activityStack) {
                for (String k : set) {
                    if (activityName.equals(k)) {
                        result = k;
                        debug("logic 【已打开新界面】当前命中activity(网络请求类插桩)::" + result);
                        debug("logic 【已打开新界面】当前的网络操作操作::" + clazzName);
                        return result;
                    }
                }
            }
        }
        // An empty result makes every caller skip reporting.
        debug("logic 没有匹配值 传空");
        return result;
    }
}
