package com.sankuai.meituan.model.dao.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The region database (region.db): its schema and the region lookups.
 */
public class DaoMaster {
    public static final int SCHEMA_VERSION = 2;
    private final SQLiteDatabase db;

    public DaoMaster(SQLiteDatabase db) {
        this.db = db;
    }

    /** Creates the region table when it is missing. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "REGION_DEF (_id INTEGER PRIMARY KEY, NAME TEXT, PARENT_ID INTEGER)");
    }

    /** The regions under a parent (0 for the provinces), in id order. */
    public List<RegionDef> loadChildren(long parentId) {
        List<RegionDef> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT _id, NAME, PARENT_ID FROM REGION_DEF WHERE PARENT_ID = ? ORDER BY _id",
                new String[]{String.valueOf(parentId)})) {
            while (cursor.moveToNext()) {
                list.add(new RegionDef(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return list;
    }

    /** The region of that id, or null. */
    public RegionDef load(long id) {
        try (Cursor cursor = db.rawQuery("SELECT _id, NAME, PARENT_ID FROM REGION_DEF WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? new RegionDef(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)) : null;
        }
    }

    /** Opens the database, creating the schema on first use; upgrades are the app's. */
    public abstract static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }
}
