package com.sankuai.ehwebview.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sankuai.ehwebview.view.PageViewProvider;

/**
 * Drives an enhanced web page's view: opening, page transitions the page reports through the
 * eh.* bridge calls, and closing.
 */
public abstract class EhPresenterBase {
    protected Activity activity;
    protected PageViewProvider pageViewProvider;
    protected EhPresenterListener callback;
    /** The page's name in reports; set by the page's eh.config call. */
    protected String pageName = "";
    /** Shown while the page opens, when a subclass makes one. */
    protected Dialog cancelDialog;
    private View view;
    private boolean ready;

    public EhPresenterBase(Activity activity, PageViewProvider pageViewProvider, EhPresenterListener listener) {
        this.activity = activity;
        this.pageViewProvider = pageViewProvider;
        this.callback = listener;
    }

    public abstract View createView();

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    /** The screen's content view. */
    public View createContentView() {
        return getView();
    }

    public void start() {
        onOpen();
    }

    /** The page says it is ready to be seen. */
    public void notifyReady() {
        if (!ready) {
            ready = true;
            onBack();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setPageName(String name) {
        pageName = name == null ? "" : name;
    }

    public EhPresenterListener getListener() {
        return callback;
    }

    /** Puts the page away; the listener's onClose follows. */
    public void close() {
        slideOut();
    }

    public void destroy() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        callback = null;
    }

    public void onOpen() {
    }

    /** Shows the page once it is ready. */
    public void onBack() {
    }

    public void slideOut() {
        if (callback != null) {
            callback.onClose();
        }
    }

    /** A page transition starts: step pages forward (1) or back (negative). */
    public void onWebProgressChanging(int step) {
    }

    /** The transition of onWebProgressChanging is done, animated or not. */
    public void onWebContentChanged(int step, boolean animated) {
    }

    protected void prepareView() {
        getView();
    }

    protected void prepareExit() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }
}
