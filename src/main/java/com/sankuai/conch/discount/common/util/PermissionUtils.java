/*
 * Checks one runtime permission for an Activity. Below API 23, or when activity is null, it
 * reports the permission as granted. Otherwise it wraps the single checkSelfPermission result in
 * an array and lets allGranted decide.
 */
package com.sankuai.conch.discount.common.util;

import android.app.Activity;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils {
	public static boolean hasPermission(Activity activity, String permission){
		if (PatchProxy.isSupport(new Object[]{activity, permission}, null, changeQuickRedirect, true, "a8903a1a155e9d96b5e38d4f726efac7", 4611686018427387904L, new Class[]{Activity.class, String.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{activity, permission}, null, changeQuickRedirect, true, "a8903a1a155e9d96b5e38d4f726efac7", new Class[]{Activity.class, String.class}, Boolean.TYPE);
		} else if (Build.VERSION.SDK_INT >= 23 && activity != null) {
			int checkPermission = activity.checkSelfPermission(permission);
			return allGranted(new int[]{checkPermission});
		} else {
			return true;
		}
	}

	/**
	 * On API 23 and later, returns false for a null or empty array or for any entry equal to -1.
	 * For example, {0, -1} gives false while {0} gives true. Below API 23 it returns true whatever
	 * it is given.
	 */
	private static boolean allGranted(int[] grantResults){
		if (PatchProxy.isSupport(new Object[]{grantResults}, null, changeQuickRedirect, true, "eaeb0b8cbe5ab600be9aa63526f6482a", 4611686018427387904L, new Class[]{int[].class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{grantResults}, null, changeQuickRedirect, true, "eaeb0b8cbe5ab600be9aa63526f6482a", new Class[]{int[].class}, Boolean.TYPE);
		} else if (Build.VERSION.SDK_INT >= 23) {
			if (grantResults != null && grantResults.length >= 1) {
				int[] results = grantResults;
				int length = results.length;

				for (int index = 0; index < length; ++index) {
					int grantResult = results[index];
					if (grantResult == -1) {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		return true;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
