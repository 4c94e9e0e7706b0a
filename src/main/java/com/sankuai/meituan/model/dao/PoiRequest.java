/*
 * Holds a request record made of a key, a string of ids, extras and a last-modified time, set only
 * by the four-argument constructor. Each constructor first asks PatchProxy whether the call should
 * be redirected through the shared static changeQuickRedirect, and if so dispatches it and returns
 * early.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiRequest {
    /**
     * Shared by every instance and passed to each PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiRequest()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e61a96e26adccef749dfb65723eb72d4", 4611686018427387904L, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e61a96e26adccef749dfb65723eb72d4", new Class[0], Void.TYPE);
            return;
        }
    }

    private String uriKey;
    private String poiIds;
    private String extras;
    /**
     * A boxed Long, so it can hold null.
     */
    private Long lastModified;

    public PoiRequest(String uriKey, String poiIds, String extras, Long lastModified)
    {
        if (PatchProxy.isSupport(new Object[] { uriKey, poiIds, extras, lastModified }, this, changeQuickRedirect, false, "42784666fa61b923d5c744c9b7135c0e", 4611686018427387904L, new Class[] { String.class, String.class, String.class, Long.class }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] { uriKey, poiIds, extras, lastModified }, this, changeQuickRedirect, false, "42784666fa61b923d5c744c9b7135c0e", new Class[] { String.class, String.class, String.class, Long.class }, Void.TYPE);
            // Returning here skips the assignments below, so all four fields stay null.
            return;
        }

        this.uriKey = uriKey;
        this.poiIds = poiIds;
        this.extras = extras;
        this.lastModified = lastModified;
    }
}
