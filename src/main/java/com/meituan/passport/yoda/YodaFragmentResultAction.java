/*
 * Acts as an Rx Action1 tied to one YodaConfirmFragment: each emitted item is cast to
 * YodaConfirmFragment.YodaResult2 and passed, with that fragment, to
 * YodaConfirmFragment.deliverResult. The fragment is captured once and reused for every item the
 * stream emits.
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaFragmentResultAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and never null-checked, so every item this instance handles goes to the same fragment.
     */
    private final YodaConfirmFragment fragment;

    public YodaFragmentResultAction(YodaConfirmFragment yodaConfirmFragment) {
        this.fragment = yodaConfirmFragment;
    }

    public static rx.functions.Action1 create(YodaConfirmFragment yodaConfirmFragment) {
        Object[] objArr = {yodaConfirmFragment};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d8f848b1cbee083a8828f53578008bad", 4611686018427387904L, new Class[]{YodaConfirmFragment.class}, rx.functions.Action1.class) ? (rx.functions.Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d8f848b1cbee083a8828f53578008bad", new Class[]{YodaConfirmFragment.class}, rx.functions.Action1.class) : new YodaFragmentResultAction(yodaConfirmFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        Object[] objArr = {obj};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ffc076a1f4c4cabb79c200c7eae74125", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ffc076a1f4c4cabb79c200c7eae74125", new Class[]{Object.class}, void.class);
        } else {
            // The cast throws ClassCastException for any other type; a null item is forwarded as
            // null.
            YodaConfirmFragment.deliverResult(this.fragment, (YodaConfirmFragment.YodaResult2) obj);
        }
    }
}
