/*
 * Builds and caches the Retrofit clients behind the passport service interfaces, and hands out
 * proxied service instances through create and createBackUp. Each client is built lazily on first
 * use. It gets a base address chosen from netMode, a call factory that wraps the hook's raw
 * factory, an RxJava call adapter on the io scheduler, the passport converter and the shared
 * interceptor chain. netMode, the extra interceptors and the raw call factory all come from the
 * RestAdapterHook fetched in the constructor. When create sees the hook report a different mode,
 * every cached client is dropped and rebuilt on the next lookup. Most methods first ask PatchProxy
 * whether a replacement is registered, and if so they return the dispatched result instead of
 * running their own body.
 */
package com.meituan.passport.api;

import com.meituan.passport.AccountManager;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.hook.RestAdapterHook;
import com.meituan.passport.hook.RestAdapterHookManager;
import com.meituan.passport.interceptor.BaseInterceptor;
import com.meituan.passport.interceptor.CommonInterceptor;
import com.meituan.passport.interceptor.PassportInterceptor;
import com.meituan.passport.proxy.ErrorHandler;
import com.meituan.passport.proxy.PassportConverterFactory;
import com.meituan.passport.proxy.RetrofitServiceProxy;
import com.meituan.passport.util.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.exception.ConversionException;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLException;

import rx.schedulers.Schedulers;

public final class ApiService {

    public static final String HTTPS = "https";
    public static final String HTTP = "http";

    public static final int error_system = 0;
    public static final int error_identify_verification = 1;
    /**
     * Host token that the URL builders replace with one of the two test host constants below when
     * netMode is 2 or 3; String.replace swaps every occurrence, not only the first.
     */
    public static final String PASSPORT_ONLINE_URL = "acme";
    public static final String PASSPORT_TEST_OFFLINE_URL = "wpt.test.acmelab";
    public static final String PASSPORT_TEST_ONLINE_URL = "wpt.st.acmelab";

    public static final String PASSPORT_COMMON_URL = "https://passport.acme.example/api/";
    public static final String PASSPORT_OPEN_URL = "https://open.acme.example/";

    public static final String PASSPORT_ACCOUNT_URL = "http://www.acme.example/account/";
    public static final String PASSPORT_VERIFY_URL = "https://verify.acme.example/";
    public static final String PASSPORT_VERIFY_TEST_URL = "https://verify-test.acme.example/";
    public static final String PASSPORT_DEV_VERIFTY_URL = "http://verify.inf.test.acmelab.example/";

    /**
     * Static redirect slot passed to every PatchProxy check in this class; each anonymous class
     * below declares its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by getInstance, on its first call.
     */
    private static ApiService instance;

    /**
     * One lazily built client per base address, where an empty reference means not built yet.
     * clearRetrofit empties all five, so a new slot added here must be cleared there too, or it
     * keeps its old address after a mode change.
     */
    private AtomicReference<Retrofit> passportRestAdapter;
    private AtomicReference<Retrofit> openRestAdapter;
    private AtomicReference<Retrofit> captchaRestAdapter;
    /**
     * Passport client whose default-mode base uses http instead of https; it is reached only
     * through createBackUp for CaptchaApi.
     */
    private AtomicReference<Retrofit> passportRestAdapterHttp;
    private AtomicReference<Retrofit> verifyRestAdapter;
    /**
     * Supplies netMode, extra interceptors and the raw call factory. It is read once here, so a
     * hook replaced in the manager later is not seen by this instance.
     */
    private RestAdapterHook restAdapterHook;

    /**
     * Environment selector: 2 and 3 pick test hosts in the URL builders, and any other value picks
     * the production constants. It starts at 1 and is resynced from the hook in create.
     */
    private int netMode;

    public ApiService() {
        // When a redirect is registered, the dispatched constructor runs instead, and none of the
        // fields below are initialised by this body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa5da9ad7612f2fdd881087d4ac48d3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa5da9ad7612f2fdd881087d4ac48d3d", new Class[0], Void.TYPE);
            return;
        }
        // The references themselves are never replaced; only their contents are set, cleared and
        // compare-and-set, so the getters can share them.
        passportRestAdapter = new AtomicReference<Retrofit>();
        openRestAdapter = new AtomicReference<Retrofit>();
        captchaRestAdapter = new AtomicReference<Retrofit>();
        passportRestAdapterHttp = new AtomicReference<Retrofit>();
        verifyRestAdapter = new AtomicReference<Retrofit>();
        netMode = 1;
        restAdapterHook = RestAdapterHookManager.getInstance().getRestAdapterHook();
    }

    /**
     * Empties every cache slot so that each getter rebuilds its client with the current netMode
     * the next time it is asked.
     */
    private void clearRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82214464d2122b22333ae0607a0e7194", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82214464d2122b22333ae0607a0e7194", new Class[0], Void.TYPE);
            return;
        }
        passportRestAdapter.set(null);
        openRestAdapter.set(null);
        captchaRestAdapter.set(null);
        verifyRestAdapter.set(null);
        passportRestAdapterHttp.set(null);
    }

    private Converter.Factory converter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78601fe279a1230cd7a75e7044e5ccf8", 4611686018427387904L, new Class[0], Converter.Factory.class)) {
            return (Converter.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78601fe279a1230cd7a75e7044e5ccf8", new Class[0], Converter.Factory.class);
        } else {
            return PassportConverterFactory.create();
        }
    }

    /**
     * Builds a new stateless handler for each service proxy that create or createBackUp returns.
     */
    private ErrorHandler errorHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8da3c4f2b490a59119e51008e73fe275", 4611686018427387904L, new Class[0], ErrorHandler.class)) {
            return (ErrorHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8da3c4f2b490a59119e51008e73fe275", new Class[0], ErrorHandler.class);
        } else {
            return new ErrorHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Throwable handleError(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "3a5f5f1526b0a80edae6db59dec924a7", 4611686018427387904L, new Class[]{Throwable.class}, Throwable.class)) {
                        return (Throwable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "3a5f5f1526b0a80edae6db59dec924a7", new Class[]{Throwable.class}, Throwable.class);
                    } else {
                        // The call wraps the converter's ConversionException in one more.
                        Throwable cause = throwable;
                        // Example: for ConversionException(ConversionException(PassportException))
                        // the loop steps once to the inner wrapper, then stops because that
                        // wrapper's cause is the PassportException.
                        while (cause instanceof ConversionException && cause.getCause() != null && !(cause.getCause() instanceof PassportException)) {
                            cause = cause.getCause();
                        }
                        // A PassportException is surfaced only when it sits directly under a
                        // ConversionException. Otherwise the original throwable comes back
                        // unchanged: for ConversionException(IOException), cause ends on the
                        // IOException and the outer exception is returned.
                        return cause instanceof ConversionException && cause.getCause() instanceof PassportException ? cause.getCause() : throwable;
                    }
                }
            };
        }
    }

    /**
     * Client for CaptchaApi, based on the fixed account address; unlike the other clients its base
     * does not depend on netMode.
     */
    private Retrofit getCaptchaRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d87bfd1ed007643a8f732528ff749a69", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d87bfd1ed007643a8f732528ff749a69", new Class[0], Retrofit.class);
        } else {
            // The check and the build are not locked, so two racing callers may both build.
            // compareAndSet keeps only the first result, and both callers then return that same
            // client.
            if (captchaRestAdapter.get() == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(PASSPORT_ACCOUNT_URL).callFactory(wrapCall()).addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())).addConverterFactory(converter());
                // getInterceptors builds a new list on every call, so the emptiness check and the
                // add work on two separate lists with separate interceptor instances.
                if (!PassportUtils.isEmpty(getInterceptors())) {
                    builder.addInterceptors(getInterceptors());
                }

                captchaRestAdapter.compareAndSet(null, builder.build());
            }

            return captchaRestAdapter.get();
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ApiService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ea061a7739788582fa4f26ba11d59c1f", 4611686018427387904L, new Class[0], ApiService.class)) {
            return (ApiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ea061a7739788582fa4f26ba11d59c1f", new Class[0], ApiService.class);
        } else {
            if (instance == null) {
                instance = new ApiService();
            }

            return instance;
        }
    }

    /**
     * The chain order is fixed: the passport interceptor bound to AccountManager.context, then the
     * base and common interceptors, then whatever the hook contributes. When this body runs, the
     * list always holds at least the three built-in entries.
     */
    private List<Interceptor> getInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7106eef3759442bbbce7af63ba90cdf", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7106eef3759442bbbce7af63ba90cdf", new Class[0], List.class);
        } else {
            List list = new ArrayList();
            list.add(new PassportInterceptor(AccountManager.context));
            list.add(BaseInterceptor.create());
            list.add(CommonInterceptor.create());
            // The hook's interceptors go last, so they run after the built-in ones have handled
            // each request.
            list.addAll(restAdapterHook.getInterceptors());
            return list;
        }
    }

    /**
     * Client for OpenApi; its base comes from getPassportOpenUrl at the netMode current when it is
     * built.
     */
    private Retrofit getOpenRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2da087de56d9d096de24bf23261aa266", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2da087de56d9d096de24bf23261aa266", new Class[0], Retrofit.class);
        } else {
            if (openRestAdapter.get() == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(getPassportOpenUrl(netMode)).callFactory(wrapCall()).addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())).addConverterFactory(converter());
                if (!PassportUtils.isEmpty(getInterceptors())) {
                    builder.addInterceptors(getInterceptors());
                }

                openRestAdapter.compareAndSet(null, builder.build());
            }

            return openRestAdapter.get();
        }
    }

    /**
     * Example: environment 2 swaps the host token for PASSPORT_TEST_ONLINE_URL and then turns
     * https into http, and 3 does the same with the offline constant. Environment 1, or any value
     * other than 2 and 3, returns PASSPORT_OPEN_URL unchanged.
     */
    private String getPassportOpenUrl(int environment) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(environment)}, this, changeQuickRedirect, false, "9aaad754cc933096fe6058da80c49b33", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(environment)}, this, changeQuickRedirect, false, "9aaad754cc933096fe6058da80c49b33", new Class[]{Integer.TYPE}, String.class);
        } else {
            switch(environment) {
                case 2:
                    return PASSPORT_OPEN_URL.replace("acme", PASSPORT_TEST_ONLINE_URL).replace("https", "http");
                case 3:
                    return PASSPORT_OPEN_URL.replace("acme", PASSPORT_TEST_OFFLINE_URL).replace("https", "http");
                default:
                    return PASSPORT_OPEN_URL;
            }
        }
    }

    /**
     * Shared builder for the two passport clients. The caller passes the cache slot and the isHttp
     * flag, so each slot gets its own base from getPassportUrl and keeps its own client.
     */
    private Retrofit getPassportRetrofit(AtomicReference<Retrofit> retroAdapter, boolean isHttp) {
        if (PatchProxy.isSupport(new Object[]{retroAdapter, Byte.valueOf(isHttp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "61a89361795f7969148d141e48de58f6", 4611686018427387904L, new Class[]{AtomicReference.class, Boolean.TYPE}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{retroAdapter, Byte.valueOf(isHttp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "61a89361795f7969148d141e48de58f6", new Class[]{AtomicReference.class, Boolean.TYPE}, Retrofit.class);
        } else {
            if (retroAdapter.get() == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(getPassportUrl(netMode, isHttp)).callFactory(wrapCall()).addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())).addConverterFactory(converter());
                if (!PassportUtils.isEmpty(getInterceptors())) {
                    builder.addInterceptors(getInterceptors());
                }

                retroAdapter.compareAndSet(null, builder.build());
            }

            return retroAdapter.get();
        }
    }

    /**
     * Routes each isHttp value to its own slot, so the http and https clients never overwrite each
     * other's cache.
     */
    private Retrofit getPassportRetrofit(boolean isHttp) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isHttp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c7ec8f5506b2c3b0d336ab20032f28af", 4611686018427387904L, new Class[]{Boolean.TYPE}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isHttp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c7ec8f5506b2c3b0d336ab20032f28af", new Class[]{Boolean.TYPE}, Retrofit.class);
        } else {
            return isHttp ? getPassportRetrofit(passportRestAdapterHttp, true) : getPassportRetrofit(passportRestAdapter, false);
        }
    }

    /**
     * In environments 2 and 3 the result is http whatever isHttp says, because only the default
     * branch reads isHttp. For example, getPassportUrl(1, true) gives PASSPORT_COMMON_URL with
     * https turned into http, and getPassportUrl(1, false) gives it unchanged.
     */
    private String getPassportUrl(int environment, boolean isHttp) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(environment), Byte.valueOf(isHttp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "13b753bd1d0494454b5f1adeb0267569", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(environment), Byte.valueOf(isHttp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "13b753bd1d0494454b5f1adeb0267569", new Class[]{Integer.TYPE, Boolean.TYPE}, String.class);
        } else {
            switch(environment) {
                case 2:
                    return PASSPORT_COMMON_URL.replace("acme", PASSPORT_TEST_ONLINE_URL).replace("https", "http");
                case 3:
                    return PASSPORT_COMMON_URL.replace("acme", PASSPORT_TEST_OFFLINE_URL).replace("https", "http");
                default:
                    return isHttp ? PASSPORT_COMMON_URL.replace("https", "http") : PASSPORT_COMMON_URL;
            }
        }
    }

    /**
     * Client for VerifyApi. Its base comes from getVerifyUrl, whose three addresses are separate
     * constants rather than rewrites of one string.
     */
    private Retrofit getVerifyRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "691ed8ebd5b106a8883921684cf13c5c", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "691ed8ebd5b106a8883921684cf13c5c", new Class[0], Retrofit.class);
        } else {
            if (verifyRestAdapter.get() == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(getVerifyUrl(netMode)).callFactory(wrapCall()).addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())).addConverterFactory(converter());
                if (!PassportUtils.isEmpty(getInterceptors())) {
                    builder.addInterceptors(getInterceptors());
                }

                verifyRestAdapter.compareAndSet(null, builder.build());
            }

            // The cast only restates the reference's element type; the value is whichever client
            // won the compareAndSet.
            return (Retrofit) verifyRestAdapter.get();
        }
    }

    /**
     * This mapping runs without a PatchProxy check. Mode 2 gives the verify test constant, 3 the
     * dev constant, and any other value the production one.
     */
    private String getVerifyUrl(int environment) {
        switch(environment) {
            case 2:
                return PASSPORT_VERIFY_TEST_URL;
            case 3:
                return PASSPORT_DEV_VERIFTY_URL;
            default:
                return PASSPORT_VERIFY_URL;
        }
    }

    /**
     * Wraps the hook's raw factory so that every call goes through an anonymous RawCall delegate.
     * The hook's factory is read when a client is built, so picking up a different factory needs a
     * rebuilt client.
     */
    private RawCall.Factory wrapCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8482b51009bc5f388b3d37ca0ecc292", 4611686018427387904L, new Class[0], RawCall.Factory.class)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8482b51009bc5f388b3d37ca0ecc292", new Class[0], RawCall.Factory.class);
        } else {
            final RawCall.Factory rawFactory = restAdapterHook.getCallFactory();
            return new RawCall.Factory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public RawCall get(Request request) {
                    if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "69febf601b58be5f2735df7c07f370db", 4611686018427387904L, new Class[]{Request.class}, RawCall.class)) {
                        return (RawCall) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "69febf601b58be5f2735df7c07f370db", new Class[]{Request.class}, RawCall.class);
                    } else {
                        // Opens one underlying call per request; request, execute and cancel on
                        // the wrapper pass through to it.
                        final RawCall rawCall = rawFactory.get(request);
                        return new RawCall() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Request request() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08139a65b55e16fda9d2b2fc99b71abc", 4611686018427387904L, new Class[0], Request.class)) {
                                    return (Request) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08139a65b55e16fda9d2b2fc99b71abc", new Class[0], Request.class);
                                } else {
                                    return rawCall.request();
                                }
                            }

                            @Override
                            public RawResponse execute() throws IOException {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4584c95e0623ccd5899c7feb59b1a7cb", 4611686018427387904L, new Class[0], RawResponse.class)) {
                                    return (RawResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4584c95e0623ccd5899c7feb59b1a7cb", new Class[0], RawResponse.class);
                                } else {
                                    RawResponse rawResponse = null;

                                    try {
                                        // Exceptions from the underlying call reach the caller
                                        // unchanged, SSL failures included.
                                        rawResponse = rawCall.execute();
                                    } catch (SSLException ssl) {
                                        throw ssl;
                                    } catch (IOException io) {
                                        throw io;
                                    }

                                    return rawResponse;
                                }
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
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afdb2e27cbe86b58a1b13d8f6ddca8c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afdb2e27cbe86b58a1b13d8f6ddca8c1", new Class[0], Void.TYPE);
                                } else {
                                    rawCall.cancel();
                                }
                            }
                        };
                    }
                }
            };
        }
    }

    /**
     * Entry point for service interfaces: it syncs netMode first, then chooses a client by
     * interface. Each result is wrapped by RetrofitServiceProxy with a new error handler, so
     * callers see PassportException instead of conversion wrappers.
     */
    public <T> T create(Class<T> service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, "ba38b1350769e06012b3b7535dc4fd53", 4611686018427387904L, new Class[]{Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, "ba38b1350769e06012b3b7535dc4fd53", new Class[]{Class.class}, Object.class);
        } else {
            // Example: netMode is 1 and the hook now reports 2, so netMode becomes 2 and all five
            // caches are emptied. The client built next uses a test base, and a repeated call with
            // mode 2 keeps the cache.
            if (netMode != restAdapterHook.getNetMode()) {
                netMode = restAdapterHook.getNetMode();
                clearRetrofit();
            }

            // CaptchaApi maps to the account client, OpenApi to the open client and VerifyApi to
            // the verify client. Any other interface gets the https passport client.
            return CaptchaApi.class.equals(service) ? RetrofitServiceProxy.create(getCaptchaRetrofit()).setErrorHandler(errorHandler()).createService(service) :
                    (OpenApi.class.equals(service) ? RetrofitServiceProxy.create(getOpenRetrofit()).setErrorHandler(errorHandler()).createService(service) :
                            (VerifyApi.class.equals(service) ? RetrofitServiceProxy.create(getVerifyRetrofit()).setErrorHandler(errorHandler()).createService(
                                    service) : RetrofitServiceProxy.create(getPassportRetrofit(false)).setErrorHandler(errorHandler()).createService(service)));
        }
    }

    /**
     * Alternative entry point: CaptchaApi is served by the http passport client instead of the
     * account client, and every other interface falls through to create. The CaptchaApi branch
     * does not resync netMode first, so it uses the mode recorded by the last create call.
     */
    public <T> T createBackUp(Class<T> service) {
        return PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, "35eade6b5624356a575178a348898767", 4611686018427387904L, new Class[]{Class.class}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, "35eade6b5624356a575178a348898767", new Class[]{Class.class}, Object.class) :
                (CaptchaApi.class.equals(service) ? RetrofitServiceProxy.create(getPassportRetrofit(true)).setErrorHandler(errorHandler()).createService(service) : create(service));
    }

}
