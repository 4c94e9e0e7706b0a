/*
 * Collects strings in insertion order and exposes them two ways: toMap wraps the list under the
 * single key "item", and toString renders it as a bracketed, comma-separated list of quoted
 * entries. Both read the same backing list that add appends to.
 */
package com.meituan.android.paycommon.lib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringItemList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor; toMap and getItems hand out this list itself, so changes made
     * through either show up in later calls.
     */
    private List<String> items;

    public StringItemList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31904736fa231249f7d038942a4658b4", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31904736fa231249f7d038942a4658b4", new Class[0], void.class);
        } else {
            items = new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        Map<String, Object> result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07fd8c27bba04e8a4f6b91877ac9708b", 4611686018427387904L, new Class[0], Map.class)) {
            result = (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07fd8c27bba04e8a4f6b91877ac9708b", new Class[0], Map.class);
        } else {
            result = new HashMap<>();
            // A fresh map is built on each call, but its value is the live list, not a copy.
            result.put("item", items);
        }
        return result;
    }

    public void add(String item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "941665b8193528a1b2a8d18e83a932fe", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "941665b8193528a1b2a8d18e83a932fe", new Class[]{String.class}, void.class);
        } else {
            items.add(item);
        }
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3ffe071f82a8cec96cffdfc07a3edc9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3ffe071f82a8cec96cffdfc07a3edc9", new Class[0], String.class);
        } else {
            // For items "a" and "b" the result is ["a","b"], and an empty list gives []; quotes
            // inside an item are not escaped, and a null item appears as "null".
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < items.size(); i++) {
                sb.append('"');
                sb.append(items.get(i));
                sb.append('"');

                // The comma goes only between entries, never after the last one, whose index is
                // size - 1.
                if (i < items.size() - 1) {
                    sb.append(',');
                }
            }
            sb.append(']');
            return sb.toString();
        }
    }
}
