/*
 * Runs the splash: onCreate opens a stats event and posts one delayed empty message through
 * handler, and handleMessage answers it by calling navigateToMain. That method closes the stats
 * event, picks the next screen from the guide preference and finishes. The back key is swallowed
 * meanwhile, so back cannot close the screen before the hand-off.
 */
package com.sankuai.conch.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.stats.StatsManager;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.ehwebview.WeakCallbackHandler;
import com.sankuai.conch.base.ConchBaseActivity;

/**
 * Splash screen that switches 200 ms after creation to GuideActivity on the first run, else to
 * MainActivity.
 */
public class WelcomeActivity extends ConchBaseActivity implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor, before onCreate posts to it, with this activity as its
     * Handler.Callback.
     */
    private WeakCallbackHandler<WelcomeActivity> handler;

    public WelcomeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91ea7dcf42424e2eb1824cef97dd7fc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91ea7dcf42424e2eb1824cef97dd7fc3", new Class[0], Void.TYPE);
        } else {
            this.handler = new WeakCallbackHandler<>(this);
        }
    }

    private void navigateToMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99064b191f1b56e3d4b66570c161bd6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99064b191f1b56e3d4b66570c161bd6f", new Class[0], Void.TYPE);
            return;
        }
        // Closes out the event that onCreate started under the same class-name key: it adds a
        // count of 1, then sends the event.
        StatsManager.getInstance().addEvent(getClass().getSimpleName(), 1);
        StatsManager.getInstance().sendEvent(getClass().getSimpleName());
        // The guide is shown until GuideActivity has once led on to MainActivity.
        boolean guideShown = PreferenceUtils.getPreferences(this).getBoolean(GuideActivity.PREF_GUIDE_SHOWN, false);
        // Example: on a fresh install the key is absent, so the default false applies and
        // GuideActivity opens; once the guide's last-page button has stored true, MainActivity
        // opens directly.
        startActivity(new Intent(this, guideShown ? MainActivity.class : GuideActivity.class));
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "05662ee25a2ac8eda85a9752426caa65", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "05662ee25a2ac8eda85a9752426caa65", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
        }
        // Any message leads here, because msg.what is not checked; only onCreate posts one.
        navigateToMain();
        // Returning false tells the Handler that the callback did not consume the message, so the
        // Handler's own handleMessage also runs.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5e9e8882a5e7bedb2c80b5903cb42bd4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5e9e8882a5e7bedb2c80b5903cb42bd4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Started before super.onCreate, so base-class setup falls inside the event.
        StatsManager.getInstance().startEvent(getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // 0 is the message's what value, and 200 is the delay in milliseconds before
        // navigateToMain runs.
        this.handler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9183bf9e889af7d527012bca97a53044", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9183bf9e889af7d527012bca97a53044", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "ef15c3d6858d10b7dda8916a10b1ba7f", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "ef15c3d6858d10b7dda8916a10b1ba7f", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyCode == 4) {
            // The back key is consumed here
            return true;
        } else {
            // Keys other than back (4 is KeyEvent.KEYCODE_BACK) get default handling; back returns
            // true, so the default handling, which would finish the activity before the 200 ms
            // message, never runs.
            return super.onKeyDown(keyCode, event);
        }
    }
}
