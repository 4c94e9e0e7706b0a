/*
 * Binds a third-party push channel token to the push server and caches the channel IDs the server
 * accepts. One shared instance holds the application context, which getPushToken, the save methods
 * and the environment check need. bindThirdToken starts a background thread that posts the type
 * and token as JSON with the stored push token and PushEnv headers, reads the reply, and only on
 * HTTP 200 hands the token to the save method matching its type. Each received status and its
 * duration go to the optional reporter.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTokenManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance, created by the first getInstance call and null until then.
     */
    private static PushTokenManager instance;
    private static String TAG;
    /**
     * Application context; every method checks it for null and then sends nothing, saves nothing
     * or returns an empty token.
     */
    private Context context;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "674597ec016a771d27c6ff46cd8cbe4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "674597ec016a771d27c6ff46cd8cbe4c", new Class[0], Void.TYPE);
        } else {
            TAG = PushTokenManager.class.getSimpleName();
        }
    }

    /**
     * Returns the shared instance, built from the first context supplied; later calls ignore their
     * context argument.
     */
    public static PushTokenManager getInstance(Context context) {
        // When PatchProxy reports a registered patch for this method, the patched code supplies
        // the result and the body below is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8f4d9a370ca246a0267d2608040f3208", 4611686018427387904L, new Class[]{Context.class}, PushTokenManager.class)) {
            return (PushTokenManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8f4d9a370ca246a0267d2608040f3208", new Class[]{Context.class}, PushTokenManager.class);
        }
        if (instance == null) {
            instance = new PushTokenManager(context);
        }
        return instance;
    }

    public PushTokenManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "320f90b191d4ac87676a627370bde006", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "320f90b191d4ac87676a627370bde006", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Keeps the application context rather than the caller's, so the shared instance does
            // not hold onto a short-lived context such as an Activity.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Stores the token under hwPushToken in PushPrefs; null or empty tokens are ignored so an
     * earlier value is not overwritten, and storage errors are only printed.
     */
    private void saveHwPushToken(String hwPushToken) {
        if (PatchProxy.isSupport(new Object[]{hwPushToken}, this, changeQuickRedirect, false, "6f1097b8131c98ca67774b62e0fb347b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hwPushToken}, this, changeQuickRedirect, false, "6f1097b8131c98ca67774b62e0fb347b", new Class[]{String.class}, Void.TYPE);
        } else if (this.context != null && !TextUtils.isEmpty(hwPushToken)) {
            try {
                PushPrefs.getInstance(this.context).setString("hwPushToken", hwPushToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rules as saveHwPushToken, under the miRegId key.
     */
    private void saveMiRegId(String miRegId) {
        if (PatchProxy.isSupport(new Object[]{miRegId}, this, changeQuickRedirect, false, "8f5ba42a493660cb459d457c75426838", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{miRegId}, this, changeQuickRedirect, false, "8f5ba42a493660cb459d457c75426838", new Class[]{String.class}, Void.TYPE);
        } else if (this.context != null && !TextUtils.isEmpty(miRegId)) {
            try {
                PushPrefs.getInstance(this.context).setString("miRegId", miRegId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rules as saveHwPushToken, under the gtClientId key.
     */
    private void saveGtClientId(String gtClientId) {
        if (PatchProxy.isSupport(new Object[]{gtClientId}, this, changeQuickRedirect, false, "4ee520c877e01e90e63465bee672d02e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gtClientId}, this, changeQuickRedirect, false, "4ee520c877e01e90e63465bee672d02e", new Class[]{String.class}, Void.TYPE);
        } else if (this.context != null && !TextUtils.isEmpty(gtClientId)) {
            try {
                PushPrefs.getInstance(this.context).setString("gtClientId", gtClientId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rules as saveHwPushToken, under the mzPushId key.
     */
    private void saveMzPushId(String mzPushId) {
        if (PatchProxy.isSupport(new Object[]{mzPushId}, this, changeQuickRedirect, false, "2ec5dc139c0a05a82cf6fb2fb4f71fcc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mzPushId}, this, changeQuickRedirect, false, "2ec5dc139c0a05a82cf6fb2fb4f71fcc", new Class[]{String.class}, Void.TYPE);
        } else if (this.context != null && !TextUtils.isEmpty(mzPushId)) {
            try {
                PushPrefs.getInstance(this.context).setString("mzPushId", mzPushId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored push token from PushPrefs with "" as the fallback: empty when the context
     * is missing, but null if PushPrefs throws, so callers must handle both.
     */
    public String getPushToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4660a0c6e37959a0f0a4556acb46a11d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4660a0c6e37959a0f0a4556acb46a11d", new Class[0], String.class);
        } else if (this.context == null) {
            return "";
        } else {
            try {
                return PushPrefs.getInstance(this.context).getString("pushToken", "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Sends the bind request asynchronously and returns at once, giving the caller no result. On
     * success thirdType picks the preference key: types 4, 2, 5 and 6 are saved locally, while any
     * other type is bound on the server but not stored.
     */
    public void bindThirdToken(int thirdType, String thirdToken) {
        if (PatchProxy.isSupport(new Object[]{new Integer(thirdType), thirdToken}, this, changeQuickRedirect, false, "7bdc8e8ad2bdc7d46537a48825f88612", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(thirdType), thirdToken}, this, changeQuickRedirect, false, "7bdc8e8ad2bdc7d46537a48825f88612", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (this.context != null) {
            // The network call runs on its own thread so the caller's thread never blocks on it.
            new Thread() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ff31fdb85eb2a759bb1f512f1e8895e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ff31fdb85eb2a759bb1f512f1e8895e", new Class[0], Void.TYPE);
                        return;
                    }
                    // Request body, for example thirdType 2 and token "abc" give
                    // {"thirdtype":2,"thirdtoken":"abc"}; if put fails the error is logged and
                    // whatever was added is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("thirdtype", thirdType);
                        jsonObject.put("thirdtoken", thirdToken);
                    } catch (JSONException e) {
                        Logger.error(TAG, e.toString());
                    }
                    HttpURLConnection connection = null;
                    BufferedReader reader = null;
                    OutputStream outputStream = null;
                    try {
                        URL url;
                        // The test environment uses its own bind server
                        if (PushEnv.environment.isTestEnv(PushTokenManager.this.context)) {
                            url = new URL("https://push-test.example/sdkapi/bind");
                        } else {
                            url = new URL("https://push.example/sdkapi/bind");
                        }
                        connection = (HttpURLConnection) url.openConnection();
                        // Headers carry the device's stored push token and the SDK version and app
                        // name from PushEnv; getPushToken may yield an empty string here.
                        connection.setRequestProperty("PushToken", PushTokenManager.this.getPushToken());
                        connection.setRequestProperty("SdkVersion", PushEnv.sdkVersion);
                        connection.setRequestProperty("AppName", PushEnv.appName);
                        connection.setRequestProperty("PhoneType", String.valueOf(1));
                        connection.setRequestMethod("POST");
                        connection.setUseCaches(false);
                        // Connecting and reading each give up after 15 seconds, which surfaces as
                        // an exception caught below.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.connect();
                        outputStream = connection.getOutputStream();
                        // Timing starts after the connection opens and before the body is written,
                        // so the reported duration covers upload, server response, reading the
                        // body and the logging.
                        long startTime = SystemClock.elapsedRealtime();
                        outputStream.write(jsonObject.toString().getBytes("UTF-8"));
                        // getResponseCode sends the request and waits for the status; codes of 400
                        // and above expose their body only through the error stream, which can be
                        // null, so an empty stream replaces it and the read loop needs no special
                        // case.
                        InputStream inputStream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
                        if (inputStream == null) {
                            inputStream = new ByteArrayInputStream(new byte[0]);
                        }
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                        // Lines are concatenated without separators, so a multi-line reply is
                        // logged as one line.
                        StringBuffer buffer = new StringBuffer();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            buffer.append(line);
                        }
                        // Repeated getResponseCode calls return the status already received
                        // instead of sending the request again.
                        if (connection.getResponseCode() == 200) {
                            Logger.info(TAG, "bind token success: " + buffer.toString());
                            // Remember the bound token under the key of its push channel
                            if (thirdType == 4) {
                                saveHwPushToken(thirdToken);
                            } else if (thirdType == 2) {
                                saveMiRegId(thirdToken);
                            } else if (thirdType == 5) {
                                saveGtClientId(thirdToken);
                            } else if (thirdType == 6) {
                                saveMzPushId(thirdToken);
                            }
                        } else if (connection.getResponseCode() == 400) {
                            // Only a 400 reply logs the server's body as the reason; other failure
                            // codes are logged without it.
                            Logger.info(TAG, "register dppush token fail, reason: " + buffer.toString());
                        } else {
                            Logger.info(TAG, "register dppush token fail");
                        }
                        // Reported for every status that was received, success or failure, with
                        // the elapsed milliseconds and the server host; a thrown exception skips
                        // the report.
                        if (PushEnv.reporter != null) {
                            PushEnv.reporter.pv4(0L, "pushbind", 0, 0, connection.getResponseCode(), 0, 0, (int) (SystemClock.elapsedRealtime() - startTime), null, url.getHost());
                        }
                    } catch (Exception e) {
                        // Any URL, network or I/O failure ends the attempt after logging; there is
                        // no retry and nothing is saved.
                        Logger.error(TAG, e.toString());
                    } finally {
                        // Cleanup runs on success and failure alike; the streams are closed after
                        // the disconnect and a close error is only logged.
                        if (connection != null) {
                            connection.disconnect();
                        }
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            Logger.error(TAG, e.toString());
                        }
                    }
                }
            }.start();
        }
    }
}
