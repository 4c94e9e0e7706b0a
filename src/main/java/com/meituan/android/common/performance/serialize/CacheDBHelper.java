/*
 * Keeps the library's collected performance records (crashes, ANRs, FPS and traffic sessions, and
 * stored crashes) in one local SQLite database, reached through a lazily built shared instance.
 * The wrapped SQLiteOpenHelper builds all five tables on first open and moves older schemas
 * forward on a version bump. Every read and write takes mDBLock, so only one database call runs at
 * a time. The write methods turn any failure into -1, while the two query methods let failures
 * through and hand back a live Cursor. close() does not close at once: it schedules a close on the
 * main thread 3 seconds later, and each query cancels a close that is still waiting.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheDBHelper {
    /**
     * Read at the top of every method of this class: when PatchProxy.isSupport reports a match,
     * the call goes to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opens the database lazily on the first getReadableDatabase or getWritableDatabase call, and
     * runs the onCreate or onUpgrade callbacks at that point.
     */
    private SQLiteOpenHelper mDatabase;
    /**
     * The one monitor for every database call and for the delayed close, so a scheduled close
     * never runs in the middle of a query or write.
     */
    private Object mDBLock;
    private static final String DB_NAME = "performance_cache.db";
    /**
     * Raising this number makes the helper run onUpgrade on devices that hold an older file. That
     * always drops and rebuilds the four tables other than the crash table.
     */
    private static final int DB_VERSION = 9;

    public static final String CRASH_TABLE_NAME = "tb_crash";
    public static final String CRASH_ID = "id";//INTEGER
    public static final String CRASH_LOG = "log";//exception日志
    public static final String CRASH_GUID = "guid";//当前页面guid
    public static final String CRASH_ACTIVITY = "activity";//activity名称
    public static final String CRASH_OPTION = "option";//选项
    public static final String CRASH_TS = "ts";//时间
    public static final String CRASH_VERSION = "version";//version
    public static final String CRASH_UUID = "uuid";//uuid
    public static final String CRASH_CITY = "city";//city id
    public static final String CRASH_OS = "os";//os
    public static final String CRASH_CH = "ch";//渠道号
    public static final String CRASH_NET = "net";//网络

    /**
     * The crash table is created here without uuid, city, os, ch and net. onCreate and onUpgrade
     * add those columns with ALTER TABLE, so fresh and upgraded databases end up with the same
     * columns.
     */
    private static final String CRASH_TABLE_CREATE_SENTENCE =
            "CREATE TABLE IF NOT EXISTS " + CRASH_TABLE_NAME + " ("
                    + CRASH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CRASH_LOG + " TEXT, "
                    + CRASH_GUID + " TEXT, "
                    + CRASH_ACTIVITY + " TEXT, "
                    + CRASH_OPTION + " TEXT, "
                    + CRASH_TS + " INTEGER, "
                    + CRASH_VERSION + " TEXT"
                    + ")";
    /**
     * Each row holds one session as a single TEXT blob under content.
     */
    public static final String FPS_SESSION_TABLE_NAME = "tb_fps_session";
    //id
    public static final String FPS_SESSION_ID = "id";//INTEGER
    public static final String FPS_SESSION_CONTENT = "content";

    private static final String FPS_SESSION_TABLE_CREATE_SENTENCE =
            "CREATE TABLE IF NOT EXISTS " + FPS_SESSION_TABLE_NAME + " ("
                    + FPS_SESSION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FPS_SESSION_CONTENT + " TEXT"
                    + ")";
    /**
     * Columns of the ANR table. city and ts are INTEGER and the rest are TEXT, as in the create
     * statement below.
     */
    public static final String ANR_TABLE_NAME = "tb_anr";
    public static final String ANR_ID = "id";//INTEGER
    public static final String ANR_MAIN = "main";
    public static final String ANR_OTHER = "other";
    public static final String ANR_TRACE = "trace";
    public static final String ANR_DESC = "desc";
    public static final String ANR_ERROR = "error";
    public static final String ANR_ACTIVITY = "activity";
    public static final String ANR_GUID = "guid";
    public static final String ANR_VERSION = "version";
    public static final String ANR_C_ACTIVITY = "activitys";
    public static final String ANR_UUID = "uuid";
    public static final String ANR_NET = "net";
    public static final String ANR_CITY = "city";
    public static final String ANR_CH = "ch";//渠道号
    public static final String ANR_TS = "ts";//时间

    private static final String ANR_TABLE_CREATE_SENTENCE =
            "CREATE TABLE IF NOT EXISTS " + ANR_TABLE_NAME + " ("
                    + ANR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ANR_MAIN + " TEXT, "
                    + ANR_OTHER + " TEXT, "
                    + ANR_TRACE + " TEXT, "
                    + ANR_DESC + " TEXT, "
                    + ANR_ERROR + " TEXT, "
                    + ANR_ACTIVITY + " TEXT, "
                    + ANR_GUID + " TEXT, "
                    + ANR_VERSION + " TEXT, "
                    + ANR_C_ACTIVITY + " TEXT, "
                    + ANR_UUID + " TEXT, "
                    + ANR_NET + " TEXT, "
                    + ANR_CITY + " INTEGER, "
                    + ANR_CH + " TEXT, "
                    + ANR_TS + " INTEGER"
                    + ")";
    /**
     * Reuses the crash column names and already includes uuid, city, net and ch. Unlike the crash
     * table, it has no os column.
     */
    public static final String STORE_CRASH_TABLE_NAME = "tb_store_crash";
    private static final String STORE_CRASH_TABLE_CREATE_SENTENCE =
            "CREATE TABLE IF NOT EXISTS " + STORE_CRASH_TABLE_NAME + " ("
                    + CRASH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CRASH_LOG + " TEXT, "
                    + CRASH_GUID + " TEXT, "
                    + CRASH_ACTIVITY + " TEXT, "
                    + CRASH_OPTION + " TEXT, "
                    + CRASH_TS + " INTEGER, "
                    + CRASH_UUID + " TEXT, "
                    + CRASH_CITY + " INTEGER, "
                    + CRASH_NET + " TEXT, "
                    + CRASH_CH + " TEXT, "
                    + CRASH_VERSION + " TEXT"
                    + ")";
    public static final String TRAFFIC_SESSION_TABLE_NAME = "tb_traffic_session";
    //id
    public static final String TRAFFIC_SESSION_ID = "id";//INTEGER
    public static final String TRAFFIC_SESSION_CONTENT = "content";

    private static final String TRAFFIC_SESSION_TABLE_CREATE_SENTENCE =
            "CREATE TABLE IF NOT EXISTS " + TRAFFIC_SESSION_TABLE_NAME + " ("
                    + TRAFFIC_SESSION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TRAFFIC_SESSION_CONTENT + " TEXT"
                    + ")";
    /**
     * Prefix for the drop statements; IF EXISTS lets a drop run even when the table was never
     * created.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

    /**
     * Delay in milliseconds between close() and the actual close of the helper.
     */
    private static final long CLOSE_DELAY_TIME = 3000L;
    /**
     * Closes the helper under mDBLock unless cancelClose ran after the last close() call.
     */
    private Runnable mCloseDatabaseRunnable;

    /**
     * Set to false by close() and to true by cancelClose(). The close runnable reads it, so a
     * cancel still takes effect if the runnable is already dequeued when the cancel happens.
     */
    private boolean mCloseHasCancel;
    /**
     * Bound to the main looper, so the delayed close always runs on the main thread, whatever
     * thread called close().
     */
    private Handler mHandler;

    /**
     * Only builds objects; no database file is opened until the first read or write.
     */
    public CacheDBHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dc92e8fee21f9c3e74dab61a27d3adcf", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dc92e8fee21f9c3e74dab61a27d3adcf", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Created before mDatabase and the runnable are used, since both of them synchronize on
        // it.
        mDBLock = new Object();
        mCloseDatabaseRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3221d8183428d24226351362b6866e32", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3221d8183428d24226351362b6866e32", new Class[0], Void.TYPE);
                    return;
                }
                if (!mCloseHasCancel) {
                    synchronized (mDBLock) {
                        mDatabase.close();
                    }
                }
            }
        };
        mHandler = new Handler(Looper.getMainLooper());
        // The database name and version come from the constants above. The callbacks hand off to
        // the outer onCreate and onNormalUpgrade, so schema logic lives in one place.
        mDatabase = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCreate(SQLiteDatabase db) {
                if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "a46046bc832e6ab15ebff1e7311428f7", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "a46046bc832e6ab15ebff1e7311428f7", new Class[]{SQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // Runs only when the database file has no version yet.
                CacheDBHelper.this.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5545630daa9ea0318c4f77cd6f1689e2", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5545630daa9ea0318c4f77cd6f1689e2", new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Versions below 6 rebuild the crash table
                if (oldVersion < 6) {
                    db.execSQL(DROP_TABLE + CRASH_TABLE_NAME);
                    db.execSQL(CRASH_TABLE_CREATE_SENTENCE);
                }
                // Steps are cumulative. With oldVersion 5, the crash table is rebuilt, then uuid
                // is added, then city, os, ch and net. With oldVersion 6, only the two ALTER steps
                // run and existing crash rows are kept.
                if (oldVersion < 7) {
                    db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_UUID + " TEXT");
                }
                // Each ALTER adds a column that must not already exist, so these steps rely on
                // oldVersion being below 8 only for tables that lack them.
                if (oldVersion < 8) {
                    db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_CITY + " INTEGER");
                    db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_OS + " TEXT");
                    db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_CH + " TEXT");
                    db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_NET + " TEXT");
                }
                // Runs on every upgrade, including from version 8, so FPS, ANR, traffic and
                // stored-crash rows are always discarded when DB_VERSION rises.
                onNormalUpgrade(db);
            }
        };
    }

    /**
     * volatile so that the double-checked read in getInstance sees a fully built object.
     */
    private static volatile CacheDBHelper mInstance;

    /**
     * Builds the helper at most once per lifetime of mInstance, using the context from
     * PerformanceManager. The outer null check skips the lock once the instance exists.
     */
    public static CacheDBHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "89bd9ebfa026e643b47d420fc0568530", 4611686018427387904L, new Class[0], CacheDBHelper.class)) {
            return (CacheDBHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "89bd9ebfa026e643b47d420fc0568530", new Class[0], CacheDBHelper.class);
        }
        if (mInstance == null) {
            synchronized (CacheDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new CacheDBHelper(PerformanceManager.getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Drops all five tables before creating them, so the build starts from an empty schema even if
     * tables were left behind.
     */
    private void onCreate(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "9366b5412dedeaff918891bc824cceb3", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "9366b5412dedeaff918891bc824cceb3", new Class[]{SQLiteDatabase.class}, Void.TYPE);
            return;
        }
        dropAll(db);
        db.execSQL(CRASH_TABLE_CREATE_SENTENCE);
        db.execSQL(FPS_SESSION_TABLE_CREATE_SENTENCE);
        db.execSQL(ANR_TABLE_CREATE_SENTENCE);
        db.execSQL(TRAFFIC_SESSION_TABLE_CREATE_SENTENCE);
        db.execSQL(STORE_CRASH_TABLE_CREATE_SENTENCE);

        // Add the crash columns that upgrades add to older tables
        db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_UUID + " TEXT");
        // These ALTERs depend on the crash create statement leaving out the same columns; adding
        // any of them to CRASH_TABLE_CREATE_SENTENCE would make a fresh install fail here with a
        // duplicate column.
        db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_CITY + " INTEGER");
        db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_OS + " TEXT");
        db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_CH + " TEXT");
        db.execSQL("ALTER TABLE " + CRASH_TABLE_NAME + " ADD " + CRASH_NET + " TEXT");
    }

    /**
     * Drops all four tables first and then creates them, so the new schema replaces the old one
     * instead of being skipped by CREATE TABLE IF NOT EXISTS.
     */
    private void onNormalUpgrade(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "1f41288a6289c658309b42202ea3a00d", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "1f41288a6289c658309b42202ea3a00d", new Class[]{SQLiteDatabase.class}, Void.TYPE);
            return;
        }
        // Recreate every table except the crash table
        db.execSQL(DROP_TABLE + FPS_SESSION_TABLE_NAME);
        db.execSQL(DROP_TABLE + ANR_TABLE_NAME);
        db.execSQL(DROP_TABLE + TRAFFIC_SESSION_TABLE_NAME);
        db.execSQL(DROP_TABLE + STORE_CRASH_TABLE_NAME);

        db.execSQL(FPS_SESSION_TABLE_CREATE_SENTENCE);
        db.execSQL(ANR_TABLE_CREATE_SENTENCE);
        db.execSQL(TRAFFIC_SESSION_TABLE_CREATE_SENTENCE);
        db.execSQL(STORE_CRASH_TABLE_CREATE_SENTENCE);
    }

    /**
     * Called only from onCreate; it covers all five tables.
     */
    private void dropAll(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "970c9d8c66c1f692aea2044c69989111", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "970c9d8c66c1f692aea2044c69989111", new Class[]{SQLiteDatabase.class}, Void.TYPE);
            return;
        }
        db.execSQL(DROP_TABLE + CRASH_TABLE_NAME);
        db.execSQL(DROP_TABLE + FPS_SESSION_TABLE_NAME);
        db.execSQL(DROP_TABLE + ANR_TABLE_NAME);
        db.execSQL(DROP_TABLE + TRAFFIC_SESSION_TABLE_NAME);
        db.execSQL(DROP_TABLE + STORE_CRASH_TABLE_NAME);
    }

    /**
     * Only forgets the shared instance. It neither closes nor cancels anything, so the next
     * getInstance builds a new helper with its own handler and lock.
     */
    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c182dc3a1fb4fe495dae7d22783b41e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c182dc3a1fb4fe495dae7d22783b41e3", new Class[0], Void.TYPE);
        } else {
            mInstance = null;
        }
    }

    /**
     * Locks on this, not on mDBLock. Removing the runnable before posting it again restarts the
     * timer: calls at 0 s and 2 s close the database at 5 s, not at 3 s.
     */
    public synchronized void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "090e72c94e7cac3d51479dcc58a30d49", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "090e72c94e7cac3d51479dcc58a30d49", new Class[0], Void.TYPE);
            return;
        }
        mCloseHasCancel = false;
        mHandler.removeCallbacks(mCloseDatabaseRunnable);
        mHandler.postDelayed(mCloseDatabaseRunnable, CLOSE_DELAY_TIME);
    }

    /**
     * Called only from the two query methods, while they hold mDBLock. This takes the lock on this
     * after mDBLock.
     */
    private synchronized void cancelClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f273839899be2e3a95f04cb4e45bf42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f273839899be2e3a95f04cb4e45bf42", new Class[0], Void.TYPE);
            return;
        }
        mCloseHasCancel = true;
        mHandler.removeCallbacks(mCloseDatabaseRunnable);
    }

    /**
     * Returns the number of rows removed, or -1 when the database is null or any Throwable is
     * raised, since the catch swallows it.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        if (PatchProxy.isSupport(new Object[]{table, whereClause, whereArgs}, this, changeQuickRedirect, false, "319413fc7e8033c075d5a8728fb250cf", 4611686018427387904L, new Class[]{String.class, String.class, String[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{table, whereClause, whereArgs}, this, changeQuickRedirect, false, "319413fc7e8033c075d5a8728fb250cf", new Class[]{String.class, String.class, String[].class}, Integer.TYPE)).intValue();
        }
        int result = -1;
        synchronized (mDBLock) {
            try {
                SQLiteDatabase db = mDatabase.getWritableDatabase();
                if (db != null) {
                    result = db.delete(table, whereClause, whereArgs);
                }
            } catch (Throwable ignore) {
            }

        }
        return result;
    }

    /**
     * Passes a null where clause, so it empties the table but keeps its schema. It returns the
     * count of removed rows, or -1 on failure.
     */
    public int deleteTable(String tableName) {
        if (PatchProxy.isSupport(new Object[]{tableName}, this, changeQuickRedirect, false, "d45dc0d7ccd7789f8e088136e3762956", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tableName}, this, changeQuickRedirect, false, "d45dc0d7ccd7789f8e088136e3762956", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int result = -1;
        synchronized (mDBLock) {
            try {
                SQLiteDatabase db = mDatabase.getWritableDatabase();
                if (db != null) {
                    result = db.delete(tableName, null, null);
                }
            } catch (Throwable ignore) {
            }
        }
        return result;
    }

    /**
     * Returns the new row id. It also returns -1 when the database is null or the insert throws,
     * because the error is caught here.
     */
    public long insert(String table, ContentValues values) {
        if (PatchProxy.isSupport(new Object[]{table, values}, this, changeQuickRedirect, false, "b4a6c679c95d380f13c610edfaed56b5", 4611686018427387904L, new Class[]{String.class, ContentValues.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{table, values}, this, changeQuickRedirect, false, "b4a6c679c95d380f13c610edfaed56b5", new Class[]{String.class, ContentValues.class}, Long.TYPE)).longValue();
        }
        long result = -1;
        synchronized (mDBLock) {
            try {
                SQLiteDatabase db = mDatabase.getWritableDatabase();
                if (db != null) {
                    result = db.insert(table, null, values);
                }
            } catch (Throwable ignore) {
            }
        }
        return result;
    }

    /**
     * Runs raw SQL with no bound arguments on the readable database. There is no try/catch, so SQL
     * errors reach the caller.
     */
    public Cursor query(String sql) {
        if (PatchProxy.isSupport(new Object[]{sql}, this, changeQuickRedirect, false, "d2f80b39ff146765f262478f77588d49", 4611686018427387904L, new Class[]{String.class}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{sql}, this, changeQuickRedirect, false, "d2f80b39ff146765f262478f77588d49", new Class[]{String.class}, Cursor.class);
        }
        Cursor result = null;
        synchronized (mDBLock) {
            // Stops a pending close so the database stays open for this query, but it does not
            // schedule a new one, so the caller must call close() again.
            cancelClose();
            SQLiteDatabase db = mDatabase.getReadableDatabase();
            if (db != null) {
                // The cursor is returned after mDBLock is released, and the caller must close it.
                result = db.rawQuery(sql, null);
            }
        }
        return result;
    }

    /**
     * Unlike query(String), this one opens the writable database. Null arguments for selection,
     * groupBy, having or orderBy leave that clause out, as in SQLiteDatabase.query.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        if (PatchProxy.isSupport(new Object[]{table, columns, selection, selectionArgs, groupBy, having, orderBy}, this, changeQuickRedirect, false, "7597676045df6e6e17ca220bfe394449", 4611686018427387904L, new Class[]{String.class, String[].class, String.class, String[].class, String.class, String.class, String.class}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{table, columns, selection, selectionArgs, groupBy, having, orderBy}, this, changeQuickRedirect, false, "7597676045df6e6e17ca220bfe394449", new Class[]{String.class, String[].class, String.class, String[].class, String.class, String.class, String.class}, Cursor.class);
        }
        Cursor result = null;
        synchronized (mDBLock) {
            cancelClose();
            SQLiteDatabase db = mDatabase.getWritableDatabase();
            if (db != null) {
                result = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            }
        }
        return result;
    }

    /**
     * Returns how many rows changed. Failures and a null database give -1, so callers cannot tell
     * an error apart from a missing database.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (PatchProxy.isSupport(new Object[]{table, values, whereClause, whereArgs}, this, changeQuickRedirect, false, "a82a92d80a1344df395664328f89d636", 4611686018427387904L, new Class[]{String.class, ContentValues.class, String.class, String[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{table, values, whereClause, whereArgs}, this, changeQuickRedirect, false, "a82a92d80a1344df395664328f89d636", new Class[]{String.class, ContentValues.class, String.class, String[].class}, Integer.TYPE)).intValue();
        }
        int result = -1;
        synchronized (mDBLock) {
            try {
                SQLiteDatabase db = mDatabase.getWritableDatabase();
                if (db != null) {
                    result = db.update(table, values, whereClause, whereArgs);
                }
            } catch (Throwable ignore) {
            }
        }
        return result;
    }
}
