package com.sankuai.ehwebview.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sankuai.common.env.DeviceInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keys that tie a page's container view to its presenter in WebViewControllerFactory.
 */
public final class EhHostLookup {
    private static final Set<String> KEYS = Collections.synchronizedSet(new HashSet<String>());

    private EhHostLookup() {
    }

    private static String keyOf(Object view) {
        return "eh-" + Integer.toHexString(System.identityHashCode(view));
    }

    /** The key of a container view, registered for later lookups. */
    public static String from(View view) {
        String key = keyOf(view);
        KEYS.add(key);
        return key;
    }

    public static String getKey(View view) {
        return from(view);
    }

    /**
     * The key of the registered container at or around a view's parent: the parent, its
     * children, or one of its ancestors.
     */
    public static String lookup(ViewParent parent) {
        while (parent != null) {
            if (KEYS.contains(keyOf(parent))) {
                return keyOf(parent);
            }
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (KEYS.contains(keyOf(group.getChildAt(i)))) {
                        return keyOf(group.getChildAt(i));
                    }
                }
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** Whether "eh" links open over https, as the app's host setting says. */
    public static boolean isHttpsEnabled() {
        return DeviceInfo.useDefaultHost;
    }
}
