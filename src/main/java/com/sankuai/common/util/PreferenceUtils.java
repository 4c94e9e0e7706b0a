package com.sankuai.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.conch.discount.common.util.PrefsUtils;

import kotlin.jvm.JvmClassMappingKt;

/**
 * The app's preferences: the same private "conch" file that PrefsUtils reads and writes.
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(Context context) {
        return PrefsUtils.getPrefs(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return PrefsUtils.getPrefs(context);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return PrefsUtils.getPrefs(context).edit();
    }

    /** A primitive class (Kotlin's Boolean::class.java is boolean) is read as its boxed type. */
    public static Object getPref(Context context, String key, Class clazz, Object defaultValue) {
        return PrefsUtils.getValue(context, key, JvmClassMappingKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(clazz)), defaultValue);
    }

    public static void putPref(Context context, String key, Object value) {
        PrefsUtils.putValue(context, key, value);
    }
}
