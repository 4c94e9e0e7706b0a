/*
 * A process-wide static holder: init stores an application Context and a TokenProvider, and
 * getContext and getToken read them back. getContext returns null and getToken returns the empty
 * string until init has supplied them, so init must run first. The ready flag is set by the static
 * initializer rather than by init, so isReady reports true as soon as the class loads unless that
 * step is dispatched through PatchProxy.
 */
package com.dianping.base.push.pushservice.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushContext {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static Context context;
    private static TokenProvider provider;
    private static boolean ready;

    static {
        // Runs once when the class is first used, before any call to init.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cb62045120279360a68ff113a788b676", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cb62045120279360a68ff113a788b676", new Class[0], Void.TYPE);
        } else {
            ready = true;
        }
    }

    /**
     * getToken asks the provider on every call instead of caching the value, so a provider may
     * hand out a changing token.
     */
    public interface TokenProvider {
        String getToken();
    }

    public static String getToken() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "420f82c6a2f62fce691d7891e4310f88", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "420f82c6a2f62fce691d7891e4310f88", new Class[0], String.class);
        }
        if (provider != null) {
            return provider.getToken();
        }
        return "";
    }

    /**
     * Each call overwrites both fields, so a later init replaces the earlier context and provider,
     * and passing a null provider makes getToken fall back to the empty string.
     */
    public static void init(Context appContext, TokenProvider tokenProvider) {
        if (PatchProxy.isSupport(new Object[]{appContext, tokenProvider}, null, changeQuickRedirect, true, "fbc6f942752e1d05e2ce09da01a8a615", 4611686018427387904L, new Class[]{Context.class, TokenProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appContext, tokenProvider}, null, changeQuickRedirect, true, "fbc6f942752e1d05e2ce09da01a8a615", new Class[]{Context.class, TokenProvider.class}, Void.TYPE);
            return;
        }
        context = appContext;
        provider = tokenProvider;
    }

    public static Context getContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c8735a4c6c72515e19fe2c0186956593", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c8735a4c6c72515e19fe2c0186956593", new Class[0], Context.class);
        }
        return context;
    }

    public static boolean isReady() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d118246a01892054d00472fa6429b7f", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d118246a01892054d00472fa6429b7f", new Class[0], Boolean.TYPE)).booleanValue() : ready;
    }
}
