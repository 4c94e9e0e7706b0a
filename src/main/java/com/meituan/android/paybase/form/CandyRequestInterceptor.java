/*
 * Passes each outgoing request to CandyUtils, choosing the call by HTTP method. When that call
 * returns a URI, the request is sent again to that URI with the headers CandyUtils left in the
 * extras map. Any body is read fully from the request's input stream, and the request is rebuilt
 * on a new stream over the same bytes so the next interceptor still has a body to read. An
 * IOException anywhere in this path is not thrown: it becomes a response with status code -1 that
 * carries the error.
 */
package com.meituan.android.paybase.form;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.NetworkInterceptor;
import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;
import com.meituan.android.common.candy.CandyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;

import okio.Buffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CandyRequestInterceptor implements NetworkInterceptor {
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged to every CandyUtils call; it is not used in any other way.
     */
    private Context context;

    public CandyRequestInterceptor(Context context) {
if (PatchProxy.isSupport(new Object[]{context}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Void.TYPE);} else {
        this.context = context;}
    }

    @Override
    public Observable<NetworkResponse> intercept(Chain chain) {
    if (PatchProxy.isSupport(new Object[]{chain}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Chain.class}, Observable.class)){return (Observable<NetworkResponse>)PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "", new Class[]{Chain.class}, Observable.class);} else {
        try {
            NetworkRequest request = chain.request();


            //store the data received from candy processor
            Map<String, String> extras = new HashMap<>();
            // The request's own header map goes to the POST and other-method processors. The GET
            // processor receives only the user agent and content type.
            HashMap<String, String> header = request.headers();
            String userAkaUa = request.headers().get("User-Agent");
            String contentType = request.headers().get("Content-Type");
            URI uri = HttpUrl.parse(request.url()).uri();
            URI candyUri = null;

            // Method names are compared without regard to case, so "POST" and "post" take the same
            // branch.
            if (request.method().equalsIgnoreCase("post")) {
                Buffer buffer = new Buffer();
                buffer.readFrom(request.input());
                // The whole body is held in memory as one array. CandyUtils and the rebuilt
                // request both use that array.
                byte[] body = buffer.readByteArray();

                candyUri = CandyUtils.candyProcessorPost(context, uri, body, userAkaUa, contentType, extras, header);

                // recreate the request body
                request = request.newBuilder().input(new ByteArrayInputStream(body)).build();
            } else if (request.method().equalsIgnoreCase("get")) {
                candyUri = CandyUtils.candyProcessorGet(context, uri, userAkaUa, contentType, extras);

            } else {
                // For methods other than GET and POST, the body is read only when Content-Length
                // parses to a positive number. A missing, empty, non-numeric or zero value leaves
                // body null and the stream untouched. For example, "abc" fails to parse,
                // contentLength stays -1, and null is passed on.
                String contentLengthHeader = request.headers().get("Content-Length");
                byte[] body = null;
                if (!TextUtils.isEmpty(contentLengthHeader)) {
                    long contentLength = -1;
                    try {
                        contentLength = Long.parseLong(contentLengthHeader);
                    } catch (NumberFormatException ignored) {
                    }
                    if (contentLength > 0) {
                        Buffer buffer = new Buffer();
                        buffer.readFrom(request.input());
                        body = buffer.readByteArray();

                        // The read above used up the original stream, so the request needs a new
                        // one over the same bytes.
                        request = request.newBuilder().input(new ByteArrayInputStream(body)).build();
                    }
                }

                candyUri = CandyUtils.candyProcessorOther(context, uri, body, userAkaUa, contentType, extras, request.method(), header);
            }

            // A null URI means no rewrite. The request, with its body already restored, goes on as
            // it is, and any extras are dropped.
            if (candyUri == null) {
                return chain.proceed(request);
            }

            // toASCIIString percent-encodes any non-ASCII characters before the URI becomes a URL
            // string. A MalformedURLException from toURL is an IOException, so it ends up in the
            // catch below.
            NetworkRequest.RequestBuilder requestBuilder = request.newBuilder().url(URI.create(candyUri.toASCIIString()).toURL().toString());
            // Each pair CandyUtils put into extras is added as a header on the rewritten request.
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }

            return chain.proceed(requestBuilder.build());
        } catch (IOException e) {
            // Subscribers get this failure as an ordinary response with status -1 and the
            // exception attached, not as an onError signal.
            return Observable.just(new NetworkResponse.Builder()
                    .statusCode(-1)
                    .error(e).build());
        }
    }
    }
}
