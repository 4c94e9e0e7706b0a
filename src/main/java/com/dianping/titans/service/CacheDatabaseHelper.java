/*
 * Provides one shared SQLiteOpenHelper for the sw.db database, whose onCreate makes the cache and
 * s_config tables inside a transaction. getInstance builds the helper lazily under the class lock,
 * takes its Context from KnbEnvironment, and publishes it through a volatile field so later calls
 * skip the lock. If the database file is absent at that moment, it calls onUpgrade with -1 before
 * publishing, which deletes every scope that CacheStorage lists, so cache data left behind by a
 * lost database is dropped. Errors during table creation or the wipe are caught, and they are
 * logged only when KnbManager is enabled.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String DB_NAME = "sw.db";

    private static final int DB_VERSION = 1;

    /**
     * Published only after the missing-file clear has run; volatile so the unlocked null check in
     * getInstance sees a fully built helper.
     */
    private static volatile CacheDatabaseHelper instance;

    /**
     * Helper under construction, read and written only while holding the class lock.
     */
    private static CacheDatabaseHelper building;

    public CacheDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "d1e6031f01fee6bb2a8772c9e7d3c6ab", 4611686018427387904L, new Class[]{Context.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "d1e6031f01fee6bb2a8772c9e7d3c6ab", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public static CacheDatabaseHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "5373b3d26b6533a275c2361081abebfb", 4611686018427387904L, new Class[0],
                CacheDatabaseHelper.class)) {
            return (CacheDatabaseHelper) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, "5373b3d26b6533a275c2361081abebfb", new Class[0],
                    CacheDatabaseHelper.class);
        }
        // The outer check skips the lock once the helper is published; the inner check stops a
        // thread that waited on the lock from building a second helper.
        if (instance == null) {
            synchronized (CacheDatabaseHelper.class) {
                if (instance == null) {
                    if (building != null) {
                        return building;
                    }
                    // Throws IllegalStateException when no KnbEnvironment exists, which leaves
                    // instance null so a later call tries again.
                    KnbEnvironment env = KnbEnvironment.getInstance();
                    if (env == null) {
                        throw new IllegalStateException("no manager");
                    }
                    Context context = env.getContext();
                    // Held in building during the clear below. A nested getInstance on this thread
                    // re-enters the same lock and returns this helper instead of building another.
                    building = new CacheDatabaseHelper(context);
                    // Constructing an SQLiteOpenHelper does not open or create the file, so this
                    // check still shows whether sw.db existed before this call.
                    if (!context.getDatabasePath(DB_NAME).exists()) {
                        if (KnbManager.isEnabled()) {
                            Log.w("knb_sw_db", "no db exists, do clear");
                        }
                        // The database argument is null because the -1 branch of onUpgrade never
                        // touches it; passing -1 is what selects the clear.
                        building.onUpgrade(null, -1, DB_VERSION);
                    }
                    // Set only after the clear has returned, so a thread outside the lock never
                    // gets a helper whose clear is still pending; building is then reset so it
                    // holds nothing once construction ends.
                    instance = building;
                    building = null;
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false,
                "b89e69ba543dfd1b399e78d5075beea2", 4611686018427387904L,
                new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false,
                    "b89e69ba543dfd1b399e78d5075beea2", new Class[]{SQLiteDatabase.class},
                    Void.TYPE);
            return;
        }
        if (KnbManager.isEnabled()) {
            Log.d("knb_sw_db", "cache: CREATE TABLE IF NOT EXISTS cache ( id  integer PRIMARY KEY autoincrement , key text not null , scope text not null , hc integer not null default 0 , stamp int8 not null default 0 , hash text , header text );  config: CREATE TABLE IF NOT EXISTS s_config ( id  integer PRIMARY KEY autoincrement , scope text not null , url text , file text , mime text , headers text , maxAge integer not null default 0 , exclude integer not null default 0 , noQuery integer not null default 0 , hash text ); ");
        }
        // Both tables are created in one transaction: if either statement throws, the catch logs
        // it and endTransaction rolls both back because setTransactionSuccessful was never
        // reached, and the method still returns normally. IF NOT EXISTS makes a repeated run
        // harmless.
        database.beginTransaction();
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS cache ( id  integer PRIMARY KEY autoincrement , key text not null , scope text not null , hc integer not null default 0 , stamp int8 not null default 0 , hash text , header text ); ");
            database.execSQL("CREATE TABLE IF NOT EXISTS s_config ( id  integer PRIMARY KEY autoincrement , scope text not null , url text , file text , mime text , headers text , maxAge integer not null default 0 , exclude integer not null default 0 , noQuery integer not null default 0 , hash text ); ");
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            if (KnbManager.isEnabled()) {
                Log.e("knb_sw_db", null, e);
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(
                new Object[]{database, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)},
                this, changeQuickRedirect, false, "004d2621d316e9723a77f587a4496808",
                4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{database, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)},
                    this, changeQuickRedirect, false, "004d2621d316e9723a77f587a4496808",
                    new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (KnbManager.isEnabled()) {
            Log.d("knb_sw_db", "onUpgrade: " + oldVersion + " - " + newVersion);
        }
        // -1 表示数据库文件不存在, 清除所有缓存
        if (oldVersion == -1) {
            try {
                // Any failure while listing or deleting scopes is caught, so getInstance still
                // goes on to publish the helper.
                CacheStorage.deleteAll(CacheStorage.listScopes());

            } catch (Throwable e) {
                if (KnbManager.isEnabled()) {
                    Log.e("knb_sw_db", null, e);
                }
            }
        }
    }

}
