/*
 * Static front for the passport AccountManager held in ConchApplication.passportManager, plus a
 * stack of LoginCallback listeners. Reads such as getUserId, getToken and getUser go through
 * getPassport and isLoggedIn, and fall back to an empty string, 0 or null when nobody is logged in
 * or no user object exists. Callers push a callback with addCallback, call subscribeLoginEvents to
 * route passport login events to the newest callback, pop it with removeLastCallback, and release
 * the returned Subscription with unsubscribeQuietly. Every method first asks PatchProxy whether a
 * replacement implementation is registered in changeQuickRedirect; if so, it returns that result
 * instead of running the body.
 */
package com.sankuai.common.account;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.passport.AccountManager;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.application.ConchApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class UserSession {
    /**
     * Static, so one redirect object serves every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registration order is kept. The last element is the only one that receives login events, and
     * removeLastCallback pops from the end, so the list behaves as a stack.
     */
    private static List<LoginCallback> callbacks;

    static {
        // If the static initializer is redirected, callbacks stays null, which is why addCallback
        // creates the list lazily.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6009b6b59a69b98c7d07f770b7e933d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6009b6b59a69b98c7d07f770b7e933d2", new Class[0], Void.TYPE);
        } else {
            callbacks = new ArrayList();
        }
    }

    public static void startLoginActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "103c1cefefc8dc3e3abeb0844f3c24ec", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "103c1cefefc8dc3e3abeb0844f3c24ec", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Explicit intent to the passport LoginActivity with no extra flags. The outcome comes
            // back as login events, which subscribeLoginEvents routes to the newest callback.
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public static void addCallback(LoginCallback loginCallback) {
        if (PatchProxy.isSupport(new Object[]{loginCallback}, null, changeQuickRedirect, true, "f09c8b19e37fbb23df8815fcf98cecf7", 4611686018427387904L, new Class[]{LoginCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginCallback}, null, changeQuickRedirect, true, "f09c8b19e37fbb23df8815fcf98cecf7", new Class[]{LoginCallback.class}, Void.TYPE);
            return;
        }
        // Covers the case where the redirected static initializer never created the list.
        if (callbacks == null) {
            callbacks = new ArrayList();
        }
        // Duplicates are allowed, so a callback added twice needs two removeLastCallback calls to
        // drop it.
        callbacks.add(loginCallback);
    }

    public static void unsubscribeQuietly(Subscription subscription) {
        if (PatchProxy.isSupport(new Object[]{subscription}, null, changeQuickRedirect, true, "379591b99d843d7f3f86944ebeec2d98", 4611686018427387904L, new Class[]{Subscription.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscription}, null, changeQuickRedirect, true, "379591b99d843d7f3f86944ebeec2d98", new Class[]{Subscription.class}, Void.TYPE);
        } else if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public static String getUserId() {
        // Returns the user id as decimal text; for example, id 42 gives "42". When not logged in,
        // or when the passport has no user, it returns an empty string rather than null.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05411344073fc807c1ff19324e507135", 4611686018427387904L, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "05411344073fc807c1ff19324e507135", new Class[0], String.class) : (isLoggedIn() && getPassport().getUser() != null) ? String.valueOf(getPassport().getUser().id) : "";
    }

    public static long getUserIdLong() {
        // Same checks as getUserId, but returns the raw long, with 0 as the not-logged-in value.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "440ae40d54e28ab7cf5308f31361b0e4", 4611686018427387904L, new Class[0], Long.TYPE)) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "440ae40d54e28ab7cf5308f31361b0e4", new Class[0], Long.TYPE)).longValue() : (isLoggedIn() && getPassport().getUser() != null) ? getPassport().getUser().id : 0L;
    }

    public static String getToken() {
        // Empty string when logged out. When logged in, the user's token field is returned as
        // stored, so it may itself be null.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b9a7f33d7805c41feef5cffd2ac8de84", 4611686018427387904L, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b9a7f33d7805c41feef5cffd2ac8de84", new Class[0], String.class) : (isLoggedIn() && getPassport().getUser() != null) ? getPassport().getUser().token : "";
    }

    public static AccountManager getPassport() {
        // Every account read in this class goes through here. A null passportManager makes
        // isLoggedIn false and makes getAccountType return -1.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ce85796726f114d00ae9a4ba03de949b", 4611686018427387904L, new Class[0], AccountManager.class)) ? (AccountManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ce85796726f114d00ae9a4ba03de949b", new Class[0], AccountManager.class) : ConchApplication.passportManager;
    }

    public static int getAccountType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4e6ab184b8d40c1c7d73611228db445f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4e6ab184b8d40c1c7d73611228db445f", new Class[0], Integer.TYPE)).intValue();
        }
        // -1 marks a missing passport manager; otherwise the manager's own login type code is
        // passed through unchanged.
        return getPassport() != null ? getPassport().getLoginType() : -1;
    }

    public static boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "19413bc7abf88e8ab4a6ecdcfd4cf927", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "19413bc7abf88e8ab4a6ecdcfd4cf927", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Checks the manager for null before asking it, so once this is true the getters above can
        // call getPassport() again without their own null check.
        return getPassport() != null && getPassport().isLogin();
    }

    public static String getUsername() {
        // Empty string when logged out or when the user object is missing.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f9c41ca82497f8cb7bb857b8024c3b89", 4611686018427387904L, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f9c41ca82497f8cb7bb857b8024c3b89", new Class[0], String.class) : (isLoggedIn() && getPassport().getUser() != null) ? getPassport().getUser().username : "";
    }

    public static String getAvatarUrl() {
        // Reads the avatarurl field; empty string when logged out or when there is no user.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "86927d62e82a2438fe57a0a1994da46f", 4611686018427387904L, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "86927d62e82a2438fe57a0a1994da46f", new Class[0], String.class) : (isLoggedIn() && getPassport().getUser() != null) ? getPassport().getUser().avatarurl : "";
    }

    public static User getUser() {
        // Unlike the string getters, returns null when logged out. It may also return null when
        // logged in but the manager holds no user.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1ec96fe21bdf902bfbbf4f31f79e5d43", 4611686018427387904L, new Class[0], User.class)) ? (User) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1ec96fe21bdf902bfbbf4f31f79e5d43", new Class[0], User.class) : isLoggedIn() ? getPassport().getUser() : null;
    }

    public static void removeLastCallback() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d401ea44a924ad1889d2aee271e60e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d401ea44a924ad1889d2aee271e60e3", new Class[0], Void.TYPE);
        } else if (!CollectionUtils.isEmpty((Collection) callbacks)) {
            // Pops the newest callback, so the next login event goes to the one registered before
            // it. Does nothing when the list has no entries.
            callbacks.remove(callbacks.size() - 1);
        }
    }

    // 登录事件只分发给最后注册的回调
    public static Subscription subscribeLoginEvents() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5497137f0a29ebd6ea57cbe67171f4df", 4611686018427387904L, new Class[0], Subscription.class)) {
            return (Subscription) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5497137f0a29ebd6ea57cbe67171f4df", new Class[0], Subscription.class);
        }
        // Subscribes only if at least one callback exists at call time; otherwise it returns null,
        // which unsubscribeQuietly accepts.
        if (!CollectionUtils.isEmpty((Collection) callbacks)) {
            // The callback list is read when each event arrives, not when subscribing, so
            // callbacks added or removed later change who is notified. Example: with callbacks [A,
            // B], a login event calls B.onLogin; after removeLastCallback, the next login event
            // calls A.onLogin.
            return getPassport().loginEvents().subscribe(new Action1<AccountManager.LoginEvent>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Maps the login, cancel and logout event types to onLogin, onCancel and onLogout;
                // any other type invokes no callback.
                public void onLoginEvent(AccountManager.LoginEvent loginEvent) {
                    if (PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, "349602fdb3df25ff1e9d94eab39bdc98", 4611686018427387904L, new Class[]{AccountManager.LoginEvent.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loginEvent}, this, changeQuickRedirect, false, "349602fdb3df25ff1e9d94eab39bdc98", new Class[]{AccountManager.LoginEvent.class}, Void.TYPE);
                    } else if (loginEvent.type == AccountManager.LoginEvent.Type.login) {
                        // Checks the size again because removeLastCallback may have emptied the
                        // list after the subscription was made.
                        if (UserSession.getCallbacks().size() > 0) {
                            ((LoginCallback) UserSession.getCallbacks().get(UserSession.getCallbacks().size() - 1)).onLogin();
                        }
                    } else if (loginEvent.type == AccountManager.LoginEvent.Type.cancel) {
                        if (UserSession.getCallbacks().size() > 0) {
                            ((LoginCallback) UserSession.getCallbacks().get(UserSession.getCallbacks().size() - 1)).onCancel();
                        }
                    } else if (loginEvent.type == AccountManager.LoginEvent.Type.logout && UserSession.getCallbacks().size() > 0) {
                        ((LoginCallback) UserSession.getCallbacks().get(UserSession.getCallbacks().size() - 1)).onLogout();
                    }
                }

                @Override
                public void call(AccountManager.LoginEvent loginEvent) {
                    // RxJava calls this once for every emitted LoginEvent; it only forwards to
                    // onLoginEvent.
                    onLoginEvent(loginEvent);
                }
            });
        }
        return null;
    }

    public static List getCallbacks() {
        // Hands out the live list itself, so changes made by callers affect event routing. The
        // result is null if the static initializer was redirected and no callback has been added.
        return callbacks;
    }
}
