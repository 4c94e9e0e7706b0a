/*
 * Signs an outgoing HTTP request by picking a CandyUtils processor from the request method and
 * returning the URI that processor builds. The Content-Encoding value travels as a one-entry
 * header map, and the inherited version and filter fields are passed to every processor unchanged.
 * Before any of this, PatchProxy may redirect the call.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.util.HashMap;

public class CommonCandyInterceptor extends BaseCandyInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonCandyInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f5cc91cbe06c7f9eae5798c118f4422", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f5cc91cbe06c7f9eae5798c118f4422", new Class[0], Void.TYPE);
        }
    }

    @Override
    public URI getRequestSignature(Context context, String method, URI uri, String userAgent, String contentEncoding, String contentType, byte[] body) {
        HashMap<String, String> headers;
        URI signedUri;
        if (PatchProxy.isSupport(new Object[]{context, method, uri, userAgent, contentEncoding, contentType, body}, this, changeQuickRedirect, false, "cb7c7bbf85adaa050cd89de8bf38a871", 4611686018427387904L, new Class[]{Context.class, String.class, URI.class, String.class, String.class, String.class, byte[].class}, URI.class)) {
            return (URI) PatchProxy.accessDispatch(new Object[]{context, method, uri, userAgent, contentEncoding, contentType, body}, this, changeQuickRedirect, false, "cb7c7bbf85adaa050cd89de8bf38a871", new Class[]{Context.class, String.class, URI.class, String.class, String.class, String.class, byte[].class}, URI.class);
        }
        // A null contentEncoding gives processors a null header map rather than an empty one.
        if (contentEncoding != null) {
            headers = new HashMap<>();
            headers.put("Content-Encoding", contentEncoding);
        } else {
            headers = null;
        }
        // Matching ignores case, so "POST" and "post" take the same path, while a verb such as PUT
        // falls through to candyProcessorOther with the method name. A null method throws
        // NullPointerException here.
        if (method.equalsIgnoreCase("post")) {
            signedUri = CandyUtils.candyProcessorPost(context, uri, body, userAgent, contentType, null, headers, this.version, this.filter);
        } else if (method.equalsIgnoreCase("get")) {
            // The GET path receives no body, so any bytes in body are ignored for GET requests.
            signedUri = CandyUtils.candyProcessorGet(context, uri, userAgent, contentType, headers, this.version, this.filter);
        } else {
            signedUri = CandyUtils.candyProcessorOther(context, uri, body, userAgent, contentType, null, method, headers, this.version, this.filter);
        }
        // Fall back to the unsigned URI when signing yields nothing
        return signedUri != null ? signedUri : uri;
    }
}
