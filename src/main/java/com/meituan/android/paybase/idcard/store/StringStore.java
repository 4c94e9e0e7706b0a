/*
 * Process-wide holder for three strings (a return URL, an auth type and a user name) kept in
 * static fields, so one piece of code can write a value and another can read it back later. Every
 * getter and setter first asks PatchProxy whether the call is redirected and, if so, returns or
 * performs the dispatched call without touching the field. Values start as null and persist until
 * overwritten; there is no reset, so values from an earlier flow stay readable.
 */
package com.meituan.android.paybase.idcard.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringStore {

	/**
	 * Static redirect hook; the checks here pass null as the target and true as the static flag
	 * because every member is static.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private static String returnUrl;
	private static String authType;
	private static String userName;

	public static String getReturnUrl() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8e2ac2d0269d4dd0a4d98037008818b7", 4611686018427387904L, new Class[0], String.class)) {
			// The dispatched result is cast to String, matching the String.class return type
			// passed to the check.
			return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8e2ac2d0269d4dd0a4d98037008818b7", new Class[0], String.class);
		}
		return returnUrl;
	}

	public static void setReturnUrl(String value) {
		if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "677fc44146c6a75758ee9868bcd402cf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "677fc44146c6a75758ee9868bcd402cf", new Class[]{String.class}, Void.TYPE);
		} else {
			// Assigned only when not redirected; null is stored as-is, so a later getReturnUrl
			// returns null.
			returnUrl = value;
		}
	}

	public static String getAuthType() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "790d96cac58260d59adbf00546dd2e57", 4611686018427387904L, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "790d96cac58260d59adbf00546dd2e57", new Class[0], String.class);
		}
		return authType;
	}

	public static void setAuthType(String value) {
		if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "5cdcc4f4f84de0735552f0ff24d258cf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "5cdcc4f4f84de0735552f0ff24d258cf", new Class[]{String.class}, Void.TYPE);
		} else {
			authType = value;
		}
	}

	public static String getUserName() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9c344321c26a49aa14640bf4d6b4cb81", 4611686018427387904L, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9c344321c26a49aa14640bf4d6b4cb81", new Class[0], String.class);
		}
		return userName;
	}

	public static void setUserName(String value) {
		if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "14b3c484d04dc919ac1302af7ae5b151", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "14b3c484d04dc919ac1302af7ae5b151", new Class[]{String.class}, Void.TYPE);
		} else {
			userName = value;
		}
	}
}
