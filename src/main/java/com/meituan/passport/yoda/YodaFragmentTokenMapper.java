/*
 * Maps each String in an Rx stream through YodaConfirmFragment.checkSuccessUrl, passing the
 * fragment captured at construction as the first argument, and emits whatever that call returns.
 * The return type is Object, so downstream steps see only the value checkSuccessUrl produces.
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaFragmentTokenMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YodaConfirmFragment fragment;

    /**
     * There is no null check, so a null fragment is stored and later passed as is to
     * checkSuccessUrl.
     */
    public YodaFragmentTokenMapper(YodaConfirmFragment yodaConfirmFragment) {
        this.fragment = yodaConfirmFragment;
    }

    public static rx.functions.Func1 create(YodaConfirmFragment yodaConfirmFragment) {
        Object[] objArr = {yodaConfirmFragment};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "116d15ea51b9ac07b43b36700376c8ba", 4611686018427387904L, new Class[]{YodaConfirmFragment.class}, rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "116d15ea51b9ac07b43b36700376c8ba", new Class[]{YodaConfirmFragment.class}, rx.functions.Func1.class) : new YodaFragmentTokenMapper(yodaConfirmFragment);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        // The dispatched and local paths return through the same expression; a non-String input
        // throws ClassCastException before checkSuccessUrl runs.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97b4897d9d4c583c915e715ef80dc13c", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97b4897d9d4c583c915e715ef80dc13c", new Class[]{Object.class}, Object.class) : YodaConfirmFragment.checkSuccessUrl(this.fragment, (String) obj);
    }
}
