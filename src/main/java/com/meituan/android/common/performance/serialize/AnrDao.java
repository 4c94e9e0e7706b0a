/*
 * Stores ANR records in the "tb_anr" table and reads them back through one CacheDBHelper held in a
 * static field. addAnrData maps one AnrEntity to a row of fourteen columns. getAnrData reads the
 * same columns back into new entities, and deleteAnrData passes no selection to clear the table.
 * Every method first asks PatchProxy whether a redirect exists and, if so, returns what
 * accessDispatch gives instead of running its own body.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.database.Cursor;

import com.meituan.android.common.performance.statistics.anr.AnrEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AnrDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the static initializer and shared by every method, so the methods rely on that
     * initializer having taken its else branch.
     */
    private static CacheDBHelper mDB;

    static {
        // When a redirect exists, mDB is left unassigned here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e8c84f5d3c20ada4077ae1c50cb459a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e8c84f5d3c20ada4077ae1c50cb459a", new Class[0], Void.TYPE);
        } else {
            mDB = CacheDBHelper.getInstance();
        }
    }

    /**
     * The instance holds no state; beyond the patch check the constructor does nothing.
     */
    public AnrDao() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5772f6788f09b2d458b7e270bb439576", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5772f6788f09b2d458b7e270bb439576", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns false only for a null entity; any non-null entity is inserted and reported as true.
     */
    public static boolean addAnrData(AnrEntity anrEntity) {
        if (PatchProxy.isSupport(new Object[]{anrEntity}, null, changeQuickRedirect, true, "e426959e33ceef1900102988f76a647a", 4611686018427387904L, new Class[]{AnrEntity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{anrEntity}, null, changeQuickRedirect, true, "e426959e33ceef1900102988f76a647a", new Class[]{AnrEntity.class}, Boolean.TYPE)).booleanValue();
        } else if (anrEntity == null) {
            return false;
        } else {
            ContentValues contentValues = new ContentValues();
            // The column keys written here must match the names queried in getAnrData, or the
            // read-back values will not line up.
            contentValues.put("activity", anrEntity.getActivity());
            // The "desc" column takes its value from getShortMst, and getAnrData restores it with
            // setShortMst.
            contentValues.put("desc", anrEntity.getShortMst());
            contentValues.put("error", anrEntity.getErrorMsg());
            contentValues.put("guid", anrEntity.getGuid());
            contentValues.put("main", anrEntity.getMainThread());
            contentValues.put("other", anrEntity.getOtherThread());
            contentValues.put("trace", anrEntity.getTraceFile());
            // The timestamp and city are boxed to Long so ContentValues stores them as numbers,
            // which getAnrData reads back with getLong.
            contentValues.put("ts", Long.valueOf(anrEntity.getTimestamp()));
            contentValues.put("version", anrEntity.getAnrVersion());
            contentValues.put("activitys", anrEntity.getcActivity());
            contentValues.put("ch", anrEntity.getCh());
            contentValues.put("city", Long.valueOf(anrEntity.getCity()));
            contentValues.put("net", anrEntity.getNet());
            contentValues.put("uuid", anrEntity.getUuid());
            mDB.insert("tb_anr", contentValues);
            return true;
        }
    }

    public static boolean deleteAnrData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eba224f736f2d9ebe99440d7b64bdc6c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eba224f736f2d9ebe99440d7b64bdc6c", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The null selection and null arguments leave no row filter.
        mDB.delete("tb_anr", null, null);
        return true;
    }

    public static List<AnrEntity> getAnrData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "69bd182af65c224461b6eb1cd7da5001", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "69bd182af65c224461b6eb1cd7da5001", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            // The order of this projection fixes the index each getter below uses, so a column
            // added or moved here must shift those indices too; for example "ts" is position 8 and
            // is read with getLong(8).
            cursor = mDB.query("tb_anr", new String[]{"version", "guid", "activity", "error", "desc", "trace", "other", "main", "ts", "activitys", "ch", "city", "net", "uuid"}, null, null, null, null, null);
            // An empty table or a null cursor skips the loop and returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AnrEntity anrEntity = new AnrEntity();
                    anrEntity.setAnrVersion(cursor.getString(0));
                    anrEntity.setGuid(cursor.getString(1));
                    anrEntity.setActivity(cursor.getString(2));
                    anrEntity.setErrorMsg(cursor.getString(3));
                    anrEntity.setShortMst(cursor.getString(4));
                    anrEntity.setTraceFile(cursor.getString(5));
                    anrEntity.setOtherThread(cursor.getString(6));
                    anrEntity.setMainThread(cursor.getString(7));
                    anrEntity.setTimestamp(cursor.getLong(8));
                    anrEntity.setcActivity(cursor.getString(9));
                    anrEntity.setCh(cursor.getString(10));
                    anrEntity.setCity(cursor.getLong(11));
                    anrEntity.setNet(cursor.getString(12));
                    anrEntity.setUuid(cursor.getString(13));
                    arrayList.add(anrEntity);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // on failure, return whatever was read so far
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor even when reading throws partway, and the
                // null check covers a query that failed before returning one.
                cursor.close();
            }
        }
        // Entities appear in the order the cursor returned them, since no sort order is passed to
        // the query.
        return arrayList;
    }
}
