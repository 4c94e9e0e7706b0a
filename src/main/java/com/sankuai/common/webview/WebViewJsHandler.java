/*
 * Connects a web page's JavaScript bridge calls to native Android features: picking or shooting an
 * image, saving a web image, sharing, uploading photos, passport login, logout and user info, a
 * device fingerprint, and a one-shot location fix. Each handler answers through the
 * JsHandlerCallback it receives, calling successCallback or failCallback with a result object
 * whose errorCode or errorMsg carries the reason. Image requests start an activity with request
 * code 100 (camera) or 101 (gallery) and register an ImageResultHandler, which passes the chosen
 * files to ImageCompressTask. Location requests create a loader that stays in locationLoaders
 * until its LocationResultListener reports and removes it. The shared state is the Context given
 * to the constructor, the passport AccountManager, the location loader factory and the list of
 * running loaders, which release stops.
 */
package com.sankuai.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dianping.photo.BaseResult;
import com.dianping.photo.EditMediaResponse;
import com.dianping.photo.EventResponse;
import com.dianping.photo.ImageInfo;
import com.dianping.photo.ImageResponse;
import com.dianping.photo.JsResponse;
import com.dianping.photo.UploadPhotoResponse;
import com.dianping.photo.UploadedImage;
import com.dianping.photo.UserInfoResult;
import com.dianping.photo.params.BindParams;
import com.dianping.photo.params.BusinessParams;
import com.dianping.photo.params.ChooseMediaParams;
import com.dianping.photo.params.ChooseParams;
import com.dianping.photo.params.CompressParams;
import com.dianping.photo.params.ImagePreviewParams;
import com.dianping.photo.params.LocalIdParams;
import com.dianping.photo.params.ShareParams;
import com.dianping.photo.params.UploadPhotoParams;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsHandlerCallback;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.CookieUtils;
import com.dianping.titansadapter.JsBridgeHandlerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.fingerprint.FingerprintInfoProvider;
import com.sankuai.common.permission.PermissionUtils;
import com.sankuai.common.util.HttpClientFactory;
import com.sankuai.common.util.ToastUtils;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.common.webview.model.MTUserInfo;
import com.sankuai.conch.R;
import com.sankuai.conch.application.ConchApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * One instance is tied to the Context passed in, which is reused for permission checks, intents
 * and string resources by every handler below.
 */
public class WebViewJsHandler extends JsBridgeHandlerAdapter {
    /**
     * Patch hook passed to PatchProxy.isSupport in this class's methods; when a patch is reported,
     * the call goes to PatchProxy.accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Location loaders that invokeWithParams started and that have not reported yet; release stops
     * and drops whatever is still here.
     */
    private ArrayList<Loader<Location>> locationLoaders;
    private Context context;
    /**
     * Passport account access; a null manager and a null current user are both handled as logged
     * out.
     */
    private AccountManager passportService;
    private LocationLoaderFactory loaderFactory;
    public WebViewJsHandler(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The list is created first so that release, removeLoader and invokeWithParams can use
            // it without null checks.
            this.locationLoaders = new ArrayList<>();
            this.context = context;
            passportService = AccountManager.getInstance(context);
            // The master locator is built on the application context with its own HTTP client, so
            // it does not hold on to an Activity; the factory wraps it and makes a new loader for
            // each location request.
            MasterLocator masterLocator = new MasterLocatorFactoryImpl().createMasterLocator(ConchApplication.appContext, HttpClientFactory.createHttpClient(), "");
            loaderFactory = new LocationLoaderFactoryImpl(masterLocator);
        }
    }
    /**
     * Reached through removeLoaderFrom when a loader has delivered its result; removing a loader
     * that is no longer in the list leaves the list unchanged.
     */
    private void removeLoader(Loader<Location> loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "", new Class[]{Loader.class}, Void.TYPE);
        } else {
            this.locationLoaders.remove(loader);
        }
    }
    /**
     * Starts ConchShareActivity with the share data and answers the page only if the activity
     * cannot be started; the success or cancel result is left to KnbShareListener.
     */
    private void launchShare(ShareData shareData, JsHandlerCallback<JsResponse> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{shareData, jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ShareData.class, JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareData, jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{ShareData.class, JsHandlerCallback.class}, Void.TYPE);
            return;
        }
        KnbShareListener knbShareListener = new KnbShareListener(jsHandlerCallback);
        // Only this string key travels in the intent; the listener itself stays in
        // TempObjectStore, so the share activity must look it up under the same key.
        String listenerCode = "" + knbShareListener.hashCode();
        TempObjectStore.putObject(listenerCode, knbShareListener);
        Intent intent = new Intent(jsHandlerCallback.getContext(), ConchShareActivity.class);
        intent.putExtra("extra_share_data", shareData);
        intent.putExtra("listenercode", listenerCode);
        intent.putExtra("extra_show_channel", 1408);
        // The activity is started from the callback's context, which need not be an Activity, and
        // starting from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to this app's package keeps it from resolving to another app's
        // activity.
        intent.setPackage(this.context.getPackageName());
        try {
            jsHandlerCallback.getContext().startActivity(intent);
        } catch (Exception e) {
            JsResponse jsResponse = new JsResponse();
            jsResponse.errorMsg = e.getMessage();
            jsHandlerCallback.failCallback(jsResponse);
        }
    }
    /**
     * Static entry used by LocationResultListener, which reaches its owner only through a weak
     * reference.
     */
    public static void removeLoaderFrom(WebViewJsHandler webViewJsHandler, Loader loader) {
        webViewJsHandler.removeLoader(loader);
    }
    /**
     * Builds the user record shared by login and getUserInfo; a userId of "-1" marks the
     * logged-out case, which login checks for.
     */
    private MTUserInfo buildUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], MTUserInfo.class)) {
            return (MTUserInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], MTUserInfo.class);
        }
        MTUserInfo userInfo = new MTUserInfo();
        // Both a missing account manager and a missing user give userId "-1", no token and the
        // "user not login." message.
        if (this.passportService == null || this.passportService.getUser() == null) {
            userInfo.userId = String.valueOf(-1);
            userInfo.errorMsg = "user not login.";
        } else {
            userInfo.userId = String.valueOf(this.passportService.getUser().id);
            userInfo.token = this.passportService.getUser().token;
        }
        // The device key is set in both branches, so the page gets a unionId even when no one is
        // logged in.
        userInfo.unionId = DeviceInfo.getDeviceKey();
        userInfo.type = "";
        return userInfo;
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Walking from the end means remove(size) never shifts an entry that has not been visited
        // yet; each loader is stopped before it is dropped, so it cannot report after release.
        for (int size = this.locationLoaders.size() - 1; size >= 0; size--) {
            this.locationLoaders.get(size).stopLoading();
            this.locationLoaders.remove(size);
        }
    }

    @Override
    public void invokeBind(final BindParams bindParams, final JsHandlerCallback<Object> jsHandlerCallback) {
    }

    @Override
    public void invokeChooseImage(final ChooseParams chooseParams, JsHandlerCallback<ImageResponse> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{chooseParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ChooseParams.class, JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chooseParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{ChooseParams.class, JsHandlerCallback.class}, Void.TYPE);
            return;
        }
        // An empty images array is set up front, so the failure and cancel answers below always
        // carry an array rather than null.
        final ImageResponse imageResponse = new ImageResponse();
        imageResponse.images = new ImageInfo[0];
        // A null request fails at once with "choose data is null".
        if (chooseParams == null) {
            imageResponse.errorMsg = "choose data is null";
            jsHandlerCallback.failCallback(imageResponse);
        } else if (TextUtils.isEmpty(chooseParams.type) || !"camera".equalsIgnoreCase(chooseParams.type)) {
            try {
                // A result other than 0 (PackageManager.PERMISSION_GRANTED) means storage write
                // access is missing, and the picker is not opened.
                if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    // The rationale flag is read before requesting, because the answer describes
                    // the state before this prompt; when no rationale would be shown, the settings
                    // dialog below is offered instead.
                    boolean shouldShowRationale = PermissionUtils.shouldShowRationale((Activity) jsHandlerCallback.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
                    try {
                        PermissionUtils.requestPermissions((Activity) jsHandlerCallback.getContext(), new String[]{}, 2);
                        if (!shouldShowRationale) {
                            PermissionUtils.showSettingsDialogWithCallback((Activity) jsHandlerCallback.getContext(), jsHandlerCallback.getContext().getString(R.string.conch_permission_storage_message), 103, new PermissionUtils.PermissionCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // com.sankuai.common.permission.PermissionUtils.PermissionCallback
                                public void onDismiss() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // If the callback's context is not an Activity, or the permission helpers
                        // throw, only a toast is shown.
                        ToastUtils.showToast(this.context, Integer.valueOf(R.string.conch_knb_chooseImage_no_permission));
                    }
                    // After the permission prompt the call returns without opening the picker.
                    return;
                }
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                } else {
                    intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                ((Activity) jsHandlerCallback.getContext()).startActivityForResult(intent, 101);
                // The gallery handler gets a null file because the picked path arrives later in
                // the result intent; request code 101 here must match the gallery case in
                // ImageResultHandler.
                jsHandlerCallback.setOnActivityResultListener(new ImageResultHandler(imageResponse, chooseParams, null, jsHandlerCallback));
            } catch (Exception e2) {
                imageResponse.errorMsg = e2.getMessage();
                jsHandlerCallback.failCallback(imageResponse);
            }
        } else {
            // The camera path needs write storage, read storage and camera access together; if any
            // one is missing, the page gets the failure at once and the request follows it.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") != 0) {
                imageResponse.errorMsg = "permission denied for camera or external sdcard.";
                jsHandlerCallback.failCallback(imageResponse);
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add("");
                permissions.add("");
                permissions.add("");
                try {
                    // Request code 1 is only used to ask for permission; nothing in this class
                    // waits for that result, so the page has to call again after access is
                    // granted.
                    ActivityCompat.requestPermissions((Activity) jsHandlerCallback.getContext(), permissions.toArray(new String[permissions.size()]), 1);
                    return;
                } catch (Exception e) {
                    ToastUtils.showToast(this.context, Integer.valueOf(R.string.conch_knb_chooseImage_no_permission));
                    return;
                }
            }
            // Photos go into a "meituan" folder under the public Pictures directory; if the folder
            // neither exists nor can be created, the call returns without answering.
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meituan");
            if (!directory.exists() && !directory.mkdirs()) {
                return;
            }
            File imageFile = new File(directory.getPath() + File.separator + new SimpleDateFormat("").format(new Date()) + ".jpg");
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // From API 24 on, file:// URIs cannot be shared, so the output goes through the FileProvider
            if (Build.VERSION.SDK_INT >= 24) {
                captureIntent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws; the camera app writes the photo to that URI.
                captureIntent.putExtra("output", FileProvider.getUriForFile(this.context.getApplicationContext(), "com.sankuai.conch.knb.file-provider", imageFile));
            } else {
                captureIntent.putExtra("output", Uri.fromFile(imageFile));
            }
            try {
                ((Activity) jsHandlerCallback.getContext()).startActivityForResult(captureIntent, 100);
                // The photo's File is kept in the handler because the camera result intent does
                // not carry the path; request code 100 matches the camera case in
                // ImageResultHandler.
                jsHandlerCallback.setOnActivityResultListener(new ImageResultHandler(imageResponse, chooseParams, imageFile, jsHandlerCallback));
            } catch (Exception e) {
                // A failure to start the camera is only logged, so the page gets no answer for
                // this call.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void invokeDownloadImage(final CompressParams compressParams, final JsHandlerCallback<Object> jsHandlerCallback) {
        // Saves the page's image beside the camera's photos, off the main thread.
        new AsyncTask<Void, Void, BaseResult>() {
            // Runs on a worker thread; the returned BaseResult goes to onPostExecute, which
            // answers the page on the main thread.
            @Override
            protected BaseResult doInBackground(Void... voids) {
                BaseResult result = new BaseResult();
                File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meituan");
                // Only http and https URLs are fetched; a URL with no scheme gives a null scheme,
                // which matches neither check and is rejected with "not a web image".
                Uri uri = Uri.parse(compressParams.imageUrl);
                if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
                    result.errorMsg = "not a web image: " + compressParams.imageUrl;
                    return result;
                }
                String name = uri.getLastPathSegment();
                File file = new File(directory, TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : new File(name).getName());
                // The input stream is opened before the folder is created, so an unreachable URL
                // fails without touching storage; try-with-resources closes both streams on
                // success and on error.
                try (InputStream in = new URL(compressParams.imageUrl).openStream()) {
                    // The mkdirs result is ignored; if the folder is still missing,
                    // FileOutputStream throws and the catch below records the message.
                    directory.mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Copies in 8 KB chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The path is set only after the whole copy finished, so a non-null result
                    // means a complete file.
                    result.result = file.getAbsolutePath();
                } catch (Exception e) {
                    // Any exception leaves result.result null, which onPostExecute turns into a
                    // failure.
                    result.errorMsg = e.getMessage();
                }
                return result;
            }

            @Override
            protected void onPostExecute(BaseResult result) {
                // Success is decided only by result.result being non-null, not by errorMsg.
                if (result.result != null) {
                    jsHandlerCallback.successCallback(result);
                } else {
                    jsHandlerCallback.failCallback(result);
                }
            }
        }.execute();
    }

    @Override
    public void invokeEditMedia(final BusinessParams businessParams, final JsHandlerCallback<EditMediaResponse> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{businessParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{BusinessParams.class, JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{businessParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{BusinessParams.class, JsHandlerCallback.class}, Void.TYPE);
            return;
        }
        // Despite the method and response type names, this call answers with device fingerprint
        // data from MTGuard.
        EditMediaResponse fingerprintResponse = new EditMediaResponse();
        String deviceFingerprintData = MTGuard.deviceFingerprintData(FingerprintInfoProvider.getInstance());
        // An empty or null fingerprint fails with "fingerprint is null" instead of sending an
        // empty value.
        if (TextUtils.isEmpty(deviceFingerprintData)) {
            fingerprintResponse.errorMsg = "fingerprint is null";
            jsHandlerCallback.failCallback(fingerprintResponse);
            return;
        }
        // The fingerprint string is returned in the response's data field.
        fingerprintResponse.data = deviceFingerprintData;
        jsHandlerCallback.successCallback(fingerprintResponse);
    }

    @Override
    public void invokeChooseMedia(final ChooseMediaParams chooseMediaParams, final JsHandlerCallback<Object> jsHandlerCallback) {
    }

    @Override
    public void invokeShare(final LocalIdParams localIdParams, final JsHandlerCallback<EventResponse> jsHandlerCallback) {
    }

    @Override
    public void invokeScan(final ImagePreviewParams imagePreviewParams, final JsHandlerCallback<EventResponse> jsHandlerCallback) {
    }

    @Override
    public void share(final ShareParams shareParams, JsHandlerCallback<JsResponse> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{shareParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ShareParams.class, JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{ShareParams.class, JsHandlerCallback.class}, Void.TYPE);
        } else if (shareParams != null) {
            // Title, description, URL and image are copied into ShareData for launchShare; null
            // params start no share and send no answer.
            launchShare(new ShareData(shareParams.title, shareParams.desc, shareParams.url, shareParams.image), jsHandlerCallback);
        }
    }

    @Override
    public void uploadPhoto(final UploadPhotoParams uploadParams, JsHandlerCallback<UploadPhotoResponse> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{uploadParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{UploadPhotoParams.class, JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uploadParams, jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{UploadPhotoParams.class, JsHandlerCallback.class}, Void.TYPE);
            return;
        }
        // The empty photos array means every failure below returns an array rather than null.
        final UploadPhotoResponse uploadResponse = new UploadPhotoResponse();
        uploadResponse.photos = new UploadedImage[0];
        // localIds must be a non-empty string; it is parsed below as a JSON array of strings.
        if (uploadParams == null || TextUtils.isEmpty(uploadParams.localIds)) {
            uploadResponse.errorMsg = "data is null or localIds is empty.";
            jsHandlerCallback.failCallback(uploadResponse);
            return;
        }
        List list = null;
        try {
            // For example '["id1","id2"]' gives a list of two ids; a parse error is swallowed and
            // leaves list null, which the next check reports as "localIds is empty.".
            list = (List) new Gson().fromJson(uploadParams.localIds, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        // A valid but empty array such as "[]" fails the same way as a parse error.
        if (list == null || list.isEmpty()) {
            uploadResponse.errorMsg = "localIds is empty.";
            jsHandlerCallback.failCallback(uploadResponse);
        } else if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            uploadResponse.errorMsg = "read external storage permission denied.";
            jsHandlerCallback.failCallback(uploadResponse);
            if (jsHandlerCallback.getJsHost() == null) {
                return;
            }
            DialogToast.showToast(this.context.getApplicationContext(), this.context.getString(R.string.conch_permission_storage_message));
        } else {
            // The token is empty when no user is logged in; the callback is passed twice, once
            // cast to BaseJsHandler, so it must be a BaseJsHandler or this line throws.
            new PhotoUploadTask(this.context, (this.passportService == null || this.passportService.getUser() == null) ? "" : this.passportService.getUser().token, list, (BaseJsHandler) jsHandlerCallback, uploadResponse, jsHandlerCallback).execute(new UploadPhotoParams[0]);
        }
    }

    @Override
    public void login(final JsHandlerCallback<BaseResult> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{JsHandlerCallback.class}, Void.TYPE);
            return;
        }
        // An already logged-in user is answered at once with the same record getUserInfo returns.
        MTUserInfo userInfo = buildUserInfo();
        if (!"-1".equals(userInfo.userId)) {
            jsHandlerCallback.successCallback(userInfo);
            return;
        }
        // Not logged in: wait for the passport login result, then open the login page
        Subscriber<AccountManager.LoginEvent> loginSubscriber = new Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Set once a login event has been answered, so that onCompleted and onError do not
            // send a second failure afterwards.
            private boolean handled = false;

            // Error codes sent from here: -102 for a null event and -103 for an event without a
            // user, with the event type in the message.
            public void onLoginResult(AccountManager.LoginEvent verifyResult) {
                if (PatchProxy.isSupport(new Object[]{verifyResult}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{AccountManager.LoginEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{verifyResult}, this, changeQuickRedirect, false, "", new Class[]{AccountManager.LoginEvent.class}, Void.TYPE);
                    return;
                }
                // Unsubscribing first means only the first login event after the login page opens
                // is handled.
                unsubscribe();
                if (verifyResult == null) {
                    BaseResult jsResponse = new BaseResult();
                    jsResponse.errorCode = -102;
                    jsHandlerCallback.failCallback(jsResponse);
                    this.handled = true;
                    return;
                }
                User user = verifyResult.user;
                if (user == null) {
                    BaseResult jsResponse = new BaseResult();
                    jsResponse.errorCode = -103;
                    jsResponse.errorMsg = "event: " + verifyResult.type;
                    jsHandlerCallback.failCallback(jsResponse);
                    this.handled = true;
                    return;
                }
                // A fresh record is built from the event's user rather than from buildUserInfo, so
                // errorMsg stays unset on success.
                MTUserInfo loginUserInfo = new MTUserInfo();
                loginUserInfo.type = "";
                loginUserInfo.userId = String.valueOf(user.id);
                loginUserInfo.token = user.token;
                loginUserInfo.unionId = DeviceInfo.getDeviceKey();
                // The new token is also stored as a "token" cookie, so later web requests carry
                // the login.
                CookieUtils.setCookie(new HttpCookie("token", loginUserInfo.token));
                jsHandlerCallback.successCallback(loginUserInfo);
                this.handled = true;
            }

            @Override // rx.Observer
            public void onCompleted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                    return;
                }
                unsubscribe();
                // -100 means the event stream ended before any login event was handled.
                if (!this.handled) {
                    BaseResult jsResponse = new BaseResult();
                    jsResponse.errorCode = -100;
                    jsHandlerCallback.failCallback(jsResponse);
                }
            }

            @Override // rx.Observer
            public void onError(Throwable th) {
                if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                unsubscribe();
                // -101 carries the stream's error message, and is sent only if no event was
                // handled before.
                if (!this.handled) {
                    BaseResult jsResponse = new BaseResult();
                    jsResponse.errorCode = -101;
                    jsResponse.errorMsg = th.getMessage();
                    jsHandlerCallback.failCallback(jsResponse);
                }
            }

            // Each event is cast to LoginEvent; any other type would throw a ClassCastException
            // here.
            @Override // rx.Observer
            public void onNext(Object event) {
                onLoginResult((AccountManager.LoginEvent) event);
            }
        };
        // The subscription is made before the login page starts, so a login that finishes quickly
        // cannot be missed.
        this.passportService.loginEvents().subscribe(loginSubscriber);
        Intent intent = new Intent(this.context, LoginActivity.class);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction("android.intent.action.VIEW");
        intent.setPackage(this.context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The page is started from the JS host's activity; a missing host or activity throws
            // into the catch below.
            jsHandlerCallback.getJsHost().getActivity().startActivity(intent);
        } catch (Exception e) {
            // Unsubscribing here means a later login event cannot answer a call that has already
            // been reported as failed with -110.
            loginSubscriber.unsubscribe();
            BaseResult jsResponse = new BaseResult();
            jsResponse.errorCode = -110;
            jsResponse.errorMsg = e.getMessage();
            jsHandlerCallback.failCallback(jsResponse);
        }
    }

    @Override
    public void invokeWithParams(JSONObject params, JsHandlerCallback<JsBridgeResult> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{params, jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{JSONObject.class, JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{JSONObject.class, JsHandlerCallback.class}, Void.TYPE);
            return;
        }
        Loader<Location> loader;
        // With no callback there is nobody to answer, so the request is dropped before any loader
        // is made.
        if (jsHandlerCallback == null) {
            return;
        }
        // Checks run in order: -500 "no context", -500 "no loader", then -101 "no auth" when fine
        // location access is not granted.
        if (this.context == null) {
            JsBridgeResult response = new JsBridgeResult();
            response.errorCode = -500;
            response.errorMsg = "no context";
            jsHandlerCallback.failCallback(response);
        } else if (this.loaderFactory == null) {
            JsBridgeResult response = new JsBridgeResult();
            response.errorCode = -500;
            response.errorMsg = "no loader";
            jsHandlerCallback.failCallback(response);
        } else if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            JsBridgeResult response = new JsBridgeResult();
            response.errorCode = -101;
            response.errorMsg = "no auth";
            jsHandlerCallback.failCallback(response);
        } else {
            // Missing params are handled as an empty object, so every option below falls back to
            // its default.
            if (params == null) {
                params = new JSONObject();
            }
            // Defaults: cache false, meaning a fresh fix, and a timeout of 5000, which is passed
            // on as the string "5000".
            boolean useCache = params.optBoolean("cache", false);
            long timeout = params.optLong("timeout", 5000L);
            String locationType = params.optString("type", "");
            if (!"".equalsIgnoreCase(locationType) && !"".equalsIgnoreCase(locationType)) {
                locationType = "";
            }
            LoadConfigImpl loadConfig = new LoadConfigImpl();
            loadConfig.set("locationTimeout", String.valueOf(timeout));
            // cache=true selects the useCache strategy; otherwise refresh asks for a new fix.
            if (useCache) {
                loader = this.loaderFactory.createLocationLoader(this.context.getApplicationContext(), LocationLoaderFactory.LoadStrategy.useCache, loadConfig);
            } else {
                loader = this.loaderFactory.createLocationLoader(this.context.getApplicationContext(), LocationLoaderFactory.LoadStrategy.refresh, loadConfig);
            }
            // The loader is added before it is started, so release can stop it even if it has not
            // reported yet.
            this.locationLoaders.add(loader);
            // The listener id is the list size after adding, e.g. 1 for the only pending loader;
            // the listener removes this loader from the list when it reports.
            loader.registerListener(this.locationLoaders.size(), new LocationResultListener(jsHandlerCallback, locationType, this));
            loader.startLoading();
        }
    }

    public void getUserInfo(JsHandlerCallback<UserInfoResult> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{JsHandlerCallback.class}, Void.TYPE);
        } else {
            // Always answers with success, even when logged out; the record then has userId "-1"
            // and the "user not login." message.
            jsHandlerCallback.successCallback(buildUserInfo());
        }
    }

    @Override
    public void logout(JsHandlerCallback<BaseResult> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{JsHandlerCallback.class}, Void.TYPE);
        } else if (this.passportService != null) {
            // After logging out the page is answered with success and a null result.
            this.passportService.logout();
            jsHandlerCallback.successCallback(null);
        } else {
            // Without an account manager the page gets a failure with a null result.
            jsHandlerCallback.failCallback(null);
        }
    }

    /**
     * Answers one location request and removes its loader from the owner's list; it is static and
     * holds only reference wrappers, so a loader that is still pending does not keep the handler
     * alive.
     */
    private static class LocationResultListener implements Loader.OnLoadCompleteListener<Location> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A soft reference to the page callback; if it has been cleared by the time the loader
         * reports, the result is dropped without an answer.
         */
        public SoftReference<JsHandlerCallback> fallbackCallback;
        public String locationType;
        /**
         * A weak reference to the handler whose list holds this loader; if the handler is gone,
         * the removal step is skipped.
         */
        public WeakReference<WebViewJsHandler> owner;

        public LocationResultListener(JsHandlerCallback<JsBridgeResult> jsHandlerCallback, String locationType, WebViewJsHandler webViewJsHandler) {
            if (PatchProxy.isSupport(new Object[]{jsHandlerCallback, locationType, webViewJsHandler}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{JsHandlerCallback.class, String.class, WebViewJsHandler.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsHandlerCallback, locationType, webViewJsHandler}, this, changeQuickRedirect, false, "", new Class[]{JsHandlerCallback.class, String.class, WebViewJsHandler.class}, Void.TYPE);
                return;
            }
            this.fallbackCallback = new SoftReference<>(jsHandlerCallback);
            this.locationType = locationType;
            this.owner = new WeakReference<>(webViewJsHandler);
        }

        // NaN and infinite values are replaced by the -10000 sentinel
        private double toSafeDouble(double d) {
            if (PatchProxy.isSupport(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Double.TYPE}, Double.TYPE)) {
                return ((Double) PatchProxy.accessDispatch(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "", new Class[]{Double.TYPE}, Double.TYPE)).doubleValue();
            }
            return (Double.isInfinite(d) || Double.isNaN(d)) ? -10000.0d : d;
        }

        /**
         * Float version of the same check, used for speed and accuracy.
         */
        private float toSafeFloat(float f) {
            if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "", new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
            }
            return (Float.isInfinite(f) || Float.isNaN(f)) ? -10000.0f : f;
        }

        @Override // android.support.v4.content.Loader.OnLoadCompleteListener
        public void onLoadComplete(Loader<Location> loader, Location location) {
            if (PatchProxy.isSupport(new Object[]{loader, location}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Loader.class, Location.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, location}, this, changeQuickRedirect, false, "", new Class[]{Loader.class, Location.class}, Void.TYPE);
                return;
            }
            // The loader is removed before the callback is checked, so it leaves the list even
            // when no answer can be sent.
            WebViewJsHandler webViewJsHandler = this.owner.get();
            if (webViewJsHandler != null) {
                WebViewJsHandler.removeLoaderFrom(webViewJsHandler, loader);
            }
            JsHandlerCallback jsHandlerCallback = this.fallbackCallback.get();
            if (jsHandlerCallback == null) {
                return;
            }
            JsBridgeResult locationResult = new JsBridgeResult();
            // A null location fails with -101 "location failed.".
            if (location == null) {
                locationResult.errorCode = -101;
                locationResult.errorMsg = "location failed.";
                jsHandlerCallback.failCallback(locationResult);
                return;
            }
            // Both coordinates start at the -10000 sentinel, which stays in place when the extras
            // bundle is missing.
            double lat = -10000.0d;
            double lng = -10000.0d;
            // For this type the coordinates are read from the location extras
            if ("".equals(this.locationType)) {
                Bundle extras = location.getExtras();
                if (extras != null) {
                    lat = toSafeDouble(extras.getDouble("gpslat", -10000.0d));
                    lng = toSafeDouble(extras.getDouble("", -10000.0d));
                }
            } else {
                // For the other types the coordinates come straight from the Location object,
                // after the NaN and infinity check.
                lat = toSafeDouble(location.getLatitude());
                lng = toSafeDouble(location.getLongitude());
            }
            // The answer always carries lat, lng, velocity, altitude and accuracy, with -10000 for
            // any value that was not finite.
            locationResult.put("lat", lat);
            locationResult.put("lng", lng);
            locationResult.put("velocity", toSafeFloat(location.getSpeed()));
            locationResult.put("altitude", toSafeDouble(location.getAltitude()));
            locationResult.put("accuracy", toSafeFloat(location.getAccuracy()));
            jsHandlerCallback.successCallback(locationResult);
        }
    }

    /**
     * Receives the result for the activity started by invokeChooseImage, then either starts
     * compression or answers the page; it keeps the response object created there, so errorMsg and
     * images end up on that same object.
     */
    private class ImageResultHandler implements JsHandlerCallback.OnActivityResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public JsHandlerCallback<ImageResponse> callback;
        public ImageResponse result;
        public ChooseParams request;
        /**
         * The camera output file, set only for the camera path; it is null for the gallery.
         */
        public File imageFile;
        public ImageResultHandler(ImageResponse imageResponse, ChooseParams chooseParams, File file, JsHandlerCallback<ImageResponse> jsHandlerCallback) {
            if (PatchProxy.isSupport(new Object[]{WebViewJsHandler.this, imageResponse, chooseParams, file, jsHandlerCallback}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{WebViewJsHandler.class, ImageResponse.class, ChooseParams.class, File.class, JsHandlerCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WebViewJsHandler.this, imageResponse, chooseParams, file, jsHandlerCallback}, this, changeQuickRedirect, false, "", new Class[]{WebViewJsHandler.class, ImageResponse.class, ChooseParams.class, File.class, JsHandlerCallback.class}, Void.TYPE);
                return;
            }
            this.callback = jsHandlerCallback;
            this.result = imageResponse;
            this.request = chooseParams;
            this.imageFile = file;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
                return;
            }
            // Only 100 (camera) and 101 (gallery) are handled, the codes used in
            // invokeChooseImage; any other code is ignored.
            switch (requestCode) {
                case 100:
                    // The photo is read from the file chosen before the camera started, because
                    // the camera's result intent does not carry it.
                    if (resultCode == Activity.RESULT_OK && this.imageFile != null) {
                        ImageCompressTask.ImageParams imageParams = new ImageCompressTask.ImageParams();
                        // The single photo file is passed together with the original request
                        // options, which ImageCompressTask uses.
                        imageParams.files = Arrays.asList(this.imageFile);
                        imageParams.options = this.request;
                        new ImageCompressTask(this.callback, this.result).execute(imageParams);
                        return;
                    }
                    // A cancelled camera is reported through successCallback with an error message
                    // and the empty images array, not through failCallback.
                    this.result.errorMsg = "choose camera cancelled.";
                    this.callback.successCallback(this.result);
                    return;
                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList paths = new ArrayList();
                        try {
                            // A result with no data URI adds nothing, which ends up as "selected
                            // images empty.".
                            if (intent.getData() != null) {
                                String path = intent.getData().getPath();
                                File file = new File(path);
                                // Content URIs have no file path; resolve it through the content resolver
                                if (!file.exists() || !file.isFile()) {
                                    String[] projection = {""};
                                    Cursor cursor = ((Activity) this.callback.getContext()).getContentResolver().query(intent.getData(), projection, null, null, null);
                                    // When the URI path is not a real file, the path is read from
                                    // the first row of the content resolver query; a null cursor
                                    // or a missing column throws and is caught below.
                                    cursor.moveToFirst();
                                    path = cursor.getString(cursor.getColumnIndex(projection[0]));
                                    cursor.close();
                                }
                                // Only one path is collected, the result intent's own URI, so the
                                // list has at most one entry.
                                paths.add(path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty list, whether nothing was picked or resolving the path failed,
                        // is reported through successCallback with an error message.
                        if (paths.isEmpty()) {
                            this.result.errorMsg = "selected images empty.";
                            this.callback.successCallback(this.result);
                            return;
                        }
                        ImageCompressTask.ImageParams imageParams = new ImageCompressTask.ImageParams();
                        // Each collected path becomes a File for ImageCompressTask, along with the
                        // request options.
                        imageParams.files = new ArrayList();
                        Iterator it = paths.iterator();
                        while (it.hasNext()) {
                            imageParams.files.add(new File((String) it.next()));
                        }
                        imageParams.options = this.request;
                        new ImageCompressTask(this.callback, this.result).execute(imageParams);
                        return;
                    }
                    // A cancelled gallery pick is also reported through successCallback, not
                    // failCallback.
                    this.result.errorMsg = "choose gallery cancelled.";
                    this.callback.successCallback(this.result);
                    return;
                default:
                    return;
            }
        }
    }
}
