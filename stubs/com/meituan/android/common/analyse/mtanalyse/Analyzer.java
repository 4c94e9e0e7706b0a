// Stand-in for the maker's analysis upload library (not served): runs each report's parameters through the interceptors and serializes them.
package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;

import com.meituan.android.common.analyse.mtanalyse.interfaces.AnalyseInterceptor;
import com.meituan.android.common.analyse.mtanalyse.interfaces.JsonSerializer;

import org.apache.http.client.HttpClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Analyzer {
    private final Context context;
    private final JsonSerializer serializer;
    private final HttpClient httpClient;
    private final List<AnalyseInterceptor> interceptors = new ArrayList<>();

    public Analyzer(Context context, JsonSerializer serializer, HttpClient httpClient) {
        this.context = context;
        this.serializer = serializer;
        this.httpClient = httpClient;
    }

    public void addInterceptors(List<AnalyseInterceptor> list) {
        interceptors.addAll(list);
    }

    /** The report of these parameters as it is sent: after the interceptors, as JSON. */
    public String build(Map<String, Object> params) {
        Map<String, Object> copy = new LinkedHashMap<>(params);
        for (AnalyseInterceptor interceptor : interceptors) {
            interceptor.process(copy);
        }
        return serializer.serialize(copy);
    }

    /** Makes the analyzer of the app. */
    public interface AnalyzerFactory {
        Analyzer getAnalyzer(Context context);
    }
}
