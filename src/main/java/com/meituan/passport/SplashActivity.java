/*
 * Runs a screen that applies PassportTheme during creation and can run a delayed task and be
 * closed from outside. scheduleNavigation posts the runnable from ActionRunner.create(this) to a
 * Handler with a one second delay, and finishSelf lets code outside the class end the activity
 * through the private doFinish. Every method checks PatchProxy first and hands the whole call to a
 * supported replacement, so a replacement decides whether the steps below run at all.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The implicit super() has already run before this check, so a dispatched replacement adds to
     * construction rather than replacing it.
     */
    public SplashActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "718e95f1653176d0843d2c2e3fd0ada6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "718e95f1653176d0843d2c2e3fd0ada6", new Class[0], void.class);
        }
    }

    /**
     * Lets code outside this class finish the given activity.
     */
    public static void finishSelf(SplashActivity activity) {
        // A null activity throws NullPointerException here; doFinish is private, so this static
        // method is the way in from outside the class.
        activity.doFinish();
    }

    private void doFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66612cbc3ec74f4fa3d54ee2b084684d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66612cbc3ec74f4fa3d54ee2b084684d", new Class[0], void.class);
            // The early return means a dispatched replacement fully decides whether finish is
            // called.
            return;
        }
        finish();
    }

    public void scheduleNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42c7ea2ecfd4207a441576e9c92dc662", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42c7ea2ecfd4207a441576e9c92dc662", new Class[0], void.class);
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the runnable then runs on that thread about 1000 ms
        // later.
        new Handler().postDelayed(ActionRunner.create(this), 1000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7f63fc7561817499d697cc5a8e09ca1c", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7f63fc7561817499d697cc5a8e09ca1c", new Class[]{Bundle.class}, void.class);
            return;
        }
        // The base class finishes its own creation first; the theme switch and any replacement
        // happen around that single call.
        super.onCreate(savedInstanceState);
        // No content view is set in this method, so nothing inflated here depends on the theme.
        setTheme(R.style.PassportTheme);
    }
}
