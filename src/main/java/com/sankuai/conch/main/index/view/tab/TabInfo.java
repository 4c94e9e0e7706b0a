/*
 * Holds one tab's description (key, title, label, icon, type, url and the Fragment class that
 * renders it) and builds that fragment the first time it is asked for. getFragment creates the
 * fragment through the class's public no-argument constructor. It passes the url as the "url"
 * argument and caches the instance in the public fragment field, so later calls return the same
 * object. isDefault treats a tab as default when its type is 1. Callers can set the selected and
 * fragment fields directly.
 */
package com.sankuai.conch.main.index.view.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class TabInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private String title = null;
    public boolean selected = false;
    /**
     * Cache filled by getFragment. If a caller assigns it first, getFragment returns that object
     * unchanged and never sets its "url" argument.
     */
    public Fragment fragment = null;
    public Class fragmentClass = null;
    private String icon;
    private String key;
    private String label;
    private int type;
    private String url;

    public TabInfo(String tabKey, String tabTitle, String tabLabel, String tabIcon, Class tabFragmentClass, int tabType, String tabUrl) {
        // Every method in these files opens with this guard. When PatchProxy.isSupport returns
        // true, the call goes to PatchProxy.accessDispatch and the regular body is skipped.
        // Methods with a result return the dispatched value instead.
        if (PatchProxy.isSupport(new Object[]{tabKey, tabTitle, tabLabel, tabIcon, tabFragmentClass, new Integer(tabType), tabUrl}, this, changeQuickRedirect, false, "599f10347722c24b0f52c1a5fa99f2ba", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, Class.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabKey, tabTitle, tabLabel, tabIcon, tabFragmentClass, new Integer(tabType), tabUrl}, this, changeQuickRedirect, false, "599f10347722c24b0f52c1a5fa99f2ba", new Class[]{String.class, String.class, String.class, String.class, Class.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.key = tabKey;
        this.title = tabTitle;
        this.label = tabLabel;
        this.icon = tabIcon;
        this.fragmentClass = tabFragmentClass;
        this.type = tabType;
        this.url = tabUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getKey() {
        return this.key;
    }

    public String getLabel() {
        return this.label;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getType() {
        return this.type;
    }

    public Fragment getFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea32afa0f484e6431fa2fddac49f49bd", 4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea32afa0f484e6431fa2fddac49f49bd", new Class[0], Fragment.class);
        } else if (this.fragment == null) {
            // Lazily create the tab's fragment and hand it the tab url
            try {
                // fragmentClass must be a non-null Fragment subclass with a public no-argument
                // constructor. A null class, a missing constructor or a failing constructor
                // throws, and the catch below prints it. The fragment then stays null, so this
                // call returns null and the next call tries again.
                this.fragment = (Fragment) this.fragmentClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                if (this.fragment != null) {
                    Bundle args = new Bundle();
                    // The url given to the constructor reaches the fragment only through this
                    // argument, and it may be null.
                    args.putString("url", this.url);
                    this.fragment.setArguments(args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.fragment;
        } else {
            return this.fragment;
        }
    }

    public boolean isDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10097cfce13cbc0c64fac4592bb56585", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10097cfce13cbc0c64fac4592bb56585", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only type 1 counts as default: a tab built with tabType 1 returns true, and 0, 2 or any
        // other value returns false.
        return getType() == 1;
    }
}
