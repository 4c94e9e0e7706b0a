/*
 * Wraps an ABTestLoginPresenter as an RxJava Func2 whose call casts its two arguments to String
 * and returns the result of the presenter's static fetchPageData for them. It has the same shape
 * as AuthAltLoginFunc and differs only in the presenter method it invokes, so either fits where a
 * two-string Func2 is expected. create and call each check PatchProxy first and return the
 * dispatched value when a redirect exists.
 */
package com.meituan.passport.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class AuthLoginFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ABTestLoginPresenter owner;

    public AuthLoginFunc(ABTestLoginPresenter presenter) {
        this.owner = presenter;
    }

    public static Func2 create(ABTestLoginPresenter presenter) {
        return PatchProxy.isSupport(new Object[] { presenter }, (Object) null, changeQuickRedirect, true, "2cfd9f3f934596091326f7b9db2fe9e6", 4611686018427387904L, new Class[] { ABTestLoginPresenter.class }, Func2.class) ? (Func2) PatchProxy.accessDispatch(new Object[] { presenter }, (Object) null, changeQuickRedirect, true, "2cfd9f3f934596091326f7b9db2fe9e6", new Class[] { ABTestLoginPresenter.class }, Func2.class) : new AuthLoginFunc(presenter);
    }

    @Override
    public Object call(Object fingerprint, Object uuid) {
        // A non-String argument makes the cast throw before fetchPageData is reached.
        return PatchProxy.isSupport(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "4eb11c0068705818dda921ff78986f59", 4611686018427387904L, new Class[] { Object.class, Object.class }, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "4eb11c0068705818dda921ff78986f59", new Class[] { Object.class, Object.class }, Object.class) : ABTestLoginPresenter.fetchPageData(this.owner, (String) fingerprint, (String) uuid);
    }
}
