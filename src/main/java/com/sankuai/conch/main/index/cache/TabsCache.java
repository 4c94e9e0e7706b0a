/*
 * Holds one TabsInfo in a singleton created on demand and saves it to a file each time it is set.
 * The first getInstance call fixes the file path from its argument plus CACHE_PATH and loads any
 * saved copy, or starts empty. setTabsInfo writes the singleton back to that path, so getInstance
 * must run before setTabsInfo.
 */
package com.sankuai.conch.main.index.cache;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.SerializableFileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.main.index.model.TabsInfo;

import java.io.Serializable;

@JsonBean
public class TabsCache implements Serializable {

    public static final String CACHE_PATH = "/tabs";

    private static final long serialVersionUID = 1L;
    private static TabsCache instance;
    /**
     * Static, so it is shared rather than held per object, and only the first getInstance call
     * assigns it.
     */
    private static String cacheDir;
    private TabsInfo tabsInfo;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TabsCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e95e2a901f01db8767df67b53ca8540f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e95e2a901f01db8767df67b53ca8540f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Later calls return the same object and ignore path. For example, path "/data/x" gives the
     * file "/data/x/tabs".
     */
    public static TabsCache getInstance(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "fe56cf2a3c5a07fc5a4dbc2140e985af", 4611686018427387904L, new Class[]{String.class}, TabsCache.class)) {
            return (TabsCache) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "fe56cf2a3c5a07fc5a4dbc2140e985af", new Class[]{String.class}, TabsCache.class);
        }
        if (instance == null) {
            cacheDir = path + CACHE_PATH;
            Object cached = SerializableFileUtils.loadObject(cacheDir);
            instance = (TabsCache) (cached == null ? new TabsCache() : cached);
        }
        return instance;
    }

    /**
     * Null until a value is set, or unless one was loaded from the file.
     */
    public TabsInfo getTabsInfo() {
        return tabsInfo;
    }

    public void setTabsInfo(TabsInfo tabsInfo) {
        if (PatchProxy.isSupport(new Object[]{tabsInfo}, this, changeQuickRedirect, false, "a37834496d002dc44b09f0237270fa64", 4611686018427387904L, new Class[]{TabsInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabsInfo}, this, changeQuickRedirect, false, "a37834496d002dc44b09f0237270fa64", new Class[]{TabsInfo.class}, Void.TYPE);
            return;
        }
        this.tabsInfo = tabsInfo;
        // Writes the whole singleton, including the new TabsInfo, to the path fixed by
        // getInstance.
        SerializableFileUtils.saveObject(cacheDir, instance);
    }
}
