/*
 * Opens the region.db database through the DaoMaster open helper, after first copying the bundled
 * database from assets via DatabaseCopier. A version number kept in the region_share
 * SharedPreferences decides whether the copy overwrites an existing file; a stored value below 2
 * forces the overwrite. copyRegionDb records any exception in a flag that the constructor reads
 * right afterwards. The stored version therefore moves to 2 only after the overwrite succeeded.
 */
package com.meituan.passport.addifun.information.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.dao.region.DaoMaster;

/**
 * 地区数据库 region.db 的 OpenHelper，版本低于 2 时覆盖复制数据库
 */
public class RegionDbHelper extends DaoMaster.OpenHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by copyRegionDb when the copy throws, and read once by the constructor straight
     * after the copy. It stays false on success.
     */
    private boolean regionDbCopyFailed;

    public RegionDbHelper(Context context) {
        super(context, "region.db", null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "52a78b9ae5c986b4c45432c736407d48", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "52a78b9ae5c986b4c45432c736407d48", new Class[]{Context.class}, Void.TYPE);
        } else {
            SharedPreferences regionSp = context.getSharedPreferences("region_share", Context.MODE_PRIVATE);
            // A missing key yields 0, so a fresh install takes the overwrite path: 0 < 2 makes
            // overwrite true.
            int regionDbVersion = regionSp.getInt("region_db_version", 0);
            copyRegionDb(context, regionDbVersion < 2);
            if (regionDbVersion < 2 && !regionDbCopyFailed) {
                // The version is stored only after the copy succeeds, so an interrupted or failed
                // run repeats the overwrite on the next construction.
                regionSp.edit().putInt("region_db_version", 2).apply();
            }
        }
    }

    /**
     * Does nothing when the schema version changes. The contents are replaced only by the asset
     * copy in the constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void copyRegionDb(Context context, boolean overwrite) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(overwrite ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ac39e5ea454ac1930807d6bd56fabfbe", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(overwrite ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ac39e5ea454ac1930807d6bd56fabfbe", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            DatabaseCopier.copyDatabaseFromAssets(context, "region.db", overwrite);
        } catch (Exception e) {
            regionDbCopyFailed = true;
        }
    }
}
