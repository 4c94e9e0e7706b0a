/*
 * Holds one process-wide hook slot that the app fills through register(). getRestAdapterHook()
 * returns the registered hook, or else a fallback whose call factory checks the slot again on each
 * request, so calls through it reach a hook registered later and fail on execute with
 * HookNotRegisteredException until then.
 */
package com.meituan.passport.hook;

import com.meituan.passport.exception.HookNotRegisteredException;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Holds the app's RestAdapterHook. Until one is registered, every passport request fails with
 * HookNotRegisteredException.
 */
public class RestAdapterHookManager {
    private static final RestAdapterHookManager instance = new RestAdapterHookManager();
    /**
     * volatile, so a hook registered on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile RestAdapterHook hook;

    public static RestAdapterHookManager getInstance() {
        return instance;
    }

    public void register(RestAdapterHook restAdapterHook) {
        this.hook = restAdapterHook;
    }

    public boolean isRegistered() {
        return hook != null;
    }

    /** The registered hook; without one, a hook whose calls all fail. */
    public RestAdapterHook getRestAdapterHook() {
        // Read into a local once so the null check and the return see the same hook even if
        // register() runs in between.
        RestAdapterHook current = hook;
        if (current != null) {
            return current;
        }
        return new RestAdapterHook() {
            @Override
            public RawCall.Factory getCallFactory() {
                return request -> {
                    // Read per request, not when getCallFactory() was called, so a hook registered
                    // after this fallback was handed out takes over its calls.
                    RestAdapterHook registered = hook;
                    return registered != null ? registered.getCallFactory().get(request) : new RawCall() {
                        @Override
                        public Request request() {
                            return request;
                        }

                        @Override
                        public RawResponse execute() throws IOException {
                            throw new HookNotRegisteredException();
                        }

                        @Override
                        public boolean isExecuted() {
                            return false;
                        }

                        @Override
                        public boolean isCanceled() {
                            return false;
                        }

                        @Override
                        public void cancel() {
                        }
                    };
                };
            }

            @Override
            public List<Interceptor> getInterceptors() {
                // Fixed when the fallback is built; unlike the call factory, the interceptors and
                // net mode do not follow a later register().
                return Collections.emptyList();
            }

            @Override
            public int getNetMode() {
                return 1;
            }
        };
    }
}
