/*
 * Helpers for request statistics: StatsInterceptor uses them to pick a port value, measure header
 * bytes, decode a response body and turn it into a result code. decodeBody gives back raw text
 * directly or, for gzip, inflates it through gunzip, copyStream and copy. parseErrorCode maps that
 * text either to a server code lifted by getErrorCode and computeLimit or to one of the fixed
 * codes 6995 to 6999. All methods but the two-argument gunzip first ask PatchProxy.isSupport and,
 * on a redirect, return accessDispatch's result instead of running their body. No state is kept
 * apart from changeQuickRedirect.
 */
package com.sankuai.common.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Headers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getInt throws JSONException when keyName is missing or not convertible to int.
     * computeLimit's offset is then added: code 5 becomes 10005 and code -3 stays -3. Codes above
     * 2147473647 wrap negative on the addition.
     */
    private static int getErrorCode(JSONObject jo, String keyName) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jo, keyName}, null, changeQuickRedirect, true, "5e6bb9accd07db1f49e563958407efbb", 4611686018427387904L, new Class[]{JSONObject.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{jo, keyName}, null, changeQuickRedirect, true, "5e6bb9accd07db1f49e563958407efbb", new Class[]{JSONObject.class, String.class}, Integer.TYPE)).intValue();
        }
        int originCode = jo.getInt(keyName);
        return originCode + computeLimit(originCode);
    }

    /**
     * Zero and positive codes get 10000 and negative codes get 0, which keeps lifted server codes
     * clear of the fixed 699x values.
     */
    private static int computeLimit(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "ee5170fe1e8faf867e375e99d050e631", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "ee5170fe1e8faf867e375e99d050e631", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return code >= 0 ? 10000 : 0;
    }

    /**
     * Approximates the header size by joining each name and value with no separator and encoding
     * with the platform default charset. A single "Host: a.com" header counts 4 + 5 = 9. Null or
     * empty Headers give 0.
     */
    public static int getHeadersSize(Headers headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, true, "d216fb4d58f5aab5efe4cc5c94d349db", 4611686018427387904L, new Class[]{Headers.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, true, "d216fb4d58f5aab5efe4cc5c94d349db", new Class[]{Headers.class}, Integer.TYPE)).intValue();
        } else if (headers == null || headers.size() == 0) {
            return 0;
        } else {
            StringBuilder sb = new StringBuilder();
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                sb.append(headers.name(i)).append(headers.value(i));
            }
            return sb.toString().getBytes().length;
        }
    }

    //从返回体解析业务码：优先 error.code，其次 data 是否为空，再次 status
    public static int parseErrorCode(String body) {
        if (PatchProxy.isSupport(new Object[]{body}, null, changeQuickRedirect, true, "2659887073a205d946ec70e389553421", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{body}, null, changeQuickRedirect, true, "2659887073a205d946ec70e389553421", new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (body == null) {
            // A null body yields 6998, and so does text that does not parse as a JSON object.
            return 6998;
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(body);
                if (json == null) {
                    return 6998;
                }
            } catch (JSONException e) {
                return 6998;
            }
            try {
                // The whole error branch shares one try. A missing or non-object error key, or an
                // error object without an int code, throws here and falls through to the data
                // check. So {"error":{"code":2}} gives 10002, while {"error":{}} moves on.
                JSONObject errorJson = json.getJSONObject("error");
                if (errorJson != null) {
                    return getErrorCode(errorJson, "code");
                }
            } catch (JSONException e2) {
            }
            try {
                // A missing data key throws and falls to the status check. A non-empty object or
                // array gives 6997 and an empty one gives 6996. Any other value, such as a string
                // or a number, also gives 6997.
                Object data = json.get("data");
                if (data != null) {
                    if (data instanceof JSONObject) {
                        if (((JSONObject) data).length() > 0) {
                            return 6997;
                        }
                        return 6996;
                    } else if (!(data instanceof JSONArray)) {
                        return 6997;
                    } else {
                        if (((JSONArray) data).length() > 0) {
                            return 6997;
                        }
                        return 6996;
                    }
                }
            } catch (JSONException e) {
            }
            try {
                // Only the exact lowercase string success matches, so {"status":"success"} gives
                // 6995. A missing or different status ends at the catch-all 6999.
                if ("success".equals(json.getString("status"))) {
                    return 6995;
                }
            } catch (JSONException e) {
            }
            return 6999;
        }
    }

    /**
     * Pumps characters through a 4096-char buffer until read returns -1 and counts chars, not
     * bytes. An IOException from either side is rethrown as a RuntimeException, which decodeBody's
     * catch of Exception absorbs.
     */
    private static long copy(Reader input, Writer output) throws RuntimeException {
        if (PatchProxy.isSupport(new Object[]{input, output}, null, changeQuickRedirect, true, "6ba4b4926e51ca3c1e6ec96eab86c8ff", 4611686018427387904L, new Class[]{Reader.class, Writer.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{input, output}, null, changeQuickRedirect, true, "6ba4b4926e51ca3c1e6ec96eab86c8ff", new Class[]{Reader.class, Writer.class}, Long.TYPE)).longValue();
        }
        try {
            char[] buffer = new char[4096];
            long count = 0;
            while (true) {
                int n = input.read(buffer);
                if (-1 == n) {
                    return count;
                }
                output.write(buffer, 0, n);
                count += (long) n;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Narrows copy's long count to int and returns -1 when it exceeds Integer.MAX_VALUE. gunzip
     * discards this result and reads the StringWriter instead.
     */
    private static int copyStream(Reader input, Writer output) {
        if (PatchProxy.isSupport(new Object[]{input, output}, null, changeQuickRedirect, true, "410d749f7fc25380e34536ac5f84efb3", 4611686018427387904L, new Class[]{Reader.class, Writer.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{input, output}, null, changeQuickRedirect, true, "410d749f7fc25380e34536ac5f84efb3", new Class[]{Reader.class, Writer.class}, Integer.TYPE)).intValue();
        }
        long size = copy(input, output);
        if (size > 2147483647L) {
            return -1;
        }
        return (int) size;
    }

    private static String gunzip(byte[] bodyArray) throws IOException {
        if (PatchProxy.isSupport(new Object[]{bodyArray}, null, changeQuickRedirect, true, "ea4c727fdf9d3cad1eb7a195e5ad7baa", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bodyArray}, null, changeQuickRedirect, true, "ea4c727fdf9d3cad1eb7a195e5ad7baa", new Class[]{byte[].class}, String.class);
        }
        // The decompressed text is decoded with the platform default charset.
        return gunzip(bodyArray, Charset.defaultCharset());
    }

    private static String gunzip(byte[] bodyArray, Charset charset) throws IOException {
        GZIPInputStream gzin = null;
        try {
            // The whole inflated body is held in the StringWriter. A byte array without a valid
            // gzip header makes the GZIPInputStream constructor throw IOException.
            gzin = new GZIPInputStream(new ByteArrayInputStream(bodyArray));
            StringWriter buf = new StringWriter();
            // The unzipped bytes are read with the charset given to decodeBody.
            copyStream(new InputStreamReader(gzin, charset), buf);
            return buf.toString();
        } finally {
            // Closing in finally releases the inflater even when decoding throws partway.
            if (gzin != null) {
                gzin.close();
            }
        }
    }

    public static String decodeBody(byte[] rawBody, Charset charset, String contentEncoding) {
        if (PatchProxy.isSupport(new Object[]{rawBody, charset, contentEncoding}, null, changeQuickRedirect, true, "abce5da26c0b0abe7cfa7549432b8bfd", 4611686018427387904L, new Class[]{byte[].class, Charset.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{rawBody, charset, contentEncoding}, null, changeQuickRedirect, true, "abce5da26c0b0abe7cfa7549432b8bfd", new Class[]{byte[].class, Charset.class, String.class}, String.class);
        }
        String responseBody = null;
        try {
            // Only a Content-Encoding of gzip, in any letter case, triggers inflating. A null
            // charset is replaced by the platform default in this branch only.
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                responseBody = gunzip(rawBody, charset != null ? charset : Charset.defaultCharset());
            } else {
                // Any other encoding is decoded directly with charset exactly as passed in.
                responseBody = new String(rawBody, charset);
            }
        } catch (Exception e) {
        }
        // Every failure is swallowed, including bad gzip data, a wrapped IOException from copy, or
        // a null rawBody, and null is returned in its place. parseErrorCode then turns that null
        // into 6998.
        return responseBody;
    }

    /**
     * Compares case-insensitively: https gives 8, while http, any other name and null give 0.
     * StatsInterceptor passes this value in reportPv's upSpeed slot.
     */
    public static int getDefaultPort(String protocol) {
        if (PatchProxy.isSupport(new Object[]{protocol}, null, changeQuickRedirect, true, "4e8896421d03a12f6bf2cfad55ac5c2c", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{protocol}, null, changeQuickRedirect, true, "4e8896421d03a12f6bf2cfad55ac5c2c", new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if ("http".equalsIgnoreCase(protocol)) {
            return 0;
        } else {
            return "https".equalsIgnoreCase(protocol) ? 8 : 0;
        }
    }
}
