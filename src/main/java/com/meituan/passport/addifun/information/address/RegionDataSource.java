package com.meituan.passport.addifun.information.address;

import android.content.Context;

import com.sankuai.meituan.model.dao.region.DaoMaster;
import com.sankuai.meituan.model.dao.region.RegionDef;

import java.util.List;

/**
 * The provinces, cities and districts of region.db, for the address picker and the address list.
 */
public class RegionDataSource {
    private static RegionDataSource instance;
    private final Context context;
    private final RegionDbHelper helper;

    private RegionDataSource(Context context) {
        this.context = context;
        helper = new RegionDbHelper(context);
    }

    /** One per application. */
    public static synchronized RegionDataSource getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new RegionDataSource(application);
        }
        return instance;
    }

    public List<RegionDef> getProvinces() {
        return master().loadChildren(0);
    }

    public List<RegionDef> getCities(long provinceId) {
        return master().loadChildren(provinceId);
    }

    public List<RegionDef> getDistricts(long cityId) {
        return master().loadChildren(cityId);
    }

    /** The name of a region, or null when region.db has no such id. */
    public String getRegionName(long id) {
        RegionDef region = master().load(id);
        return region == null ? null : region.getName();
    }

    private DaoMaster master() {
        return new DaoMaster(helper.getReadableDatabase());
    }
}
