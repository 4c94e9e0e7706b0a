/*
 * Holds the Activity and the optional click callback shared by concrete renderers, and inflates
 * the root layout that each subclass names through getLayoutRes. Each constructor and
 * inflateLayout first asks PatchProxy whether the static redirect handles the call, and runs its
 * own body only when it does not.
 */
package com.sankuai.conch.main.index.banner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseModuleRenderer<T> {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class; when it reports a
     * handler, accessDispatch runs in place of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used as the inflater context and resource source by subclasses; assigned only in the
     * constructors.
     */
    protected Activity activity;
    /**
     * Stays null when the Activity-only constructor is used.
     */
    protected com.sankuai.conch.main.index.callback.ResultCallback clickCallback;

    public abstract int getLayoutRes();

    public BaseModuleRenderer(Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "edfebd19940295997957abe4c5e4e02a", 4611686018427387904L,
                new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "edfebd19940295997957abe4c5e4e02a", new Class[]{Activity.class}, Void.TYPE);
        } else {
            this.activity = activity;
        }
    }

    public BaseModuleRenderer(com.sankuai.conch.main.index.callback.ResultCallback clickCallback, Activity activity) {
        if(PatchProxy.isSupport(new Object[]{clickCallback, activity}, this, changeQuickRedirect, false, "3ae0159eca12b53d5e06cefdc0e301cf", 4611686018427387904L,
                new Class[]{com.sankuai.conch.main.index.callback.ResultCallback.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickCallback, activity}, this, changeQuickRedirect, false, "3ae0159eca12b53d5e06cefdc0e301cf", new Class[]{com.sankuai.conch.main.index.callback.ResultCallback.class, Activity.class}, Void.TYPE);
        } else {
            this.clickCallback = clickCallback;
            this.activity = activity;
        }
    }

    /**
     * Inflates with a null root, so the layout's root layout_* attributes take effect only once a
     * caller adds the view to a parent; activity must be set first.
     */
    public View inflateLayout() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b0c19464ca5dfd736a212ba9714b70a", 4611686018427387904L,
                new Class[0], View.class)?(View)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b0c19464ca5dfd736a212ba9714b70a", new Class[0], View.class):LayoutInflater.from(activity).inflate(this.getLayoutRes(), null);
    }

}
