/*
 * Adapts ABTestLoginPresenter to an RxJava Func1: each value passed to call is cast to LoginABTest
 * and handed, with the stored presenter, to the presenter's static fetchLoginABTest, and the
 * Observable that method returns becomes the result. create is the factory used in place of the
 * constructor. Both create and call first ask PatchProxy.isSupport whether a redirect is
 * registered, and if so they return PatchProxy.accessDispatch's result instead.
 */
package com.meituan.passport.action;

import com.meituan.passport.pojo.LoginABTest;
import rx.functions.Func1;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class ABTestFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ABTestLoginPresenter owner;

    public ABTestFunc(ABTestLoginPresenter presenter) {
        this.owner = presenter;
    }

    public static Func1 create(ABTestLoginPresenter presenter) {
        return PatchProxy.isSupport(new Object[]{presenter}, (Object) null, changeQuickRedirect, true, "0c358ff5e248f66004deb82627a29a9b", 4611686018427387904L, new Class[]{ABTestLoginPresenter.class}, Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[]{presenter}, (Object) null, changeQuickRedirect, true, "0c358ff5e248f66004deb82627a29a9b", new Class[]{ABTestLoginPresenter.class}, Func1.class) : new ABTestFunc(presenter);
    }

    @Override
    public Observable call(Object abTest) {
        // A null emission passes the cast unchanged, but any other non-LoginABTest value throws
        // ClassCastException before the presenter is reached.
        return PatchProxy.isSupport(new Object[]{abTest}, this, changeQuickRedirect, false, "e713c353b11e688f5358809d96eac494", 4611686018427387904L, new Class[]{Object.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{abTest}, this, changeQuickRedirect, false, "e713c353b11e688f5358809d96eac494", new Class[]{Object.class}, Observable.class) : ABTestLoginPresenter.fetchLoginABTest(this.owner, (LoginABTest) abTest);
    }
}
