/*
 * Value holder that pairs a banner id with the name and URL of its JS script. There are no
 * setters, so the three-argument constructor fixes the values. PicassoJsLoader reads only
 * getJsName, which it uses as the cache key.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Banner对应的JS信息封装类
 */
public class BannerJsInfo {

    /**
     * Robust patch hook checked by PatchProxy.isSupport in both constructors. When it reports a
     * patch, accessDispatch runs and the assignments are skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String bannerId;

    private String url;

    private String jsName;

    /**
     * All three fields stay null, so every getter returns null on an instance built this way.
     */
    public BannerJsInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a09960314b4b63e6496c4c5fdec4f80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a09960314b4b63e6496c4c5fdec4f80", new Class[0], Void.TYPE);
        }
    }

    /**
     * Parameters come in the order id, jsName, url, which differs from the field order. Both are
     * String, so swapping the last two arguments still compiles.
     */
    public BannerJsInfo(String bannerId, String jsName, String url) {
        if (PatchProxy.isSupport(new Object[]{bannerId, jsName, url}, this, changeQuickRedirect, false, "78c580cf0ce4aafd1cbb8ba15898daab", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bannerId, jsName, url}, this, changeQuickRedirect, false, "78c580cf0ce4aafd1cbb8ba15898daab", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            this.bannerId = bannerId;
            this.jsName = jsName;
            this.url = url;
        }
    }

    /**
     * 获取bannerId
     *
     * @return bannerId
     */
    public String getBannerId() {
        return bannerId;
    }

    /**
     * 获取JS URL
     *
     * @return JS URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取JS名称
     *
     * @return JS名称
     */
    public String getJsName() {
        return jsName;
    }
}
