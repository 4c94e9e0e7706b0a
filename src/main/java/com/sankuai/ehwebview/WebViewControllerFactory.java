/*
 * Builds web view presenters by type and records each in a static map from url to a weak
 * reference, so other code can look up the presenter for a url without keeping it alive.
 * createController picks the presenter class, registers it and returns it; findController returns
 * the registered presenter, or null when none was registered or it has been collected.
 */
package com.sankuai.ehwebview;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.presenter.EhActivityPresenter;
import com.sankuai.ehwebview.presenter.EhFragmentPresenter;
import com.sankuai.ehwebview.presenter.EhPresenterBase;
import com.sankuai.ehwebview.presenter.EhPresenterListener;
import com.sankuai.ehwebview.view.PageViewProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebViewControllerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain HashMap: entries are never removed, a later createController with the same url
     * replaces the earlier entry, and a null url is an accepted key.
     */
    private static Map<String, WeakReference<EhPresenterBase>> controllerCache;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "18692ceb235276a7ab7b9ff3fe56f616", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "18692ceb235276a7ab7b9ff3fe56f616", new Class[0], Void.TYPE);
        } else {
            controllerCache = new HashMap<>();
        }
    }

    public static EhPresenterBase createController(Activity activity, String url, int type, PageViewProvider pageViewProvider, EhPresenterListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, url, new Integer(type), pageViewProvider, listener}, null, changeQuickRedirect, true, "fe3f89ad4be48364b36333407ace1860", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE, PageViewProvider.class, EhPresenterListener.class}, EhPresenterBase.class)) {
            return (EhPresenterBase) PatchProxy.accessDispatch(new Object[]{activity, url, new Integer(type), pageViewProvider, listener}, null, changeQuickRedirect, true, "fe3f89ad4be48364b36333407ace1860", new Class[]{Activity.class, String.class, Integer.TYPE, PageViewProvider.class, EhPresenterListener.class}, EhPresenterBase.class);
        }
        EhPresenterBase controllerBase = null;
        // 1 builds a fragment presenter and 2 an activity presenter; any other value returns null
        // and caches nothing.
        switch (type) {
            case 1:
                controllerBase = new EhFragmentPresenter(activity, pageViewProvider, listener);
                break;
            case 2:
                controllerBase = new EhActivityPresenter(activity, pageViewProvider, listener);
                break;
        }
        if (controllerBase != null) {
            controllerCache.put(url, new WeakReference<>(controllerBase));
        }
        return controllerBase;
    }

    public static EhPresenterBase findController(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "eaf49a215e5fa2294cea3c607acb224b", 4611686018427387904L, new Class[]{String.class}, EhPresenterBase.class)) {
            return (EhPresenterBase) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "eaf49a215e5fa2294cea3c607acb224b", new Class[]{String.class}, EhPresenterBase.class);
        }
        // Null comes back when the url was never registered or when the referenced presenter has
        // already been garbage collected.
        WeakReference<EhPresenterBase> cache = controllerCache.get(url);
        if (cache != null) {
            return cache.get();
        }
        return null;
    }
}
