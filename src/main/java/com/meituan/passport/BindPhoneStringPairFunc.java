/*
 * Combines a pair of Strings from an RxJava source into a code-based phone bind through
 * BindPhoneActivity.bindMobileLoginCodeWithCode. create fixes the activity, and call adds the two
 * incoming values after it in their order of arrival.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class BindPhoneStringPairFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only captured state. It is passed as the first argument so the static method
     * knows which activity to act on.
     */
    private final BindPhoneActivity activity;

    public BindPhoneStringPairFunc(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * A redirect can supply any Func2. Otherwise each call returns a new BindPhoneStringPairFunc.
     */
    public static Func2 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "61790a5d2a61ebc849fa78165adff165", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Func2.class)
                ? (Func2) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "61790a5d2a61ebc849fa78165adff165", new Class[]{BindPhoneActivity.class}, Func2.class)
                : new BindPhoneStringPairFunc(activity);
    }

    /**
     * Order matters: fingerprint is passed as the first String and uuid as the second. Both are cast, so
     * non-String input throws ClassCastException.
     */
    @Override
    public Object call(Object fingerprint, Object uuid) {
        // A null value for either argument passes its cast, so bindMobileLoginCodeWithCode can
        // receive null Strings.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false,
                "ce275ec507925616eee0a0cef1ffa8c5", 4611686018427387904L, new Class[]{Object.class, Object.class},
                Object.class)
                ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false,
                "ce275ec507925616eee0a0cef1ffa8c5", new Class[]{Object.class, Object.class}, Object.class)
                : BindPhoneActivity.bindMobileLoginCodeWithCode(activity, (String) fingerprint, (String) uuid);
    }
}
