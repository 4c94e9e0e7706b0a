/*
 * Maps bridge method names to handler classes, each held either as a Class or as a class name that
 * create resolves with Class.forName. The static block registers 29 names: 12 served from
 * com.dianping.titans.js.jshandler and 17 from com.dianping.titansadapter.js. A register call
 * replaces any earlier entry for the same name, so a later call can override a built-in entry.
 * create builds a new handler for each call and falls back to InvalidJsHandler whenever it cannot
 * build one.
 */
package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.InvalidJsHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridge method names and the handler class that serves each.
 */
public final class JsHandlerRegistry {
    /**
     * Values are Class or String objects; ConcurrentHashMap rejects null keys and values, so
     * registering a null name or class throws NullPointerException.
     */
    private static final Map<String, Object> HANDLERS = new ConcurrentHashMap<>();

    static {
        register("store", "com.dianping.titans.js.jshandler.StoreJsHandler");
        register("retrieve", "com.dianping.titans.js.jshandler.RetrieveJsHandler");
        register("remove", "com.dianping.titans.js.jshandler.RemoveJsHandler");
        register("getStorage", "com.dianping.titans.js.jshandler.GetStorageJsHandler");
        register("getDeviceInfo", "com.dianping.titans.js.jshandler.GetDeviceInfoJsHandler");
        register("getNetworkType", "com.dianping.titans.js.jshandler.GetNetworkTypeJsHandler");
        register("getVersion", "com.dianping.titans.js.jshandler.GetVersionJsHandler");
        register("isInstalledApp", "com.dianping.titans.js.jshandler.IsInstalledAppJsHandler");
        register("sendSMS", "com.dianping.titans.js.jshandler.SendSMSJsHandler");
        register("getContactList", "com.dianping.titans.js.jshandler.GetContactListJsHandler");
        register("registerServiceWorker", "com.dianping.titans.js.jshandler.RegisterServiceWorkerJsHandler");
        register("updateWebBundle", "com.dianping.titans.js.jshandler.UpdateWebBundleJsHandler");
        register("login", "com.dianping.titansadapter.js.LoginJsHandler");
        register("logout", "com.dianping.titansadapter.js.LogoutJsHandler");
        register("bind", "com.dianping.titansadapter.js.BindJsHandler");
        register("pay", "com.dianping.titansadapter.js.PayJsHandler");
        register("share", "com.dianping.titansadapter.js.ShareJsHandler");
        register("shareMiniProgram", "com.dianping.titansadapter.js.ShareMiniProgramJsHandler");
        register("jumpToScheme", "com.dianping.titansadapter.js.JumpToSchemeJsHandler");
        register("log", "com.dianping.titansadapter.js.LogJsHandler");
        register("chooseImage", "com.dianping.titansadapter.js.ChooseImageJsHandler");
        register("chooseMedia", "com.dianping.titansadapter.js.ChooseMediaJsHandler");
        register("editMedia", "com.dianping.titansadapter.js.EditMediaJsHandler");
        register("previewImage", "com.dianping.titansadapter.js.PreviewImageJsHandler");
        register("downloadImage", "com.dianping.titansadapter.js.DownloadImageJsHandler");
        register("uploadPhoto", "com.dianping.titansadapter.js.UploadPhotoJsHandler");
        register("uploadMedia", "com.dianping.titansadapter.js.UploadMediaJsHandler");
        register("playMedia", "com.dianping.titansadapter.js.PlayMediaJsHandler");
        register("playVoice", "com.dianping.titansadapter.js.PlayVoiceJsHandler");
    }

    private JsHandlerRegistry() {
    }

    public static void register(String method, Class<? extends BaseJsHandler> handlerClass) {
        // The bound on the class parameter lets the compiler check the handler type, which the
        // string form cannot.
        HANDLERS.put(method, handlerClass);
    }

    /** Registers a handler by its class name; it is loaded when a page first calls it. */
    public static void register(String method, String handlerClassName) {
        // Nothing checks the name here; a wrong name only shows up later, when create returns an
        // InvalidJsHandler.
        HANDLERS.put(method, handlerClassName);
    }

    /**
     * A new handler for the method; InvalidJsHandler for a name nothing registered.
     */
    public static BaseJsHandler create(String method) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        Object handler = method == null ? null : HANDLERS.get(method);
        try {
            if (handler instanceof String) {
                // The map keeps the string, so the class is looked up again on every call.
                handler = Class.forName((String) handler);
            }
            if (handler instanceof Class) {
                // Each call gets a new instance, so handlers share no per-call state through the
                // registry.
                return (BaseJsHandler) ((Class<?>) handler).newInstance();
            }
        } catch (Exception ignored) {
        }
        // An unknown name, a missing class, a class that is not a BaseJsHandler and a class
        // without a public no-argument constructor all end here.
        return new InvalidJsHandler();
    }
}
