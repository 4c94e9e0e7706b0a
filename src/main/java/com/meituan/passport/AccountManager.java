package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.passport.hook.DefaultRestAdapterHook;
import com.meituan.passport.hook.RestAdapterHookManager;
import com.meituan.passport.pojo.User;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The passport's user manager: keeps the signed-in user (stored in the "passport" preferences),
 * and tells its subscribers when a user signs in, cancels a sign-in, signs out or changes.
 */
public class AccountManager {
    private static final String PREFS = "passport";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGIN_TYPE = "login_type";

    public static Context context;
    private static AccountManager instance;

    private final SharedPreferences preferences;
    private final PublishSubject<LoginEvent> events = PublishSubject.create();
    private User user;
    private int loginType;

    private AccountManager(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_USER, null);
        this.user = json == null ? null : new Gson().fromJson(json, User.class);
        this.loginType = preferences.getInt(KEY_LOGIN_TYPE, -1);
        if (!RestAdapterHookManager.getInstance().isRegistered()) {
            RestAdapterHookManager.getInstance().register(new DefaultRestAdapterHook());
        }
    }

    /** The manager of the application that ctx belongs to. */
    public static synchronized AccountManager getInstance(Context ctx) {
        Context application = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (instance == null || context != application) {
            context = application;
            instance = new AccountManager(context);
        }
        return instance;
    }

    /** Login, cancel, logout and update events, as they happen. */
    public Observable<LoginEvent> loginEvents() {
        return events;
    }

    public boolean isLogin() {
        return user != null && user.token != null && !user.token.isEmpty();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public User getUser() {
        return user;
    }

    /** How the user signed in (a LoginType value), -1 when nobody is signed in. */
    public int getLoginType() {
        return user == null ? -1 : loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        preferences.edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
    }

    /** Stores the user; a login event when nobody was signed in, else an update event. */
    public void saveUser(User newUser) {
        boolean wasLoggedIn = isLogin();
        store(newUser);
        events.onNext(new LoginEvent(wasLoggedIn ? LoginEvent.Type.update : LoginEvent.Type.login, newUser));
    }

    /** Stores the user signed in the given way (a LoginType value). */
    public void saveUser(User newUser, int type) {
        setLoginType(type);
        saveUser(newUser);
    }

    public void updateUser(User newUser) {
        store(newUser);
        notifyUserChanged();
    }

    public void notifyUserChanged() {
        events.onNext(new LoginEvent(LoginEvent.Type.update, user));
    }

    /** Drops the signed-in user (a logout event), or ends a pending sign-in (a cancel event). */
    public void clearSession() {
        if (user != null) {
            logout();
        } else {
            events.onNext(new LoginEvent(LoginEvent.Type.cancel, null));
        }
    }

    public void logout() {
        User old = user;
        store(null);
        preferences.edit().remove(KEY_LOGIN_TYPE).apply();
        loginType = -1;
        events.onNext(new LoginEvent(LoginEvent.Type.logout, old));
    }

    /** Opens the login screen; emits the user once signed in, completes empty on cancel. */
    public Observable<User> login(Activity activity) {
        Observable<User> result = events
                .filter(event -> event.type == LoginEvent.Type.login || event.type == LoginEvent.Type.cancel)
                .first()
                .filter(event -> event.type == LoginEvent.Type.login)
                .map(event -> event.user);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return result;
    }

    private void store(User newUser) {
        this.user = newUser;
        if (newUser == null) {
            preferences.edit().remove(KEY_USER).apply();
        } else {
            preferences.edit().putString(KEY_USER, new Gson().toJson(newUser)).apply();
        }
    }

    /** One change of the sign-in state. */
    public static class LoginEvent {
        public enum Type {
            login, cancel, logout, update
        }

        public final Type type;
        public final User user;

        public LoginEvent(Type type, User user) {
            this.type = type;
            this.user = user;
        }
    }
}
