/*
 * Builds Retrofit instances for a given base URL. Each call returns a new Retrofit, but all of
 * them share one lazily made URL-connection call factory and one Gson converter factory. The
 * converter uses GsonProvider's Gson, so UploadResult bodies are taken from their "data" member.
 */
package com.sankuai.meituan.android.knb.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class RetrofitFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RawCall.Factory callFactory;
    private static GsonConverterFactory converterFactory;

    public static Retrofit createRetrofit(String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{baseUrl}, null, changeQuickRedirect, true, "c54b3d16f97c70edb25121949dd69624", 4611686018427387904L, new Class[]{String.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{baseUrl}, null, changeQuickRedirect, true, "c54b3d16f97c70edb25121949dd69624", new Class[]{String.class}, Retrofit.class);
        }
        // Created on the first call and reused afterwards, so only the base URL differs between
        // the returned instances.
        if (callFactory == null) {
            callFactory = UrlConnectionCallFactory.create();
        }
        // This must run before building, because addConverterFactory reads converterFactory right
        // after it.
        initConverter();
        return new Retrofit.Builder().baseUrl(baseUrl).callFactory(callFactory).addConverterFactory(converterFactory).build();
    }

    private static void initConverter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ebc42f4ff247d2edbd27ea276fe25131", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ebc42f4ff247d2edbd27ea276fe25131", new Class[0], Void.TYPE);
        } else if (converterFactory == null) {
            // Made once from the GsonProvider singleton; later calls keep the first converter.
            converterFactory = GsonConverterFactory.create(GsonProvider.getInstance().getGson());
        }
    }
}
