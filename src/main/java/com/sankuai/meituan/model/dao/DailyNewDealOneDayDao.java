/*
 * Reads DailyNewDealOneDay rows, whose key column is a date rather than an id. The key is stored
 * as a long and turned into a java.util.Date with new Date(long), so the column holds milliseconds
 * since the epoch. c and d forward to readKey and readEntity for the base class a_2.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;

import b.a.a.a_2;
import b.a.a.p;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class DailyNewDealOneDayDao extends a_2 {
    public static final String TABLENAME = "DailyNewDealOneDay";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinal 0 is the DATE column that readKey reads at i, and ordinal 1 the DATA blob that
         * readEntity reads at i+1.
         */
        public static final p Date = new p(0, Date.class, "date", true, "DATE");
        public static final p Data = new p(1, byte[].class, "data", false, "DATA");
    }

    protected DailyNewDealOneDayDao() {
        super(null, null);
    }

    public Date readKey(Cursor cursor, int i) {
        // A stored 86400000 at column i gives new Date(86400000), one day after the epoch; NULL
        // gives null.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "72bd74ab2425dcdf677c072d7b23a666", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Date.class) ? (Date) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "72bd74ab2425dcdf677c072d7b23a666", new Class[]{Cursor.class, Integer.TYPE}, Date.class) : cursor.isNull(i + 0) ? null : new Date(cursor.getLong(i + 0));
    }

    public DailyNewDealOneDay readEntity(Cursor cursor, int i) {
        // Both columns are checked with isNull first, so a NULL date or NULL blob leaves that
        // field null in the new entity.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "bd60b6d98e40f35b8d09752ffd70cb69", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, DailyNewDealOneDay.class) ? (DailyNewDealOneDay) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "bd60b6d98e40f35b8d09752ffd70cb69", new Class[]{Cursor.class, Integer.TYPE}, DailyNewDealOneDay.class) : new DailyNewDealOneDay(cursor.isNull(i + 0) ? null : new Date(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1));
    }

    @Override // b.a.a.a_2
    public Object c(Cursor cursor, int i) {
        return readKey(cursor, i);
    }

    @Override // b.a.a.a_2
    public Object d(Cursor cursor, int i) {
        return readEntity(cursor, i);
    }
}
