/*
 * Fetches the JS layout named by a PicassoData through PicassoJSCacheManager and returns the same
 * data object, with layoutString filled in, to a LayoutCallback. The constructor stores the data
 * and only a weak reference to the callback. load() checks both, then starts the fetch. The result
 * arrives through onFinished or onFailed and is forwarded to onSuccess or onError.
 */
package com.sankuai.conch.discount.dynamiclayout;

import com.dianping.picasso.cache.PicassoJSCacheManager;
import com.dianping.picasso.cache.PicassoJSModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * description: 根据唯一标识符获取Layout的类
 */
public class PicassoLayoutLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PicassoData data;
    /**
     * This reference is weak, so the loader alone does not keep the callback reachable. If the
     * callback is collected before load() runs, load() does nothing.
     */
    private WeakReference<LayoutCallback> callback;

    public PicassoLayoutLoader(PicassoData data, LayoutCallback callback) {
        if (PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, "530f25bee68ef844a6a6119bafaf8cb7", 4611686018427387904L, new Class[]{PicassoData.class, LayoutCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, callback}, this, changeQuickRedirect, false, "530f25bee68ef844a6a6119bafaf8cb7", new Class[]{PicassoData.class, LayoutCallback.class}, Void.TYPE);
        } else {
            this.data = data;
            this.callback = new WeakReference<LayoutCallback>(callback);
        }
    }

    /**
     * 开始获取Js的方法，请检查data.jsName是否传入正常
     */
    public void load() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdcac941a425b02c583ceab3540178ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdcac941a425b02c583ceab3540178ce", new Class[0], Void.TYPE);
            return;
        } else if (data == null || callback == null) {
            return;
        }
        // A strong local copy is taken once. The anonymous FetchJSCallback below captures it, so
        // the callback stays reachable for as long as that object is held.
        final LayoutCallback iCallback = callback.get();
        if (iCallback == null){
            return;
        }
        // Only data.jsName is requested, wrapped in a one-element array. A null data was already
        // rejected above, so reading jsName here cannot fail on data itself.
        PicassoJSCacheManager.instance().fetchJs(new String[]{data.jsName}, com.dianping.dataservice.mapi.CacheType.CRITICAL, new PicassoJSCacheManager.FetchJSCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFailed(String names, String err) {
                if (PatchProxy.isSupport(new Object[]{names, err}, this, changeQuickRedirect, false, "b1422e08c83f510d5ecde13da64692b2", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{names, err}, this, changeQuickRedirect, false, "b1422e08c83f510d5ecde13da64692b2", new Class[]{String.class, String.class}, Void.TYPE);
                } else {
                    // Only err is forwarded to the callback; the names argument is dropped.
                    iCallback.onError(err);
                }
            }

            @Override
            public void onFinished(String names, PicassoJSModel model) {
                if (PatchProxy.isSupport(new Object[]{names, model}, this, changeQuickRedirect, false, "b95df91c5846a2c583bf6b5f9c716b78", 4611686018427387904L, new Class[]{String.class, PicassoJSModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{names, model}, this, changeQuickRedirect, false, "b95df91c5846a2c583bf6b5f9c716b78", new Class[]{String.class, PicassoJSModel.class}, Void.TYPE);
                } else {
                    // onSuccess is still called when model is null, and layoutString then keeps
                    // whatever value it had before. Otherwise it is replaced by the entry for
                    // jsName in model.js, and the same data instance is handed back.
                    if (model != null) {
                        data.layoutString = (String) model.js.get(data.jsName);
                    }
                    iCallback.onSuccess(data);
                }
            }
        });
    }
}
