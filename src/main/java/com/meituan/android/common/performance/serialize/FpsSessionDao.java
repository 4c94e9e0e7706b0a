/*
 * Holds FPS session payloads as text in tb_fps_session of a shared CacheDBHelper. Adding clears
 * the table before inserting a single row. Reading copies every row out and then clears the table,
 * so each stored payload is handed out once. All methods are static and share the helper fetched
 * when the class initializes.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FpsSessionDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared helper, assigned once in the static initializer and read by every method.
     */
    private static volatile CacheDBHelper mDB;

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "63d5697b62ede000fef67344b3b2fbcf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "63d5697b62ede000fef67344b3b2fbcf", new Class[0], Void.TYPE);
        } else {
            mDB = CacheDBHelper.getInstance();
        }
    }

    public FpsSessionDao() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7c415c7576aa332c49a05fa686909bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7c415c7576aa332c49a05fa686909bf", new Class[0], Void.TYPE);
        }
    }

    /**
     * Calls deleteFpsSessionData itself and then inserts, so a call holds no more than the one new
     * row when it returns.
     */
    public static boolean addFpsSessionData(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, (Object) null, changeQuickRedirect, true, "3756da00ed37eef8d6b02acf1f670071", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, (Object) null, changeQuickRedirect, true, "3756da00ed37eef8d6b02acf1f670071", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The table is cleared before the content check, so a null or empty argument still erases
        // any stored session and then returns false.
        deleteFpsSessionData();
        if (content == null || content.length() == 0) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        mDB.insert("tb_fps_session", contentValues);
        // Returns true without inspecting the outcome of the insert.
        return true;
    }

    public static boolean deleteFpsSessionData() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "526395a048499918b60b1a2bef263e45", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "526395a048499918b60b1a2bef263e45", new Class[0], Boolean.TYPE)).booleanValue();
        }
        mDB.delete("tb_fps_session", (String) null, (String[]) null);
        return true;
    }

    public static List<String> getFpsSessionData() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "32d2fdc1049541ee6411462ce36a15d3", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "32d2fdc1049541ee6411462ce36a15d3", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        Cursor query = null;
        try {
            // Uses the helper's raw-SQL query form; column 0 is content.
            query = mDB.query("SELECT content FROM tb_fps_session");
            if (query != null && query.moveToFirst()) {
                do {
                    arrayList.add(query.getString(0));
                } while (query.moveToNext());
            }
        } catch (Throwable e) {
        } finally {
            if (query != null) {
                query.close();
            }
        }
        // Deleting after the read makes this a consuming call: a second call returns an empty list
        // until addFpsSessionData runs again. The delete runs even when the query threw.
        deleteFpsSessionData();
        return arrayList;
    }
}
