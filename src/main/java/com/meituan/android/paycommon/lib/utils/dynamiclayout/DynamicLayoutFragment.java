/*
 * Shows a page built from server-described modules that are rendered as Picasso views, with a
 * local cache so the page can appear before the network answers. onCreate splits the "path"
 * argument into a path and query parameters, parses the "mpt" JSON into a page model and opens a
 * storage keyed to a cache path built from the path. onViewCreated binds the containers and
 * renders the cached layout, or shows the default container when there is none. Each onResume
 * sends layout request 101; its success renders the fresh layout and stores a copy without sidebar
 * or floating dialog. Clicks and reports from rendered modules come back through the banner and
 * report callbacks, which log analytics, open URLs or close the page.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.picasso.PicassoView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.paycommon.lib.utils.StringItemList;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.BannerCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.MgeCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.StatusCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.ViewsCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.BannerJsInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.BannerItem;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.Config;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayoutInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.ModuleInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the request callback so network results arrive here, and the banner and report
 * callbacks so the fragment itself can be handed to loaded modules. onContainerShown and
 * onModulesLoaded are empty hooks that subclasses may override.
 */
public class DynamicLayoutFragment extends PayBaseFragment implements DataCallback, BannerCallback, MgeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the query part of the "path" argument in onCreate and sent unchanged with every
     * layout request.
     */
    private HashMap<String, String> queryParams;
    private LinearLayout defaultContainer;
    /**
     * Holds the rendered content; it stays hidden until the content views are ready, and while it
     * is hidden defaultContainer is shown instead.
     */
    private LinearLayout pageContainer;
    private LinearLayout contentContainer;
    private LinearLayout sidebarContainer;
    private LinearLayout floatingDialogContainer;
    private View rootView;
    private String path;
    /**
     * Built from the "mpt" argument. It is null when that argument is empty or malformed, and then
     * getPageCid and getPageLab fall back to the base fragment.
     */
    private PicassoMgeModel pageModel;
    /**
     * Cache of the last successful layout for this path, read in onViewCreated and rewritten on
     * each request success.
     */
    private DynamicLayoutStorage storage;
    private long requestTime;// 接口访问起始时间

    public DynamicLayoutFragment() {
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs in place of the body.
        // The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab36aba053b6fe21d2b619b398687b05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab36aba053b6fe21d2b619b398687b05", new Class[0], Void.TYPE);
        } else {
            // Created here rather than in onCreate because onCreate passes this map to stripQuery,
            // which writes into it.
            this.queryParams = new HashMap<>();
        }
    }

    /**
     * The path may still carry a query string; onCreate splits it off. mpt is the page model JSON
     * that parseModel reads.
     */
    public static DynamicLayoutFragment newInstance(String path, String mpt) {
        if (PatchProxy.isSupport(new Object[]{path, mpt}, null, changeQuickRedirect, true, "efb1dac7e37446de13eb062f0a4f7670", 4611686018427387904L, new Class[]{String.class, String.class}, DynamicLayoutFragment.class)) {
            return (DynamicLayoutFragment) PatchProxy.accessDispatch(new Object[]{path, mpt}, null, changeQuickRedirect, true, "efb1dac7e37446de13eb062f0a4f7670", new Class[]{String.class, String.class}, DynamicLayoutFragment.class);
        }
        DynamicLayoutFragment dynamicLayoutFragment = new DynamicLayoutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("mpt", mpt);
        dynamicLayoutFragment.setArguments(bundle);
        return dynamicLayoutFragment;
    }

    /**
     * Returns null for an empty string or for JSON that Gson rejects, so a bad argument only costs
     * the page its custom cid and lab.
     */
    private PicassoMgeModel parseModel(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "bd5e2850e33ebe9b033a41cd93a51e3f", 4611686018427387904L, new Class[]{String.class}, PicassoMgeModel.class)) {
            return (PicassoMgeModel) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "bd5e2850e33ebe9b033a41cd93a51e3f", new Class[]{String.class}, PicassoMgeModel.class);
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, PicassoMgeModel.class);
            }
            return null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Splits off the query part of the url into the given map and returns the part before "?"
    private String stripQuery(String url, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, this, changeQuickRedirect, false, "f670661fce5eb7d78022e468767fb6bf", 4611686018427387904L, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, params}, this, changeQuickRedirect, false, "f670661fce5eb7d78022e468767fb6bf", new Class[]{String.class, Map.class}, String.class);
        }
        // With no "?" the url comes back whole. With two or more "?" the split has three or more
        // parts, no case matches, and the url also comes back whole with no parameters taken.
        String path = url;
        if (!TextUtils.isEmpty(path)) {
            String[] split = path.split("\\?");
            switch (split.length) {
                case 1:
                    path = split[0];
                    break;
                case 2:
                    String pathPart = split[0];
                    if (!TextUtils.isEmpty(split[1])) {
                        // Example: "pay/index?a=1&b=&c=2=3" puts only a=1. The pair "b=" splits to
                        // one part and "c=2=3" splits to three, so both are dropped, and
                        // "pay/index" is returned. A repeated key keeps its last value.
                        String[] pairs = split[1].split("&");
                        if (pairs != null) {
                            for (String pair : pairs) {
                                if (!TextUtils.isEmpty(pair)) {
                                    String[] keyValue = pair.split("=");
                                    if (keyValue.length == 2) {
                                        params.put(keyValue[0], keyValue[1]);
                                    }
                                }
                            }
                        }
                    }
                    // A url that starts with "?" gives an empty first part, so the returned path
                    // is empty.
                    path = pathPart;
                    break;
            }
        }
        return path;
    }

    /**
     * Loads one module into a new PicassoView. The container receives that view only when loading
     * reports done, which replaces its previous children. An error or a thrown exception hides the
     * container. A null module leaves the container untouched.
     */
    private void renderModule(LinearLayout linearLayout, ModuleInfo moduleInfo, boolean pageVersionSame) {
        if (PatchProxy.isSupport(new Object[]{linearLayout, moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "060a4c6ebb09010a43825ca80f138a5a", 4611686018427387904L, new Class[]{LinearLayout.class, ModuleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout, moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "060a4c6ebb09010a43825ca80f138a5a", new Class[]{LinearLayout.class, ModuleInfo.class, Boolean.TYPE}, Void.TYPE);
        } else if (moduleInfo != null) {
            PicassoView picassoView = new PicassoView(getContext());
            try {
                DynamicLayoutUtils.loadPicassoViewWithCallback(picassoView, new BannerJsInfo(moduleInfo.getModuleName(), moduleInfo.getModulePath(), GsonProvider.getGson().toJson(moduleInfo.getModuleData())), pageVersionSame, new MgeCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.MgeCallback
                    public void onMgeReport(PicassoMgeModel picassoMgeModel) {
                        if (PatchProxy.isSupport(new Object[]{picassoMgeModel}, this, changeQuickRedirect, false, "9d719d1efa06ef94f2822ff6913a9730", 4611686018427387904L, new Class[]{PicassoMgeModel.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{picassoMgeModel}, this, changeQuickRedirect, false, "9d719d1efa06ef94f2822ff6913a9730", new Class[]{PicassoMgeModel.class}, Void.TYPE);
                            return;
                        }
                        // This per-module handler only opens the click URL and can hide its own
                        // container. Unlike the fragment's onMgeReport, it never calls a callback
                        // URL and never closes the page.
                        if (!TextUtils.isEmpty(picassoMgeModel.getClickURL())) {
                            UrlRouter.open(DynamicLayoutFragment.this.getActivity(), picassoMgeModel.getClickURL());
                        }
                        if (TextUtils.equals("hide", picassoMgeModel.getClickAction())) {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }
                }, new StatusCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.StatusCallback
                    public void onDone() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45aeabf13a3a537b45916fb487d5b62f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45aeabf13a3a537b45916fb487d5b62f", new Class[0], Void.TYPE);
                            return;
                        }
                        linearLayout.removeAllViews();
                        linearLayout.addView(picassoView);
                        linearLayout.setVisibility(View.VISIBLE);
                    }

                    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.StatusCallback
                    public void onError(String errorInfo) {
                        if (PatchProxy.isSupport(new Object[]{errorInfo}, this, changeQuickRedirect, false, "0ec063d311306597c5f4fa23216fcd47", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{errorInfo}, this, changeQuickRedirect, false, "0ec063d311306597c5f4fa23216fcd47", new Class[]{String.class}, Void.TYPE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                linearLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for a null layout. The hook runs first, then each region renders using one
     * shared page-version flag.
     */
    private void renderLayout(DynamicLayoutInfo dynamicLayoutInfo) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayoutInfo}, this, changeQuickRedirect, false, "d3152c745b8751d03ff1e08b2ef4a5a7", 4611686018427387904L, new Class[]{DynamicLayoutInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayoutInfo}, this, changeQuickRedirect, false, "d3152c745b8751d03ff1e08b2ef4a5a7", new Class[]{DynamicLayoutInfo.class}, Void.TYPE);
        } else if (dynamicLayoutInfo != null) {
            onModulesLoaded(dynamicLayoutInfo.getLogicModuleArray());
            // The flag is computed before savePageVersion, so it compares the incoming version
            // with the one saved by the previous render.
            boolean isPageVersionSame = isPageVersionSame(dynamicLayoutInfo.getConfig());
            renderNavigationBar(dynamicLayoutInfo.getNavigationBar(), isPageVersionSame);
            renderViews(dynamicLayoutInfo, isPageVersionSame);
            renderSidebar(dynamicLayoutInfo.getSidebar(), isPageVersionSame);
            renderFloatingDialog(dynamicLayoutInfo.getFloatingDialog(), isPageVersionSame);
            // Saving last means the next render, whether from cache or network, will see this
            // version as unchanged.
            savePageVersion(dynamicLayoutInfo.getConfig());
        }
    }

    private void renderViews(DynamicLayoutInfo dynamicLayoutInfo, boolean pageVersionSame) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayoutInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a3a3032973d983761b1aa9672656d4fd", 4611686018427387904L, new Class[]{DynamicLayoutInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayoutInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a3a3032973d983761b1aa9672656d4fd", new Class[]{DynamicLayoutInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            // Falls back to the theme background when the config or its color is missing. A color
            // string that Color.parseColor cannot read is caught, which leaves the current
            // background in place.
            this.rootView.setBackgroundColor((dynamicLayoutInfo.getConfig() == null || TextUtils.isEmpty(dynamicLayoutInfo.getConfig().getBackgroundColor())) ? getResources().getColor(R.color.paybase__background_color) : Color.parseColor(dynamicLayoutInfo.getConfig().getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ModuleInfo> viewModuleArray = dynamicLayoutInfo.getViewModuleArray();
        CollectionUtils.normalize(viewModuleArray);
        // Passes this fragment under both keys so the loaded modules can send reports to
        // onMgeReport and banner events to onItemClick and onItemShow.
        HashMap hashMap = new HashMap();
        hashMap.put("picassoview_callback", this);
        hashMap.put("banner_callback", this);
        try {
            DynamicLayoutUtils.loadDynamicLayout(this.path, getActivity(), viewModuleArray, pageVersionSame, hashMap, new ViewsCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.ViewsCallback
                public void onViewsReady(List<View> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "1793d6d7467eaf3e75531da22dd5ff68", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "1793d6d7467eaf3e75531da22dd5ff68", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    // Replaces the whole content area with the new views, then swaps the page
                    // container in over the default one.
                    DynamicLayoutFragment.this.contentContainer.removeAllViews();
                    for (View view : list) {
                        DynamicLayoutFragment.this.contentContainer.addView(view);
                    }
                    DynamicLayoutFragment.this.showPageContainer();
                }
            });
        } catch (Exception e2) {
            // A failure while starting the load is only printed, so whatever was on screen stays.
            e2.printStackTrace();
        }
    }

    private void renderSidebar(ModuleInfo moduleInfo, boolean pageVersionSame) {
        if (PatchProxy.isSupport(new Object[]{moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "f403556cc8a6b628e469d32f242d09b9", 4611686018427387904L, new Class[]{ModuleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "f403556cc8a6b628e469d32f242d09b9", new Class[]{ModuleInfo.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Uses the shared module path, so a sidebar that fails to load is hidden and a null
            // one leaves its container as it was.
            renderModule(this.sidebarContainer, moduleInfo, pageVersionSame);
        }
    }

    private boolean isPageVersionSame(Config config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "0676e9dfc0c323567e7d32b4e4297c1c", 4611686018427387904L, new Class[]{Config.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "0676e9dfc0c323567e7d32b4e4297c1c", new Class[]{Config.class}, Boolean.TYPE)).booleanValue();
        } else if (config != null) {
            // Example: a saved "3" with an incoming "3" gives true, and an incoming "4" gives
            // false. A null config always gives false.
            return TextUtils.equals(config.getPageVersion(), getActivity().getSharedPreferences("sp_page_version_name", 0).getString("page_version", ""));
        } else {
            return false;
        }
    }

    private void savePageVersion(Config config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "ba122c6a9853cbe7759317f872626f20", 4611686018427387904L, new Class[]{Config.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "ba122c6a9853cbe7759317f872626f20", new Class[]{Config.class}, Void.TYPE);
        } else if (config != null) {
            // Stored in the same preferences file and key that isPageVersionSame reads. apply
            // writes in the background.
            SharedPreferences.Editor edit = getActivity().getSharedPreferences("sp_page_version_name", 0).edit();
            edit.putString("page_version", config.getPageVersion());
            edit.apply();
        }
    }

    private void renderFloatingDialog(ModuleInfo moduleInfo, boolean pageVersionSame) {
        if (PatchProxy.isSupport(new Object[]{moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1b74ea8e4e19d1d89ce8e0509a5c757d", 4611686018427387904L, new Class[]{ModuleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1b74ea8e4e19d1d89ce8e0509a5c757d", new Class[]{ModuleInfo.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // A floating dialog is absent from every cached layout, because onRequestSuccess
            // clears it before saving. So it only appears after a network render.
            renderModule(this.floatingDialogContainer, moduleInfo, pageVersionSame);
        }
    }

    private void showPageContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c64b62cd49ac581b9819f97745a9d3f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c64b62cd49ac581b9819f97745a9d3f7", new Class[0], Void.TYPE);
            return;
        }
        // The default and page containers are never shown together; showDefaultContainer is the
        // reverse of this.
        this.defaultContainer.setVisibility(View.GONE);
        this.pageContainer.setVisibility(View.VISIBLE);
    }

    private void renderNavigationBar(ModuleInfo moduleInfo, boolean pageVersionSame) {
        if (PatchProxy.isSupport(new Object[]{moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "72e9c61ab632573d4db948711dc9a5c4", 4611686018427387904L, new Class[]{ModuleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleInfo, new Byte(pageVersionSame ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "72e9c61ab632573d4db948711dc9a5c4", new Class[]{ModuleInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Unlike renderModule, this reuses the navigation bar view from the inflated layout, so it
        // depends on rootView already being set.
        PicassoView picassoView = (PicassoView) this.rootView.findViewById(R.id.wallet_index_navigationbar);
        if (moduleInfo == null) {
            picassoView.setVisibility(View.GONE);
            return;
        }
        try {
            String json = GsonProvider.getGson().toJson(moduleInfo.getModuleData());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar color is read from the module data and only applied from Lollipop
                // on, where Window.setStatusBarColor exists. A bad color string is caught here
                // without stopping the bar from loading.
                String statusBarColor = new JSONObject(json).getString("statusBarColor");
                if (!TextUtils.isEmpty(statusBarColor)) {
                    try {
                        getActivity().getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            BannerJsInfo bannerJsInfo = new BannerJsInfo(moduleInfo.getModuleName(), moduleInfo.getModulePath(), json);
            // Made visible before loading starts, and the fragment is passed as the report
            // callback for taps on the bar.
            picassoView.setVisibility(View.VISIBLE);
            DynamicLayoutUtils.loadPicassoView(picassoView, bannerJsInfo, pageVersionSame, this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void showDefaultContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22f0644adb25f8b54639f7fe38fe9755", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22f0644adb25f8b54639f7fe38fe9755", new Class[0], Void.TYPE);
            return;
        }
        this.defaultContainer.setVisibility(View.VISIBLE);
        this.pageContainer.setVisibility(View.GONE);
        // Only the default container triggers the onContainerShown hook. Showing the page
        // container does not.
        onContainerShown(this.defaultContainer);
    }

    private void requestLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4bf4d3cb1b3db8831a838e1ff84607a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4bf4d3cb1b3db8831a838e1ff84607a", new Class[0], Void.TYPE);
            return;
        }
        // Request code 101 is how both result callbacks recognise this request. path and
        // queryParams come from onCreate.
        RetrofitManager.getInstance().create(DynamicLayoutRequestService.class, this, 101).getDynamicLayoutData(this.path, this.queryParams);
        // Read by both result callbacks to log elapsed time. For example, a requestTime of 1000
        // and an answer at 1350 logs 350 ms.
        this.requestTime = System.currentTimeMillis();
    }

    @Override // com.meituan.android.paybase.net.DataCallback
    public void onRequestException(int requestCode, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "ef97ae31f8142c438c41f9fd591952cc", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "ef97ae31f8142c438c41f9fd591952cc", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Non-PayRequestException failures are logged with code 0.
        int errorCode = exc instanceof PayRequestException ? ((PayRequestException) exc).getCode() : 0;
        if (requestCode == 101) {
            AnalyticsTracker.logCustom("DynamicLayoutFragment", "接口访问时长:" + (System.currentTimeMillis() - this.requestTime) + "毫秒", AnalyticsTracker.buildMessage("信息获取失败", "message:" + exc.getMessage(), "errorCode:" + String.valueOf(errorCode)), null);
        }
        // The error is handed to PayErrorChecker for every request code, not just 101.
        PayErrorChecker.handleException(getActivity(), exc, getActivity().getClass());
    }

    @Override // com.meituan.android.paybase.net.DataCallback
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "555fde04560e2806265f6e113879e3e9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "555fde04560e2806265f6e113879e3e9", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (requestCode == 101) {
            AnalyticsTracker.logCustom("DynamicLayoutFragment", "信息获取成功", "接口访问时长:" + (System.currentTimeMillis() - this.requestTime) + "毫秒", null);
            DynamicLayoutInfo dynamicLayoutInfo = (DynamicLayoutInfo) result;
            // Rendering happens before the fields below are changed, so this screen still shows
            // the sidebar and floating dialog.
            renderLayout(dynamicLayoutInfo);
            dynamicLayoutInfo.setUserId(UserCenter.getInstance().getUserId());
            // Clearing these before saving means a cached replay in onViewCreated never shows the
            // floating dialog or the sidebar. The stored copy is also stamped with the current
            // user id.
            dynamicLayoutInfo.setFloatingDialog(null);
            dynamicLayoutInfo.setSidebar(null);
            this.storage.updataDynamicLayoutInfoList(getActivity(), dynamicLayoutInfo);
        }
    }

    /**
     * Empty hook called by showDefaultContainer with the default container.
     */
    public void onContainerShown(LinearLayout linearLayout) {
    }

    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.BannerCallback
    public void onItemClick(BannerItem bannerItem, int i) {
        if (PatchProxy.isSupport(new Object[]{bannerItem, new Integer(i)}, this, changeQuickRedirect, false, "49484b94d36db4040dc9bb0ac69bb8b6", 4611686018427387904L, new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bannerItem, new Integer(i)}, this, changeQuickRedirect, false, "49484b94d36db4040dc9bb0ac69bb8b6", new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both banner handlers build the same payload: the item's image URL, its trace id under
        // "project" and its source under "from".
        StringItemList imageUrls = new StringItemList();
        imageUrls.add(bannerItem.getImgUrl());
        StringItemList traceIds = new StringItemList();
        traceIds.add(bannerItem.getTraceId());
        Map<String, Object> map = imageUrls.toMap();
        map.put("project", traceIds.getItems());
        map.put("from", bannerItem.getFrom());
        // The index reported is i + 1, so a banner passed in as 0 is logged as 1.
        AnalyticsTracker.trackEvent("b_lsa8p", "banner展示", map, AnalyticsTracker.EventType.VIEW, i + 1);
    }

    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.MgeCallback
    public void onMgeReport(PicassoMgeModel picassoMgeModel) {
        if (PatchProxy.isSupport(new Object[]{picassoMgeModel}, this, changeQuickRedirect, false, "54d97cdb1549042ac415420f291e0f6e", 4611686018427387904L, new Class[]{PicassoMgeModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picassoMgeModel}, this, changeQuickRedirect, false, "54d97cdb1549042ac415420f291e0f6e", new Class[]{PicassoMgeModel.class}, Void.TYPE);
        } else if (picassoMgeModel != null) {
            // The callback URL is split into path and query and sent with a null callback and code
            // 0, so its response is not handled.
            if (!TextUtils.isEmpty(picassoMgeModel.getCallbackURL())) {
                String callbackURL = picassoMgeModel.getCallbackURL();
                HashMap<String, String> hashMap = new HashMap<>();
                RetrofitManager.getInstance().create(DynamicLayoutRequestService.class, (DataCallback) null, 0).dynamicLayoutEmptyRequest(stripQuery(callbackURL, hashMap), hashMap);
            }
            if (!TextUtils.isEmpty(picassoMgeModel.getClickURL())) {
                UrlRouter.open(getActivity(), picassoMgeModel.getClickURL());
            }
            // Closing comes after the click URL has been opened, so the new screen is started
            // before this activity finishes.
            if (picassoMgeModel.isPop()) {
                closePage();
            }
        }
    }

    /**
     * Empty hook that receives the logic modules before any region is rendered.
     */
    public void onModulesLoaded(List<ModuleInfo> list) {
    }

    public void closePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35d6d858960f1d53fff6a1b9f5a1e1cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35d6d858960f1d53fff6a1b9f5a1e1cd", new Class[0], Void.TYPE);
        } else {
            // Finishes the host activity, not only this fragment.
            getActivity().finish();
        }
    }

    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.BannerCallback
    public void onItemShow(BannerItem bannerItem, int i) {
        if (PatchProxy.isSupport(new Object[]{bannerItem, new Integer(i)}, this, changeQuickRedirect, false, "ff5f2c64f5b939a26c0d3392bdb60106", 4611686018427387904L, new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bannerItem, new Integer(i)}, this, changeQuickRedirect, false, "ff5f2c64f5b939a26c0d3392bdb60106", new Class[]{BannerItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        StringItemList imageUrls = new StringItemList();
        imageUrls.add(bannerItem.getImgUrl());
        StringItemList traceIds = new StringItemList();
        traceIds.add(bannerItem.getTraceId());
        Map<String, Object> map = imageUrls.toMap();
        map.put("project", traceIds.getItems());
        map.put("from", bannerItem.getFrom());
        AnalyticsTracker.trackEvent("b_PJM6K", "点击banner", map, AnalyticsTracker.EventType.CLICK, i + 1);
    }

    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.BannerCallback
    public void onPageSelected(int i) {
    }

    @Override // com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.BannerCallback
    public void onPageDeselected(int i) {
    }

    @Override // com.meituan.android.paybase.common.fragment.PayBaseFragment
    public String getPageCid() {
        // Uses the page model's cid when a model was parsed, otherwise the base fragment's cid.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15d2e03f95bb2c794e5b3b0219d198ac", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15d2e03f95bb2c794e5b3b0219d198ac", new Class[0], String.class) : this.pageModel != null ? this.pageModel.getCid() : super.getPageCid();
    }

    @Override // com.meituan.android.paybase.common.fragment.PayBaseFragment
    public HashMap<String, Object> getPageLab() {
        // The page model's lab is used only when both the model and its lab are non-null.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff0542f04a5fd14fd80824309fa2c283", 4611686018427387904L, new Class[0], HashMap.class) ? (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff0542f04a5fd14fd80824309fa2c283", new Class[0], HashMap.class) : (this.pageModel == null || this.pageModel.getLab() == null) ? super.getPageLab() : this.pageModel.getLab();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "5412a104427228a7198f6fd418b9ff8e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "5412a104427228a7198f6fd418b9ff8e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Assumes arguments were set, as newInstance does. Without them the getString calls below
        // would hit null.
        Bundle arguments = getArguments();
        this.path = stripQuery(arguments.getString("path"), this.queryParams);
        this.pageModel = parseModel(arguments.getString("mpt"));
        // Slashes become underscores, so "pay/wallet/index" gives
        // "<cacheDir>/DynamicLayout_Infopay_wallet_index". An empty path gives
        // "<cacheDir>/DynamicLayout_Info", which every page without a path shares.
        String cachePath = getActivity().getCacheDir() + "/DynamicLayout_Info" + (!TextUtils.isEmpty(this.path) ? this.path.replaceAll("/", "_") : "");
        this.storage = DynamicLayoutStorage.getInstance(getActivity(), cachePath);
        this.storage.setCacheDir(cachePath);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "79fc0854f531e53ce7ea54090a15a2f4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "79fc0854f531e53ce7ea54090a15a2f4", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Kept in a field because onViewCreated, renderViews and renderNavigationBar all look up
        // children or set the background on it.
        this.rootView = layoutInflater.inflate(R.layout.paycommon__dynamic_layout_fragment, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e3a4bb601edde93f9ad48b9a0964781", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e3a4bb601edde93f9ad48b9a0964781", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on every resume, so the page fetches again each time it comes back to the
        // foreground, after any cached render from onViewCreated.
        requestLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "0e8fc5eb863dbd75bbc5cef59bc0e102", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "0e8fc5eb863dbd75bbc5cef59bc0e102", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Containers must be bound before rendering, because renderLayout and the show methods use
        // them directly.
        this.defaultContainer = (LinearLayout) this.rootView.findViewById(R.id.default_container);
        this.pageContainer = (LinearLayout) this.rootView.findViewById(R.id.page_container);
        this.contentContainer = (LinearLayout) this.rootView.findViewById(R.id.wallet_index_content);
        this.sidebarContainer = (LinearLayout) this.rootView.findViewById(R.id.sidebar);
        this.floatingDialogContainer = (LinearLayout) this.rootView.findViewById(R.id.floatingDialog);
        // A cached layout renders at once and is later replaced by the network result from
        // onResume. With no cache, the default container stays up until that result arrives.
        DynamicLayoutInfo dynamicLayoutInfo = this.storage.getDynamicLayoutInfo(getActivity());
        if (dynamicLayoutInfo == null) {
            showDefaultContainer();
        } else {
            renderLayout(dynamicLayoutInfo);
        }
    }
}
