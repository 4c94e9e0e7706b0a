/*
 * Base record type held in the statistics caches; its only behaviour is a toJson hook.
 */
package com.meituan.android.common.performance.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class Entity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Entity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6ba740b02df8bd4c13b3f63ac423644", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6ba740b02df8bd4c13b3f63ac423644", new Class[0], Void.TYPE);
        }
    }

    public JSONObject toJson() {
        // The base has no JSON form; LoadTimeEntity overrides this to build its timer payload.
        return null;
    }
}
