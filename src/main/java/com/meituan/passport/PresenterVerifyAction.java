/*
 * Adapts AccountManager.deliverVerifyResult into an RxJava Action1: the object stored at
 * construction is passed along with every emitted AccountManager.VerifyResult, so a stream of
 * verify results can be forwarded to it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;
import rx.Subscriber;

public final class PresenterVerifyAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the object's lifetime and given as the first argument of each deliverVerifyResult
     * call.
     */
    private final j subscriber;

    public PresenterVerifyAction(j subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(j subscriber) {
        return PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "e5f3640d2f4426fc102d820a30853238", 4611686018427387904L, new Class[]{j.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "e5f3640d2f4426fc102d820a30853238", new Class[]{j.class}, Action1.class) : new PresenterVerifyAction(subscriber);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "83c92c913487e0f87adab533fef9910f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "83c92c913487e0f87adab533fef9910f", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // An emitted value that is not a VerifyResult throws ClassCastException here; null passes
        // the cast.
        AccountManager.deliverVerifyResult(this.subscriber, (AccountManager.VerifyResult) obj);
    }
}
