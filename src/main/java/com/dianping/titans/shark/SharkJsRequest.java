/*
 * Runs an HTTP request described by the JS handler's argsJson and hands the outcome back to that
 * handler. execute first checks that SharkHolder has a provider and factory, then reads url,
 * method, contentType, withCredentials and data. It optionally attaches WebView cookies, picks
 * doGet or doPost on a SharkApi built from RetrofitClientHolder's Retrofit, and enqueues a
 * ResponseCallback. The callback builds {res:{responseText,status,statusText,responseHeader}},
 * calls jsCallback, then stores each Set-Cookie header through CookieUtils. Every failure path
 * goes through reportError to jsCallbackError with a negative code.
 */
package com.dianping.titans.shark;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dianping.titans.utils.CookieUtils;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharkJsRequest {
  public static ChangeQuickRedirect changeQuickRedirect;
  private BaseJsHandler jsHandler;

  /**
   * A null handler is rejected here because every success and error path later calls methods on
   * jsHandler.
   */
  public SharkJsRequest(BaseJsHandler handler) {
    // Each method starts with this pattern: if PatchProxy reports support, accessDispatch runs
    // instead and the normal body is skipped.
    if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "a4fe2fb74eb2ebac7acc43bde8787d21", 4611686018427387904L, new Class[]{BaseJsHandler.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "a4fe2fb74eb2ebac7acc43bde8787d21", new Class[]{BaseJsHandler.class}, void.class);
    } else {
      if (handler == null) {
        throw new NullPointerException("jsHandler cannot be null");
      } else {
        jsHandler = handler;
      }
    }
  }
  /**
   * Copies the stream into memory in 512-byte chunks and decodes it with
   * ByteArrayOutputStream.toString(), which uses the platform default charset; a null stream
   * yields an empty string.
   */
  private String readStream(InputStream inputStream) {
    if (PatchProxy.isSupport(new Object[]{inputStream}, this, changeQuickRedirect, false, "eafdfe5cd96a962a997cab6b7dfe1d93", 4611686018427387904L, new Class[]{InputStream.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{inputStream}, this, changeQuickRedirect, false, "eafdfe5cd96a962a997cab6b7dfe1d93", new Class[]{InputStream.class}, String.class);
    } else if (inputStream == null) {
      return "";
    } else {
      byte[] buffer = new byte[512];
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      String s = "";

      // Each successful read appends its bytes and loops again; only a read returning -1 reaches
      // the decode step.
      while (true) {
        int read;
        try {
          read = inputStream.read(buffer);
          if (read != -1) {
            byteArrayOutputStream.write(buffer, 0, read);
            continue;
          }

          s = byteArrayOutputStream.toString();
        } catch (IOException ignored) {
          // s is assigned only after end of stream, so an IOException midway returns an empty
          // string rather than the bytes read so far.
          return s;
        }

        return s;
      }
    }
  }

  /**
   * Returns the WebView CookieManager's cookie string for the given URL; execute calls it only
   * when withCredentials is true.
   */
  private String getCookies(String s) {
    return PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "72c8dda6afabef3951aed765a018d33c", 4611686018427387904L, new Class[]{String.class}, String.class) ?
        (String) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "72c8dda6afabef3951aed765a018d33c", new Class[]{String.class}, String.class) : CookieManager
        .getInstance()
        .getCookie(s);
  }

  /**
   * Maps each header name to its value; a null or empty list gives an empty object. JSONObject.put
   * replaces an existing key, so two Set-Cookie headers leave only the later value here.
   */
  private JSONObject headersToJson(List<Header> list) {
    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c05719f00e8f1d46c8e6b95a1d2adafb", 4611686018427387904L, new Class[]{List.class}, JSONObject.class)) {
      return (JSONObject) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c05719f00e8f1d46c8e6b95a1d2adafb", new Class[]{List.class}, JSONObject.class);
    } else {
      JSONObject jsonObject = new JSONObject();
      if (list != null && list.size() > 0) {
        Iterator<Header> headerIterator = list.iterator();

        while (headerIterator.hasNext()) {
          Header header = headerIterator.next();

          try {
            jsonObject.put(header.getName(), header.getValue());
          } catch (JSONException ignored) {
          }
        }
      }

      return jsonObject;
    }
  }

  /**
   * Every error code in this class reaches JavaScript through this single call to jsCallbackError.
   */
  private void reportError(int errorCode, String errorMessage) {
    if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, "bf5aa0cb41d9ba258247007a2dd42efd", 4611686018427387904L, new Class[]{int.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, "bf5aa0cb41d9ba258247007a2dd42efd", new Class[]{int.class, String.class}, void.class);
    } else {
      jsHandler.jsCallbackError(errorCode, errorMessage);
    }
  }

  /**
   * Parses one Set-Cookie value and passes the result to CookieUtils; empty input is ignored.
   */
  private void setCookies(String cookieString) {
    if (PatchProxy.isSupport(new Object[]{cookieString}, this, changeQuickRedirect, false, "1be1dba5b65bfda3dab901b3677b4bfe", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{cookieString}, this, changeQuickRedirect, false, "1be1dba5b65bfda3dab901b3677b4bfe", new Class[]{String.class}, void.class);
    } else {
      if (!TextUtils.isEmpty(cookieString)) {
        List<HttpCookie> cookies = null;

        try {
          // If parsing throws, cookies stays null and that null is what CookieUtils.setCookies
          // receives.
          cookies = HttpCookie.parse(cookieString);
        } catch (Exception ignored) {
        }
        CookieUtils.setCookies(cookies);
      }
    }
  }

  /**
   * Inner class so the callback can reach the enclosing request's jsHandler and helper methods.
   */
  private class ResponseCallback implements Callback<ResponseBody> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResponseCallback() {
      if (PatchProxy.isSupport(new Object[]{SharkJsRequest.this}, this, changeQuickRedirect, false, "b1e38f01bee2f556cca0b3a959014dac", 4611686018427387904L, new Class[]{SharkJsRequest.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{SharkJsRequest.this}, this, changeQuickRedirect, false, "b1e38f01bee2f556cca0b3a959014dac", new Class[]{SharkJsRequest.class}, void.class);
      }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
      if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, "681958c4202f4b7305175422372f7b04", 4611686018427387904L, new Class[]{Call.class, Throwable.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, "681958c4202f4b7305175422372f7b04", new Class[]{Call.class, Throwable.class}, void.class);
      } else {
        SharkJsRequest.this.reportError(-1, "internal error");
      }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "9dc01505bbaad94e97547f7113f799a0", 4611686018427387904L, new Class[]{Call.class, Response.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "9dc01505bbaad94e97547f7113f799a0", new Class[]{Call.class, Response.class}, void.class);
      } else if (response == null) {
        SharkJsRequest.this.reportError(-500, "network error");
      } else {
        try {
          JSONObject jsonObject = new JSONObject();
          JSONObject resJsonObject = new JSONObject();
          ResponseBody body = response.body();
          if (body != null) {
            // 1048576 bytes is 1 MiB; the check uses the declared length, so a body reporting a
            // negative length passes and is read in full.
            if (body.contentLength() > 1048576L) {
              SharkJsRequest.this.reportError(-501, "response size over 1MB");
              return;
            }

            // body.source() is passed to readStream, whose parameter type is InputStream.
            resJsonObject.put("responseText", SharkJsRequest.this.readStream(body.source()));
          } else {
            resJsonObject.put("responseText", "");
          }

          resJsonObject.put("status", response.code());
          // statusText is always sent as an empty string; only the numeric code is filled in.
          resJsonObject.put("statusText", "");
          resJsonObject.put("responseHeader", SharkJsRequest.this.headersToJson(response.headers()));
          jsonObject.put("res", resJsonObject);
          // The result is delivered before cookies are stored, so cookie parsing cannot delay or
          // block the callback.
          SharkJsRequest.this.jsHandler.jsCallback(jsonObject);
          if (response.headers() != null && response.headers().size() > 0) {
            Iterator<Header> headerIterator = response.headers().iterator();

            while (headerIterator.hasNext()) {
              Header header = headerIterator.next();
              // Names are lowercased before comparing, so "Set-Cookie" and "SET-COOKIE" both
              // match, and each such header is stored separately.
              if (TextUtils.equals("set-cookie", header.getName().toLowerCase())) {
                SharkJsRequest.this.setCookies(header.getValue());
              }
            }
          }
        } catch (Exception e) {
          // Any exception here, including JSONException, is reported as -500 with the exception's
          // own message.
          SharkJsRequest.this.reportError(-500, e.getMessage());
        }
      }
    }
  }

  /**
   * True only when SharkHolder has a provider and that provider returns a non-null
   * RawCall.Factory.
   */
  private boolean isNvAvailable() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5712f7bf6b35325da3c1f2ac70934890", 4611686018427387904L, new Class[0], boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5712f7bf6b35325da3c1f2ac70934890", new Class[0], boolean.class);
    }
    return SharkHolder.getFactory() != null && SharkHolder
        .getFactory()
        .getRawCallFactory() != null;
  }

  /**
   * Must run after the handler's jsBean holds argsJson, since every argument is read from it.
   */
  public void execute() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b9ff0b77e1dfef71a7e2a36303d47f4", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b9ff0b77e1dfef71a7e2a36303d47f4", new Class[0], void.class);
    } else if (!isNvAvailable()) {
      reportError(-1, "nv environment not prepare");
    } else {
      String url = jsHandler.jsBean().argsJson.optString("url");
      // Defaults: method "get", contentType "text/plain", withCredentials false; a missing url or
      // data reads as an empty string.
      String method = jsHandler.jsBean().argsJson.optString("method", "get");
      String contentType = jsHandler.jsBean().argsJson.optString("contentType", "text/plain");
      jsHandler.jsBean().argsJson.optInt("timeout");
      boolean withCredentials = jsHandler.jsBean().argsJson.optBoolean("withCredentials", false);
      String data = jsHandler.jsBean().argsJson.optString("data");
      // An empty url stops here with code -1 and no request is built.
      if (TextUtils.isEmpty(url)) {
        reportError(-1, "url is empty");
      } else {
        SharkApi sharkApi = RetrofitClientHolder.getInstance().getRetrofit().create(SharkApi.class);
        ResponseCallback callback = new ResponseCallback();
        String cookie = "";
        // Without credentials the cookie argument is an empty string rather than null.
        if (withCredentials) {
          cookie = this.getCookies(url);
        }

        // The comparison is case-sensitive: "POST" does not match and is sent through doGet.
        if (TextUtils.equals(method, "post")) {
          // A content type such as "application/json; charset=utf-8" contains "json", so data is
          // parsed into a JSONObject before sending.
          if (!TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("json")) {
            try {
              sharkApi.doPost(url, contentType, cookie, new JSONObject(data)).enqueue(callback);
            } catch (JSONException e) {
              // Invalid JSON, including empty data, is reported as -1 with the parser's message
              // and nothing is enqueued.
              reportError(-1, e.getMessage());
            }
          } else {
            // Any other content type sends data as the raw string.
            sharkApi.doPost(url, contentType, cookie, data).enqueue(callback);
          }
        } else {
          // The GET call carries only url and cookie; data and contentType are not sent.
          sharkApi.doGet(url, cookie).enqueue(callback);
        }
      }

    }
  }
}
