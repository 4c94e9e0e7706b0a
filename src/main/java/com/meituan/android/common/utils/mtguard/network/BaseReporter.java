/*
 * Sends report payloads as asynchronous HTTP POST requests through OkHttp and hands the outcome to
 * a response parser. A Builder collects the Context and an optional parser. The constructor falls
 * back to EmptyResponseParser when no parser is given, then builds a client with
 * Ok3CandyInterceptor and 30-second connect, read and write timeouts. report(data, type) reads
 * host, port and scheme from MTGConfigs and calls post with the path "/sign/v2" and the instance's
 * parser. post returns as soon as the call is queued, and results arrive later on OkHttp's
 * callback thread.
 */
package com.meituan.android.common.utils.mtguard.network;

import android.content.Context;

import com.meituan.android.common.candy.Ok3CandyInterceptor;
import com.meituan.android.common.utils.mtguard.MTGConfigs;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class BaseReporter implements IMTGReport {
    /**
     * Static, so each new BaseReporter replaces the client that every existing instance uses.
     */
    private static OkHttpClient mClient = null;
    private String TAG = "MTGuard";
    protected Context mContext = null;
    protected IResponseParser mParser = null;

    public static class Builder {
        public IResponseParser parser = null;
        public Context context = null;

        public Builder addContext(Context ctx) {
            if(ctx == null) {
                throw new NullPointerException("context == null");
            }
            this.context = ctx;
            return this;
        }

        public Builder addResponseParser(IResponseParser parser) {
            this.parser = parser;
            return this;
        }

        public BaseReporter build() {
            return new BaseReporter(this);
        }
    }

    public BaseReporter(Builder builder) {
        mContext = builder.context;
        if(builder.parser == null) {
            mParser = new EmptyResponseParser();
        } else {
            mParser = builder.parser;
        }
        mClient = newClient(mContext);
    }

    private static OkHttpClient newClient(Context context) {
        return new OkHttpClient.Builder()
                .addInterceptor(new Ok3CandyInterceptor(context))
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public boolean post(String host, int port, String scheme, String post,
                        MTGContentType type, String data, final IResponseParser parser) {
        OkHttpClient myClient;
        if (mClient != null) {
            myClient = mClient;
        } else {
            myClient = newClient(mContext);
        }
        final String t = MTGConfigs.getContentType(type);
        RequestBody requestBody = RequestBody.create(MediaType.parse(t), data);
        // encodedPath treats the path as already percent-encoded, and OkHttp rejects a path that
        // does not start with "/", which "/sign/v2" satisfies.
        HttpUrl url = new HttpUrl.Builder()
                .scheme(scheme)
                .port(port)
                .host(host)
                .encodedPath(post)
                .build();
        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", t)
                .post(requestBody)
                .build();
        myClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (parser != null) {
                    parser.onError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (parser == null) {
                    return;
                }
                // A non-2xx status goes to onError and then still reaches onResponse, so a parser
                // receives both calls for that response.
                if (!response.isSuccessful()) {
                    parser.onError(call, new IOException("Unexpected code " + response));
                }
                parser.onResponse(response);
                // Only EmptyResponseParser responses are closed here, so any other parser receives
                // an open body and must close it itself.
                if (parser instanceof EmptyResponseParser) {
                    response.body().close();
                }
            }
        });
        // True only means the call was queued, not that it succeeded.
        return true;
    }

    public boolean report(String data) {
        return false;
    }

    public boolean report(String data, MTGContentType type) {
        boolean ret = false;
        // Null data is logged and yields false without building a request.
        if (data == null) {
            MTGuardLog.error(new NullPointerException("report failed, content is null"));
        } else {
            String host = MTGConfigs.getHost();
            int port = MTGConfigs.getPort();
            String scheme = MTGConfigs.getScheme();
            String post = "/sign/v2";
            ret = post(host, port, scheme, post, type, data, mParser);
        }
        return ret;
    }
}
