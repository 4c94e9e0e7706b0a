/*
 * Shows a modal progress dialog while the cache is cleared and closes itself on a timer. Attaching
 * to the window starts the sequence. If the dialog is showing, the text switches to the
 * in-progress string, the loading view starts, and a Handler posts two delayed tasks. One switches
 * the text to the done string after the loading duration; the other dismisses the dialog after the
 * loading duration plus the done duration plus 100 ms. The back key is consumed while showing and
 * outside touches do not cancel. Detaching clears pending tasks and stops the loading view, so a
 * dialog removed early runs neither task.
 */
package com.sankuai.conch.main.mine.cleancache;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.FadeTextView;
import com.sankuai.common.view.LoadingAnimView;
import com.sankuai.conch.R;

public final class CleanCacheDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only in startCleaning. It stays null if the dialog was not showing when attached,
     * which is why onDetachedFromWindow checks it.
     */
    private Handler handler;

    public CleanCacheDialog(Context context) {
        super(context, R.style.conch_clean_cache_dim_disabled_transparent_dialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "55e4067f71476d73c2f1269046dcdecc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "55e4067f71476d73c2f1269046dcdecc", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f60e4bc4a9545d93b3e7faa4142b53fc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f60e4bc4a9545d93b3e7faa4142b53fc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must contain mTextView as a FadeTextView and mLoadingView as a
        // LoadingAnimView, because the other methods cast findViewById results to those types.
        setContentView(R.layout.conch_clean_cache_layout);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b7c4bb0720b76fe1263204bdcbafb2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b7c4bb0720b76fe1263204bdcbafb2a", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Starting here, rather than in onCreate, means the timers begin only once the window is
        // attached. startCleaning also does nothing unless isShowing is true.
        startCleaning();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6722f331624b6c6953710cf290836018", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6722f331624b6c6953710cf290836018", new Class[0], Void.TYPE);
            return;
        }
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, so neither
            // the done-text task nor the dismiss task runs after detach.
            handler.removeCallbacksAndMessages(null);
        }
        ((LoadingAnimView) findViewById(R.id.mLoadingView)).stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b27431427a4360e5134ed79c1bd91ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b27431427a4360e5134ed79c1bd91ee", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Set on every start so an outside touch cannot cancel the dialog during the timed
        // sequence.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62feb89e2484bd4ed05e594faecfc912", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62feb89e2484bd4ed05e594faecfc912", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        ((LoadingAnimView) findViewById(R.id.mLoadingView)).stopLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "2679fb4bcb7190f862a11c8fb300683a", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "2679fb4bcb7190f862a11c8fb300683a", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Swallow the back key while the dialog is showing
        if (keyCode != 4 || !isShowing()) {
            // Key code 4 is KeyEvent.KEYCODE_BACK. Any other key, or a back press while not
            // showing, goes to the default Dialog handling; a back press while showing is consumed
            // below.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private final void startCleaning() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aba5a77f61d835e3c57938112f3be07b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aba5a77f61d835e3c57938112f3be07b", new Class[0], Void.TYPE);
        } else if (isShowing()) {
            ((FadeTextView) findViewById(R.id.mTextView)).setText(R.string.conch_user_center_more_clean_cache_doing);
            ((LoadingAnimView) findViewById(R.id.mLoadingView)).startLoading();
            // Bound to the Looper of the thread running onAttachedToWindow, so both tasks run on
            // that thread.
            handler = new Handler();
            // Show the "done" text once loading ends, then dismiss after the done animation
            handler.postDelayed(new ShowDoneRunnable(this), CleanCacheAnimator.durations.getLoadingDuration());
            // For example, with a loading duration of 2000 ms and a done duration of 1000 ms, the
            // text switches at 2000 ms and the dialog dismisses at 3100 ms. The extra 100 ms keeps
            // the dismiss after the done animation.
            handler.postDelayed(new DismissRunnable(this), CleanCacheAnimator.durations.getLoadingDuration() + CleanCacheAnimator.durations.getDoneDuration() + 100);
        }
    }

    /**
     * Static nested class holding the dialog in a field. It only swaps the text to the done string
     * and leaves the dialog open.
     */
    private static final class ShowDoneRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final CleanCacheDialog dialog;

        ShowDoneRunnable(CleanCacheDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9656c7cb3ff5b119b7dc1006a5e40163", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9656c7cb3ff5b119b7dc1006a5e40163", new Class[0], Void.TYPE);
                return;
            }
            ((FadeTextView) this.dialog.findViewById(R.id.mTextView)).setText(R.string.conch_user_center_more_clean_cache_done);
        }
    }

    /**
     * Closes the dialog when the full sequence has elapsed. Dismissing detaches the window, which
     * triggers the handler cleanup in onDetachedFromWindow.
     */
    private static final class DismissRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final CleanCacheDialog dialog;

        DismissRunnable(CleanCacheDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "983adc6a9ebb8de3a6ae5b04e535d637", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "983adc6a9ebb8de3a6ae5b04e535d637", new Class[0], Void.TYPE);
                return;
            }
            this.dialog.dismiss();
        }
    }
}
