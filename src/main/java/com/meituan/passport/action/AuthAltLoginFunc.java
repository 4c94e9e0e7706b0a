/*
 * Binds an ABTestLoginPresenter into an RxJava Func2, so that a stream pairing two strings can
 * call the presenter's static queryLoginABTest. call casts both arguments to String and returns
 * whatever that method returns, typed as Object. As in the sibling functions, create and call
 * first consult PatchProxy and return its dispatched result when a redirect is present; otherwise
 * create builds a new instance around the presenter.
 */
package com.meituan.passport.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class AuthAltLoginFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ABTestLoginPresenter owner;

    public AuthAltLoginFunc(ABTestLoginPresenter presenter) {
        this.owner = presenter;
    }

    public static Func2 create(ABTestLoginPresenter presenter) {
        return PatchProxy.isSupport(new Object[] { presenter }, (Object) null, changeQuickRedirect, true, "2e5c6845144eb16ba7592b240f96ac3d", 4611686018427387904L, new Class[] { ABTestLoginPresenter.class }, Func2.class) ? (Func2) PatchProxy.accessDispatch(new Object[] { presenter }, (Object) null, changeQuickRedirect, true, "2e5c6845144eb16ba7592b240f96ac3d", new Class[] { ABTestLoginPresenter.class }, Func2.class) : new AuthAltLoginFunc(presenter);
    }

    @Override
    public Object call(Object fingerprint, Object uuid) {
        return PatchProxy.isSupport(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "c3787b9ba268c74d0c00f50ae40d9223", 4611686018427387904L, new Class[] { Object.class, Object.class }, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "c3787b9ba268c74d0c00f50ae40d9223", new Class[] { Object.class, Object.class }, Object.class) : ABTestLoginPresenter.queryLoginABTest(this.owner, (String) fingerprint, (String) uuid);
    }
}
