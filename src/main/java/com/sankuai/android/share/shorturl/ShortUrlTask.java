/*
 * Converts one long URL into a short URL by posting it to a fixed HTTP endpoint on a background
 * thread, then hands the outcome to a ShortUrlCallback on the main thread. compute runs
 * requestShortUrl, which builds a JSON body, posts it, parses the JSON reply and picks the item
 * whose originUrl equals the requested URL. BackgroundTask then routes the string through
 * onSuccess to deliverUrl, or routes any thrown exception to onError. Each of these forwards to
 * the callback when one was given.
 */
package com.sankuai.android.share.shorturl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.model.ShortUrlResponse;
import com.sankuai.meituan.oauth.FormPostTask;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortUrlTask extends BackgroundTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Endpoint for every request, assigned once in the static initializer unless that initializer
     * is redirected by a patch.
     */
    private static String SHORT_URL_API;
    private ShortUrlCallback callback;
    /**
     * Kept as a field so the finally block in requestShortUrl can disconnect the connection opened
     * inside the try block.
     */
    private HttpURLConnection connection;
    private String longUrl;
    private InputStream responseStream;

    /**
     * Both methods are called from BackgroundTask.onPostExecute, so on the main thread, and one of
     * them is called per completed run.
     */
    public interface ShortUrlCallback {
        void onError(Exception exc);

        void onSuccess(String shortUrl);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "81795fbbeafcb0ff392e6d7fac488b99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "81795fbbeafcb0ff392e6d7fac488b99", new Class[0], Void.TYPE);
        } else {
            SHORT_URL_API = "https://api.share.example/group/v1/shorturl";
        }
    }

    public ShortUrlTask(String longUrl, ShortUrlCallback shortUrlCallback) {
        if (PatchProxy.isSupport(new Object[]{longUrl, shortUrlCallback}, this, changeQuickRedirect, false, "cd940a18693f1a538c26bbab8297f6e4", 4611686018427387904L, new Class[]{String.class, ShortUrlCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{longUrl, shortUrlCallback}, this, changeQuickRedirect, false, "cd940a18693f1a538c26bbab8297f6e4", new Class[]{String.class, ShortUrlCallback.class}, Void.TYPE);
            return;
        }
        this.longUrl = longUrl;
        this.callback = shortUrlCallback;
    }

    private ShortUrlResponse parseResponse(String responseBody) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{responseBody}, this, changeQuickRedirect, false, "837724072fdea8e9a0265978e3aa77f4", 4611686018427387904L, new Class[]{String.class}, ShortUrlResponse.class)) {
            return (ShortUrlResponse) PatchProxy.accessDispatch(new Object[]{responseBody}, this, changeQuickRedirect, false, "837724072fdea8e9a0265978e3aa77f4", new Class[]{String.class}, ShortUrlResponse.class);
        }
        // An empty or null body yields null rather than an empty response object.
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        JSONObject jSONObject = new JSONObject(responseBody);
        ShortUrlResponse shortUrlResponse = new ShortUrlResponse();
        // Each top-level key is optional; an absent one leaves that field as ShortUrlResponse
        // constructed it.
        if (jSONObject.has("code")) {
            shortUrlResponse.code = jSONObject.getInt("code");
        }
        if (jSONObject.has("message")) {
            shortUrlResponse.message = jSONObject.getString("message");
        }
        if (jSONObject.has("data")) {
            JSONArray jSONArray = jSONObject.getJSONArray("data");
            ArrayList arrayList = new ArrayList();
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject itemJson = jSONArray.getJSONObject(i);
                    ShortUrlResponse.ShortUrlItem shortUrlItem = new ShortUrlResponse.ShortUrlItem();
                    if (itemJson != null) {
                        // getString throws JSONException if an item lacks originUrl or shortUrl,
                        // so one bad item fails the whole parse and the task ends in onError.
                        shortUrlItem.originUrl = itemJson.getString("originUrl");
                        shortUrlItem.shortUrl = itemJson.getString("shortUrl");
                        arrayList.add(shortUrlItem);
                    }
                }
            }
            // A present but empty data array gives an empty list, which passes the later null
            // check but then matches nothing.
            shortUrlResponse.data = arrayList;
        }
        return shortUrlResponse;
    }

    private String buildRequestBody(String longUrl) {
        if (PatchProxy.isSupport(new Object[]{longUrl}, this, changeQuickRedirect, false, "f14d3fef3dd6ab7da8ad47f7e28d2d19", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{longUrl}, this, changeQuickRedirect, false, "f14d3fef3dd6ab7da8ad47f7e28d2d19", new Class[]{String.class}, String.class);
        }
        // An empty long URL sends an empty body instead of a JSON object.
        if (TextUtils.isEmpty(longUrl)) {
            return "";
        }
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        arrayList.add(longUrl);
        hashMap.put("urls", arrayList);
        // The body is a JSON object whose urls key holds an array with the single long URL: for
        // URL u it is {"urls":[u]}.
        return new JSONObject(hashMap).toString();
    }

    @Override
    public Object compute() throws Exception {
        // Runs on the worker thread; the returned string becomes the argument to onSuccess.
        return requestShortUrl();
    }

    @Override
    public void onError(Exception exc) {
        if (PatchProxy.isSupport(new Object[]{exc}, this, changeQuickRedirect, false, "bba421e0c2c51a40eb4658419c374236", 4611686018427387904L, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exc}, this, changeQuickRedirect, false, "bba421e0c2c51a40eb4658419c374236", new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        super.onError(exc);
        // The callback is optional; without one, a failure ends at the base no-op hook.
        if (this.callback != null) {
            this.callback.onError(exc);
        }
    }

    /**
     * The result is the short URL string from requestShortUrl.
     */
    @Override
    public void onSuccess(Object result) {
        deliverUrl((String) result);
    }

    public void deliverUrl(String shortUrl) {
        if (PatchProxy.isSupport(new Object[]{shortUrl}, this, changeQuickRedirect, false, "5b010b70311c24ddab843246cac24f31", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shortUrl}, this, changeQuickRedirect, false, "5b010b70311c24ddab843246cac24f31", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Calls the base hook first and the callback second, the same order as onError.
        super.onSuccess(shortUrl);
        if (this.callback != null) {
            this.callback.onSuccess(shortUrl);
        }
    }

    /**
     * Posts the long URL and returns the matching short URL. Every exception, including one from
     * a null parsed response, is rethrown, so the callback gets onError.
     */
    public String requestShortUrl() throws Exception {
        String shortUrl;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fc0153c87006d18c6f0d8a691ebdc02", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fc0153c87006d18c6f0d8a691ebdc02", new Class[0], String.class);
        }
        try {
            // The request is a POST with a JSON body; setDoOutput must be set before
            // getOutputStream can be written.
            this.connection = (HttpURLConnection) new URL(SHORT_URL_API).openConnection();
            this.connection.setRequestMethod("POST");
            this.connection.addRequestProperty("Content-Type", "application/json");
            this.connection.setDoOutput(true);
            this.connection.setDoInput(true);
            PrintWriter printWriter = new PrintWriter(this.connection.getOutputStream());
            printWriter.write(buildRequestBody(this.longUrl));
            // Flushing pushes the body into the connection before getResponseCode sends the
            // request and waits for the reply.
            printWriter.flush();
            // Any status other than 200 fails, with the error stream's text as the exception
            // message.
            if (200 != this.connection.getResponseCode()) {
                throw new ShortUrlException(FormPostTask.read(this.connection.getErrorStream()));
            }
            this.responseStream = this.connection.getInputStream();
            ShortUrlResponse response = parseResponse(FormPostTask.read(this.responseStream));
            this.responseStream.close();
            // A code of -1 in the reply is treated as a server-side failure carrying its message;
            // other codes fall through to the data check.
            if (response.code == -1) {
                throw new ShortUrlException(response.message);
            }
            if (response.data == null) {
                throw new ShortUrlException("数据格式错误");
            }
            // Find the short url returned for the requested long url
            Iterator<ShortUrlResponse.ShortUrlItem> it = response.data.iterator();
            // First match wins. For long URL L and data [{originUrl X, shortUrl s1}, {originUrl L,
            // shortUrl s2}], the loop returns s2; with no match, shortUrl stays null.
            while (true) {
                if (!it.hasNext()) {
                    shortUrl = null;
                    break;
                }
                ShortUrlResponse.ShortUrlItem shortUrlItem = it.next();
                if (TextUtils.equals(this.longUrl, shortUrlItem.originUrl)) {
                    shortUrl = shortUrlItem.shortUrl;
                    break;
                }
            }
            // A missing match and a match whose shortUrl is empty both end here as a failure.
            if (TextUtils.isEmpty(shortUrl)) {
                throw new ShortUrlException("转换失败");
            }
            return shortUrl;
        } finally {
            // Runs on every path, including exceptions.
            this.connection.disconnect();
        }
    }
}
