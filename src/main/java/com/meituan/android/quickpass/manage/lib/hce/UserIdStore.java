/*
 * Persists the current user ID in a private SharedPreferences file through a process-wide instance
 * created lazily by a nested holder class. The application context comes from setContext, which
 * HceInitializer calls only on NFC-capable devices. Otherwise it comes from
 * CpApplicationController the first time preferences are needed. If neither supplies a context,
 * getPreferences throws, and both accessors log the error and swallow it.
 */
package com.meituan.android.quickpass.manage.lib.hce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meituan.android.quickpass.manage.lib.controller.CpApplicationController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserIdStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached application context: filled by setContext or on first preference access, and the
     * fallback lookup runs only while it is null.
     */
    private Context appContext;

    public UserIdStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba31b0d68f40b20d9d3d230b4dfe9c81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba31b0d68f40b20d9d3d230b4dfe9c81", new Class[0], Void.TYPE);
        }
    }

    public static UserIdStore getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "65fc5d9f607edd9e306d787a390388db", 4611686018427387904L, new Class[0], UserIdStore.class)) {
            return (UserIdStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "65fc5d9f607edd9e306d787a390388db", new Class[0], UserIdStore.class);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM runs this class's static block only when getInstance first touches it, so the shared
     * instance is created lazily with no explicit locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SuppressLint("StaticFieldLeak")
        private static UserIdStore instance;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1afb1e9c0dfb76a38c07b22cd7fd22f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1afb1e9c0dfb76a38c07b22cd7fd22f0", new Class[0], Void.TYPE);
            } else {
                instance = new UserIdStore();
            }
        }

        public static UserIdStore getInstance() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0b44614944cccad28cd25b1f7ce04e9c", 4611686018427387904L, new Class[0], UserIdStore.class)) {
                return (UserIdStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0b44614944cccad28cd25b1f7ce04e9c", new Class[0], UserIdStore.class);
            }
            return instance;
        }
    }

    /**
     * Throws NullPointerException when no context can be found, so callers can fall back instead
     * of using a null context.
     */
    private SharedPreferences getPreferences() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbac2a74d107354ce4633dbb686c3cdb", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbac2a74d107354ce4633dbb686c3cdb", new Class[0], SharedPreferences.class);
        }
        if (this.appContext == null) {
            this.appContext = CpApplicationController.getInstance().getContext();
        }
        if (this.appContext == null) {
            HceLogger.logError("获取不到APPContext");
            throw new NullPointerException();
        }
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the quick_pass_hce_sp file.
        return this.appContext.getSharedPreferences("quick_pass_hce_sp", 0);
    }

    public String getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3eb87cf80515d81dd11be011593a0317", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3eb87cf80515d81dd11be011593a0317", new Class[0], String.class);
        }
        try {
            // Returns null when no ID has been stored, while the catch below returns "" when
            // preferences cannot be opened, so callers see different values for the two cases.
            return getPreferences().getString("quick_pass_userID", null);
        } catch (Exception e) {
            HceLogger.logError(Log.getStackTraceString(e));
            return "";
        }
    }

    public void setContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3f32c45e36652565e0e708f3f0e5dddb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3f32c45e36652565e0e708f3f0e5dddb", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Keeps the application context rather than the one passed in, so an Activity given
            // here is not held by the shared instance.
            this.appContext = context.getApplicationContext();
        }
    }

    public void setUserId(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "7c25f7326e5593b2f85b9561a1a4a399", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "7c25f7326e5593b2f85b9561a1a4a399", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("quick_pass_userID", userId);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate getUserId already sees the new value.
            editor.apply();
        } catch (Exception e) {
            // Without a usable context the ID is not stored, and only the stack trace is logged.
            HceLogger.logError(Log.getStackTraceString(e));
        }
    }
}
