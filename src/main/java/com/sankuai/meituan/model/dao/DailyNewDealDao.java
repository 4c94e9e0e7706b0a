/*
 * Reads DailyNewDeal rows of the DailyNewDeal table from a cursor. c and d are the entry points
 * a_2 calls; they only forward to readKey and readEntity, which do the column reads. The
 * Properties ordinals fix the column order both readers assume, so adding or moving a column means
 * updating the offsets in readEntity as well.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;

import b.a.a.a_2;
import b.a.a.p;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DailyNewDealDao extends a_2 {
    public static final String TABLENAME = "DailyNewDeal";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinals 0 to 4 give the order readEntity reads: id, title, message, lastPullTime,
         * lastModified.
         */
        public static final p Id = new p(0, Long.class, "id", true, "_id");
        public static final p Title = new p(1, String.class, "title", false, "TITLE");
        public static final p Message = new p(2, String.class, "message", false, "MESSAGE");
        public static final p LastPullTime = new p(3, Long.class, "lastPullTime", false, "LAST_PULL_TIME");
        public static final p LastModified = new p(4, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    protected DailyNewDealDao() {
        super(null, null);
    }

    public Long readKey(Cursor cursor, int i) {
        // Only column i is read; NULL gives null rather than 0.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "8cbbb8746e2f1345257745b410f52c95", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "8cbbb8746e2f1345257745b410f52c95", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    public DailyNewDeal readEntity(Cursor cursor, int i) {
        // Each column from i to i+4 is checked with isNull before reading, so a missing value
        // stays null instead of becoming 0; at i = 0 a row (12, 'A', NULL, 1000, NULL) yields
        // DailyNewDeal(12, "A", null, 1000L, null).
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "d40356cee9d8afa41dc66c35e0632f91", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, DailyNewDeal.class) ? (DailyNewDeal) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "d40356cee9d8afa41dc66c35e0632f91", new Class[]{Cursor.class, Integer.TYPE}, DailyNewDeal.class) : new DailyNewDeal(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : Long.valueOf(cursor.getLong(i + 3)), cursor.isNull(i + 4) ? null : Long.valueOf(cursor.getLong(i + 4)));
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
