/*
 * Collects custom events posted by callers into the cache inherited from
 * AbstractSystemStatusStatistics. post forwards to storeCustomizeData, which checks the input,
 * wraps it in a CustomizeEntity and appends it to mCache. init runs the parent's setup and only
 * then gives mCache the JSON key "Customize". start and stop add nothing of their own and return
 * the parent's result. Every method first lets PatchProxy take over the call when it reports a
 * redirect for it.
 */
package com.meituan.android.common.performance.statistics.customize;

import android.text.TextUtils;

import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class CustomizeStatistics extends AbstractSystemStatusStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomizeStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4e7e10fbdecafc31105406a56eac5db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4e7e10fbdecafc31105406a56eac5db", new Class[0], Void.TYPE);
        }
    }

    /**
     * Drops the event silently when type is null or empty or metrics is null; tags may be null,
     * and CustomizeEntity.toJson then leaves them out. Example: type "load" with metrics {"t":120}
     * and null tags stores one entity without tags, while an empty type with the same metrics
     * stores nothing.
     */
    private void storeCustomizeData(String type, Map<String, Object> metrics, Map<String, Object> tags) {
        // The test is inverted compared with the other methods: the local body runs when no
        // redirect applies, and the else branch dispatches.
        if (!PatchProxy.isSupport(new Object[]{type, metrics, tags}, this, changeQuickRedirect, false, "7c7a87a771a33869e93fbb62dfd99378", 4611686018427387904L, new Class[]{String.class, Map.class, Map.class}, Void.TYPE)) {
            if (!TextUtils.isEmpty(type) && metrics != null) {
                CustomizeEntity customizeEntity = new CustomizeEntity();
                customizeEntity.setType(type);
                customizeEntity.setMetrics(metrics);
                customizeEntity.setTags(tags);
                // The entity keeps the caller's map references rather than copies, so changing a
                // map after post changes what a later toJson writes.
                this.mCache.addData(customizeEntity);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{type, metrics, tags}, this, changeQuickRedirect, false, "7c7a87a771a33869e93fbb62dfd99378", new Class[]{String.class, Map.class, Map.class}, Void.TYPE);
        }
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71b366160dbb5f564ab7d110ea75a0ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71b366160dbb5f564ab7d110ea75a0ae", new Class[0], Void.TYPE);
            return;
        }
        // The parent's setup runs before the key is set on mCache, so mCache is touched here only
        // after super.init() returns.
        super.init();
        this.mCache.setJsonKey("Customize");
    }

    /**
     * Public entry point with no checks of its own; the filtering in storeCustomizeData is the
     * only validation an event gets.
     */
    public void post(String type, Map<String, Object> metrics, Map<String, Object> tags) {
        if (PatchProxy.isSupport(new Object[]{type, metrics, tags}, this, changeQuickRedirect, false, "ee0d969d477f50b883b3898bdbb29ecb", 4611686018427387904L, new Class[]{String.class, Map.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, metrics, tags}, this, changeQuickRedirect, false, "ee0d969d477f50b883b3898bdbb29ecb", new Class[]{String.class, Map.class, Map.class}, Void.TYPE);
        } else {
            storeCustomizeData(type, metrics, tags);
        }
    }

    @Override
    public boolean start() {
        // Returns the parent's result unless PatchProxy supplies a Boolean through a redirect.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d586ef399d504a4a714099788ddbf713", 4611686018427387904L, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d586ef399d504a4a714099788ddbf713", new Class[0], Boolean.TYPE)).booleanValue() : super.start();
    }

    @Override
    public boolean stop() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "197c826a2a9fa36f741e14ee269eef4d", 4611686018427387904L, new Class[0], Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "197c826a2a9fa36f741e14ee269eef4d", new Class[0], Boolean.TYPE)).booleanValue() : super.stop();
    }
}
