/*
 * Holds swipe-back gesture settings as public mutable fields, shared through one lazily created
 * instance returned by getInstance. The constructor sets the defaults: enabled, edge width 100,
 * duration 300, velocity range 80 to 800, and empty white and black lists. Each method first asks
 * PatchProxy whether a redirect is registered through changeQuickRedirect, and if so runs that
 * instead of its own body.
 */
package com.dianping.swipeback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeBackConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SwipeBackConfig instance;
    public boolean enabled;
    public int edgeWidth;
    public int slideDuration;
    public int minVelocity;
    public int maxVelocity;
    public String[] whiteList;
    public String[] blackList;

    public static SwipeBackConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "537f56af43d373317c6d807f6ddcb17f", 4611686018427387904L, new Class[0], SwipeBackConfig.class)) {
            return (SwipeBackConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "537f56af43d373317c6d807f6ddcb17f", new Class[0], SwipeBackConfig.class);
        }
        // The object is built by the first call that gets past the redirect check, and later calls
        // return the same object, so field changes are seen by every later caller.
        if (instance == null) {
            instance = new SwipeBackConfig();
        }
        return instance;
    }

    public SwipeBackConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4256a82f6e8dac8c2381cef5207a293c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4256a82f6e8dac8c2381cef5207a293c", new Class[0], Void.TYPE);
            return;
        }
        this.enabled = true;
        this.edgeWidth = 100;
        this.slideDuration = 300;
        this.minVelocity = 80;
        this.maxVelocity = 800;
        this.enabled = true;
        this.edgeWidth = 100;
        this.slideDuration = 300;
        this.minVelocity = 80;
        this.maxVelocity = 800;
        // The lists start as empty arrays rather than null.
        this.whiteList = new String[0];
        this.blackList = new String[0];
    }
}
