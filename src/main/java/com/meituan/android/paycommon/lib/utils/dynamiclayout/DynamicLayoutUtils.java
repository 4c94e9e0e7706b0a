/*
 * Builds payment-page layouts from a list of modules. Native modules, such as the banner carousel,
 * are built with Android views, and the rest are rendered from Picasso JS. loadDynamicLayout first
 * puts one view per module into an ordered list, with an empty placeholder for each native module
 * and a PicassoView for each script module. It then loads all scripts in one batch and computes
 * their inputs together, and finally swaps the placeholders for real native views before handing
 * the list to ViewsCallback. loadPicassoViewWithCallback does the same for a single PicassoView
 * and reports through StatusCallback. Timing, error and user-info events are reported along each
 * path.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoManager;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.cache.PicassoJSModel;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.util.ScreenUtils;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.banner.BannerView;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.BannerCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.MgeCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.StatusCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.ViewsCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.BannerInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.BannerItem;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.ModuleInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.BannerJsInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.JsLoadListener;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.PicassoJsLoader;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.PicassoMgeNotificationListener;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoErrorLogger;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeReporter;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoTimingReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless holder of static helpers; the only static state is the redirect hook below.
 */
public class DynamicLayoutUtils {
    /**
     * Stays null unless something assigns it; every method first asks PatchProxy.isSupport with it
     * and, when a replacement is registered, runs that instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instances carry no state; callers only use the static methods.
     */
    public DynamicLayoutUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60d33d4c90b946b9971c94547b92a0e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60d33d4c90b946b9971c94547b92a0e9", new Class[0], Void.TYPE);
        }
    }

    /**
     * Maps a native ModuleInfo to a view; only the name "pay_banner_native" produces one, so any
     * other native name (for example an empty name or "x_native") returns null and the caller
     * keeps its placeholder.
     */
    private static View createModuleView(Context context, ModuleInfo moduleInfo, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{context, moduleInfo, map}, null, changeQuickRedirect, true, "4864b47b8f3935b574bbd19aa9e7ae71", 4611686018427387904L, new Class[]{Context.class, ModuleInfo.class, Map.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, moduleInfo, map}, null, changeQuickRedirect, true, "4864b47b8f3935b574bbd19aa9e7ae71", new Class[]{Context.class, ModuleInfo.class, Map.class}, View.class);
        } else if (TextUtils.equals(moduleInfo.getModuleName(), "pay_banner_native")) {
            return createBannerView(context, moduleInfo.getModuleData(), map);
        } else {
            return null;
        }
    }

    /**
     * Turns loosely typed module data into a banner carousel, or returns null when there is
     * nothing to show; the map may carry a BannerCallback under "banner_callback" that receives
     * show and click reports.
     */
    @SuppressLint({"InflateParams"})
    private static View createBannerView(Context context, Object moduleData, Map<String, Object> map) {
        BannerInfo bannerInfo;
        if (PatchProxy.isSupport(new Object[]{context, moduleData, map}, null, changeQuickRedirect, true, "3b57bbfac75a1b661804aa97a4fc2496", 4611686018427387904L, new Class[]{Context.class, Object.class, Map.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, moduleData, map}, null, changeQuickRedirect, true, "3b57bbfac75a1b661804aa97a4fc2496", new Class[]{Context.class, Object.class, Map.class}, View.class);
        }
        List banners;
        List arrayList = new ArrayList();
        // moduleData is usually a generic map from an earlier Gson parse, so it is serialized back
        // to JSON text and parsed again to get a typed BannerInfo.
        try {
            bannerInfo = (BannerInfo) GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(moduleData), BannerInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            bannerInfo = null;
        }
        // A parse failure leaves bannerInfo null, and the code then uses the empty list so the
        // emptiness check below returns null instead of throwing.
        if (bannerInfo != null) {
            banners = bannerInfo.getBanners();
        } else {
            banners = arrayList;
        }
        // Null entries are dropped first, so a list holding only nulls counts as empty and yields
        // no banner.
        CollectionUtils.removeNulls(banners);
        if (CollectionUtils.isEmpty(banners)) {
            return null;
        }
        // Inflated without a parent, so the caller decides where the banner goes and its final
        // layout params.
        View bannerLayout = LayoutInflater.from(context).inflate(R.layout.paycommon__banner, null);
        BannerView bannerView = (BannerView) bannerLayout.findViewById(R.id.banner);
        // The height is tied to screen width to keep a fixed aspect ratio; for example, a 1080 px
        // wide screen gives 1080 × 0.213 = 230.04, which truncates to 230 px.
        bannerView.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(context) * 0.213f);
        // The listener closes over context and map, so clicks and reports use the same objects
        // that were passed to createBannerView.
        bannerView.setData(banners, R.drawable.paybase__banner_indicator_rect_dark, 4000, new BannerView.BannerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(Object item, int position) {
                openLink((BannerItem) item, position);
            }

            @Override
            public void onItemTap(Object item, int position) {
                reportItemShow((BannerItem) item, position);
            }

            @Override
            public void onPageSelected(Object item, int position) {
                reportItemClick((BannerItem) item, position);
            }

            @Override
            public void loadImage(ImageView imageView, String url) {
                if (PatchProxy.isSupport(new Object[]{imageView, url}, this, changeQuickRedirect, false, "5a644a6ae9bb9a7307abbadf18410a9e", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{imageView, url}, this, changeQuickRedirect, false, "5a644a6ae9bb9a7307abbadf18410a9e", new Class[]{ImageView.class, String.class}, Void.TYPE);
                    return;
                }
                // The same drawable is passed for both placeholder slots of the loader.
                GifImageLoader.loadGifWithLoops(url, imageView, R.drawable.paycommon__bg_banner, R.drawable.paycommon__bg_banner);
            }

            // Routes the tapped item's link through UrlRouter using the context captured from
            // createBannerView.
            public void openLink(BannerItem bannerItem, int i) {
                if (PatchProxy.isSupport(new Object[]{bannerItem, Integer.valueOf(i)}, this, changeQuickRedirect, false, "c6ce2d6d6a9f79d37a66e27a7a491822", 4611686018427387904L, new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bannerItem, Integer.valueOf(i)}, this, changeQuickRedirect, false, "c6ce2d6d6a9f79d37a66e27a7a491822", new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                UrlRouter.open(context, bannerItem.getLink());
            }

            // Does nothing when the map is null or has no "banner_callback"; a value of another
            // type under that key fails at the cast.
            public void reportItemShow(BannerItem bannerItem, int i) {
                if (PatchProxy.isSupport(new Object[]{bannerItem, Integer.valueOf(i)}, this, changeQuickRedirect, false, "aa997182c37dbd46625a7f71e4b6ba1f", 4611686018427387904L, new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bannerItem, Integer.valueOf(i)}, this, changeQuickRedirect, false, "aa997182c37dbd46625a7f71e4b6ba1f", new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE);
                } else if (map != null && map.get("banner_callback") != null) {
                    ((BannerCallback) map.get("banner_callback")).onItemShow(bannerItem, i);
                }
            }

            public void reportItemClick(BannerItem bannerItem, int i) {
                if (PatchProxy.isSupport(new Object[]{bannerItem, Integer.valueOf(i)}, this, changeQuickRedirect, false, "12dfacfe821d3bf91f0e925bbc7e6602", 4611686018427387904L, new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bannerItem, Integer.valueOf(i)}, this, changeQuickRedirect, false, "12dfacfe821d3bf91f0e925bbc7e6602", new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE);
                } else if (map != null && map.get("banner_callback") != null) {
                    ((BannerCallback) map.get("banner_callback")).onItemClick(bannerItem, i);
                }
            }
        });
        return bannerLayout;
    }

    /**
     * Convenience form that renders without status reporting, passing a null StatusCallback.
     */
    public static void loadPicassoView(PicassoView picassoView, BannerJsInfo bannerJsInfo, boolean critical, MgeCallback mgeCallback) {
        if (PatchProxy.isSupport(new Object[]{picassoView, bannerJsInfo, Byte.valueOf(critical ? (byte) 1 : (byte) 0), mgeCallback}, null, changeQuickRedirect, true, "633f2da80f4dd473c7a1fb768f1a9440", 4611686018427387904L, new Class[]{PicassoView.class, BannerJsInfo.class, Boolean.TYPE, MgeCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picassoView, bannerJsInfo, Byte.valueOf(critical ? (byte) 1 : (byte) 0), mgeCallback}, null, changeQuickRedirect, true, "633f2da80f4dd473c7a1fb768f1a9440", new Class[]{PicassoView.class, BannerJsInfo.class, Boolean.TYPE, MgeCallback.class}, Void.TYPE);
            return;
        }
        loadPicassoViewWithCallback(picassoView, bannerJsInfo, critical, mgeCallback, null);
    }

    /**
     * Renders one PicassoView asynchronously in two stages: the JS is fetched first, then the
     * Picasso input is computed. Each stage reports its own timing, and statusCallback, if
     * present, gets exactly one of onDone or onError.
     */
    public static void loadPicassoViewWithCallback(PicassoView picassoView, BannerJsInfo bannerJsInfo, boolean critical, MgeCallback mgeCallback, StatusCallback statusCallback) {
        if (PatchProxy.isSupport(new Object[]{picassoView, bannerJsInfo, Byte.valueOf(critical ? (byte) 1 : (byte) 0), mgeCallback, statusCallback}, null, changeQuickRedirect, true, "685f04bbeb51b40faeb0db1c56475f41", 4611686018427387904L, new Class[]{PicassoView.class, BannerJsInfo.class, Boolean.TYPE, MgeCallback.class, StatusCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picassoView, bannerJsInfo, Byte.valueOf(critical ? (byte) 1 : (byte) 0), mgeCallback, statusCallback}, null, changeQuickRedirect, true, "685f04bbeb51b40faeb0db1c56475f41", new Class[]{PicassoView.class, BannerJsInfo.class, Boolean.TYPE, MgeCallback.class, StatusCallback.class}, Void.TYPE);
            return;
        }
        // Placeholders are set before any input is built, so images shown while the script renders
        // use the pay drawable.
        PicassoManager.setDefaultPlaceholders(R.drawable.paycommon__dynamiclayout_default_image, R.drawable.paycommon__dynamiclayout_default_image, R.drawable.paycommon__dynamiclayout_default_image);
        final PicassoInput picassoInput = new PicassoInput();
        // Picasso works in dip, so the screen's pixel size is converted before being given as the
        // render box.
        picassoInput.width = ScreenUtils.pxToDip(picassoView.getContext(), ScreenUtils.getScreenWidth(picassoView.getContext()));
        picassoInput.height = ScreenUtils.pxToDip(picassoView.getContext(), ScreenUtils.getScreenHeight(picassoView.getContext()));
        // The banner id names the input and is also the key for every timing and error report on
        // this path.
        picassoInput.name = bannerJsInfo.getBannerId();
        picassoInput.jsonData = bannerJsInfo.getUrl();
        // The observer is attached even without an MgeCallback, so notifications still have a
        // listener; the callback is only wired when one is given.
        PicassoMgeNotificationListener picassoMgeNotificationListener = new PicassoMgeNotificationListener();
        if (mgeCallback != null) {
            picassoMgeNotificationListener.setUploadCallback(mgeCallback);
        }
        picassoView.setObserver(picassoMgeNotificationListener);
        // Start of the request stage; the JS callbacks measure elapsed time from here.
        final long currentTimeMillis = System.currentTimeMillis();
        // loadJs calls back with either onJsLoaded or onJsFailed; critical is passed through
        // unchanged.
        new PicassoJsLoader().loadJs(bannerJsInfo, critical, new JsLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJsLoaded(PicassoJSModel picassoJSModel) {
                if (PatchProxy.isSupport(new Object[]{picassoJSModel}, this, changeQuickRedirect, false, "ea53893304832c2b67987c8521a63cb4", 4611686018427387904L, new Class[]{PicassoJSModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{picassoJSModel}, this, changeQuickRedirect, false, "ea53893304832c2b67987c8521a63cb4", new Class[]{PicassoJSModel.class}, Void.TYPE);
                    return;
                }
                // A request report with code 200 marks success; the duration is in milliseconds
                // since loading began.
                PicassoTimingReporter.reportPicassoRequest(bannerJsInfo.getBannerId(), currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), 200);
                // The loaded model holds scripts by name, and this view takes the one named by
                // getJsName.
                picassoInput.layoutString = picassoJSModel.js.get(bannerJsInfo.getJsName());
                // This new timestamp shadows the request start, so the render time covers only
                // computePicassoInput.
                final long currentTimeMillis = System.currentTimeMillis();
                // onNext receives the computed input, which is applied to the view; onError gets
                // the failure instead, and onCompleted does nothing.
                picassoInput.computePicassoInput(picassoView.getContext()).subscribe(new PicassoSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable th) {
                        if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "50bbc260d76b55bed72ee47a8faf0f7c", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "50bbc260d76b55bed72ee47a8faf0f7c", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // Render failures are reported with code -998, which keeps them apart from
                        // the -999 used when the script fetch fails.
                        PicassoTimingReporter.reportPicassoRender(bannerJsInfo.getBannerId(), currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), -998);
                        // th may be null, so a fixed fallback message is logged in that case.
                        PicassoErrorLogger.logRequestError(DynamicLayoutUtils.class, bannerJsInfo.getBannerId(), th != null ? th.getMessage() : "loadPicassoViewData渲染JS失败");
                        // With a null Throwable the callback gets an empty string rather than
                        // null.
                        if (statusCallback != null) {
                            if (th != null) {
                                statusCallback.onError(th.getMessage());
                            } else {
                                statusCallback.onError("");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object obj) {
                        applyInput((PicassoInput) obj);
                    }

                    public void applyInput(PicassoInput picassoInput) {
                        if (PatchProxy.isSupport(new Object[]{picassoInput}, this, changeQuickRedirect, false, "dc1d9e605d056aed15292ebcce687593", 4611686018427387904L, new Class[]{PicassoInput.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{picassoInput}, this, changeQuickRedirect, false, "dc1d9e605d056aed15292ebcce687593", new Class[]{PicassoInput.class}, Void.TYPE);
                        } else {
                            // The input is applied first so the user-info read just after reflects
                            // the rendered view.
                            picassoView.setPicassoInput(picassoInput);
                            PicassoTimingReporter.reportPicassoRender(bannerJsInfo.getBannerId(), currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), 200);
                            // The view's user-info JSON is only available after rendering, so it
                            // is reported here and not earlier.
                            DynamicLayoutUtils.reportGaUserInfo(picassoView.getGaUserInfo());
                            if (statusCallback != null) {
                                statusCallback.onDone();
                            }
                        }
                    }
                });
            }

            @Override
            public void onJsFailed(String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "aaf809a46932e5d2067fde7e72322bf9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "aaf809a46932e5d2067fde7e72322bf9", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Only the request stage is reported on this path, because rendering never starts.
                PicassoTimingReporter.reportPicassoRequest(bannerJsInfo.getBannerId(), currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), -999);
                PicassoErrorLogger.logNetworkError(DynamicLayoutUtils.class, bannerJsInfo.getBannerId(), errorMsg);
                if (statusCallback != null) {
                    statusCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Builds views for an ordered list of modules and delivers them once through viewsCallback.
     * The map may hold an MgeCallback under "picassoview_callback" for every Picasso view and a
     * BannerCallback under "banner_callback" for native banners. Timings and errors are keyed by
     * path.
     */
    public static void loadDynamicLayout(final String path, final Context context, List<ModuleInfo> list, boolean critical, Map<String, Object> map, ViewsCallback viewsCallback) {
        if (PatchProxy.isSupport(new Object[]{path, context, list, Byte.valueOf(critical ? (byte) 1 : (byte) 0), map, viewsCallback}, null, changeQuickRedirect, true, "7a9607cbbd2053e6e9f651d6ca038352", 4611686018427387904L, new Class[]{String.class, Context.class, List.class, Boolean.TYPE, Map.class, ViewsCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, context, list, Byte.valueOf(critical ? (byte) 1 : (byte) 0), map, viewsCallback}, null, changeQuickRedirect, true, "7a9607cbbd2053e6e9f651d6ca038352", new Class[]{String.class, Context.class, List.class, Boolean.TYPE, Map.class, ViewsCallback.class}, Void.TYPE);
            return;
        }
        // Null modules are removed from the caller's list itself, not from a copy.
        CollectionUtils.removeNulls(list);
        // After the nulls are removed, an empty list means nothing is built and viewsCallback is
        // not called.
        if (!CollectionUtils.isEmpty(list)) {
            PicassoManager.setDefaultPlaceholders(R.drawable.paycommon__dynamiclayout_default_image, R.drawable.paycommon__dynamiclayout_default_image, R.drawable.paycommon__dynamiclayout_default_image);
            // moduleViews keeps every module in its original order, while picassoViews and
            // jsInfoList list only the script modules. For modules [a_native, B, C], moduleViews
            // is [placeholder, PV_B, PV_C] and picassoViews is [PV_B, PV_C].
            List moduleViews = new ArrayList();
            List picassoViews = new ArrayList();
            List jsInfoList = new ArrayList();
            // The order of this loop fixes the order the caller receives, because later steps
            // replace entries in place and never reorder them.
            for (ModuleInfo moduleInfo : list) {
                if (isNativeModule(moduleInfo.getModuleName())) {
                    // Placeholder view, replaced by the native module view once all modules are resolved
                    View view = new View(context);
                    view.setTag(R.id.pay__dynamic_layout_module_view, moduleInfo);
                    moduleViews.add(view);
                } else {
                    // Each script module gets its own view and its own listener, and the map's
                    // callback is shared among them.
                    PicassoView picassoView = new PicassoView(context);
                    PicassoMgeNotificationListener picassoMgeNotificationListener = new PicassoMgeNotificationListener();
                    if (map != null && map.get("picassoview_callback") != null) {
                        picassoMgeNotificationListener.setUploadCallback((MgeCallback) map.get("picassoview_callback"));
                    }
                    picassoView.setObserver(picassoMgeNotificationListener);
                    BannerJsInfo bannerJsInfo;
                    try {
                        // The module name becomes the banner id, the path becomes the script
                        // location, and the module data is passed along as JSON text.
                        bannerJsInfo = new BannerJsInfo(moduleInfo.getModuleName(), moduleInfo.getModulePath(), GsonProvider.getGson().toJson(moduleInfo.getModuleData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The BannerJsInfo tag is how the JS-loaded step later finds each view's
                    // script and data.
                    picassoView.setTag(R.id.pay__dynamic_layout_module_view, bannerJsInfo);
                    moduleViews.add(picassoView);
                    picassoViews.add(picassoView);
                    jsInfoList.add(bannerJsInfo);
                }
            }
            // This array is sized and indexed by the Picasso views only, so slot i belongs to the
            // i-th PicassoView, not the i-th module. Native placeholders take no slot. Every view
            // in picassoViews was tagged with a BannerJsInfo at creation, so each slot gets filled.
            final PicassoInput[] picassoInputArr = new PicassoInput[picassoViews.size()];
            // When every module is native, no script is fetched and the placeholders are replaced
            // right away, on the calling thread.
            if (CollectionUtils.isEmpty(jsInfoList)) {
                replaceModuleViews(moduleViews, context, map, viewsCallback);
                return;
            }
            // Start of the batch request, shared by all script modules.
            final long currentTimeMillis = System.currentTimeMillis();
            // All scripts are fetched in one call; either callback ends in resolveModuleViews, so
            // the caller gets its views even when loading or rendering fails.
            new PicassoJsLoader().loadJs(jsInfoList, critical, new JsLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onJsLoaded(PicassoJSModel picassoJSModel) {
                    if (PatchProxy.isSupport(new Object[]{picassoJSModel}, this, changeQuickRedirect, false, "c7a6795af6902d12d97fa84520a7c6f7", 4611686018427387904L, new Class[]{PicassoJSModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{picassoJSModel}, this, changeQuickRedirect, false, "c7a6795af6902d12d97fa84520a7c6f7", new Class[]{PicassoJSModel.class}, Void.TYPE);
                        return;
                    }
                    // Page-level timings and errors are keyed by path, not by individual module
                    // ids.
                    PicassoTimingReporter.reportPicassoRequest(path, currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), 200);
                    // Walks picassoViews, not moduleViews, so i matches the slot in
                    // picassoInputArr.
                    for (int i = 0; i < picassoViews.size(); i++) {
                        View view = (View) picassoViews.get(i);
                        // Both the null check and the instanceof check guard the cast; a view
                        // failing them leaves its slot null.
                        if (view.getTag(R.id.pay__dynamic_layout_module_view) != null && (view.getTag(R.id.pay__dynamic_layout_module_view) instanceof BannerJsInfo)) {
                            BannerJsInfo bannerJsInfo = (BannerJsInfo) view.getTag(R.id.pay__dynamic_layout_module_view);
                            PicassoInput picassoInput = new PicassoInput();
                            // Only the width is set here, unlike the single-view path, which also
                            // sets the height.
                            picassoInput.width = ScreenUtils.pxToDip(context, ScreenUtils.getScreenWidth(context));
                            picassoInput.name = bannerJsInfo.getBannerId();
                            picassoInput.jsonData = bannerJsInfo.getUrl();
                            picassoInput.layoutString = picassoJSModel.js.get(bannerJsInfo.getJsName());
                            picassoInputArr[i] = picassoInput;
                        }
                    }
                    // Shadows the request start, so the render time below covers only the batch
                    // computation.
                    final long currentTimeMillis = System.currentTimeMillis();
                    // The whole array is computed in one call, and onNext receives the resulting
                    // list.
                    PicassoInput.computePicassoInputList(context, picassoInputArr).subscribe(new PicassoSubscriber() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(Throwable th) {
                            if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "671a4da6e79141cd5b547446181aa2d4", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "671a4da6e79141cd5b547446181aa2d4", new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            // The -998 render-failure code is reported against the page path.
                            PicassoTimingReporter.reportPicassoRender(path, currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), -998);
                            PicassoErrorLogger.logRequestError(DynamicLayoutUtils.class, path, th != null ? th.getMessage() : "loadDynamicLayoutPageData渲染JS失败");
                            // Even after a render error the views are passed on; Picasso views
                            // then stay without input while native placeholders are still
                            // replaced.
                            DynamicLayoutUtils.resolveModuleViews(moduleViews, context, map, viewsCallback);
                        }

                        @Override
                        public void onNext(Object obj) {
                            applyInputs((List) obj);
                        }

                        public void applyInputs(List<PicassoInput> list) {
                            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "3eab113b2822f2414eebd6e7d5d0ca0a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "3eab113b2822f2414eebd6e7d5d0ca0a", new Class[]{List.class}, Void.TYPE);
                            } else {
                                // An empty or missing result skips input assignment and the
                                // success timing, but the views are still resolved below.
                                if (!CollectionUtils.isEmpty(list)) {
                                    // Result i goes to picassoViews i, and the loop stops at the
                                    // shorter of the two lists, so a short result leaves the last
                                    // views without input.
                                    for (int i = 0; i < picassoViews.size() && i < list.size(); i++) {
                                        PicassoView picassoView = (PicassoView) picassoViews.get(i);
                                        picassoView.setPicassoInput((PicassoInput) list.get(i));
                                        DynamicLayoutUtils.reportGaUserInfo(picassoView.getGaUserInfo());
                                    }
                                    // Success timing is reported once for the whole page, after
                                    // every view has its input.
                                    PicassoTimingReporter.reportPicassoRender(path, currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), 200);
                                }
                                // Native placeholders are replaced only after the Picasso views
                                // have their inputs, so the callback receives a finished list.
                                DynamicLayoutUtils.resolveModuleViews(moduleViews, context, map, viewsCallback);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
                }

                @Override
                public void onJsFailed(String errorMsg) {
                    if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "ed43d494bc5d56f9d2f3a323f0581249", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "ed43d494bc5d56f9d2f3a323f0581249", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // A failed fetch is reported with code -999, and no render timing follows.
                    PicassoTimingReporter.reportPicassoRequest(path, currentTimeMillis, (int) (System.currentTimeMillis() - currentTimeMillis), -999);
                    PicassoErrorLogger.logNetworkError(DynamicLayoutUtils.class, path, errorMsg);
                    // Views are still delivered after a network failure; each Picasso view is then
                    // left without input.
                    DynamicLayoutUtils.resolveModuleViews(moduleViews, context, map, viewsCallback);
                }
            });
        }
    }

    /**
     * Public entry that only delegates to replaceModuleViews with the same arguments.
     */
    public static void resolveModuleViews(List list, Context context, Map map, ViewsCallback viewsCallback) {
        replaceModuleViews(list, context, map, viewsCallback);
    }

    // Modules with an empty name or a "_native" suffix are built natively instead of by Picasso
    private static boolean isNativeModule(String moduleName) {
        if (PatchProxy.isSupport(new Object[]{moduleName}, null, changeQuickRedirect, true, "27de50de5478198b5801c846ce10d73d", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{moduleName}, null, changeQuickRedirect, true, "27de50de5478198b5801c846ce10d73d", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(moduleName) || moduleName.endsWith("_native")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes the given list in place and then passes that same list to viewsCallback.
     */
    private static void replaceModuleViews(List<View> list, Context context, Map<String, Object> map, ViewsCallback viewsCallback) {
        if (PatchProxy.isSupport(new Object[]{list, context, map, viewsCallback}, null, changeQuickRedirect, true, "41a7d4b373a30ea3e944158278ee942e", 4611686018427387904L, new Class[]{List.class, Context.class, Map.class, ViewsCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, context, map, viewsCallback}, null, changeQuickRedirect, true, "41a7d4b373a30ea3e944158278ee942e", new Class[]{List.class, Context.class, Map.class, ViewsCallback.class}, Void.TYPE);
            return;
        }
        // Index-based so that entries can be replaced with set while keeping positions.
        for (int i = 0; i < list.size(); i++) {
            // Picasso views are skipped, so only the placeholders tagged at build time are
            // considered.
            if (list.get(i) != null && !(list.get(i) instanceof PicassoView) && list.get(i).getTag(R.id.pay__dynamic_layout_module_view) != null) {
                if (list.get(i).getTag(R.id.pay__dynamic_layout_module_view) instanceof ModuleInfo) {
                    View moduleView = createModuleView(context, (ModuleInfo) list.get(i).getTag(R.id.pay__dynamic_layout_module_view), map);
                    // When no native view can be built, the empty placeholder stays at its index
                    // instead of being removed, so positions line up with the module list.
                    if (moduleView != null) {
                        list.set(i, moduleView);
                    }
                }
            }
        }
        // A null callback means the views are built but not delivered.
        if (viewsCallback != null) {
            viewsCallback.onViewsReady(list);
        }
    }

    /**
     * Public entry that only delegates to uploadGaUserInfo.
     */
    public static void reportGaUserInfo(JSONObject jSONObject) {
        uploadGaUserInfo(jSONObject);
    }

    /**
     * Reports Picasso user-info events and accepts two shapes: an object with a "gaUserInfoList"
     * array, where each element is one event, or a single event object. Null input is ignored.
     */
    private static void uploadGaUserInfo(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, null, changeQuickRedirect, true, "dca2cfa6e6139d1642f971f6ce0881b9", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, null, changeQuickRedirect, true, "dca2cfa6e6139d1642f971f6ce0881b9", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // For example, {"gaUserInfoList":[{…},{…}]} produces two reports, one for each
            // element.
            if (jSONObject.has("gaUserInfoList")) {
                try {
                    Object gaUserInfoList = jSONObject.get("gaUserInfoList");
                    if (gaUserInfoList != null) {
                        // The list value is turned back into JSON text with String.valueOf, then
                        // parsed as an array of models.
                        for (PicassoMgeModel mgeModel : (PicassoMgeModel[]) GsonProvider.getGson().fromJson(String.valueOf(gaUserInfoList), PicassoMgeModel[].class)) {
                            PicassoMgeReporter.reportMgeEvent(mgeModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without the list key, the whole object is parsed as one model, and it is
                // reported only if parsing yields a non-null model.
                PicassoMgeModel picassoMgeModel = (PicassoMgeModel) GsonProvider.getGson().fromJson(jSONObject.toString(), PicassoMgeModel.class);
                if (picassoMgeModel != null) {
                    PicassoMgeReporter.reportMgeEvent(picassoMgeModel);
                }
            }
        }
    }
}
