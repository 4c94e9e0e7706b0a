/*
 * Keeps traffic session content in the tb_traffic_session table of the shared CacheDBHelper. Each
 * write calls deleteTrafficSessionData before inserting. Each read collects every content value
 * and then calls the same delete, so a value comes back from at most one read. All methods are
 * static and use one helper fetched at class initialisation.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TrafficSessionDao {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once during class initialisation and shared by every static method below.
     */
    private static CacheDBHelper mDB;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a73a413a57e925014a0727056762861f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a73a413a57e925014a0727056762861f", new Class[0], Void.TYPE);
        } else {
            mDB = CacheDBHelper.getInstance();
        }
    }

    public TrafficSessionDao() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4099ff0c1da03dfdffbab7874234806", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4099ff0c1da03dfdffbab7874234806", new Class[0], Void.TYPE);
        }
    }

    // Replaces the stored session with the given content
    public static boolean addTrafficSessionData(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "d2510bbacaa8215accfc47557e8cd3a9", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "d2510bbacaa8215accfc47557e8cd3a9", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Deletion runs before the empty check, so passing null or "" still deletes the stored
        // content and then returns false.
        deleteTrafficSessionData();
        if (content == null || content.length() == 0) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        // Returns true without checking the insert result.
        mDB.insert("tb_traffic_session", contentValues);
        return true;
    }

    public static boolean deleteTrafficSessionData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "22a39ff880bdd60dad0c6a7ba7fe0dec", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "22a39ff880bdd60dad0c6a7ba7fe0dec", new Class[0], Boolean.TYPE)).booleanValue();
        }
        mDB.delete("tb_traffic_session", null, null);
        return true;
    }

    // Reads all stored sessions and clears the table afterwards
    public static List<String> getTrafficSessionData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "822d31e6d7084b49cb17a0ad436e1331", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "822d31e6d7084b49cb17a0ad436e1331", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            // Only the content column is selected, so it is the column at index 0 that
            // getString(0) reads below.
            cursor = mDB.query("SELECT content FROM tb_traffic_session");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even after a failed query whose exception the catch swallowed, so a failure midway
        // returns the values read so far while the table is still cleared.
        deleteTrafficSessionData();
        return arrayList;
    }
}
