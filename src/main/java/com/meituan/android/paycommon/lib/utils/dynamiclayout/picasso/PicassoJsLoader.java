/*
 * Requests Picasso JS scripts by name from PicassoJSCacheManager and hands each result to a
 * JsLoadListener on the thread that made the request. Both loadJs overloads reduce their input to
 * an array of script names and pick a CacheType from the critical flag. The class-wide useBundle
 * flag then chooses between the bundle fetch and the fixed-endpoint fetch. The cache manager
 * reports to a JsFetchCallback, a Handler that posts a ModelDeliveryTask or ErrorDeliveryTask to
 * itself. Those tasks call back into its private deliver methods, which invoke the listener.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso;

import android.os.Handler;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.picasso.cache.PicassoJSCacheManager;
import com.dianping.picasso.cache.PicassoJSModel;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 动态组件JS下载器
 */
public class PicassoJsLoader {

    /**
     * Robust patch hook checked at the head of each method and initializer of the outer class.
     * When a patch applies, accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one setting governs every instance. It is read at each loadJs call, so a change
     * affects only requests made after it.
     */
    private static boolean useBundle;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "333fe59d04d889423b87d6244d07eb3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "333fe59d04d889423b87d6244d07eb3f", new Class[0], Void.TYPE);
        } else {
            // Bundle mode is the default until setUseBundle(false) is called.
            useBundle = true;
        }
    }

    public PicassoJsLoader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9873c2699c399f504b0ef6d9a8c77ff3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9873c2699c399f504b0ef6d9a8c77ff3", new Class[0], Void.TYPE);
        }
    }

    /**
     * 设置是否使用Bundle模式下载Js
     *
     * @param useBundle 是否使用Bundle模式
     */
    public static void setUseBundle(boolean useBundle) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(useBundle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4066fa8b2c05584c275505cebc953263", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useBundle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4066fa8b2c05584c275505cebc953263", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        PicassoJsLoader.useBundle = useBundle;
    }

    /**
     * 获取是否使用Bundle模式下载Js
     *
     * @return useBundle
     */
    public static boolean isUseBundle() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ca61d87f32d57ceac83fa68229057591", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ca61d87f32d57ceac83fa68229057591", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return useBundle;
    }

    /**
     * 下载单个Js
     *
     * @param jsInfo   Js信息
     * @param critical Js的优先级
     * @param listener 回调接口
     */
    public void loadJs(BannerJsInfo jsInfo, boolean critical, JsLoadListener listener) {
        if (PatchProxy.isSupport(new Object[]{jsInfo, new Byte(critical ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "7678de4d2529c94bcf87f932381d3ec3", 4611686018427387904L, new Class[]{BannerJsInfo.class, boolean.class, JsLoadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsInfo, new Byte(critical ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "7678de4d2529c94bcf87f932381d3ec3", new Class[]{BannerJsInfo.class, boolean.class, JsLoadListener.class}, Void.TYPE);
            return;
        }
        // A null jsInfo is dropped without the listener ever being called.
        if (jsInfo == null) {
            return;
        }

        // The weak reference is built from a parameter that is still strongly held. So get()
        // returns the listener itself, and the check below only rejects a null listener. The
        // callback then keeps a strong reference.
        WeakReference<JsLoadListener> listenerRef = new WeakReference<>(listener);
        JsLoadListener liveListener = listenerRef.get();
        if (liveListener == null) {
            return;
        }

        // Creating the callback creates a Handler bound to the current thread's Looper. loadJs
        // must therefore run on a thread that has one, or the Handler constructor throws. Results
        // are delivered on that thread.
        JsFetchCallback callback = new JsFetchCallback(liveListener);
        // critical=true passes CacheType.CRITICAL; otherwise the request passes
        // CacheType.DISABLED.
        CacheType dfPriority = CacheType.DISABLED;
        if (critical) {
            dfPriority = CacheType.CRITICAL;
        }

        // In bundle mode only the script name is requested; otherwise the name goes to the fixed
        // promotion endpoint through fetchJS.
        if (useBundle) {
            PicassoJSCacheManager.instance().fetchJs(new String[]{jsInfo.getJsName()}, dfPriority, callback, true);
        } else {
            PicassoJSCacheManager.instance()
                    .fetchJS("https://api.example/mapi/promotion/picassojs.bin", new String[]{jsInfo.getJsName()}, dfPriority, callback);
        }
    }

    /**
     * 批量下载Js
     *
     * @param jsInfoList Js信息列表
     * @param critical   Js的优先级
     * @param listener   回调接口
     */
    public void loadJs(List<BannerJsInfo> jsInfoList, boolean critical, JsLoadListener listener) {
        if (PatchProxy.isSupport(new Object[]{jsInfoList, new Byte(critical ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "69f1a7dc6a54e2e3625e3d89abeabf5d", 4611686018427387904L, new Class[]{List.class, boolean.class, JsLoadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsInfoList, new Byte(critical ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "69f1a7dc6a54e2e3625e3d89abeabf5d", new Class[]{List.class, boolean.class, JsLoadListener.class}, Void.TYPE);
            return;
        }
        // An empty list returns at once without calling the listener.
        if (CollectionUtils.isEmpty(jsInfoList)) {
            return;
        }

        WeakReference<JsLoadListener> listenerRef = new WeakReference<>(listener);
        JsLoadListener liveListener = listenerRef.get();
        if (liveListener == null) {
            return;
        }

        // 去重后的JS名称
        Set<String> jsNameSet = new HashSet<>();
        // Repeated names collapse into one key: entries named a, b, a produce two keys. Each
        // element must be non-null, because getJsName is called on it.
        for (int i = 0; i < jsInfoList.size(); i++) {
            jsNameSet.add(jsInfoList.get(i).getJsName());
        }

        // Keys are copied in HashSet iteration order, which need not match the list order. The
        // index ends equal to keys.length.
        String[] keys = new String[jsNameSet.size()];
        Iterator<String> iterator = jsNameSet.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            keys[index] = iterator.next();
            index++;
        }
        // One callback serves every key in the batch. Because the key is not passed on, the
        // listener cannot tell from its arguments which name a result belongs to.
        JsFetchCallback callback = new JsFetchCallback(liveListener);
        CacheType dfPriority = CacheType.DISABLED;
        if (critical) {
            dfPriority = CacheType.CRITICAL;
        }

        if (useBundle) {
            PicassoJSCacheManager.instance().fetchJs(keys, dfPriority, callback, true);
        } else {
            PicassoJSCacheManager.instance().fetchJS("https://api.example/mapi/promotion/picassojs.bin", keys, dfPriority, callback);
        }
    }

    /**
     * JS下载回调，结果投递到Handler所在线程
     */
    static final class JsFetchCallback extends Handler implements PicassoJSCacheManager.FetchJSCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Public and mutable. The deliver methods read it at delivery time, so setting it to null
         * suppresses any result not yet delivered.
         */
        public JsLoadListener listener;

        /**
         * The implicit super() is Handler's no-argument constructor, which binds this callback to
         * the constructing thread's Looper.
         */
        public JsFetchCallback(JsLoadListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "fc0c83f722c2cbadbde8eb98f2ff3100", 4611686018427387904L, new Class[]{JsLoadListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "fc0c83f722c2cbadbde8eb98f2ff3100", new Class[]{JsLoadListener.class}, Void.TYPE);
            } else {
                this.listener = listener;
            }
        }

        @Override
        public void onFailed(String key, String error) {
            if (PatchProxy.isSupport(new Object[]{key, error}, this, changeQuickRedirect, false, "59b6ed4b3f9731c479ce264a595c38c8", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key, error}, this, changeQuickRedirect, false, "59b6ed4b3f9731c479ce264a595c38c8", new Class[]{String.class, String.class}, Void.TYPE);
                return;
            }
            // Posting moves the error onto this Handler's thread instead of calling the listener
            // on the reporting thread. The key is dropped.
            post(ErrorDeliveryTask.create(this, error));
        }

        @Override
        public void onFinished(String key, PicassoJSModel model) {
            if (PatchProxy.isSupport(new Object[]{key, model}, this, changeQuickRedirect, false, "17ab78c03bacb0ca9d350853b30a0fe0", 4611686018427387904L, new Class[]{String.class, PicassoJSModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key, model}, this, changeQuickRedirect, false, "17ab78c03bacb0ca9d350853b30a0fe0", new Class[]{String.class, PicassoJSModel.class}, Void.TYPE);
                return;
            }
            // Posts the model, null or not, for delivery on this Handler's thread.
            post(ModelDeliveryTask.create(this, model));
        }

        private void deliverModel(PicassoJSModel jsModel) {
            if (PatchProxy.isSupport(new Object[]{jsModel}, this, changeQuickRedirect, false, "e333c367b700b11c99aa0c36c5ed7c3b", 4611686018427387904L, new Class[]{PicassoJSModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsModel}, this, changeQuickRedirect, false, "e333c367b700b11c99aa0c36c5ed7c3b", new Class[]{PicassoJSModel.class}, Void.TYPE);
                return;
            }
            // A null listener drops the result. A null model becomes onJsFailed with a fixed
            // message, so onJsLoaded never sees null.
            if (listener != null) {
                if (jsModel != null) {
                    listener.onJsLoaded(jsModel);
                } else {
                    listener.onJsFailed("picassoJSModel为空");
                }
            }
        }

        private void deliverError(String error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "0d6204f247dc03b574175de928e3a3cc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "0d6204f247dc03b574175de928e3a3cc", new Class[]{String.class}, Void.TYPE);
                return;
            }
            if (listener != null) {
                listener.onJsFailed(error);
            }
        }

        /**
         * Static bridges let ModelDeliveryTask and ErrorDeliveryTask, which are separate top-level
         * classes, reach the private deliver methods. The callback argument must be non-null.
         */
        public static void dispatchModel(JsFetchCallback callback, PicassoJSModel jsModel) {
            callback.deliverModel(jsModel);
        }

        public static void dispatchError(JsFetchCallback callback, String error) {
            callback.deliverError(error);
        }
    }
}
