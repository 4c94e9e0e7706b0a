/*
 * Builds proxy implementations of service interfaces and holds the shared parts they use: the base
 * URL, the raw call factory, the ordered interceptors, the converter and call adapter factories,
 * and the executor for callbacks. Each interface method is parsed once into a ServiceMethod,
 * cached by Method. Each invocation is wrapped in a ServiceCall with its arguments and passed
 * through that method's call adapter. The lookup helpers walk their factory lists in insertion
 * order and take the first non-null answer, with a few built-in cases before or after the
 * factories. InterceptorChain runs each interceptor in turn before the raw call is made.
 */
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Makes implementations of annotated service interfaces: each method becomes a request on the
 * base URL, sent through the interceptors and the raw call factory, its body converted by the
 * converter factories and the call adapted by the call adapter factories.
 */
public final class Retrofit {
    private final String baseUrl;
    private final RawCall.Factory callFactory;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Interceptor> interceptors;
    private final Executor callbackExecutor;
    /**
     * Caches parsed service methods so annotations are read once per Method; the concurrent map
     * lets calls come from several threads.
     */
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = builder.callFactory;
        // The lists are copied into unmodifiable ones, so changing the builder afterward does not
        // alter this instance.
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        this.callAdapterFactories = Collections.unmodifiableList(new ArrayList<>(builder.callAdapterFactories));
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.callbackExecutor = builder.callbackExecutor;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        // Proxy can only implement interfaces, so a class is rejected up front.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Methods declared by Object, such as toString or hashCode, are run on the
                // invocation handler itself and never become requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ServiceMethod serviceMethod = loadServiceMethod(method);
                // Each invocation gets a fresh ServiceCall holding its own arguments; the adapter
                // decides what the caller receives, e.g. the call itself for a Call return type.
                return serviceMethod.callAdapter.adapt(new ServiceCall<>(Retrofit.this, serviceMethod, args));
            }
        });
    }

    ServiceMethod loadServiceMethod(Method method) {
        // On a miss, the ServiceMethod is built and stored for later invocations of the same
        // method.
        ServiceMethod result = serviceMethods.get(method);
        if (result == null) {
            result = new ServiceMethod(this, method);
            serviceMethods.put(method, result);
        }
        return result;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public RawCall.Factory callFactory() {
        return callFactory;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public List<Converter.Factory> converterFactories() {
        return converterFactories;
    }

    public List<CallAdapter.Factory> callAdapterFactories() {
        return callAdapterFactories;
    }

    public Executor callbackExecutor() {
        return callbackExecutor;
    }

    public CallAdapter<?> callAdapter(Type returnType, Annotation[] annotations) {
        // Factories are asked in the order they were added; the first non-null adapter wins, so
        // earlier factories take precedence.
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        // This is the fallback for a parameterized Call: Call<User> and Call<? extends User> both
        // give User as the response type, and the adapter returns the call unchanged. A raw Call,
        // or any other type that no factory claims, is an error.
        if (CallAdapter.Factory.getRawType(returnType) == Call.class && returnType instanceof java.lang.reflect.ParameterizedType) {
            final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (java.lang.reflect.ParameterizedType) returnType);
            return new CallAdapter<Call<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public <R> Call<?> adapt(Call<R> call) {
                    return call;
                }
            };
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        // Asking for ResponseBody reads all bytes into a new in-memory body, so the result no
        // longer reads from the original stream.
        if (type == ResponseBody.class) {
            return (Converter<ResponseBody, T>) (Converter<ResponseBody, ResponseBody>) value -> ResponseBody.create(value.bytes(), value.contentType());
        }
        if (type == Void.class) {
            // Void discards the body: the stream is closed and null becomes the converted value.
            return value -> {
                value.close();
                return null;
            };
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        // String is tried only after the factories, so a factory that claims String takes
        // precedence; otherwise the body is decoded in its charset.
        if (type == String.class) {
            return (Converter<ResponseBody, T>) (Converter<ResponseBody, String>) ResponseBody::string;
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        // Any RequestBody subtype is passed through unchanged, before any factory is asked.
        if (type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return value -> (RequestBody) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, String> stringConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, String> converter = factory.stringConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<T, String>) converter;
            }
        }
        // Without a factory, a value becomes its toString text and null stays null; e.g. 42
        // becomes 42.
        return value -> value == null ? null : value.toString();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String baseUrl;
        private RawCall.Factory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Executor callbackExecutor;

        public Builder() {
        }

        /**
         * Starts from the given instance's settings; the lists are copied, so additions here do
         * not change that instance.
         */
        Builder(Retrofit retrofit) {
            baseUrl = retrofit.baseUrl;
            callFactory = retrofit.callFactory;
            converterFactories.addAll(retrofit.converterFactories);
            callAdapterFactories.addAll(retrofit.callAdapterFactories);
            interceptors.addAll(retrofit.interceptors);
            callbackExecutor = retrofit.callbackExecutor;
        }

        public Builder baseUrl(String baseUrl) {
            // Rejects a base URL that HttpUrl cannot parse, which covers anything that is not http
            // or https.
            if (HttpUrl.parse(baseUrl) == null) {
                throw new IllegalArgumentException("Illegal URL: " + baseUrl);
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(RawCall.Factory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addInterceptors(List<Interceptor> list) {
            interceptors.addAll(list);
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            this.callbackExecutor = executor;
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (callFactory == null) {
                // When no raw call factory is set, the URLConnection-based one is used.
                callFactory = UrlConnectionCallFactory.create();
            }
            if (callbackExecutor == null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                // By default, callbacks are posted to the main thread's Looper.
                callbackExecutor = handler::post;
            }
            return new Retrofit(this);
        }
    }

    /** Runs the interceptors in order, then the raw call. */
    static final class InterceptorChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;
        private final RawCall.Factory callFactory;
        /**
         * A one-element array shared by every link of one chain, so the raw call created at the
         * end is visible to whoever built the first link.
         */
        final RawCall[] current;

        InterceptorChain(List<Interceptor> interceptors, int index, Request request, RawCall.Factory callFactory, RawCall[] current) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.callFactory = callFactory;
            this.current = current;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public com.sankuai.meituan.retrofit2.raw.RawResponse proceed(Request request) throws IOException {
            // With interceptors [A, B], proceed at index 0 calls A with a link at index 1; A's
            // proceed calls B with a link at index 2, and B's proceed makes the raw call. Each
            // link passes on the request it was given, so changes made by one interceptor reach
            // those after it.
            if (index < interceptors.size()) {
                InterceptorChain next = new InterceptorChain(interceptors, index + 1, request, callFactory, current);
                com.sankuai.meituan.retrofit2.raw.RawResponse response = interceptors.get(index).intercept(next);
                if (response == null) {
                    // A null from an interceptor is rejected at once, naming the interceptor.
                    throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
                }
                return response;
            }
            // Reached only past the last interceptor; if an interceptor returns without calling
            // proceed, no raw call is made and current stays as it was.
            RawCall rawCall = callFactory.get(request);
            current[0] = rawCall;
            return rawCall.execute();
        }
    }
}
