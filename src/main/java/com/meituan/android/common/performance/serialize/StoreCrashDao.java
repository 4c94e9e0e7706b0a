/*
 * Persists CrashEntity records in the tb_store_crash table of the shared CacheDBHelper and reads
 * them back. addCrashData writes ten columns. getCrashData queries the same ten columns in the
 * same order and rebuilds each entity by column index. deleteCrashData calls delete on the table
 * with no selection. All methods are static and share one helper obtained when the class is
 * initialised.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.android.common.performance.statistics.crash.CrashEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class StoreCrashDao {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static initializer, so the first use of any method here also calls
     * CacheDBHelper.getInstance().
     */
    private static CacheDBHelper mDB;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4190888d1d43a895aca0c34bc5d4288b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4190888d1d43a895aca0c34bc5d4288b", new Class[0], Void.TYPE);
        } else {
            mDB = CacheDBHelper.getInstance();
        }
    }

    /**
     * Has no behaviour of its own; all work is done by the static methods.
     */
    public StoreCrashDao() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec2b1e29aa02ef1cb022649e729e4f9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec2b1e29aa02ef1cb022649e729e4f9b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns false only for a null entity; otherwise it returns true whatever mDB.insert reports,
     * because that result is not checked.
     */
    public static boolean addCrashData(CrashEntity crashEntity) {
        if (PatchProxy.isSupport(new Object[]{crashEntity}, null, changeQuickRedirect, true, "d8698cbeb530370e21902483e9aca9c6", 4611686018427387904L, new Class[]{CrashEntity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{crashEntity}, null, changeQuickRedirect, true, "d8698cbeb530370e21902483e9aca9c6", new Class[]{CrashEntity.class}, Boolean.TYPE)).booleanValue();
        }
        if (crashEntity == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("log", crashEntity.getLog());
        contentValues.put("guid", crashEntity.getGuid());
        contentValues.put("activity", crashEntity.getCrashActivityName());
        contentValues.put("version", crashEntity.getcVersion());
        contentValues.put("option", crashEntity.getOption());
        // ts and city are stored as Long values and are read back with getLong at indexes 5 and 7
        // in getCrashData.
        contentValues.put("ts", Long.valueOf(crashEntity.getTs()));
        contentValues.put("uuid", crashEntity.getUuid());
        contentValues.put("city", Long.valueOf(crashEntity.getCity()));
        contentValues.put("net", crashEntity.getNet());
        contentValues.put("ch", crashEntity.getCh());
        mDB.insert("tb_store_crash", contentValues);
        return true;
    }

    /**
     * Always returns true; the outcome of mDB.delete is not checked.
     */
    public static boolean deleteCrashData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5c37cb48ed71bfb63eb5a3de5ef17130", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5c37cb48ed71bfb63eb5a3de5ef17130", new Class[0], Boolean.TYPE)).booleanValue();
        }
        mDB.delete("tb_store_crash", null, null);
        return true;
    }

    public static List<CrashEntity> getCrashData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ccd7da7074349c945ff10967ab235cf3", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ccd7da7074349c945ff10967ab235cf3", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            // The order of this projection is what the index-based getters below depend on, 0 for
            // log through 9 for ch, so adding or reordering a column means changing both places.
            cursor = mDB.query("tb_store_crash", new String[]{"log", "guid", "activity", "version", "option", "ts", "uuid", "city", "net", "ch"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CrashEntity crashEntity = new CrashEntity();
                    crashEntity.setLog(cursor.getString(0));
                    crashEntity.setGuid(cursor.getString(1));
                    crashEntity.setCrashActivityName(cursor.getString(2));
                    crashEntity.setcVersion(cursor.getString(3));
                    // A null or empty option is not copied, leaving the entity's own default in
                    // place.
                    if (!TextUtils.isEmpty(cursor.getString(4))) {
                        crashEntity.setOption(cursor.getString(4));
                    }
                    crashEntity.setTs(cursor.getLong(5));
                    crashEntity.setUuid(cursor.getString(6));
                    crashEntity.setCity(cursor.getLong(7));
                    crashEntity.setNet(cursor.getString(8));
                    crashEntity.setCh(cursor.getString(9));
                    arrayList.add(crashEntity);
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
            // Any failure while querying or reading returns the entities built so far, e.g. an
            // error on the third row returns the first two; the finally block still closes the
            // cursor.
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }
}
