/*
 * Clears the app's caches off the main thread. Each started Intent reaches onHandleIntent, which
 * ignores the intent's contents and calls FileUtils.clearAllCache with the application context.
 * IntentService handles requests one at a time on its worker thread and stops itself when the
 * queue is empty, so repeated starts clear the cache back to back.
 */
package com.sankuai.conch.main.mine.cleancache;

import android.app.IntentService;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.util.FileUtils;

public final class CleanCacheService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CleanCacheService() {
        // The string only names the IntentService worker thread.
        super("CacheCache");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b534bb12feb8985ee47f049df2073673", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b534bb12feb8985ee47f049df2073673", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "c2be3421861da8a9a391c13c20a2075c", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "c2be3421861da8a9a391c13c20a2075c", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        FileUtils.clearAllCache(getApplicationContext());
    }
}
