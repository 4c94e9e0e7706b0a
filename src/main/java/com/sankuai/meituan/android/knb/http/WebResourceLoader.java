/*
 * Replays a WebView resource request through a shared OkHttp client and returns the result as a
 * WebResourceResponse. loadResponse copies the method, URL and request headers into an OkHttp
 * request and runs it synchronously on the calling thread. A successful reply becomes a response
 * carrying its MIME type, encoding, status, headers and body stream; a null return means the
 * request was not served here. getClient builds the client on first use and attaches
 * MockHostInterceptor, which reads the public mockEnabled flag.
 */
package com.sankuai.meituan.android.knb.http;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebResourceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * MockHostInterceptor reads this on every request; true sends traffic to the mock host.
     */
    public static boolean mockEnabled;
    /**
     * volatile lets the double-checked creation in getClient make the client visible to other
     * threads.
     */
    private static volatile OkHttpClient client;

    static {
        // When PatchProxy.isSupport accepts, accessDispatch runs instead of this block and
        // mockEnabled keeps Java's default, false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0ca230e3684e5cf3781f8fda0385a44e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0ca230e3684e5cf3781f8fda0385a44e", new Class[0], Void.TYPE);
        } else {
            mockEnabled = false;
        }
    }

    public WebResourceLoader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e886a813be1b1aee7950faf6e6d4414", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e886a813be1b1aee7950faf6e6d4414", new Class[0], Void.TYPE);
        }
    }

    /**
     * API 21 is where WebResourceRequest and the WebResourceResponse constructor taking a status
     * and headers appear. Network failures from execute propagate as IOException.
     */
    @TargetApi(21)
    public static WebResourceResponse loadResponse(WebResourceRequest webResourceRequest) throws IOException {
        if (PatchProxy.isSupport(new Object[]{webResourceRequest}, null, changeQuickRedirect, true, "490116ff2906aa4a6dde1d991dedfe8d", 4611686018427387904L, new Class[]{WebResourceRequest.class}, WebResourceResponse.class)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{webResourceRequest}, null, changeQuickRedirect, true, "490116ff2906aa4a6dde1d991dedfe8d", new Class[]{WebResourceRequest.class}, WebResourceResponse.class);
        }
        // WebResourceRequest exposes no body, so the methods that need one (POST, PUT, PATCH,
        // PROPPATCH, REPORT) are not replayed here and get null.
        String method = webResourceRequest.getMethod();
        if ("post".equalsIgnoreCase(method) || "put".equalsIgnoreCase(method) || "patch".equalsIgnoreCase(method) || "proppatch".equalsIgnoreCase(method) || "report".equalsIgnoreCase(method)) {
            return null;
        }
        OkHttpClient sharedClient = getClient();
        Headers.Builder headersBuilder = new Headers.Builder();
        // When the WebView gives no header map, the request goes out without any copied headers.
        if (webResourceRequest.getRequestHeaders() != null) {
            for (Map.Entry<String, String> entry : webResourceRequest.getRequestHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        Response response = sharedClient.newCall(new Request.Builder().headers(headersBuilder.build()).url(webResourceRequest.getUrl().toString()).method(webResourceRequest.getMethod(), (RequestBody) null).build()).execute();
        // Any status outside 200–299 yields null, and the body is closed first so its connection
        // is released.
        if (response == null || !response.isSuccessful()) {
            if (response != null) {
                response.body().close();
            }
            return null;
        }
        Headers headers = response.headers();
        String mimeType = "text/plain";
        Map<String, String> responseHeaders = new HashMap<>();
        int headerCount = headers.size();
        for (int i = 0; i < headerCount; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            // Example: "text/html; charset=utf-8" gives mimeType "text/html", while a value
            // beginning with ";" has indexOf 0 and is kept whole. If several Content-Type headers
            // arrive, the last one decides.
            if ("Content-Type".equalsIgnoreCase(name) && !TextUtils.isEmpty(value)) {
                int indexOf = value.indexOf(";");
                mimeType = indexOf > 0 ? value.substring(0, indexOf) : value;
            }
            // The map keeps one value per name, so a repeated header keeps only its last value.
            responseHeaders.put(name, value);
        }
        // The encoding is the charset the header named, or "UTF-8" when none or an unknown one is named.
        String encoding = "UTF-8";
        MediaType contentType = response.body().contentType();
        try {
            if (contentType != null && contentType.charset() != null) {
                encoding = contentType.charset().name();
            }
        } catch (IllegalArgumentException e) {
            encoding = "UTF-8";
        }
        // The body stream is passed on open for the WebView to read after this method returns; it
        // is not closed here.
        return new WebResourceResponse(mimeType, encoding, response.code(), response.message(), responseHeaders, response.body().byteStream());
    }

    public static OkHttpClient getClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cce8f9049ce0c36b21ce9c8500bc62a8", 4611686018427387904L, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cce8f9049ce0c36b21ce9c8500bc62a8", new Class[0], OkHttpClient.class);
        }
        // Double-checked locking: the outer check skips the lock once the client exists, and the
        // inner check stops two threads from both creating one.
        if (client == null) {
            synchronized (WebResourceLoader.class) {
                if (client == null) {
                    client = new OkHttpClient();
                    client.interceptors().add(new MockHostInterceptor());
                }
            }
        }
        return client;
    }
}
