package com.meituan.passport.util;

import com.meituan.passport.task.handler.SessionTask.SessionFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * SessionFactory that defers to PassportRequests.keepObservable, keeping the given source for
 * every session it builds.
 */
public final class ObservableSessionFactory implements SessionFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final rx.Observable source;

    public ObservableSessionFactory(rx.Observable observable) {
        this.source = observable;
    }

    public static SessionFactory of(rx.Observable observable) {
        return PatchProxy.isSupport(new Object[]{observable}, null, changeQuickRedirect, true, "d7e51549f834a74d9d5de728eb9080a0", 4611686018427387904L, new Class[]{rx.Observable.class}, SessionFactory.class) ? (SessionFactory) PatchProxy.accessDispatch(new Object[]{observable}, null, changeQuickRedirect, true, "d7e51549f834a74d9d5de728eb9080a0", new Class[]{rx.Observable.class}, SessionFactory.class) : new ObservableSessionFactory(observable);
    }

    @Override // com.meituan.passport.task.handler.SessionTask.SessionFactory
    public rx.Observable createObservable(String joinKey, String unionId) {
        // Each call hands the same stored source plus its two strings to keepObservable; nothing
        // here caches the returned value, so every call goes back to keepObservable.
        return PatchProxy.isSupport(new Object[]{joinKey, unionId}, this, changeQuickRedirect, false, "8db984777c991140b4f6e6f04c710976", 4611686018427387904L, new Class[]{String.class, String.class}, rx.Observable.class) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{joinKey, unionId}, this, changeQuickRedirect, false, "8db984777c991140b4f6e6f04c710976", new Class[]{String.class, String.class}, rx.Observable.class) : PassportRequests.keepObservable(this.source, joinKey, unionId);
    }
}
