/*
 * All methods open the same private preferences file by name on each call, so a value written by
 * put is seen by get, contains, getAll and remove for that key. put picks the typed setter from
 * the value's runtime class and get picks the typed getter from the default's runtime class, so a
 * key must be read with a default of the type it was stored as. Writes go through apply, which
 * updates the in-memory copy at once and saves to disk in the background.
 */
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
     * When PatchProxy reports a replacement for a method, the dispatched call's result is returned
     * and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, ?> getAll(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "949c06707bb9a3b8a84ed3843970172a", 4611686018427387904L, new Class[]{Context.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "949c06707bb9a3b8a84ed3843970172a", new Class[]{Context.class}, Map.class);
        }
        // Gives every stored key with its value as typed at write time; a file with no entries
        // gives an empty map.
        return context.getSharedPreferences("logan_old_task", 0).getAll();
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "db81398e55061288f77ea43ee0b14895", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "db81398e55061288f77ea43ee0b14895", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // apply returns before the disk write finishes, but the removal is visible to later reads
        // in this process at once; removing an absent key changes nothing.
        SharedPreferences.Editor edit = context.getSharedPreferences("logan_old_task", 0).edit();
        edit.remove(key);
        edit.apply();
    }

    public static void put(Context context, String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{context, key, value}, null, changeQuickRedirect, true, "f4c625a4e3b2c6ccd4e983f47219ffac", 4611686018427387904L, new Class[]{Context.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "f4c625a4e3b2c6ccd4e983f47219ffac", new Class[]{Context.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Only String, Integer, Boolean, Float and Long keep their type. Anything else, such as a
        // Double, is stored as its toString() text and can only be read back with a String
        // default. A null value throws NullPointerException there.
        SharedPreferences.Editor edit = context.getSharedPreferences("logan_old_task", 0).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            edit.putString(key, value.toString());
        }
        edit.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value;
        if (PatchProxy.isSupport(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "a1c12a24c0533cfdac454a79f5270d40", 4611686018427387904L, new Class[]{Context.class, String.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "a1c12a24c0533cfdac454a79f5270d40", new Class[]{Context.class, String.class, Object.class}, Object.class);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("logan_old_task", 0);
        // A default of any other class, including null or a Double, returns null without reading
        // the key. A stored value whose type differs from the default's makes the getter throw
        // ClassCastException, e.g. a key put as Integer 5 and read with a Long default.
        if (defaultValue instanceof String) {
            value = sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        } else if (defaultValue instanceof Boolean) {
            value = Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        } else if (defaultValue instanceof Float) {
            value = Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        } else {
            value = defaultValue instanceof Long ? Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue())) : null;
        }
        return value;
    }

    public static boolean contains(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "99ff7a17d7beaa6aa6ec497f4d70f3de", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "99ff7a17d7beaa6aa6ec497f4d70f3de", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // True whatever type the stored value has, so it does not guarantee that get succeeds with
        // a given default.
        return context.getSharedPreferences("logan_old_task", 0).contains(key);
    }
}
