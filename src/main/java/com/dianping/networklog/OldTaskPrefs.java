package com.dianping.networklog;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Reads and writes entries of the "logan_old_task" SharedPreferences file.
 */
public class OldTaskPrefs {
    /**
     * When a patch is registered for a method, PatchProxy runs it with the same arguments and its
     * result is returned, so the body below is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Values come back with the types they were stored with by put().
     */
    public static Map<String, ?> getAll(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, "949c06707bb9a3b8a84ed3843970172a", 4611686018427387904L, new Class[]{Context.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, "949c06707bb9a3b8a84ed3843970172a", new Class[]{Context.class}, Map.class);
        }
        return context.getSharedPreferences("logan_old_task", 0).getAll();
    }

    public static void remove(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeRedirect, true, "db81398e55061288f77ea43ee0b14895", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeRedirect, true, "db81398e55061288f77ea43ee0b14895", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // Mode 0 keeps the file private to the app. apply() changes the in-memory copy at once and
        // writes to disk later, so a read right after already sees the removal.
        SharedPreferences.Editor edit = context.getSharedPreferences("logan_old_task", 0).edit();
        edit.remove(str);
        edit.apply();
    }

    public static void put(Context context, String str, Object obj) {
        if (PatchProxy.isSupport(new Object[]{context, str, obj}, null, changeRedirect, true, "f4c625a4e3b2c6ccd4e983f47219ffac", 4611686018427387904L, new Class[]{Context.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, obj}, null, changeRedirect, true, "f4c625a4e3b2c6ccd4e983f47219ffac", new Class[]{Context.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Only String, Integer, Boolean, Float and Long keep their type. Anything else, such as a
        // Double, is stored as its toString() text and can only be read back with a String
        // default. A null obj throws NullPointerException there.
        SharedPreferences.Editor edit = context.getSharedPreferences("logan_old_task", 0).edit();
        if (obj instanceof String) {
            edit.putString(str, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            edit.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof Long) {
            edit.putLong(str, ((Long) obj).longValue());
        } else {
            edit.putString(str, obj.toString());
        }
        edit.apply();
    }

    /**
     * The type of the default picks the getter, so it must match how the key was stored. A value
     * written as a String and read with an Integer default throws ClassCastException.
     */
    public static Object get(Context context, String str, Object obj) {
        Object value;
        if (PatchProxy.isSupport(new Object[]{context, str, obj}, null, changeRedirect, true, "a1c12a24c0533cfdac454a79f5270d40", 4611686018427387904L, new Class[]{Context.class, String.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{context, str, obj}, null, changeRedirect, true, "a1c12a24c0533cfdac454a79f5270d40", new Class[]{Context.class, String.class, Object.class}, Object.class);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("logan_old_task", 0);
        if (obj instanceof String) {
            value = sharedPreferences.getString(str, (String) obj);
        } else if (obj instanceof Integer) {
            value = Integer.valueOf(sharedPreferences.getInt(str, ((Integer) obj).intValue()));
        } else if (obj instanceof Boolean) {
            value = Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) obj).booleanValue()));
        } else if (obj instanceof Float) {
            value = Float.valueOf(sharedPreferences.getFloat(str, ((Float) obj).floatValue()));
        } else {
            // Any other default type, including null, returns null without reading the file.
            value = obj instanceof Long ? Long.valueOf(sharedPreferences.getLong(str, ((Long) obj).longValue())) : null;
        }
        return value;
    }

    public static boolean contains2(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeRedirect, true, "99ff7a17d7beaa6aa6ec497f4d70f3de", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, str}, null, changeRedirect, true, "99ff7a17d7beaa6aa6ec497f4d70f3de", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return context.getSharedPreferences("logan_old_task", 0).contains(str);
    }
}
