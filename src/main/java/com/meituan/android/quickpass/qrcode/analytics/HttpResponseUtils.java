/*
 * Turns an OkHttp request and response into the figures a network monitor records: a protocol
 * code, byte sizes and one result code. Sizes add header name and value bytes to the URL and body
 * lengths. resolveResponseCode checks the HTTP status first, then the elapsed time. For JSON
 * bodies it then decodes the bytes (plain charset, or gunzip through copyChars and copy) and hands
 * the text to parseBusinessCode, which reads an error code or a success status. Apart from
 * changeQuickRedirect no state is kept, so the static methods can be called in any order.
 */
package com.meituan.android.quickpass.qrcode.analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResponseUtils {

    /**
     * Every method below checks this field first: when PatchProxy.isSupport accepts the call, the
     * method returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies all characters and narrows the long count to int, so a total above Integer.MAX_VALUE
     * gives -1 instead of a wrapped value. gunzip uses it only for the copying and ignores the
     * count.
     */
    private static int copyChars(Reader reader, Writer writer) {
        if (PatchProxy.isSupport(new Object[]{reader, writer}, null, changeQuickRedirect, true, "c7d8d7d701ff200a058924bd9a601ef7", 4611686018427387904L, new Class[]{Reader.class, Writer.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{reader, writer}, null, changeQuickRedirect, true, "c7d8d7d701ff200a058924bd9a601ef7", new Class[]{Reader.class, Writer.class}, Integer.TYPE)).intValue();
        }
        long copy = copy(reader, writer);
        if (copy > 2147483647L) {
            return -1;
        }
        return (int) copy;
    }

    /**
     * Counts the bytes of every header name and value joined together in the platform default
     * charset, with no separators or line breaks. For example, Host: a.b counts 4 + 3 = 7. Null or
     * empty headers give 0.
     */
    private static int headersSize(Headers headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, true, "88cdddcf35f295f164193fd24882ddf7", 4611686018427387904L, new Class[]{Headers.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, true, "88cdddcf35f295f164193fd24882ddf7", new Class[]{Headers.class}, Integer.TYPE)).intValue();
        }
        if (headers == null || headers.size() == 0) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            sb.append(name);
            sb.append(value);
        }
        return sb.toString().getBytes().length;
    }

    /**
     * The match ignores case, so HTTPS gives 8. http, null and any other scheme all give 0, which
     * means the first check returns the same value the fallback would.
     */
    public static int protocolCode(String protocol) {
        if (PatchProxy.isSupport(new Object[]{protocol}, null, changeQuickRedirect, true, "d6ce01a4fffee20476a8dc9ec988fd06", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{protocol}, null, changeQuickRedirect, true, "d6ce01a4fffee20476a8dc9ec988fd06", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        if ("http".equalsIgnoreCase(protocol)) {
            return 0;
        }
        return "https".equalsIgnoreCase(protocol) ? 8 : 0;
    }

    public static int requestSize(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, "f5833c77100d210494137eacfcb81c17", 4611686018427387904L, new Class[]{Request.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, true, "f5833c77100d210494137eacfcb81c17", new Class[]{Request.class}, Integer.TYPE)).intValue();
        }
        if (request == null) {
            return 0;
        }
        // Sums header bytes, the body's declared length (0 when the body is null or contentLength
        // throws) and the URL's bytes, then casts the long sum to int.
        return (int) (headersSize(request.headers()) + bodyLength(request.body()) + request.url().toString().getBytes().length);
    }

    /**
     * Takes the body bytes the caller has already read, so it works after the response stream is
     * consumed. A null array counts 0 body bytes, and a null response gives 0 in total.
     */
    public static int responseSize(Response response, byte[] body) {
        if (PatchProxy.isSupport(new Object[]{response, body}, null, changeQuickRedirect, true, "a821e52e9c0499e15d2bd0116afbeffd", 4611686018427387904L, new Class[]{Response.class, byte[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{response, body}, null, changeQuickRedirect, true, "a821e52e9c0499e15d2bd0116afbeffd", new Class[]{Response.class, byte[].class}, Integer.TYPE)).intValue();
        }
        if (response == null) {
            return 0;
        }
        int size = 0;
        if (body != null) {
            size = body.length;
        }
        return size + headersSize(response.headers());
    }

    public static int resolveResponseCode(Response response, byte[] body, int duration) {
        if (PatchProxy.isSupport(new Object[]{response, body, new Integer(duration)}, null, changeQuickRedirect, true, "0379ce3b4c786be5b7e5a711311bfad5", 4611686018427387904L, new Class[]{Response.class, byte[].class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{response, body, new Integer(duration)}, null, changeQuickRedirect, true, "0379ce3b4c786be5b7e5a711311bfad5", new Class[]{Response.class, byte[].class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (response == null) {
            // The same code is returned below for a missing body object or empty body bytes.
            return -1301;
        }
        int code = response.code();
        // Any status outside 200–299 is returned unchanged before timing or the body are looked
        // at, so 404 stays 404 even after a slow call.
        if (response.code() / 100 != 2) {
            return code;
        }
        // A successful status that took more than 10000 ms becomes -700 without the body being
        // read.
        if (isErrorCode(duration)) {
            return -700;
        }
        if (response.body() == null) {
            return -1301;
        }
        MediaType contentType = response.body().contentType();
        // Only a subtype of exactly json qualifies, so application/json passes but a +json variant
        // or text/plain does not. The charset falls back to UTF-8 when the content type names
        // none.
        if (contentType != null && "json".equalsIgnoreCase(contentType.subtype())) {
            Charset charset = contentType.charset(Charset.forName("UTF-8"));
            String contentEncoding = response.header("Content-Encoding");
            // Missing or empty bytes give -1301. Otherwise the decoded text is parsed, and the
            // HTTP code serves as the success result.
            if (body != null && body.length > 0) {
                return parseBusinessCode(decodeBody(body, charset, contentEncoding), response.code());
            }
            return -1301;
        }
        return code;
    }

    /**
     * Null text gives -1301 and text that is not a JSON object gives -1302. An error object with a
     * readable integer code wins over everything else. If error or its code is missing or
     * malformed, the JSONException is swallowed and the status/data check decides.
     */
    public static int parseBusinessCode(String json, int httpCode) {
        if (PatchProxy.isSupport(new Object[]{json, new Integer(httpCode)}, null, changeQuickRedirect, true, "515ab9eb145b09041856c9b62418cedd", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{json, new Integer(httpCode)}, null, changeQuickRedirect, true, "515ab9eb145b09041856c9b62418cedd", new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (json == null) {
            return -1301;
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
            }
            if (jsonObject == null) {
                return -1302;
            }
            try {
                JSONObject error = jsonObject.getJSONObject("error");
                if (error != null) {
                    // For example, code 500 lies inside -1000..600 and becomes 10500, while -2000
                    // and 601 are returned unchanged.
                    int errorCode = getIntField(error, "code");
                    // business codes in this range are shifted to keep them apart from HTTP codes
                    return (errorCode < -1000 || errorCode > 600) ? errorCode : errorCode + 10000;
                }
            } catch (JSONException e) {
            }
            try {
                Object data = jsonObject.get("data");
                // status must equal success exactly, case included, and a data key must be
                // present. Then the caller's HTTP code is returned, so
                // {"status":"success","data":{}} with 200 gives 200. A missing status or data key
                // throws and gives -1302.
                return ("success".equals(jsonObject.getString("status")) && data != null) ? httpCode : -1302;
            } catch (JSONException e) {
                return -1302;
            }
        }
    }

    /**
     * JSONObject.getInt throws JSONException when the key is missing or cannot be read as an int.
     * parseBusinessCode relies on that exception to fall through to the status check.
     */
    private static int getIntField(JSONObject jsonObject, String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, "4d8b322d6134841f62175699f0a07152", 4611686018427387904L, new Class[]{JSONObject.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, "4d8b322d6134841f62175699f0a07152", new Class[]{JSONObject.class, String.class}, Integer.TYPE)).intValue();
        }
        return jsonObject.getInt(key);
    }

    /**
     * Reads in 4096-char chunks until read returns -1, writing each chunk and summing the counts
     * in a long. An IOException is rethrown unchecked, and decodeBody's catch turns it into a null
     * result.
     */
    private static long copy(Reader reader, Writer writer) throws RuntimeException {
        if (PatchProxy.isSupport(new Object[]{reader, writer}, null, changeQuickRedirect, true, "2f2c11c3319d913f7b5fe59f7d58970a", 4611686018427387904L, new Class[]{Reader.class, Writer.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{reader, writer}, null, changeQuickRedirect, true, "2f2c11c3319d913f7b5fe59f7d58970a", new Class[]{Reader.class, Writer.class}, Long.TYPE)).longValue();
        }
        try {
            char[] buffer = new char[4096];
            long total = 0;
            while (true) {
                int read = reader.read(buffer);
                if (-1 == read) {
                    return total;
                }
                writer.write(buffer, 0, read);
                total += (long) read;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null body, or any exception thrown by contentLength, gives 0; the exception's stack trace
     * is printed.
     */
    private static long bodyLength(RequestBody body) {
        long contentLength;
        if (PatchProxy.isSupport(new Object[]{body}, null, changeQuickRedirect, true, "b0cc290d33d69b636fabc27eef97f3a0", 4611686018427387904L, new Class[]{RequestBody.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{body}, null, changeQuickRedirect, true, "b0cc290d33d69b636fabc27eef97f3a0", new Class[]{RequestBody.class}, Long.TYPE)).longValue();
        } else if (body == null) {
            return 0;
        } else {
            try {
                contentLength = body.contentLength();
            } catch (Exception e) {
                e.printStackTrace();
                contentLength = 0;
            }
            return contentLength;
        }
    }

    /**
     * Inflates the whole array through an InputStreamReader given no charset, so the platform
     * default applies, not the response charset. The stream is closed in finally even when
     * decoding throws, and an IOException propagates to decodeBody.
     */
    private static String gunzip(byte[] data) throws IOException {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "682ebbc6de6427f5637aa51322ce32aa", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "682ebbc6de6427f5637aa51322ce32aa", new Class[]{byte[].class}, String.class);
        }
        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
            StringWriter stringWriter = new StringWriter();
            copyChars(new InputStreamReader(gzipInputStream), stringWriter);
            return stringWriter.toString();
        } finally {
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
        }
    }

    /**
     * Gunzips only when Content-Encoding equals gzip ignoring case; a null or any other encoding
     * is decoded directly with the given charset. Any exception, such as a bad gzip header, yields
     * null, which parseBusinessCode reports as -1301.
     */
    private static String decodeBody(byte[] data, Charset charset, String contentEncoding) {
        if (PatchProxy.isSupport(new Object[]{data, charset, contentEncoding}, null, changeQuickRedirect, true, "6e00bad8dcaa713e526a4ef65b68bf37", 4611686018427387904L, new Class[]{byte[].class, Charset.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data, charset, contentEncoding}, null, changeQuickRedirect, true, "6e00bad8dcaa713e526a4ef65b68bf37", new Class[]{byte[].class, Charset.class, String.class}, String.class);
        }
        try {
            return (contentEncoding == null || !"gzip".equalsIgnoreCase(contentEncoding)) ? new String(data, charset) : gunzip(data);
        } catch (Exception e) {
            return null;
        }
    }

    // true when the request took longer than 10 seconds
    private static boolean isErrorCode(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, null, changeQuickRedirect, true, "66df9c6e91d1919dc8f7a9aeda5d2b07", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, null, changeQuickRedirect, true, "66df9c6e91d1919dc8f7a9aeda5d2b07", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (duration <= 10000) {
            return false;
        } else {
            return true;
        }
    }
}
