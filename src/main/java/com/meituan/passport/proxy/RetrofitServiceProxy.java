/*
 * Wraps a Retrofit-created service interface in a dynamic proxy so that each method returning an
 * rx Observable yields a new Observable whose errors are first mapped through a replaceable
 * ErrorHandler. createService asks Retrofit for the real implementation, then builds a
 * java.lang.reflect.Proxy whose ServiceInvocationHandler forwards calls to it. On subscription,
 * SubscribeAction hands the subscriber back to doSubscribe, which subscribes to the real
 * Observable with OnNextAction, ErrorAction and OnCompletedAction. Because handlers keep a
 * reference to this object, setErrorHandler also affects services created earlier. Non-Observable
 * results are returned unchanged.
 */
package com.meituan.passport.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class RetrofitServiceProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to ErrorHandler.IDENTITY by the unpatched constructor; ErrorAction reads it at error
     * time rather than capturing it when a service is created.
     */
    private ErrorHandler errorHandler;
    private Retrofit retrofit;

    /**
     * Returns the PatchProxy-dispatched instance when supported, otherwise constructs a proxy
     * around the given Retrofit.
     */
    public static RetrofitServiceProxy create(Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{retrofit}, null, changeQuickRedirect, true, "4c3c7a91f69f352e3a44123398698a9d", 4611686018427387904L, new Class[]{Retrofit.class}, RetrofitServiceProxy.class)) {
            return (RetrofitServiceProxy) PatchProxy.accessDispatch(new Object[]{retrofit}, null, changeQuickRedirect, true, "4c3c7a91f69f352e3a44123398698a9d", new Class[]{Retrofit.class}, RetrofitServiceProxy.class);
        } else {
            return new RetrofitServiceProxy(retrofit);
        }
    }

    public RetrofitServiceProxy(Retrofit retrofit) {
        // Both fields are assigned only in the else branch; a patched dispatch takes over
        // construction instead.
        if (PatchProxy.isSupport(new Object[]{retrofit}, this, changeQuickRedirect, false, "3625ff656dbf8b5e4ea0bd8445222148", 4611686018427387904L, new Class[]{Retrofit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{retrofit}, this, changeQuickRedirect, false, "3625ff656dbf8b5e4ea0bd8445222148", new Class[]{Retrofit.class}, Void.TYPE);
        } else {
            this.errorHandler = ErrorHandler.IDENTITY;
            this.retrofit = retrofit;
        }
    }

    /**
     * Swaps the mapping for all later errors, including those from services already created, and
     * returns this for chaining.
     */
    public RetrofitServiceProxy setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> mClass) {
        Object result;
        if (PatchProxy.isSupport(new Object[]{mClass}, this, changeQuickRedirect, false, "5c966e00b142722996d7403975d5cc79", 4611686018427387904L, new Class[]{Class.class}, Object.class)) {
            result = PatchProxy.accessDispatch(new Object[]{mClass}, this, changeQuickRedirect, false, "5c966e00b142722996d7403975d5cc79", new Class[]{Class.class}, Object.class);
        } else {
            // Retrofit builds the real implementation, and every proxied call is delegated to this
            // object.
            Object service = retrofit.create(mClass);
            result = Proxy.newProxyInstance(mClass.getClassLoader(), new Class[]{mClass}, new ServiceInvocationHandler(this, service));
        }
        return (T) result;
    }

    // Wraps Observable results of the service so that their errors pass through the error handler.
    static class ServiceInvocationHandler implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Back reference through which ErrorAction reaches the current error handler.
         */
        private final RetrofitServiceProxy serviceProxy;
        private final Object service;

        ServiceInvocationHandler(RetrofitServiceProxy serviceProxy, Object service) {
            this.serviceProxy = serviceProxy;
            this.service = service;
        }

        /**
         * Proxy routes every interface method here, including equals, hashCode and toString, and
         * each is forwarded reflectively to the Retrofit service.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object call;
            if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, "d43ea407a0e4b7370337e0d1a5322236", 4611686018427387904L, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                call = PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, "d43ea407a0e4b7370337e0d1a5322236", new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            } else {
                try {
                    call = method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the service's own exception rather than reflection's wrapper, so
                    // callers see, for example, an IOException instead of
                    // InvocationTargetException.
                    throw e.getCause();
                }
                // Only Observable results are wrapped; the new Observable is lazy, and each
                // subscriber triggers its own subscription to the same underlying Observable
                // through doSubscribe.
                if (call instanceof Observable) {
                    call = Observable.create(SubscribeAction.create(this, call));
                }
            }
            return call;
        }

        /**
         * Called by SubscribeAction once per subscriber; target is cast to Observable without a
         * check, so it must be the value wrapped in invoke.
         */
        void doSubscribe(Object target, Subscriber subscriber) {
            if (PatchProxy.isSupport(new Object[]{target, subscriber}, this, changeQuickRedirect, false, "42991b3058266699b0c47964052c8062", 4611686018427387904L, new Class[]{Object.class, Subscriber.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{target, subscriber}, this, changeQuickRedirect, false, "42991b3058266699b0c47964052c8062", new Class[]{Object.class, Subscriber.class}, Void.TYPE);
                return;
            }

            // A subscriber that is already unsubscribed gets no upstream subscription at all.
            if (subscriber.isUnsubscribed()) {
                return;
            }

            Observable<?> observable = (Observable<?>) target;
            // Items and completion pass through unchanged, while errors go through ErrorAction for
            // mapping first.
            observable.subscribe(OnNextAction.create(subscriber), new ErrorAction(this, subscriber), OnCompletedAction.create(subscriber));
        }
    }

    /**
     * Maps an upstream error through the proxy's current ErrorHandler before delivering it to the
     * downstream subscriber.
     */
    static class ErrorAction implements Action1<Throwable> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ServiceInvocationHandler handler;
        private final Subscriber subscriber;

        ErrorAction(ServiceInvocationHandler handler, Subscriber subscriber) {
            this.handler = handler;
            this.subscriber = subscriber;
        }

        @Override
        public void call(Throwable throwable) {
            // A patched dispatch replaces the mapping and delivery below.
            if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "d105012d92f10534cf90a5c913982d5b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "d105012d92f10534cf90a5c913982d5b", new Class[]{Throwable.class}, Void.TYPE);
            } else {
                try {
                    // onError receives the result of handleError, not the original throwable; an
                    // an OnErrorNotImplementedException thrown during delivery is dropped here.
                    subscriber.onError(handler.serviceProxy.errorHandler.handleError(throwable));
                } catch (rx.exceptions.OnErrorNotImplementedException ignored) {
                }
            }
        }
    }
}
