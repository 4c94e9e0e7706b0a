package com.meituan.android.quickpass.manage.lib.http;

import com.meituan.android.quickpass.manage.lib.async.PayTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form POST to getUrl() with the parameters collected in getParams(); send() runs it on the
 * task pool and reports to a StatusListener.
 */
public abstract class RequestParams<T> extends BaseJsonRequest<T> {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public abstract String getUrl();

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public HttpUriRequest createRequest() {
        HttpPost post = new HttpPost(getUrl());
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        try {
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return post;
    }

    public void send(StatusListener listener, int requestCode) {
        new PayTask<T>().start(this, listener, requestCode);
    }
}
