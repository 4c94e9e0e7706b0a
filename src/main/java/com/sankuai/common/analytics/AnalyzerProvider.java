/*
 * Supplies the Analyzer for the analyse library. getAnalyzer builds a fresh Analyzer on each call
 * from the given Context, a Gson-backed JsonSerializer and an Apache DefaultHttpClient, then
 * attaches one interceptor. That interceptor, CommonParamInterceptor, writes the channel and
 * device key from DeviceInfo into each params map it is handed. Every constructor and method here
 * first asks PatchProxy whether changeQuickRedirect takes the call. If it does, accessDispatch
 * runs instead and the body below is skipped.
 */
package com.sankuai.common.analytics;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.common.analyse.mtanalyse.Analyzer;
import com.meituan.android.common.analyse.mtanalyse.interfaces.AnalyseInterceptor;
import com.meituan.android.common.analyse.mtanalyse.interfaces.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

public class AnalyzerProvider implements Analyzer.AnalyzerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AnalyzerProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c640c3bdc544f74bdc45e0f02b09b9a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c640c3bdc544f74bdc45e0f02b09b9a7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Analyzer getAnalyzer(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "06442cfbafa2edf8af681410d792efe4", 4611686018427387904L, new Class[]{Context.class}, Analyzer.class)) {
            return (Analyzer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "06442cfbafa2edf8af681410d792efe4", new Class[]{Context.class}, Analyzer.class);
        }
        // A new list and a new interceptor are made on every call, so Analyzers built here share
        // no interceptor instance.
        List<AnalyseInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new CommonParamInterceptor(context));
        // Nothing is cached: each call returns a distinct Analyzer with its own HTTP client, so a
        // caller that wants a single instance must keep the result.
        Analyzer analyzer = new Analyzer(context, new GsonSerializer(), new DefaultHttpClient());
        analyzer.addInterceptors(interceptors);
        return analyzer;
    }

    static class CommonParamInterceptor implements AnalyseInterceptor {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public CommonParamInterceptor(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a3cee46cbf6c212eec4c009b9beb4b6b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a3cee46cbf6c212eec4c009b9beb4b6b", new Class[]{Context.class}, Void.TYPE);
                return;
            }
            this.context = context;
        }

        @Override
        public void process(Map<String, Object> params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "e252ea84b303b6a96c77163e7f7e573e", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "e252ea84b303b6a96c77163e7f7e573e", new Class[]{Map.class}, Void.TYPE);
                return;
            }
            // Map.put overwrites, so any "ch" or "uuid" already in params is replaced by the
            // DeviceInfo values. The map must accept put or this step throws.
            params.put("ch", DeviceInfo.channel);
            params.put("uuid", DeviceInfo.getDeviceKey());
        }

    }

    static class GsonSerializer implements JsonSerializer {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once in the constructor and reused by every serialize call. It stays null if the
         * constructor call was taken by accessDispatch.
         */
        private Gson gson;

        public GsonSerializer() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9615012cf69e3448aed464ff8aa7b8ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9615012cf69e3448aed464ff8aa7b8ab", new Class[0], Void.TYPE);
            } else {
                this.gson = new Gson();
            }
        }

        @Override
        public String serialize(Object val) {
            // Gson's default settings turn any object, including Maps and Lists, into JSON text. A
            // null val yields the text null.
            return PatchProxy.isSupport(new Object[]{val}, this, changeQuickRedirect, false, "e71fd4df97a10d6bd48c745b6f60e440", 4611686018427387904L, new Class[]{Object.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{val}, this, changeQuickRedirect, false, "e71fd4df97a10d6bd48c745b6f60e440", new Class[]{Object.class}, String.class) : gson.toJson(val);
        }
    }

}
