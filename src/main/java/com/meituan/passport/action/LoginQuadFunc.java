/*
 * Built by LoginAction.loginRetryable for each joinKey and unionId pair and passed to
 * RxOperators.withSession. When invoked with two values, call casts them to String and forwards
 * them, with the stored pair, to LoginAction.callLoginV7Full. The result is a loginv7 request
 * whose arguments are the form params, joinKey, unionId, fingerprint and uuid, in that order.
 * create and call each return PatchProxy's dispatched result instead when a redirect is
 * registered.
 */
package com.meituan.passport.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Func2 that fixes a joinKey and unionId at construction and adds the fingerprint and uuid given
 * to each call.
 */
public final class LoginQuadFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginAction action;
    /**
     * Stored exactly as passed, so a null joinKey or unionId reaches loginv7 as null.
     */
    private final String joinKey;
    private final String unionId;

    public LoginQuadFunc(LoginAction action, String joinKey, String unionId) {
        this.action = action;
        this.joinKey = joinKey;
        this.unionId = unionId;
    }

    public static Func2 create(LoginAction action, String joinKey, String unionId) {
        return PatchProxy.isSupport(new Object[]{action, joinKey, unionId}, (Object)null, changeQuickRedirect, true, "fc4758d7da54ab8b35445d9dbc2972e8", 4611686018427387904L, new Class[]{LoginAction.class, String.class, String.class}, Func2.class) ? (Func2)PatchProxy.accessDispatch(new Object[]{action, joinKey, unionId}, (Object)null, changeQuickRedirect, true, "fc4758d7da54ab8b35445d9dbc2972e8", new Class[]{LoginAction.class, String.class, String.class}, Func2.class) : new LoginQuadFunc(action, joinKey, unionId);
    }

    @Override
    public Object call(Object fingerprint, Object uuid) {
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "020665b0f284b145d12f572564ec8c75", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "020665b0f284b145d12f572564ec8c75", new Class[]{Object.class, Object.class}, Object.class) : LoginAction.callLoginV7Full(this.action, this.joinKey, this.unionId, (String)fingerprint, (String)uuid);
    }
}
