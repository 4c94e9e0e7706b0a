package com.meituan.passport.util;

import com.meituan.passport.bind.request.session.SessionFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * SessionFactory that defers to PassportRequests.sessionRequest, keeping the given source for
 * every session it builds.
 */
public final class ObservableSessionFactory implements SessionFactory {
    public static ChangeQuickRedirect patchRedirect;
    private final rx.d_2 source;

    public ObservableSessionFactory(rx.d_2 observable) {
        this.source = observable;
    }

    public static SessionFactory of(rx.d_2 observable) {
        return PatchProxy.isSupport(new Object[]{observable}, null, patchRedirect, true, "d7e51549f834a74d9d5de728eb9080a0", 4611686018427387904L, new Class[]{rx.d_2.class}, SessionFactory.class) ? (SessionFactory) PatchProxy.accessDispatch(new Object[]{observable}, null, patchRedirect, true, "d7e51549f834a74d9d5de728eb9080a0", new Class[]{rx.d_2.class}, SessionFactory.class) : new ObservableSessionFactory(observable);
    }

    @Override // com.meituan.passport.bind.request.session.SessionFactory
    public rx.d_2 sessionFor(String str, String str2) {
        // Each call hands the same stored source plus its two strings to sessionRequest; nothing
        // here caches the returned value, so every call goes back to sessionRequest.
        return PatchProxy.isSupport(new Object[]{str, str2}, this, patchRedirect, false, "8db984777c991140b4f6e6f04c710976", 4611686018427387904L, new Class[]{String.class, String.class}, rx.d_2.class) ? (rx.d_2) PatchProxy.accessDispatch(new Object[]{str, str2}, this, patchRedirect, false, "8db984777c991140b4f6e6f04c710976", new Class[]{String.class, String.class}, rx.d_2.class) : PassportRequests.sessionRequest(this.source, str, str2);
    }
}
