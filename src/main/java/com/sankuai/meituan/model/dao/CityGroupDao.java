/*
 * Maps CityGroup objects to the CityGroup SQLite table: static createTable and dropTable build the
 * DDL, and the instance methods turn a cursor row into a key or an entity. The base class a_2
 * calls c, d and a, which only forward to readKey, readEntity and attachEntity, so the typed
 * methods hold the logic. Column order in the CREATE statement, the Properties ordinals and the
 * cursor offsets i+0 and i+1 must stay in step; reordering one without the others makes readEntity
 * read the wrong column.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import b.a.a.a_2;
import b.a.a.p;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CityGroupDao extends a_2 {
    public static final String TABLENAME = "CityGroup";
    public static ChangeQuickRedirect changeQuickRedirect;
    private DaoSession daoSession;

    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinals 0 and 1 are the offsets readEntity adds to the start column, and "_id" and
         * "AREA_NAME" are the column names createTable writes.
         */
        public static final p Id = new p(0, Long.class, "id", true, "_id");
        public static final p AreaName = new p(1, String.class, "areaName", false, "AREA_NAME");
    }

    protected CityGroupDao() {
        super(null, null);
    }

    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the Class array
        // still lists Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea32599e2aee9d8d52a90d603159b93", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea32599e2aee9d8d52a90d603159b93", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder append = new StringBuilder().append("CREATE TABLE ");
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'CityGroup' (...), so a
        // repeat call does nothing; with false SQLite reports an error if the table exists. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets one from SQLite.
        database.execSQL(append.append(ifNotExists ? "IF NOT EXISTS " : "").append("'CityGroup' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'AREA_NAME' TEXT);").toString());
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c3a02770b6b0c0ca3463cf4f369c5555", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c3a02770b6b0c0ca3463cf4f369c5555", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        // With ifExists true the statement is DROP TABLE IF EXISTS 'CityGroup', which is harmless
        // when the table is absent; with false SQLite reports an error in that case.
        database.execSQL(append.append(ifExists ? "IF EXISTS " : "").append("'CityGroup'").toString());
    }

    public void attachEntity(CityGroup cityGroup) {
        if (PatchProxy.isSupport(new Object[]{cityGroup}, this, changeQuickRedirect, false, "18b3a5fd5c91950aebe4061d2ce20582", 4611686018427387904L, new Class[]{CityGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityGroup}, this, changeQuickRedirect, false, "18b3a5fd5c91950aebe4061d2ce20582", new Class[]{CityGroup.class}, Void.TYPE);
            return;
        }
        // super.a calls the a_2 version, not this class's override, which would call attachEntity
        // again and recurse without end.
        super.a(cityGroup);
        cityGroup.attachDaoSession(this.daoSession);
    }

    public Long readKey(Cursor cursor, int i) {
        // Only column i is read; a NULL there gives null instead of the 0 that getLong would
        // return. For i = 3 the key comes from column 3.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "05003408b6618574832c3aa96f7b55b8", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "05003408b6618574832c3aa96f7b55b8", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    public CityGroup readEntity(Cursor cursor, int i) {
        // Reads id from column i and area name from column i+1, mapping NULL to null for each; a
        // row (7, NULL) at i = 0 gives CityGroup(7, null).
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "84ed2df5ebc100a84219cafe7b1ba83f", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, CityGroup.class) ? (CityGroup) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "84ed2df5ebc100a84219cafe7b1ba83f", new Class[]{Cursor.class, Integer.TYPE}, CityGroup.class) : new CityGroup(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
    }

    @Override // b.a.a.a_2
    public Object c(Cursor cursor, int i) {
        return readKey(cursor, i);
    }

    @Override // b.a.a.a_2
    public Object d(Cursor cursor, int i) {
        return readEntity(cursor, i);
    }

    @Override // b.a.a.a_2
    public void a(Object obj) {
        attachEntity((CityGroup) obj);
    }
}
