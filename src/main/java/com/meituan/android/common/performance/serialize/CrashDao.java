/*
 * Stores crash records in the tb_crash table of a shared CacheDBHelper and reads them back.
 * addCrashData flattens a CrashEntity into eleven columns. getCrashData rebuilds one entity per
 * row from the same columns in the same order, and deleteCrashData empties the table. All three
 * methods are static and use the one helper fetched when the class initializes, so every caller
 * works on the same database.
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

public class CrashDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared helper, assigned in the static initializer below and used by every method in this
     * class.
     */
    private static CacheDBHelper mDB;

    static {
        // In each block of this shape, when PatchProxy.isSupport reports a redirect, the result of
        // accessDispatch is used and the body below is skipped; here that means mDB is assigned
        // only on the else branch.
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "ee74d4fff28d1ee26b0e25a5b14d53dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "ee74d4fff28d1ee26b0e25a5b14d53dc", new Class[0], Void.TYPE);
        } else {
            mDB = CacheDBHelper.getInstance();
        }
    }

    public CrashDao() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2eb4d7b748db441b33960e6b753007d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2eb4d7b748db441b33960e6b753007d8", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns false only for a null entity. Otherwise it returns true after the insert, because
     * the outcome of mDB.insert is not inspected.
     */
    public static boolean addCrashData(CrashEntity crashEntity) {
        if (PatchProxy.isSupport(new Object[]{crashEntity}, (Object) null, changeQuickRedirect, true, "60e6959a3dc1ef8d0a9e2f66d98f2f15", 4611686018427387904L, new Class[]{CrashEntity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{crashEntity}, (Object) null, changeQuickRedirect, true, "60e6959a3dc1ef8d0a9e2f66d98f2f15", new Class[]{CrashEntity.class}, Boolean.TYPE)).booleanValue();
        } else if (crashEntity == null) {
            return false;
        } else {
            // The keys are tb_crash column names, and getCrashData reads them back by index in
            // this same order. A new column must go at the matching position in both places.
            ContentValues contentValues = new ContentValues();
            contentValues.put("log", crashEntity.getLog());
            contentValues.put("guid", crashEntity.getGuid());
            contentValues.put("activity", crashEntity.getCrashActivityName());
            contentValues.put("version", crashEntity.getcVersion());
            contentValues.put("option", crashEntity.getOption());
            // ts and city are boxed with Long.valueOf, so they are stored as integer values rather
            // than text.
            contentValues.put("ts", Long.valueOf(crashEntity.getTs()));
            contentValues.put("ch", crashEntity.getCh());
            contentValues.put("city", Long.valueOf(crashEntity.getCity()));
            contentValues.put("os", crashEntity.getOs());
            contentValues.put("net", crashEntity.getNet());
            contentValues.put("uuid", crashEntity.getUuid());
            mDB.insert("tb_crash", contentValues);
            return true;
        }
    }

    public static boolean deleteCrashData() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "25f1d5536315eebea1a8c922e0167174", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "25f1d5536315eebea1a8c922e0167174", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A null where clause deletes every row; the method returns true unconditionally.
        mDB.delete("tb_crash", (String) null, (String[]) null);
        return true;
    }

    public static List<CrashEntity> getCrashData() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "ca7baf211591e340e68c7ea96daa54ba", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "ca7baf211591e340e68c7ea96daa54ba", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        Cursor query = null;
        try {
            // This column array fixes the index each getter below uses, from 0 for log to 10 for
            // uuid. The null selection, grouping and ordering fetch every row in whatever order
            // the helper returns.
            query = mDB.query("tb_crash", new String[]{"log", "guid", "activity", "version", "option", "ts", "ch", "city", "os", "net", "uuid"}, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            if (query != null && query.moveToFirst()) {
                do {
                    CrashEntity crashEntity = new CrashEntity();
                    crashEntity.setLog(query.getString(0));
                    crashEntity.setGuid(query.getString(1));
                    crashEntity.setCrashActivityName(query.getString(2));
                    crashEntity.setcVersion(query.getString(3));
                    // option is set only when the stored value is non-empty, so a null or empty
                    // column leaves whatever the new CrashEntity already holds.
                    if (!TextUtils.isEmpty(query.getString(4))) {
                        crashEntity.setOption(query.getString(4));
                    }
                    crashEntity.setTs(query.getLong(5));
                    crashEntity.setCh(query.getString(6));
                    crashEntity.setCity(query.getLong(7));
                    crashEntity.setOs(query.getString(8));
                    crashEntity.setNet(query.getString(9));
                    crashEntity.setUuid(query.getString(10));
                    arrayList.add(crashEntity);
                } while (query.moveToNext());
            }
        } catch (Throwable e) {
            // return whatever was read before the failure
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (query != null) {
                query.close();
            }
        }
        // Never null: an empty table, or a query that fails before the first row, gives an empty
        // list.
        return arrayList;
    }
}
