/*
 * Builds a form-encoded request body from alternating key and value strings: the constructor turns
 * the varargs into a map through toMap, then gives the map and the UTF-8 charset name to
 * FormEncodedInputStream. toMap runs before the patch check because its result is an argument to
 * super.
 */
package com.dianping.dataservice.mapi;

import com.dianping.util.FormEncodedInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class FormParams extends FormEncodedInputStream {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FormParams(String... params) {
        super(toMap(params), "UTF-8");
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "adde3815a390b7c140e7ece2ec33a6bc", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "adde3815a390b7c140e7ece2ec33a6bc", new Class[]{String[].class}, Void.TYPE);
        }
    }

    // Params alternate key, value, key, value...
    private static HashMap<String, String> toMap(String... params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, true, "88b4f5f84ce4b072350ec50cbb3cefd6", 4611686018427387904L, new Class[]{String[].class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, true, "88b4f5f84ce4b072350ec50cbb3cefd6", new Class[]{String[].class}, HashMap.class);
        }
        // Pairs are read by position and an odd trailing element is dropped: ("a","1","b") has
        // length 3, 3/2 is 1, so only a=1 is stored. A repeated key keeps its last value.
        HashMap<String, String> hashMap = new HashMap<>(params.length / 2);
        for (int i = 0; i < params.length / 2; i++) {
            hashMap.put(params[i * 2], params[(i * 2) + 1]);
        }
        return hashMap;
    }
}
