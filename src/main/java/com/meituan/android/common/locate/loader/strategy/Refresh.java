/*
 * Decides which location fixes a refresh-style load accepts. The constructor stamps the creation
 * time, and the adopt overloads accept a fix that is live or was obtained strictly after that
 * stamp. The goodEnough overloads decide whether a fix can end the search. Every method except
 * goodEnough(MtLocationInfo) first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect, and if so returns its dispatched result instead of running the body.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Refresh extends BaseLocationStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock millis at construction, the cutoff the adopt methods compare cached fixes
     * against.
     */
    private long createTime;

    public Refresh(){
        super(LocationLoaderFactory.LoadStrategy.refresh);
        // When a replacement runs, the early return skips the timestamp and leaves createTime at
        // 0, so any cached fix with a positive got time is adopted.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86d90075360f07cf7cf0cea0382ec222", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86d90075360f07cf7cf0cea0382ec222", new Class[0], Void.TYPE);
            return;
        }
        createTime = System.currentTimeMillis();
    }

    @Override
    public boolean adopt(LocationInfo location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "07189b0041860fc97cc3d0b267662bfa", 4611686018427387904L, new Class[]{LocationInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "07189b0041860fc97cc3d0b267662bfa", new Class[]{LocationInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // With createTime 1000, a live fix is adopted at any time; a cached fix got at 1200 is
        // adopted, while one got at 900 or exactly 1000 is rejected because the test is strict.
        boolean b = false;
        LogUtils.d("Refresh isCachedLocation : " + location.isCachedLocation);
        LogUtils.d("Refresh locationGotTime : " + location.locationGotTime + " createTime : " + createTime);
        // adopt fresh fixes, or cached ones obtained after this strategy was created
        if (!location.isCachedLocation ||
                location.locationGotTime > createTime) {
            b = true;
        }
        return b;
    }

    @Override
    public boolean adopt(MtLocationInfo location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "0987ae1c9745890f35e972e3f8b7b113", 4611686018427387904L, new Class[]{MtLocationInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "0987ae1c9745890f35e972e3f8b7b113", new Class[]{MtLocationInfo.class}, Boolean.TYPE)).booleanValue();
        }
        boolean b = false;
        LogUtils.d("Refresh isCacheMtLocation : " + location.isCachedLocation);
        LogUtils.d("Refresh locationGotTime : " + location.locationGotTime + " createTime : " + createTime);
        // adopt fresh fixes, or cached ones obtained after this strategy was created
        if (!location.isCachedLocation ||
                location.locationGotTime > createTime) {
            b = true;
        }
        return b;
    }

    @Override
    public boolean goodEnough(LocationInfo location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "e7598403e86043017dccfe06f80f446d", 4611686018427387904L, new Class[]{LocationInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "e7598403e86043017dccfe06f80f446d", new Class[]{LocationInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the provider "mark" counts; the constant-first equals gives false for a null
        // provider.
        return "mark".equals(location.location.getProvider());
    }

    @Override
    public boolean goodEnough(MtLocationInfo location) {
        // Never reports an MtLocationInfo as good enough and skips the PatchProxy check.
        return false;
    }
}
