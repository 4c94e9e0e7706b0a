/*
 * Supplies ready-made button lists: an empty one, and a default one holding a single entry. Each
 * call builds a fresh ArrayList, so callers may change the result without affecting later calls.
 */
package com.meituan.android.quickpass.qrcode.util;

import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ButtonInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<QRButtonInfo> getEmptyButtonList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1e0eca90edd934d8db3a09e9da5df587", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1e0eca90edd934d8db3a09e9da5df587", new Class[0], List.class);
        }
        // Returns a new mutable list rather than a shared immutable one, so callers may add to it.
        return new ArrayList();
    }

    public static List<QRButtonInfo> getDefaultButtons() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f6f7c4ab0d01b5d7d56e3864d2c68838", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f6f7c4ab0d01b5d7d56e3864d2c68838", new Class[0], List.class);
        }
        List<QRButtonInfo> buttons = new ArrayList();
        // The only default entry is a QRButtonInfo built from a fixed label, the number 3 and the
        // literal strings url and icon.
        buttons.add(new QRButtonInfo("付款码刷新", 3, "url", "icon"));
        return buttons;
    }
}
