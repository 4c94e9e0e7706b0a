/*
 * Extends the Normal strategy under the useCache tag so that a cached location counts as good
 * enough, in addition to anything Normal's own check accepts. Each override consults PatchProxy
 * first and returns the dispatched result when one is registered.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UseCache extends Normal {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UseCache(){
        super(LocationLoaderFactory.LoadStrategy.useCache);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21a7bafa60ca4d12d5b1451b894a670c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // No return follows the dispatch here, but the constructor has no further body, so the
            // outcome is the same.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21a7bafa60ca4d12d5b1451b894a670c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean goodEnough(LocationInfo location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "2161d8d8a5b6d3ccd38db4c3d5bd40a7", 4611686018427387904L, new Class[]{LocationInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "2161d8d8a5b6d3ccd38db4c3d5bd40a7", new Class[]{LocationInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // The parent's check runs first and the cache flag is read only if it fails. A cached fix
        // that Normal rejects still yields true, while a live fix yields only what Normal returns.
        boolean b = false;
        if(super.goodEnough(location) || location.isCachedLocation){
            b = true;
		}
        return b;
    }

    @Override
    public boolean goodEnough(MtLocationInfo location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "6c261994848adc8495ad6a33900ca1f5", 4611686018427387904L, new Class[]{MtLocationInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "6c261994848adc8495ad6a33900ca1f5", new Class[]{MtLocationInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // Mirrors the LocationInfo overload for MtLocationInfo, combining the parent's verdict
        // with the cache flag.
        boolean b = false;
        if(super.goodEnough(location) || location.isCachedLocation){
            b = true;
		}
        return b;
    }

}
