/*
 * Converts between JSON and objects, and between JSON and string lists, using one shared Gson
 * instance created in the static initializer. Every conversion catches its failure, prints the
 * stack trace and returns null. As a result, callers cannot tell a failed parse from JSON that
 * simply decodes to null. The parse methods catch only JsonSyntaxException, while the serialize
 * methods catch any Exception.
 */
package com.sankuai.conch.discount.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * JSON 工具类
 */
public class JsonUtils {
	/**
	 * Assigned once, when the class loads, and read only through getGson.
	 */
	private static Gson gson;

	static {
		// The initializer also checks PatchProxy. When the call is redirected, the assignment
		// below is skipped and gson stays null for getGson to return.
		if (PatchProxy.isSupport(new Object[0], null, JsonUtils.changeQuickRedirect, true, "5097ddfbd687547dca7d8adb5d1c0572", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], null, JsonUtils.changeQuickRedirect, true, "5097ddfbd687547dca7d8adb5d1c0572", new Class[0], Void.TYPE);
		} else {
			gson = new Gson();
		}
	}

	private static Gson getGson() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "73786251020414e1ca1a2ef7f1a113f8", 4611686018427387904L, new Class[0], Gson.class)) {
			return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "73786251020414e1ca1a2ef7f1a113f8", new Class[0], Gson.class);
		} else {
			return gson;
		}
	}

	/**
	 * Takes a raw Class and returns Object, so callers must cast the result. Gson errors other
	 * than JsonSyntaxException propagate to the caller.
	 */
	public static Object fromJson(String jsonString, Class classOfT) {
		if (PatchProxy.isSupport(new Object[]{jsonString, classOfT}, null, changeQuickRedirect, true, "dd6d56be52b8564a621064076d3e4937", 4611686018427387904L, new Class[]{String.class, Class.class}, Object.class)) {
			return PatchProxy.accessDispatch(new Object[]{jsonString, classOfT}, null, changeQuickRedirect, true, "dd6d56be52b8564a621064076d3e4937", new Class[]{String.class, Class.class}, Object.class);
		} else {
			try {
				Gson gson = getGson();
				// Gson returns null for a null or empty jsonString rather than throwing.
				return gson.fromJson(jsonString, classOfT);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static String toJson(Object src) {
		if (PatchProxy.isSupport(new Object[]{src}, null, changeQuickRedirect, true, "d80b934c814ef9d6ca26c3bae91d0194", 4611686018427387904L, new Class[]{Object.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{src}, null, changeQuickRedirect, true, "d80b934c814ef9d6ca26c3bae91d0194", new Class[]{Object.class}, String.class);
		} else {
			try {
				return getGson().toJson(src);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Serializes the list the same way toJson does. For example, a list holding "a" and "b" gives
	 * the text ["a","b"].
	 */
	public static String listToJson(List<String> list) {
		if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "9c8056c5bca5d16b573fad289fd97465", 4611686018427387904L, new Class[]{List.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "9c8056c5bca5d16b573fad289fd97465", new Class[]{List.class}, String.class);
		} else {
			try {
				return getGson().toJson(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static List<String> jsonToStringList(String jsonString) {
		if (PatchProxy.isSupport(new Object[]{jsonString}, null, changeQuickRedirect, true, "54bce5ce2987f49a62f1517b45f099ef", 4611686018427387904L, new Class[]{String.class}, List.class)) {
			return (List) PatchProxy.accessDispatch(new Object[]{jsonString}, null, changeQuickRedirect, true, "54bce5ce2987f49a62f1517b45f099ef", new Class[]{String.class}, List.class);
		} else {
			try {
				Gson gson = getGson();
				// The anonymous TypeToken subclass keeps the generic type List<String> at runtime,
				// which List.class alone cannot express. For example, ["x","y"] yields a
				// two-element list of strings.
				return gson.fromJson(jsonString, new TypeToken<List<String>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
