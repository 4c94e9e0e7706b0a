/*
 * Maps four fixed title-bar button names to drawables, loading the resource ids from the host's
 * IconResources through the host's Context. Each entry point first asks PatchProxy whether a
 * redirect is present and, if so, hands the call to accessDispatch and skips its own body.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.ui.IconResources;
import com.dianping.titans.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies title bar button icons from the icon resources of the given JsHost.
 */
public final class NavIconProvider implements TitleBar.IconProvider {
    /**
     * Static and shared by all instances; every PatchProxy check in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as given and may be null, in which case iconFor returns null whenever PatchProxy does
     * not take the call.
     */
    private JsHost jsHost;

    public NavIconProvider(JsHost jsHost) {
        if (PatchProxy.isSupport(new Object[]{jsHost}, this, changeQuickRedirect, false, "c1498742cda16d999feb85e7588091ba", 4611686018427387904L, new Class[]{JsHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHost}, this, changeQuickRedirect, false, "c1498742cda16d999feb85e7588091ba", new Class[]{JsHost.class}, Void.TYPE);
        } else {
            this.jsHost = jsHost;
        }
    }

    /**
     * Returns null when the host, its context or its icon resources are missing, or when the name
     * matches none of the four known names; matching is exact and case-sensitive, so "h5_share"
     * gets null.
     */
    @Override
    public Drawable iconFor(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "78d74727b931cdf7552a88a6883087f8", 4611686018427387904L, new Class[]{String.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "78d74727b931cdf7552a88a6883087f8", new Class[]{String.class}, Drawable.class);
        } else if (jsHost == null) {
            return null;
        } else {
            Drawable drawable = null;
            Context context = jsHost.getContext();
            IconResources icons = jsHost.getIconResources();
            if (context == null || icons == null) {
                return drawable;
            }

            // Each branch reads one id from IconResources and loads it through the context's
            // Resources.
            if ("H5_Share".equals(name)) {
                drawable = context.getResources().getDrawable(icons.getShareIconId());
            } else if ("H5_Back".equals(name)) {
                drawable = context.getResources().getDrawable(icons.getBackIconId());
            } else if ("H5_Search".equals(name)) {
                drawable = context.getResources().getDrawable(icons.getSearchIconId());
            } else if ("H5_Custom_Back".equals(name)) {
                drawable = context.getResources().getDrawable(icons.getCustomBackIconId());
            }
            return drawable;
        }
    }
}
