/*
 * Keeps cache metadata in three places. CacheInfo rows live in the SQLite table cache, reached
 * through CacheDatabaseHelper and keyed by scope plus key. An ordered set of keys is mirrored to
 * an index file as newline-separated text. BundleInfo records live in per-key files through
 * CacheStorage. The key set is loaded once in the constructor, reordered by touchKey, trimmed by
 * removeKey and rewritten by persistKeys on the background executor; after construction every read
 * or write of it holds lock. File and index errors are logged under knb_cm when KnbManager is
 * enabled and otherwise swallowed.
 */
package com.dianping.titans.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CacheStore {
    /**
     * Every PatchProxy guard in this class consults this field. When PatchProxy.isSupport reports
     * true, accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * store to other threads.
     */
    private static volatile CacheStore instance;

    /**
     * Used as an ordered set: every value put is null, and insertion order is the recency order
     * that touchKey maintains.
     */
    private LinkedHashMap<String, String> keys;

    /**
     * Guards keys; persistKeys reads them through getKeys rather than holding this lock itself.
     */
    private Object lock;

    public CacheStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4585b5c15d2a7659a2d58890f6121181", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4585b5c15d2a7659a2d58890f6121181", new Class[0], Void.TYPE);
            return;
        }
        keys = new LinkedHashMap<>();
        lock = new Object();
        try {
            // Any throwable while reading or splitting is only logged, leaving keys as filled so
            // far, possibly empty.
            final String content = CacheStorage.readFile(CacheStorage.indexFile());
            if (!TextUtils.isEmpty(content)) {
                // Example: content "a\nb\n" yields keys a and b, because String.split drops
                // trailing empty strings. A blank line in the middle would add an empty key, and
                // duplicates collapse into one map entry.
                for (String key : content.split("\n")) {
                    keys.put(key, null);
                }
            }
        } catch (Throwable t){
            if (KnbManager.isEnabled())
                Log.e("knb_cm", null, t);
        }
    }

    /**
     * Lazy double-checked creation. The first caller pays for reading the index file, and later
     * callers return the volatile instance without locking.
     */
    public static CacheStore getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "688f153a0ae78c355694168669ea0dd4", 4611686018427387904L, new Class[0], CacheStore.class)) {
            return (CacheStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "688f153a0ae78c355694168669ea0dd4", new Class[0], CacheStore.class);
        }
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null)
                    instance = new CacheStore();
            }
        }
        return instance;
    }

    /**
     * Returns a new array on each call. queryInfo resolves each column by name with
     * getColumnIndex, so the order here carries no meaning.
     */
    private static String[] columns() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6c0823183eb1217a32e8a066e2810d02", 4611686018427387904L, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6c0823183eb1217a32e8a066e2810d02", new Class[0], String[].class);
        }
        return new String[]{"key", "scope", "hc", "stamp", "hash", "header"};
    }

    /**
     * Returns null when the cursor is null or no row matches scope and key, and reads only the
     * first row. The key and scope in the result are the arguments, not the stored column values.
     */
    public CacheInfo queryInfo(String scope, String key) {
        if (PatchProxy.isSupport(new Object[]{scope, key}, this, changeQuickRedirect, false, "22a7bf70a71d3e1914dd14cb4c8c997e", 4611686018427387904L, new Class[]{String.class, String.class}, CacheInfo.class)) {
            return (CacheInfo) PatchProxy.accessDispatch(new Object[]{scope, key}, this, changeQuickRedirect, false, "22a7bf70a71d3e1914dd14cb4c8c997e", new Class[]{String.class, String.class}, CacheInfo.class);
        }
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        final SQLiteDatabase db = helper.getReadableDatabase();
        final Cursor cursor = db.query("cache", columns(), "scope=? AND key=?", new String[]{scope, key}, null, null, null);
        if (cursor == null)
            return null;
        CacheInfo info = null;
        if (cursor.moveToFirst()) {
            info = new CacheInfo();
            info.key = key;
            info.scope = scope;
            info.hitCount = cursor.getInt(cursor.getColumnIndex("hc"));
            info.stamp = cursor.getLong(cursor.getColumnIndex("stamp"));
            // A NULL hash column gives a null hash, replacing CacheInfo's empty default.
            info.hash = cursor.getString(cursor.getColumnIndex("hash"));
            String json = cursor.getString(cursor.getColumnIndex("header"));
            if (!TextUtils.isEmpty(json)) {
                // The header JSON is decoded to a raw Map and merged into the empty map from the
                // CacheInfo constructor. The hash comes from its own column, not re-derived from
                // these headers.
                info.headers.putAll(HeaderCodec.fromJson(json, Map.class));
            }
        }
        // Reached on both the found and not-found paths.
        cursor.close();
        return info;
    }

    /**
     * Removing and then putting moves the key to the end of the insertion order; a plain put on an
     * existing key would keep its old position. The last keys returned by getKeys are therefore
     * the most recently touched. This does not write the index file; a later persistKeys call
     * records the new order.
     */
    public void touchKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "9250b9e08e237f307904a4fe5dfcfe97", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "9250b9e08e237f307904a4fe5dfcfe97", new Class[]{String.class}, Void.TYPE);
            return;
        }
        synchronized (lock) {
            keys.remove(key);
            keys.put(key, null);
        }
    }

    /**
     * Writes the BundleInfo's toString output to the key's file, which loadRecord later passes to
     * HeaderCodec.fromJson. Failures are logged, not thrown, so callers cannot tell whether the
     * write succeeded.
     */
    public void saveRecord(String key, BundleModels.BundleInfo info) {
        if (PatchProxy.isSupport(new Object[]{key, info}, this, changeQuickRedirect, false, "2bc8cdebe424b9c5b3096b27d6cefb2a", 4611686018427387904L, new Class[]{String.class, BundleModels.BundleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, info}, this, changeQuickRedirect, false, "2bc8cdebe424b9c5b3096b27d6cefb2a", new Class[]{String.class, BundleModels.BundleInfo.class}, Void.TYPE);
            return;
        }
        try {
            CacheStorage.writeFile(CacheStorage.keyFile(key), info.toString());
        } catch (Throwable t) {
            if (KnbManager.isEnabled())
                Log.e("knb_cm", null, t);
        }
    }

    /**
     * Upsert: looks up the row by scope and key, then inserts or updates it, as two separate
     * statements. Returns true when insert gives a row id other than -1 or update changes at least
     * one row.
     */
    public boolean saveInfo(CacheInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "d26b1fa5d6da7a59291e70af85febf7a", 4611686018427387904L, new Class[]{CacheInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "d26b1fa5d6da7a59291e70af85febf7a", new Class[]{CacheInfo.class}, Boolean.TYPE)).booleanValue();
        }
        final ContentValues values = new ContentValues();
        values.put("key", info.key);
        values.put("scope", info.scope);
        // hitCount and stamp are saved exactly as given; nothing here increments the hit count.
        values.put("hc", info.hitCount);
        values.put("stamp", info.stamp);
        values.put("hash", info.hash);
        // Headers go to the header column as JSON, which queryInfo decodes back into a Map.
        values.put("header", HeaderCodec.toJson(info.headers));
        SQLiteDatabase db = CacheDatabaseHelper.getInstance().getWritableDatabase();
        final CacheInfo existing = queryInfo(info.scope, info.key);
        if (existing == null) {
            // SQLiteDatabase.insert reports an error by returning -1 rather than throwing.
            return -1 != db.insert("cache", null, values);
        } else {
            return db.update("cache", values, "scope=? AND key=?",
                    new String[]{info.scope, info.key}) > 0;
        }
    }

    /**
     * Copies under the lock, so callers can iterate the snapshot while other threads touch or
     * remove keys. The order runs from least to most recently touched.
     */
    public Set<String> getKeys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f4d8af2b6bffa673fc78cddd0c54258", 4611686018427387904L, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f4d8af2b6bffa673fc78cddd0c54258", new Class[0], Set.class);
        }
        synchronized (lock) {
            return new LinkedHashSet<>(keys.keySet());
        }
    }

    /**
     * Removes the key from the in-memory set and schedules the index rewrite. The database row and
     * the key's record file stay in place; deleteEntry removes the row.
     */
    public void removeKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "1a3e2370b21be08bbebfb98cee74f507", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "1a3e2370b21be08bbebfb98cee74f507", new Class[]{String.class}, Void.TYPE);
            return;
        }
        synchronized (lock) {
            keys.remove(key);
            // persistKeys re-enters lock through getKeys, which is allowed because Java monitors
            // are reentrant on the same thread.
            persistKeys();
        }
    }

    /**
     * Deletes the row matching scope and key; the key set and the index file are left untouched.
     */
    public void deleteEntry(String scope, String key) {
        if (PatchProxy.isSupport(new Object[]{scope, key}, this, changeQuickRedirect, false, "a8b14e2b6085cef22390b8f9366ea1c8", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope, key}, this, changeQuickRedirect, false, "a8b14e2b6085cef22390b8f9366ea1c8", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        SQLiteDatabase db = CacheDatabaseHelper.getInstance().getWritableDatabase();
        db.delete("cache", "scope=? AND key=?", new String[]{scope, key});
    }

    /**
     * Returns null when the file cannot be read or parsed, logging the error if KnbManager is
     * enabled.
     */
    public BundleModels.BundleInfo loadRecord(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "265847ec88822d2b94f95b570d580cc0", 4611686018427387904L, new Class[]{String.class}, BundleModels.BundleInfo.class)) {
            return (BundleModels.BundleInfo) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "265847ec88822d2b94f95b570d580cc0", new Class[]{String.class}, BundleModels.BundleInfo.class);
        }
        BundleModels.BundleInfo info = null;
        try {
            info = HeaderCodec.fromJson(CacheStorage.readFile(CacheStorage.keyFile(key)), BundleModels.BundleInfo.class);
        } catch (Throwable t) {
            if (KnbManager.isEnabled())
                Log.e("knb_cm", null, t);
        }
        return info;
    }

    // Writes the key index file on the background executor.
    public void persistKeys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86bcdce553eb44143793dec5af07edee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86bcdce553eb44143793dec5af07edee", new Class[0], Void.TYPE);
            return;
        }
        // The outer try covers snapshotting and submitting the task, including a rejected execute.
        // The inner try covers the file write on the executor thread.
        try {
            // The snapshot and the text are built on the calling thread, so the background write
            // stores the order as of this call even if keys change afterwards.
            final Set<String> snapshot = getKeys();
            final StringBuilder builder = new StringBuilder();
            for (String key : snapshot) {
                // Each key ends with a newline, matching the constructor's split on "\n"; an empty
                // set writes an empty string.
                builder.append(key).append("\n");
            }
            // Concurrent calls each queue their own write, and the content left on disk depends on
            // the order in which the executor runs them.
            KnbEnvironment.getInstance().getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09d51217bd79245bfb79ee037c5abbc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09d51217bd79245bfb79ee037c5abbc9", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        CacheStorage.writeFile(CacheStorage.indexFile(), builder.toString());
                    } catch (Throwable t) {
                        if (KnbManager.isEnabled())
                            Log.e("knb_cm", null, t);
                    }
                }
            });
        } catch (Throwable t) {
            if (KnbManager.isEnabled())
                Log.e("knb_cm", null, t);
        }
    }

    /**
     * Removes every row in the scope in one statement; keys and files are left as they are.
     */
    public void deleteScope(String scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "d80ece19d5d35a7e57f6faa3194f17ba", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "d80ece19d5d35a7e57f6faa3194f17ba", new Class[]{String.class}, Void.TYPE);
            return;
        }
        final SQLiteDatabase db = CacheDatabaseHelper.getInstance().getWritableDatabase();
        db.delete("cache", "scope=?", new String[]{scope});
    }

}
