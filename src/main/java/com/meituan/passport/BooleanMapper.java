package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper returning the isOnNext() result of each item as a Boolean.
 */
public final class BooleanMapper implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static BooleanMapper instance;

    static {
        // The singleton is created only on the unpatched branch.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "56fd83326cbd03a7f3c5341c00c362f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "56fd83326cbd03a7f3c5341c00c362f4", new Class[0], Void.TYPE);
        } else {
            instance = new BooleanMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ba77e8337127b1774d389af52d8af95e", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ba77e8337127b1774d389af52d8af95e", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // Boolean.valueOf returns the cached TRUE or FALSE object, so no new Boolean is allocated
        // per item; a null item throws NullPointerException at isOnNext().
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "12cd426adf17f8ebad84f17ecbac09ef", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "12cd426adf17f8ebad84f17ecbac09ef", new Class[]{Object.class}, Object.class) : Boolean.valueOf(((rx.Notification) obj).isOnNext());
    }
}
