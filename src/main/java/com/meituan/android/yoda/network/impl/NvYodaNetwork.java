/*
 * Public request methods build a form-parameter map and a relative path, then pass them to one of
 * three private senders that differ in how they read the reply. postForRequestCode turns a parsed
 * YodaResult into a VerifyCallback outcome. postForYodaResult passes the whole YodaResult on
 * status 1. postForBitmap fetches an image by GET and decodes it through BitmapResultMapper and
 * decodeBitmap. Each sender runs networkService.exec on the io scheduler and delivers to its
 * callback on the Android main thread. The per-instance state declared here, networkService and
 * appContext, is built lazily by ensureInitialized.
 */
package com.meituan.android.yoda.network.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NetworkCall;
import com.dianping.nvnetwork.NetworkInterceptor;
import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.network.SslHelper;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * CaptchaApi built on NVDefaultNetworkService. Each call sends a request to AppConfig's base URL
 * plus a relative path and reports to its callback exactly once. init or ensureInitialized must
 * run first, because every request path calls networkService.exec.
 */
public final class NvYodaNetwork extends CaptchaApi {
  public static transient /* synthetic */ ChangeQuickRedirect changeQuickRedirect; // ChangeQuickRedirect holder.

  /**
   * Simple class name used as the log tag for every VerifyLogger call here. The request methods
   * take a parameter also named tag that hides this field, which is why their subscribers call
   * getTag() instead.
   */
  private static final String tag = NvYodaNetwork.class.getSimpleName();

  /**
   * Built by initNetworkService and null until ensureInitialized has run; every sender calls exec
   * on it directly. It is volatile, so a value written on one thread is seen by requests made from
   * another.
   */
  private volatile NetworkCall networkService;

  /**
   * Application context handed to the service builder; it stays null together with networkService
   * until the first ensureInitialized.
   */
  private volatile Context appContext;

  /**
   * Does no setup beyond the PatchProxy redirect check, so a new instance has no network service
   * yet.
   */
  public NvYodaNetwork() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8e4bd9ef38cf7b26a6dbe7737ad54dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8e4bd9ef38cf7b26a6dbe7737ad54dd", new Class[0], Void.TYPE);
    }
  }

  /**
   * Not a singleton: unless PatchProxy redirects, each call returns a fresh instance whose network
   * service still has to be built with init or ensureInitialized.
   */
  public static NvYodaNetwork getInstance() {
    return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad88dc275dd734d7d7fec1939a29d23e", 4611686018427387904L, new Class[0], NvYodaNetwork.class)) ? (NvYodaNetwork) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad88dc275dd734d7d7fec1939a29d23e", new Class[0], NvYodaNetwork.class) : new NvYodaNetwork();
  }

  /**
   * Gives the anonymous subscribers static access to the log tag, because the enclosing method's
   * tag parameter hides the field.
   */
  public static String getTag() {
    return tag;
  }

  /**
   * Builds networkService from appContext, so appContext must already be set; ensureInitialized
   * assigns it just before calling here. The new service replaces any earlier one.
   */
  private void initNetworkService() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60beb1b9bd1f1baceacc00eb153f4982", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60beb1b9bd1f1baceacc00eb153f4982", new Class[0], Void.TYPE);
      return;
    }
    NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(appContext).enable(true);

    // Debug mode is read once, at build time. The logging interceptor is installed only if debug
    // is on when the service is built, and turning debug on later does not add it.
    if (VerifyLogger.isDebug()) {
      // Logs the url and body of each outgoing request while debugging.
      builder.addInterceptor(new NetworkInterceptor() {
        public static transient /* synthetic */ ChangeQuickRedirect changeQuickRedirect; // ChangeQuickRedirect holder.

        @Override
        public Observable<NetworkResponse> intercept(NetworkInterceptor.Chain builder) {
          if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "0ef6e219d1886dea580a7efa052abf0c", 4611686018427387904L, new Class[]{NetworkInterceptor.Chain.class}, Observable.class)) {
            return (Observable<NetworkResponse>) PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "0ef6e219d1886dea580a7efa052abf0c", new Class[]{NetworkInterceptor.Chain.class}, Observable.class);
          }
          NetworkRequest request = builder.request();
          // Checked again on each request, so once debug is off the installed interceptor only
          // forwards.
          if (VerifyLogger.isDebug()) {
            VerifyLogger.debug(tag, "intercept url:" + request.url());
            InputStream inputStream = request.input();
            try {
              // The body is copied in chunks of up to 1024 chars until read returns -1. A
              // 2500-char body takes reads of 1024, 1024 and 452, then the end marker.
              char[] arr = new char[1024];
              StringBuilder stringBuilder = new StringBuilder();
              // Decoded as UTF-8, the same charset the senders use when encoding form params.
              InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
              while (true) {
                int length = isr.read(arr, 0, arr.length);
                if (length < 0) {
                  break;
                }
                stringBuilder.append(arr, 0, length);
              }
              VerifyLogger.debug(tag, "intercept data:" + stringBuilder.toString());
              // Without this rewind the body would already be consumed when proceed sends the
              // request.
              inputStream.reset();
            } catch (Exception e) {
              e.printStackTrace();
              // After a read failure the stream is still rewound if possible. A failing reset is
              // swallowed, so the request is forwarded anyway.
              try {
                inputStream.reset();
              } catch (Exception ignore) {
              }
            }
          }
          // Reached on every path, so a logging failure never blocks the request.
          return builder.proceed(request);
        }
      });
    }
    // Assigned only after the builder finishes, so readers of the volatile field see either the
    // old value or a fully built service.
    networkService = builder.build();
  }

  @Override
  public CaptchaApi init(Context context) {
    // Delegates to ensureInitialized, which returns this instance, so a second init reuses the
    // service already built.
    return ensureInitialized(context);
  }

  @Override
  public CaptchaApi getApi() {
    return this;
  }

  @Override
  public void verify(String tag, int source, String baseUrl, String requestCode, String uuid, HashMap<String, String> params, final VerifyCallback callback) {
    if (PatchProxy.isSupport(new Object[]{tag, new Integer(source), baseUrl, requestCode, uuid, params, callback}, this, changeQuickRedirect, false, "ddccc1e414fa6a6a13926452ad5be34c", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, VerifyCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{tag, new Integer(source), baseUrl, requestCode, uuid, params, callback}, this, changeQuickRedirect, false, "ddccc1e414fa6a6a13926452ad5be34c", new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, VerifyCallback.class}, Void.TYPE);
      return;
    }
    // The incoming tag reaches postForRequestCode as apiName and only labels logs, while
    // requestCode becomes the tag the callback receives. The path is built from baseUrl, so
    // baseUrl "abc" gives "v2/ext_api/abc/verify".
    HashMap<String, String> newParams = buildParams(source, requestCode, uuid, params);
    String url = "v2/ext_api/" + baseUrl + "/verify";

    postForRequestCode(tag, url, requestCode, newParams, callback);
  }

  @Override
  public void verifyForResult(String tag, int source, String baseUrl, String requestCode, String uuid, HashMap<String, String> params, final ResultCallback<YodaResult> callback) {
    if (PatchProxy.isSupport(new Object[]{tag, new Integer(source), baseUrl, requestCode, uuid, params, callback}, this, changeQuickRedirect, false, "581f57ed0e38ee32d804252b9015fac9", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, ResultCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{tag, new Integer(source), baseUrl, requestCode, uuid, params, callback}, this, changeQuickRedirect, false, "581f57ed0e38ee32d804252b9015fac9", new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, ResultCallback.class}, Void.TYPE);
      return;
    }
    // Uses the same path and parameters as verify, but the reply goes through postForYodaResult.
    // On status 1 the caller gets the whole YodaResult instead of a resolved response code or next
    // method.
    HashMap<String, String> newParams = buildParams(source, requestCode, uuid, params);
    String url = "v2/ext_api/" + baseUrl + "/verify";

    postForYodaResult(tag, url, requestCode, newParams, callback);
  }

  @Override
  public void getInfo(String tag, int source, String baseUrl, String requestCode, String uuid, HashMap<String, String> params, final ResultCallback<YodaResult> callback) {
    if (PatchProxy.isSupport(new Object[]{tag, new Integer(source), baseUrl, requestCode, uuid, params, callback}, this, changeQuickRedirect, false, "2a90b18c60d99d3f4a2ab59235e3e8e5", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, ResultCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{tag, new Integer(source), baseUrl, requestCode, uuid, params, callback}, this, changeQuickRedirect, false, "2a90b18c60d99d3f4a2ab59235e3e8e5", new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, ResultCallback.class}, Void.TYPE);
      return;
    }
    // Builds parameters the same way as verify; only the path ends in /info, so baseUrl "abc"
    // gives "v2/ext_api/abc/info".
    HashMap<String, String> newParams = buildParams(source, requestCode, uuid, params);

    String url = "v2/ext_api/" + baseUrl + "/info";

    postForYodaResult(tag, url, requestCode, newParams, callback);
  }

  @Override
  public void getPageData(String tag, final ResultCallback<YodaResult> callback) {
    if (PatchProxy.isSupport(new Object[]{tag, callback}, this, changeQuickRedirect, false, "055c36b9bff1ee9dd54fab9b26b7515d", 4611686018427387904L, new Class[]{String.class, ResultCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{tag, callback}, this, changeQuickRedirect, false, "055c36b9bff1ee9dd54fab9b26b7515d", new Class[]{String.class, ResultCallback.class}, Void.TYPE);
      return;
    }
    // Here tag is both the requestCode form field and the tag reported to the callback, while the
    // log label is fixed to "getPageData". Source is sent as the fixed string "4".
    HashMap<String, String> params = new HashMap<>(4);
    params.put("requestCode", tag);
    params.put("source", String.valueOf(4));

    String url = "v2/ext_api/page_data";
    postForYodaResult("getPageData", url, tag, params, callback);
  }

  @Override
  public void getCaptchaBitmap(String tag, String action, final ResultCallback<CaptchaApi.BitmapResult> callback) {
    if (PatchProxy.isSupport(new Object[]{tag, action, callback}, this, changeQuickRedirect, false, "e7e0d6b5893390998c67d7bf634dceec", 4611686018427387904L, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{tag, action, callback}, this, changeQuickRedirect, false, "e7e0d6b5893390998c67d7bf634dceec", new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE);
      return;
    }
    HashMap<String, String> params = new HashMap<>(4);
    params.put("action", action);

    // All request data travels in the query string. Tag "r1" and action "a" give
    // "v2/captcha?request_code=r1&action=a&feVersion=" followed by feVersion.
    String url = "v2/captcha?request_code=" + tag + "&action=" + action + "&feVersion=" + feVersion;
    postForBitmap("captchaBitmap", url, tag, callback);
  }

  /**
   * Resolves the reply into one VerifyCallback outcome, in this order: a response_code in data
   * means success, and a nextVerifyMethodId means switch method. An error in the result or the
   * response means failure, and anything else gets the default error. apiName only labels log
   * lines; tag is what the callback receives.
   */
  private void postForRequestCode(final String apiName, final String url, final String tag,
                                  final HashMap<String, String> params, final VerifyCallback callback) {
    if (PatchProxy.isSupport(new Object[]{apiName, url, tag, params, callback}, this, changeQuickRedirect, false, "59ceccd57e14ce31de10bd19bb26b2ce", 4611686018427387904L, new Class[]{String.class, String.class, String.class, HashMap.class, VerifyCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{apiName, url, tag, params, callback}, this, changeQuickRedirect, false, "59ceccd57e14ce31de10bd19bb26b2ce", new Class[]{String.class, String.class, String.class, HashMap.class, VerifyCallback.class}, Void.TYPE);
      return;
    }
    // POST to the configured base URL plus the relative path, with params form-encoded as UTF-8.
    // SslHelper.configureSsl is applied to the builder before build.
    NetworkRequest request = SslHelper.configureSsl(new NetworkRequest.RequestBuilder()
        .url(AppConfig.getInstance().getBaseUrl() + url)
        .addHeader("Content-Type", "application/x-www-form-urlencoded")
        .params(params, "UTF-8").method("POST")).build();

    // exec runs on the io scheduler and results are observed on the main thread, so the callback
    // methods run on the UI thread.
    networkService.exec(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<NetworkResponse>() {
          public static transient /* synthetic */ ChangeQuickRedirect changeQuickRedirect; // ChangeQuickRedirect holder.

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "f1d4ee531560ec8ccb05657e12deea50", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "f1d4ee531560ec8ccb05657e12deea50", new Class[]{Throwable.class}, Void.TYPE);
              return;
            }
            VerifyLogger.log(NvYodaNetwork.getTag(), apiName + " postForRequestCode onError:" + (e == null ? null : e.getLocalizedMessage()));
            if (e != null) {
              e.printStackTrace();
            }
            // Transport-level failures are converted with YodaUtils.toError, the same conversion
            // used for response errors below.
            callback.onError(tag, YodaUtils.toError(e));
          }

          @Override
          public void onNext(final NetworkResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "05bddd753065cf9db8b9094967f99f8c", 4611686018427387904L, new Class[]{NetworkResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "05bddd753065cf9db8b9094967f99f8c", new Class[]{NetworkResponse.class}, Void.TYPE);
              return;
            }
            VerifyLogger.log(NvYodaNetwork.getTag(), apiName + " postForRequestCode response:" +
                (response == null ? null :
                    "result:" + (response.result() == null ? null : YodaUtils.bytesToString(response.result())) +
                        " ,error:" + response.error()));
            // Trace: a parsed result with status 1 and data holding response_code "x" ends in
            // onSuccess(tag, "x"). Status 0 with a non-null error ends in onError with that error.
            // Status 1 whose data lacks both keys falls through to the default error.
            if (response != null) {
              if (response.isSuccess() && response.result() != null) {
                String result = YodaUtils.bytesToString(response.result());
                YodaResult yodaResult = parseYodaResult(result);

                if (yodaResult != null) {
                  // response_code is checked before nextVerifyMethodId, so a data map holding both
                  // reports success. Status 1 with null data skips both checks and also skips the
                  // error branch.
                  if (yodaResult.status == 1 && yodaResult.data != null) {
                    Object responseCode = yodaResult.data.get("response_code");

                    if (responseCode != null) {//直接校验通过
                      callback.onSuccess(tag, responseCode.toString());
                      return;
                    }

                    Object nextVerifyMethodId = yodaResult.data.get("nextVerifyMethodId");

                    if (nextVerifyMethodId != null) {//切换为下一种验证方式
                      // The id is read from its string form through parseVerifyMethodId; the third
                      // argument is null here.
                      callback.onNextVerify(tag, YodaUtils.parseVerifyMethodId(nextVerifyMethodId.toString()), null);
                      return;
                    }
                  } else if (yodaResult.error != null) {
                    callback.onError(tag, yodaResult.error);
                    return;
                  }
                }
              } else if (response.error() != null) {//接口异常
                callback.onError(tag, YodaUtils.toError(response.error()));
                return;
              }
            }

            // Covers every unresolved case: a null response, an unparsable body, status 1 with
            // null data or without either key, another status without an error, or a failed
            // response without an error.
            callback.onError(tag, YodaUtils.defaultError());//其它错误
          }

        });
  }

  /**
   * Works like postForRequestCode, but success is any parsed result with status 1, passed on whole
   * even when its data is null. A status other than 1 reports the result's error, and other
   * failures take the same paths.
   */
  private void postForYodaResult(final String apiName, final String url, final String tag,
                                 final HashMap<String, String> params, final ResultCallback<YodaResult> listener) {
    if (PatchProxy.isSupport(new Object[]{apiName, url, tag, params, listener}, this, changeQuickRedirect, false, "57cbb0050263c02433168ca4fcdefc73", 4611686018427387904L, new Class[]{String.class, String.class, String.class, HashMap.class, ResultCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{apiName, url, tag, params, listener}, this, changeQuickRedirect, false, "57cbb0050263c02433168ca4fcdefc73", new Class[]{String.class, String.class, String.class, HashMap.class, ResultCallback.class}, Void.TYPE);
      return;
    }
    NetworkRequest request = SslHelper.configureSsl(new NetworkRequest.RequestBuilder()
        .url(AppConfig.getInstance().getBaseUrl() + url)
        .addHeader("Content-Type", "application/x-www-form-urlencoded")
        .params(params, "UTF-8").method("POST")).build();

    networkService.exec(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<NetworkResponse>() {
          public static transient /* synthetic */ ChangeQuickRedirect changeQuickRedirect; // ChangeQuickRedirect holder.

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "643e39790c49b40f081fa1a84b08ae31", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "643e39790c49b40f081fa1a84b08ae31", new Class[]{Throwable.class}, Void.TYPE);
              return;
            }
            VerifyLogger.log(NvYodaNetwork.getTag(), apiName + " postForYodaResult onError:" + (e == null ? null : e.getLocalizedMessage()));
            if (e != null) {
              e.printStackTrace();
            }
            listener.onError(tag, YodaUtils.toError(e));
          }

          @Override
          public void onNext(final NetworkResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "f04b73e58832bdf068ea12ef9a7f87a0", 4611686018427387904L, new Class[]{NetworkResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "f04b73e58832bdf068ea12ef9a7f87a0", new Class[]{NetworkResponse.class}, Void.TYPE);
              return;
            }
            VerifyLogger.log(NvYodaNetwork.getTag(), apiName + " postForYodaResult post response:" + (response == null ? null :
                " result:" + (response.result() == null ? null : YodaUtils.bytesToString(response.result())) +
                    " ,error:" + response.error()));
            if (response != null) {
              if (response.isSuccess() && response.result() != null) {
                String result = YodaUtils.bytesToString(response.result());
                YodaResult yodaResult = parseYodaResult(result);

                if (yodaResult != null) {
                  // Status 1 alone decides success here, unlike postForRequestCode, which also
                  // needs data and one of its keys.
                  if (yodaResult.status == 1) {
                    listener.onSuccess(tag, yodaResult);
                    return;
                  } else if (yodaResult.error != null) {
                    listener.onError(tag, yodaResult.error);
                    return;
                  }
                }
              } else if (response.error() != null) {//接口异常
                listener.onError(tag, YodaUtils.toError(response.error()));
                return;
              }
            }

            // Default error for a null response, an unparsable body, a status other than 1 with no
            // error, or a failed response without an error.
            listener.onError(tag, YodaUtils.defaultError());//其它错误
          }

        });
  }

  /**
   * Fetches the captcha image by GET with no body; apiName only labels log lines. Decoding happens
   * in the Rx chain before the result reaches the main thread.
   */
  private void postForBitmap(String apiName, String url, final String tag, final ResultCallback<CaptchaApi.BitmapResult> listener) {
    if (PatchProxy.isSupport(new Object[]{apiName, url, tag, listener}, this, changeQuickRedirect, false, "946fb6a4e4e622f5055c3b86c87227c8", 4611686018427387904L, new Class[]{String.class, String.class, String.class, ResultCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{apiName, url, tag, listener}, this, changeQuickRedirect, false, "946fb6a4e4e622f5055c3b86c87227c8", new Class[]{String.class, String.class, String.class, ResultCallback.class}, Void.TYPE);
      return;
    }
    NetworkRequest request = SslHelper.configureSsl(new NetworkRequest.RequestBuilder()
        .url(AppConfig.getInstance().getBaseUrl() + url)
        .addHeader("Content-Type", "application/x-www-form-urlencoded")
        .method("GET")).build();

    // The first observeOn keeps the BitmapResultMapper step on an io thread, so decoding the image
    // does not run on the UI thread. The second observeOn moves only the finished BitmapResult to
    // the main thread.
    networkService.exec(request)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .map(BitmapResultMapper.getInstance())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<CaptchaApi.BitmapResult>() {
          public static transient /* synthetic */ ChangeQuickRedirect changeQuickRedirect; // ChangeQuickRedirect holder.

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "9f59efeaa81e46f0eaee25b9cff11db8", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "9f59efeaa81e46f0eaee25b9cff11db8", new Class[]{Throwable.class}, Void.TYPE);
              return;
            }
            VerifyLogger.log(NvYodaNetwork.getTag(), apiName + " postForBitmap onError:" + (e == null ? null : e.getLocalizedMessage()));
            if (e != null) {
              e.printStackTrace();
            }
            // Any failure, including an exception thrown while mapping, is reported as the fixed
            // bitmapError rather than converted from the Throwable.
            listener.onError(tag, YodaUtils.bitmapError());
          }

          @Override
          public void onNext(CaptchaApi.BitmapResult bitmap) {
            if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "fc7bb1305debb6235c10fa62776c3a0d", 4611686018427387904L, new Class[]{CaptchaApi.BitmapResult.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "fc7bb1305debb6235c10fa62776c3a0d", new Class[]{CaptchaApi.BitmapResult.class}, Void.TYPE);
              return;
            }
            VerifyLogger.log(NvYodaNetwork.getTag(), apiName + " postForBitmap bitmap:" + bitmap);

            // decodeBitmap returns null for any response it cannot turn into an image, so null
            // here also means failure.
            if (bitmap != null) {
              listener.onSuccess(tag, bitmap);
            } else {
              listener.onError(tag, YodaUtils.bitmapError());
            }
          }

        });
  }

  /**
   * Package-private and static so BitmapResultMapper can call it without an instance. Returns null
   * when the response is null, unsuccessful, without a body, or not decodable. An error field is
   * logged but does not by itself stop decoding of a successful body.
   */
  static CaptchaApi.BitmapResult decodeBitmap(NetworkResponse response) {
    if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, "4d410538cdf0bf9e3213d02400db6cf0", 4611686018427387904L, new Class[]{NetworkResponse.class}, CaptchaApi.BitmapResult.class)) {
      return (CaptchaApi.BitmapResult) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, "4d410538cdf0bf9e3213d02400db6cf0", new Class[]{NetworkResponse.class}, CaptchaApi.BitmapResult.class);
    }
    if (response != null) {
      if (response.error() != null) {
        VerifyLogger.log(tag, "postForBitmap error:" + response.error());
      }
      if (response.isSuccess() && response.result() != null) {
        try {
          // decodeByteArray returns null for bytes that are not a supported image, which leads to
          // the null return below.
          Bitmap bitmap = BitmapFactory.decodeByteArray(response.result(), 0, response.result().length);

          if (bitmap != null) {
            CaptchaApi.BitmapResult result = new CaptchaApi.BitmapResult();

            result.bitmap = bitmap;

            // picInfo is filled only when headers exist, from the "Picinfo" header. Otherwise it
            // keeps CaptchaApi.BitmapResult's default.
            if (response.headers() != null) {
              result.picInfo = YodaUtils.parsePicInfo(response.headers().get("Picinfo"));
            }
            return result;
          }
        } catch (Throwable throwable) {
          // Catching Throwable also covers errors raised while decoding, such as running out of
          // memory on a large image; the method then returns null.
          throwable.printStackTrace();
        }
      }
    }

    return null;
  }

  /**
   * Parses with a new Gson on each call. On an exception the raw json is reported through
   * EventLogger and null is returned, which both POST senders turn into the default error.
   */
  private YodaResult parseYodaResult(String json) {
    if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "cbe5cb9a1e61a6132db35960968b7554", 4611686018427387904L, new Class[]{String.class}, YodaResult.class)) {
      return (YodaResult) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "cbe5cb9a1e61a6132db35960968b7554", new Class[]{String.class}, YodaResult.class);
    }
    try {
      Gson gson = new Gson();

      Type t = new TypeToken<YodaResult>() {
      }.getType();

      return gson.fromJson(json, t);
    } catch (Exception e) {
      EventLogger.MonitorHolder.getInstance().report("解析YodaResult失败", this, json);
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Builds the service only when appContext or networkService is still null. Once both are set,
   * later calls return this without using the context they are given.
   */
  public NvYodaNetwork ensureInitialized(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c744105c61884a1e1cbedad1b5270564", 4611686018427387904L, new Class[]{Context.class}, NvYodaNetwork.class)) {
      return (NvYodaNetwork) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c744105c61884a1e1cbedad1b5270564", new Class[]{Context.class}, NvYodaNetwork.class);
    }
    if (appContext == null || networkService == null) {
      // Stores the application context rather than the one passed in, so the service does not keep
      // the caller's context, such as an Activity, reachable. It is set before initNetworkService
      // reads it.
      appContext = context.getApplicationContext();
      initNetworkService();
    }
    return this;
  }

}
