/*
 * Runnable that carries one fetched PicassoJSModel, which may be null, back to a JsFetchCallback.
 * onFinished posts it to that Handler so the listener runs on the Handler's thread. run goes
 * through dispatchModel, and a null model becomes onJsFailed.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso;

import com.dianping.picasso.cache.PicassoJSModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModelDeliveryTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final PicassoJsLoader.JsFetchCallback callback;
    private final PicassoJSModel model;

    /**
     * Makes no patch check; onFinished creates these tasks through create.
     */
    public ModelDeliveryTask(PicassoJsLoader.JsFetchCallback callback, PicassoJSModel jsModel) {
        this.callback = callback;
        this.model = jsModel;
    }

    /**
     * Factory used by JsFetchCallback.onFinished. Unless a patch redirects it, it wraps the
     * callback and model unchanged.
     */
    public static Runnable create(PicassoJsLoader.JsFetchCallback callback, PicassoJSModel jsModel) {
        if (PatchProxy.isSupport(new Object[]{callback, jsModel}, null, changeQuickRedirect, true, "b331b1a8b335fe0cbf622bbfe9480192", 4611686018427387904L, new Class[]{PicassoJsLoader.JsFetchCallback.class, PicassoJSModel.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{callback, jsModel}, null, changeQuickRedirect, true, "b331b1a8b335fe0cbf622bbfe9480192", new Class[]{PicassoJsLoader.JsFetchCallback.class, PicassoJSModel.class}, Runnable.class);
        }
        return new ModelDeliveryTask(callback, jsModel);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cd336bd244e124bc2fcd19d2f470274", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cd336bd244e124bc2fcd19d2f470274", new Class[0], Void.TYPE);
        } else {
            // Runs on the posting Handler's thread, after any messages already queued there, and
            // bridges to the private deliverModel.
            PicassoJsLoader.JsFetchCallback.dispatchModel(callback, model);
        }
    }
}
