/*
 * Reads and writes typed values in the app-private SharedPreferences file named "conch". getValue
 * chooses its getter from the simple name of the requested class, while putValue chooses its
 * setter from the runtime type of the value. A key must therefore be read with the same wrapper
 * class it was written with. For example, putValue(ctx, "k", 3) stores an int that must be read
 * back with Integer.class. CommonViewUtils reads its bank-setup keys through getValue.
 */
package com.sankuai.conch.discount.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrefsUtils
{

    /**
     * 获得sharedpreferences
     */
    public static SharedPreferences getPrefs(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1e56c2609e58366a0bb7e5b4cc3d9c21", 4611686018427387904L, new Class[]{Context.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1e56c2609e58366a0bb7e5b4cc3d9c21", new Class[]{Context.class}, SharedPreferences.class);
        } else {
            // Opens the same file, in the same mode, that getValue and putValue open directly, so
            // all three see the same data.
            return context.getSharedPreferences("conch", Activity.MODE_PRIVATE);
        }
    }

    /**
     * 根据key读取value
     */
    public static Object getValue(Context context, String key, Class clazz, Object defaultValue) {
        // defaultValue is cast to the requested wrapper type. For Boolean, Float, Integer and Long
        // it is then unboxed, so it must be a non-null value of that type. Any class outside the
        // five returns null, whatever is stored.
        if (PatchProxy.isSupport(new Object[]{context, key, clazz, defaultValue}, null, changeQuickRedirect, true, "9d78ba56c5180c1bb8d50a434d337ced", 4611686018427387904L, new Class[]{Context.class, String.class, Class.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{context, key, clazz, defaultValue}, null, changeQuickRedirect, true, "9d78ba56c5180c1bb8d50a434d337ced", new Class[]{Context.class, String.class, Class.class, Object.class}, Object.class);
        } else {
            Object result = null;
            SharedPreferences prefs = context.getSharedPreferences("conch", Activity.MODE_PRIVATE);
            String clsName = clazz.getSimpleName();
            if (clsName.equals("Boolean")) {
                result = prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (clsName.equals("Float")) {
                result = prefs.getFloat(key, (Float) defaultValue);
            } else if (clsName.equals("Integer")) {
                result = prefs.getInt(key, (Integer) defaultValue);
            } else if (clsName.equals("Long")) {
                result = prefs.getLong(key, (Long) defaultValue);
            } else if (clsName.equals("String")) {
                result = prefs.getString(key, (String) defaultValue);
            }

            return result;
        }
    }

    /**
     * 根据key, value存储进sharedpreferences
     */
    public static void putValue(Context context, String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{context, key, value}, null, changeQuickRedirect, true, "b409c01bbc19b7e0cfc5ebec424e30ca", 4611686018427387904L, new Class[]{Context.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "b409c01bbc19b7e0cfc5ebec424e30ca", new Class[]{Context.class, String.class, Object.class}, Void.TYPE);
        } else {
            SharedPreferences prefs = context.getSharedPreferences("conch", Activity.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // A value outside the five types, or a null value, writes nothing, but apply still
            // runs on the empty edit.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // getValue right afterwards already sees the new value.
            editor.apply();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
