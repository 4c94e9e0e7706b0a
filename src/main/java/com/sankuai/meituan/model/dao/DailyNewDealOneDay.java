/*
 * Pairs a Date key with a raw byte payload for one day; DailyNewDealOneDayDao rebuilds it from a
 * cursor, turning the stored long into a Date and the blob into data. The constructor keeps the
 * array reference it is given, so later changes to that array by the caller show through.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class DailyNewDealOneDay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Date date;
    private byte[] data;

    public DailyNewDealOneDay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ec68a853af4a85fc9ac9c44a7481a3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ec68a853af4a85fc9ac9c44a7481a3c", new Class[0], Void.TYPE);
        }
    }

    public DailyNewDealOneDay(Date date, byte[] data) {
        // A redirected call returns early, leaving date and data null.
        if (PatchProxy.isSupport(new Object[]{date, data}, this, changeQuickRedirect, false, "26ae542b6b8b9ad4326e765ccab286b3", 4611686018427387904L, new Class[]{Date.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date, data}, this, changeQuickRedirect, false, "26ae542b6b8b9ad4326e765ccab286b3", new Class[]{Date.class, byte[].class}, Void.TYPE);
            return;
        }
        this.date = date;
        this.data = data;
    }
}
