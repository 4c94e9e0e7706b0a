/*
 * Lets an RxJava stream that emits two Strings at a time finish a ticket-based phone bind. create
 * captures one activity and one extra String, and each later call to call forwards them with the
 * incoming pair to BindPhoneActivity.bindMobileLoginCodeWithTicket. The captured values cannot
 * change after construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class BindPhoneCodeCombiner implements Func2 {
    /**
     * Every method in this class first asks PatchProxy.isSupport whether a redirect exists for its
     * key. If one does, that method returns the result of accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;
    /**
     * Holds the captcha String from the constructor and is sent to bindMobileLoginCodeWithTicket
     * as its second argument on every call.
     */
    private final String text;

    /**
     * captcha is stored unchecked; null is kept and passed along.
     */
    public BindPhoneCodeCombiner(BindPhoneActivity activity, String captcha) {
        this.activity = activity;
        this.text = captcha;
    }

    /**
     * Returns a redirected Func2 when PatchProxy reports one for this static signature. Otherwise
     * each call builds a new combiner, so two calls give two distinct objects.
     */
    public static Func2 create(BindPhoneActivity activity, String captcha) {
        return PatchProxy.isSupport(new Object[]{activity, captcha}, null, changeQuickRedirect, true,
                "5a0bcfa08ef399bdef9d3fb1bd0ae295", 4611686018427387904L,
                new Class[]{BindPhoneActivity.class, String.class}, Func2.class)
                ? (Func2) PatchProxy.accessDispatch(new Object[]{activity, captcha}, null, changeQuickRedirect, true,
                "5a0bcfa08ef399bdef9d3fb1bd0ae295", new Class[]{BindPhoneActivity.class, String.class}, Func2.class)
                : new BindPhoneCodeCombiner(activity, captcha);
    }

    /**
     * The captured text always goes first, then fingerprint, then uuid. Both incoming values are cast
     * to String, so a non-String throws ClassCastException.
     */
    @Override
    public Object call(Object fingerprint, Object uuid) {
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false,
                "8fb88931c9435915be309f5a692ba10f", 4611686018427387904L, new Class[]{Object.class, Object.class},
                Object.class)
                ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false,
                "8fb88931c9435915be309f5a692ba10f", new Class[]{Object.class, Object.class}, Object.class)
                : BindPhoneActivity.bindMobileLoginCodeWithTicket(activity, text, (String) fingerprint, (String) uuid);
    }
}
