/*
 * Implements SessionTask.SessionFactory for a LoginAction. createObservable hands the joinKey and
 * unionId it receives to LoginAction.callLoginRetryable, which yields a session-wrapped loginv7
 * observable carrying that pair. LoginAction.start installs one adapter into its SessionTask, so
 * the session task can obtain a login request carrying those identifiers without reaching the
 * action's private methods. create and createObservable each defer to PatchProxy first when it
 * reports a redirect.
 */
package com.meituan.passport.action;

import com.meituan.passport.task.handler.SessionTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class LoginActionAdapter implements SessionTask.SessionFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginAction action;

    public LoginActionAdapter(LoginAction action) {
        this.action = action;
    }

    public static SessionTask.SessionFactory create(LoginAction action) {
        return PatchProxy.isSupport(new Object[] { action }, (Object) null, changeQuickRedirect, true, "74f60894c92442afbf7cb62f0c3a8381", 4611686018427387904L, new Class[] { LoginAction.class }, SessionTask.SessionFactory.class) ? (SessionTask.SessionFactory) PatchProxy.accessDispatch(new Object[] { action }, (Object) null, changeQuickRedirect, true, "74f60894c92442afbf7cb62f0c3a8381", new Class[] { LoginAction.class }, SessionTask.SessionFactory.class) : new LoginActionAdapter(action);
    }

    @Override
    public Observable createObservable(String joinKey, String unionId) {
        return PatchProxy.isSupport(new Object[] { joinKey, unionId }, this, changeQuickRedirect, false, "d421d5f3f73bffd74ad5ebf5d1d94204", 4611686018427387904L, new Class[] { String.class, String.class }, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[] { joinKey, unionId }, this, changeQuickRedirect, false, "d421d5f3f73bffd74ad5ebf5d1d94204", new Class[] { String.class, String.class }, Observable.class) : LoginAction.callLoginRetryable(this.action, joinKey, unionId);
    }
}
