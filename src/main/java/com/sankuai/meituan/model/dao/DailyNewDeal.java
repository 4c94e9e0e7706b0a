/*
 * Carries one daily new-deal record: an id, a title, a message and the Long values lastPullTime
 * and lastModified. DailyNewDealDao builds it through the five-argument constructor in column
 * order, so the parameter order here must match the cursor offsets 0 to 4 used there. The
 * no-argument constructor leaves every field null.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DailyNewDeal {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long id;
    private Long lastModified;
    private Long lastPullTime;
    private String message;
    private String title;

    public DailyNewDeal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e568dd615a004a1658808ed3ea8500db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e568dd615a004a1658808ed3ea8500db", new Class[0], Void.TYPE);
        }
    }

    public DailyNewDeal(Long id, String title, String message, Long lastPullTime, Long lastModified) {
        // A redirected call returns before any field is set, leaving all five null.
        if (PatchProxy.isSupport(new Object[]{id, title, message, lastPullTime, lastModified}, this, changeQuickRedirect, false, "ae15881e71bf2f07c6bc8671ba4a5492", 4611686018427387904L, new Class[]{Long.class, String.class, String.class, Long.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, title, message, lastPullTime, lastModified}, this, changeQuickRedirect, false, "ae15881e71bf2f07c6bc8671ba4a5492", new Class[]{Long.class, String.class, String.class, Long.class, Long.class}, Void.TYPE);
            return;
        }
        this.id = id;
        this.title = title;
        this.message = message;
        this.lastPullTime = lastPullTime;
        this.lastModified = lastModified;
    }
}
