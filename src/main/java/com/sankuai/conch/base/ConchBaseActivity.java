/*
 * Base activity that owns at most one PayDialog at a time, keeps its own destroyed flag, turns the
 * action-bar home button into a back press and can log a page event on resume. showHelloPayDialog
 * and showChryDialog both go through showDialog, which opens a new dialog only while the activity
 * is live and no dialog is showing. dismissDialog and onDestroy close the dialog and clear the
 * field. onResume logs getPageName with getAnalyticsParams only when a subclass makes
 * shouldTrackPage return true. Most methods first check PatchProxy and hand the call to
 * PatchProxy.accessDispatch when it reports support.
 */
package com.sankuai.conch.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.view.animation.PayDialog;

import java.util.HashMap;

public class ConchBaseActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one dialog this activity shows; null until one is created, and reset to null after
     * dismissDialog or onDestroy closes a showing dialog.
     */
    protected PayDialog dialog;

    /**
     * Set true only at the end of onDestroy and returned by isDestroyed; once it is set,
     * showDialog and dismissDialog do nothing.
     */
    protected boolean destroyed;

    public ConchBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "183f4ca38ff390b75c313e9304c3a0bb", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "183f4ca38ff390b75c313e9304c3a0bb", new Class[0], void.class);
            return;
        }
        destroyed = false;
    }

    private void showDialog(PayDialog.DialogType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "f072baac53fa16a28b7f4803dcbbd008", 4611686018427387904L, new Class[]{PayDialog.DialogType.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "f072baac53fa16a28b7f4803dcbbd008", new Class[]{PayDialog.DialogType.class}, void.class);
            return;
        }
        // A call while a dialog is already showing is ignored even for another type, so
        // showChryDialog during a HELLO_PAY dialog leaves the HELLO_PAY one on screen; a dialog
        // that exists but is no longer showing is replaced.
        if (isFinishing() || this.destroyed || (this.dialog != null && this.dialog.isShowing())) {
            return;
        }
        this.dialog = new PayDialog(this, type);
        this.dialog.show();
    }

    /** The view of the id, found once and then kept in the cache given. */
    protected final View cachedView(HashMap cache, int id) {
        // A null result from findViewById is stored as well, but get then returns null again, so
        // the lookup is repeated on later calls until the view exists.
        View view = (View) cache.get(id);
        if (view == null) {
            view = findViewById(id);
            cache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean isDestroyed() {
        // Returns this class's flag rather than the platform state, so it stays false while
        // super.onDestroy runs and becomes true just after.
        return this.destroyed;
    }

    public void showHelloPayDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6109268898202499945550703792e8f8", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6109268898202499945550703792e8f8", new Class[0], void.class);
            return;
        }
        showDialog(PayDialog.DialogType.HELLO_PAY);
    }


    public void showChryDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d22b3a1243aafc111401ccc5716a68c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d22b3a1243aafc111401ccc5716a68c", new Class[0], void.class);
            return;
        }
        showDialog(PayDialog.DialogType.CHRY);
    }

    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd1f3fb5115351712cb8854aea6d8766", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd1f3fb5115351712cb8854aea6d8766", new Class[0], void.class);
            return;
        }
        // Once the activity is finishing or destroyed this does nothing, so a dialog still showing
        // at that point is closed only by onDestroy.
        if (isFinishing() || this.destroyed) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public String getPageName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1390a16f08821076c081d11d4c993a4c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1390a16f08821076c081d11d4c993a4c", new Class[0], String.class);
        }
        // The runtime class is used, so a subclass named OrderActivity reports "OrderActivity"
        // without overriding this.
        return getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22d18773f6dfc9a4d308446d28376e86", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22d18773f6dfc9a4d308446d28376e86", new Class[0], void.class);
            return;
        }
        // An IllegalStateException from the superclass back handling is printed and swallowed, so
        // the press then has no effect instead of ending the activity with an exception.
        try {
            super.onBackPressed();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "682987376a942264a86fb4795674653f", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "682987376a942264a86fb4795674653f", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // Stores the simple name of the concrete subclass in the static DeviceInfo.reserved each
        // time such an activity is created, so the most recently created one wins.
        DeviceInfo.reserved = this.getClass().getSimpleName();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8e42be44c9975a5b541ea2bd71a2c31", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8e42be44c9975a5b541ea2bd71a2c31", new Class[0], void.class);
            return;
        }
        // The dialog is closed before super.onDestroy and destroyed is set only after it, so the
        // dialog is closed here regardless of the finishing check in dismissDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "c7885044dbe71bb8ed3ae1ac79fd617f", 4611686018427387904L, new Class[]{MenuItem.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "c7885044dbe71bb8ed3ae1ac79fd617f", new Class[]{MenuItem.class}, boolean.class);
        }
        switch (item.getItemId()) {
            // The home item goes through onBackPressed, so it gets the same exception guard as the
            // back key; other items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec1166354745eedd54f5e2470ab8adfc", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec1166354745eedd54f5e2470ab8adfc", new Class[0], void.class);
            return;
        }
        // These lifecycle overrides only forward to the superclass, so a subclass that overrides
        // them must still call super as Android requires.
        super.onPause();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24b70704aa0945aa0688839bd582775c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24b70704aa0945aa0688839bd582775c", new Class[0], void.class);
            return;
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39b54174999faf1b120a84a5ccff8e6f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39b54174999faf1b120a84a5ccff8e6f", new Class[0], void.class);
            return;
        }
        super.onResume();
        // shouldTrackPage returns false here, so nothing is logged unless a subclass overrides it;
        // the event name comes from getPageName.
        if (shouldTrackPage()) {
            EventReporter.logCustomEvent(getPageName(), getAnalyticsParams());
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cc9c8e5ea501e627a788ae44fc03103", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cc9c8e5ea501e627a788ae44fc03103", new Class[0], void.class);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f1a89ac25402706249371b29246be04", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f1a89ac25402706249371b29246be04", new Class[0], void.class);
            return;
        }
        super.onStop();
    }

    public HashMap<String, Object> getAnalyticsParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "de55273b9baa199de6f22d30282d4e0b", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap<String, Object>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "de55273b9baa199de6f22d30282d4e0b", new Class[0], HashMap.class);
        }
        // A new empty map is returned on each call; subclasses override this to add parameters to
        // the resume event.
        return new HashMap<>();
    }

    public boolean shouldTrackPage() {
        return false;
    }
}
