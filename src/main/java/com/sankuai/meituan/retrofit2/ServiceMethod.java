package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A service method read from its annotations: how to build its request and convert its response.
 */
final class ServiceMethod {
    final Retrofit retrofit;
    final CallAdapter<?> callAdapter;
    final Converter<ResponseBody, ?> responseConverter;
    private final String httpMethod;
    private final String relativeUrl;
    private final boolean formEncoded;
    private final boolean multipart;
    private final Annotation[][] parameterAnnotations;
    private final Type[] parameterTypes;
    private final Annotation[] methodAnnotations;

    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.methodAnnotations = method.getAnnotations();
        String verb = null;
        String path = null;
        boolean form = false;
        boolean parts = false;
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof GET) {
                verb = "GET";
                path = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                verb = "POST";
                path = ((POST) annotation).value();
            } else if (annotation instanceof FormUrlEncoded) {
                form = true;
            } else if (annotation instanceof Multipart) {
                parts = true;
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("HTTP method annotation is required on " + method);
        }
        this.httpMethod = verb;
        this.relativeUrl = path;
        this.formEncoded = form;
        this.multipart = parts;
        this.parameterAnnotations = method.getParameterAnnotations();
        this.parameterTypes = method.getGenericParameterTypes();
        this.callAdapter = retrofit.callAdapter(method.getGenericReturnType(), methodAnnotations);
        this.responseConverter = retrofit.responseBodyConverter(callAdapter.responseType(), methodAnnotations);
    }

    @SuppressWarnings("unchecked")
    Request toRequest(Object[] args) throws IOException {
        String url = relativeUrl;
        StringBuilder query = new StringBuilder();
        FormBody.Builder form = formEncoded ? new FormBody.Builder() : null;
        MultipartBody.Builder parts = multipart ? new MultipartBody.Builder() : null;
        Request.Builder builder = new Request.Builder();
        RequestBody body = null;
        int count = args == null ? 0 : args.length;
        for (int i = 0; i < count; i++) {
            Object value = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Url) {
                    url = String.valueOf(value);
                } else if (annotation instanceof Path) {
                    Path path = (Path) annotation;
                    String text = string(value, i);
                    url = url.replace("{" + path.value() + "}", path.encoded() ? text : encode(text).replace("+", "%20"));
                } else if (annotation instanceof Query) {
                    Query q = (Query) annotation;
                    addQuery(query, q.value(), value, q.encoded(), i);
                } else if (annotation instanceof QueryMap) {
                    if (value != null) {
                        for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                            addQuery(query, entry.getKey(), entry.getValue(), ((QueryMap) annotation).encoded(), i);
                        }
                    }
                } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Header) {
                    if (value != null) {
                        builder.addHeader(((com.sankuai.meituan.retrofit2.http.Header) annotation).value(), string(value, i));
                    }
                } else if (annotation instanceof Field) {
                    Field field = (Field) annotation;
                    if (value != null && form != null) {
                        addField(form, field.value(), string(value, i), field.encoded());
                    }
                } else if (annotation instanceof FieldMap) {
                    if (value != null && form != null) {
                        for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                            if (entry.getValue() != null) {
                                addField(form, entry.getKey(), string(entry.getValue(), i), ((FieldMap) annotation).encoded());
                            }
                        }
                    }
                } else if (annotation instanceof Part) {
                    if (value != null && parts != null) {
                        String name = ((Part) annotation).value();
                        if (value instanceof MultipartBody.Part) {
                            parts.addPart((MultipartBody.Part) value);
                        } else {
                            RequestBody partBody = retrofit.<Object>requestBodyConverter(parameterTypes[i], parameterAnnotations[i], methodAnnotations).convert(value);
                            parts.addPart(MultipartBody.Part.createFormData(name, null, partBody));
                        }
                    }
                } else if (annotation instanceof Body) {
                    body = retrofit.<Object>requestBodyConverter(parameterTypes[i], parameterAnnotations[i], methodAnnotations).convert(value);
                }
            }
        }
        HttpUrl base = HttpUrl.parse(retrofit.baseUrl());
        HttpUrl resolved = base.resolve(url == null ? "" : url);
        if (resolved == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + base + ", Relative: " + url);
        }
        String full = resolved.toString();
        if (query.length() > 0) {
            full += (full.indexOf('?') < 0 ? "?" : "&") + query;
        }
        if (form != null) {
            body = form.build();
        } else if (parts != null) {
            body = parts.build();
        }
        if (body == null && "POST".equals(httpMethod)) {
            body = RequestBodyBuilder.build(new byte[0], null);
        }
        return builder.url(full).method(httpMethod).body(body).build();
    }

    private String string(Object value, int index) throws IOException {
        return retrofit.<Object>stringConverter(parameterTypes[index], parameterAnnotations[index]).convert(value);
    }

    private void addQuery(StringBuilder query, String name, Object value, boolean encoded, int index) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                addQuery(query, name, item, encoded, index);
            }
            return;
        }
        if (query.length() > 0) {
            query.append('&');
        }
        String text = value instanceof String ? (String) value : string(value, index);
        query.append(encoded ? name : encode(name)).append('=').append(encoded ? text : encode(text));
    }

    private static void addField(FormBody.Builder form, String name, String value, boolean encoded) {
        if (encoded) {
            form.addEncoded(name, value);
        } else {
            form.add(name, value);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
