/*
 * Acts as an Rx Action1 bound to one YodaConfirmFragment: each emitted value is cast to String and
 * passed, with that fragment, to YodaConfirmFragment.deliverFailure. create() builds a fresh
 * instance on each call rather than sharing one.
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaErrorDisplayAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YodaConfirmFragment fragment;

    public YodaErrorDisplayAction(YodaConfirmFragment yodaConfirmFragment) {
        this.fragment = yodaConfirmFragment;
    }

    /**
     * Unless PatchProxy dispatches the call elsewhere, each call returns a new action, and none is
     * cached.
     */
    public static rx.functions.Action1 create(YodaConfirmFragment yodaConfirmFragment) {
        Object[] objArr = {yodaConfirmFragment};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "795fad81a8c6e3138defa365fabfbb5d", 4611686018427387904L, new Class[]{YodaConfirmFragment.class}, rx.functions.Action1.class) ? (rx.functions.Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "795fad81a8c6e3138defa365fabfbb5d", new Class[]{YodaConfirmFragment.class}, rx.functions.Action1.class) : new YodaErrorDisplayAction(yodaConfirmFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        Object[] objArr = {obj};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4ca273371a05feede8cf19149cff09dd", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4ca273371a05feede8cf19149cff09dd", new Class[]{Object.class}, void.class);
        } else {
            // A non-String value throws ClassCastException here; null passes the cast and reaches
            // deliverFailure as null.
            YodaConfirmFragment.deliverFailure(this.fragment, (String) obj);
        }
    }
}
