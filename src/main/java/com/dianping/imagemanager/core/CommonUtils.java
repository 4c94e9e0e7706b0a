/*
 * Static helpers for copying a collection into a list, checking whether the active network is
 * Wi-Fi, and testing whether a string is an http or https URL. Every method first asks
 * PatchProxy.isSupport whether the call is redirected through changeQuickRedirect; when it is, the
 * value from PatchProxy.accessDispatch is returned and the body is skipped.
 */
package com.dianping.imagemanager.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies the elements, in the collection's iteration order, into a new ArrayList presized to
     * collection.size(); a null collection throws NullPointerException, and an empty one yields an
     * empty list.
     */
    public static <T> List<T> toList(Collection<T> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Collection.class}, List.class)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{collection}, null, changeQuickRedirect, true, "", new Class[]{Collection.class}, List.class);
        }
        List<T> list = new ArrayList<T>(collection.size());
        for (T t : collection) {
            list.add(t);
        }
        return list;
    }

    public static boolean isWifiConnected(Context context) {
        boolean isWifiConnected = false;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // A null context, no active network, or an active network of any type other than TYPE_WIFI
        // all give false.
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifiConnected = true;
            }
        }
        return isWifiConnected;
    }

    public static boolean isHttpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (url == null) {
            return false;
        }
        if (!url.startsWith("http://")) {
            return url.startsWith("https://");
        }
        return true;
    }
}
