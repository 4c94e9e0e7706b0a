/*
 * Builds Retrofit clients pointed at a fixed base API address, sending their calls through the
 * shared factory from CallFactory. Each getMtRetrofit call returns a new Retrofit instance.
 */
package com.meituan.android.common.locate.remote;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public class MtRetrofitFactory {

    private static String BASE_API_URL;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // BASE_API_URL is assigned only in the else branch, that is, only when PatchProxy does not
        // take over the static initializer.
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, "bb66a20f7a53f5cc08f2a5e5993cfbf9",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "bb66a20f7a53f5cc08f2a5e5993cfbf9", new Class[0], Void.TYPE);
        } else {
            BASE_API_URL = "http://api.mobile.example/";
        }
    }

    public MtRetrofitFactory() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "82057dbafd0f63df9e617b5c140edfc2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "82057dbafd0f63df9e617b5c140edfc2", new Class[0], Void.TYPE);
        }
    }

    public static Retrofit getMtRetrofit() {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, "117e03dd03b0eced1a0efdc8f5eb5e1f",
                4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "117e03dd03b0eced1a0efdc8f5eb5e1f", new Class[0], Retrofit.class);
        }

        // CallFactory.getInstance is read on every build, so a factory injected through
        // setCallFactory before this call is the one the returned Retrofit uses.
        return new Retrofit.Builder().baseUrl(BASE_API_URL).callFactory(CallFactory.getInstance()).build();
    }
}
