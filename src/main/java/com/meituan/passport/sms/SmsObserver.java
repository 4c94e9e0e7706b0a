/*
 * Watches the SMS content provider and pulls a six-digit verification code from the newest message
 * of the last minute, handing it to a weakly held CodeListener on the main thread. checkPermission
 * decides whether to register the observer at once, ask the caller for a permission popup, or do
 * nothing. onPermissionResult then registers or unregisters based on the grant and stores the
 * choice in shared preferences. Each change notification runs readVerificationCode, which queries
 * through extractCode on an io thread and reports a yes/no analytics event. lastCode is state
 * shared across notifications that stops the same code being delivered twice.
 */
package com.meituan.passport.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.passport.R;
import com.meituan.passport.oauth.Analytics;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.util.PermissionUtils;
import com.meituan.passport.sso.SsoPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 读取验证码
 */
public class SmsObserver extends ContentObserver {
    private Context context;

    /**
     * Registered with notifyForDescendants true, so a change to any message under this URI
     * triggers onChange.
     */
    private Uri smsUri = Uri.parse("content://sms/");
    /**
     * Set only when a code is delivered; extractCode compares against it to drop repeat
     * notifications for the same message.
     */
    private String lastCode;

    /**
     * Weak so the observer does not keep the listener alive; once it is collected, found codes are
     * silently dropped.
     */
    private WeakReference<CodeListener> callbackRef;

    private Analytics analytics;

    /**
     * Assigned only in checkPermission and written through in onPermissionResult, so
     * checkPermission must run first.
     */
    private SharedPreferences prefs;

    /**
     * The handler decides which thread onChange runs on; analytics may be null and is null-checked
     * in the read path.
     */
    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        analytics = OAuthManager.getInstance().getAnalytics();
    }

    private SharedPreferences getPrefs(Context context){
        return SsoPreferences.getPreferences(context);
    }

    public void registerObserver() {
        context.getContentResolver().registerContentObserver(smsUri, true, this);
    }

    public void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void setCodeListener(CodeListener callback) {
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Always returns true because the work is asynchronous. The null seed only exists so flatMap
     * runs extractCode on the io scheduler; an empty result means nothing was found.
     */
    public boolean readVerificationCode() {
        Observable.just((String) null).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return extractCode(s);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String code) {
                        // A non-empty code goes to the listener and reports "yes"; an empty string
                        // reports "no".
                        if (!TextUtils.isEmpty(code)) {
                            if (callbackRef != null) {
                                CodeListener callback = callbackRef.get();
                                if (callback != null) {
                                    callback.onCode(code);
                                }
                            }
                            HashMap<String, Object> valMap = new HashMap<>();
                            valMap.put("readsms", "yes");
                            if (analytics!=null){
                                analytics.reportEvent("b_YcoM3", valMap);
                            }
                        } else {
                            HashMap<String, Object> valMap = new HashMap<>();
                            valMap.put("readsms", "no");
                            if (analytics!=null){
                                analytics.reportEvent("b_NJ9pk", valMap);
                            }
                        }
                    }
                });
        return true;
    }

    /**
     * 检查读取短信权限
     */
    public boolean checkPermission(PopupListener listener) {
        // Returns true only when a popup was requested. Example: no permission, API 23, flag
        // false, non-null listener gives a view report, onPopup(1) and true. A granted permission
        // registers and returns false. A missing permission with a flag already true, an API below
        // 23, or a null listener returns false with nothing registered.
        try {
            prefs = getPrefs(context);
            boolean hasReadSmsPermission = PermissionUtils.hasReadSmsPermission(context.getApplicationContext());
            boolean popupEd = false;
            if (prefs!=null){
                popupEd = prefs.getBoolean("PASSPORT_dynamiclogin_read_sms", false);
            }else{
                // If the preferences lookup gave null, it is retried with the application context.
                popupEd = getPrefs(context.getApplicationContext()).getBoolean("PASSPORT_dynamiclogin_read_sms", false);
            }
            if (!hasReadSmsPermission
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !popupEd) {
                if (listener != null) {
                    HashMap<String, Object> valMap = new HashMap<>();
                    valMap.put("popupwindow", 1);
                    analytics.reportView("b_0Sm2V", valMap);
                    listener.onPopup(1);
                    return true;
                }
            } else if (hasReadSmsPermission) {
                registerObserver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // A single message can cause several notifications; lastCode keeps the listener from
        // getting duplicates.
        readVerificationCode();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // ContentObserver's default two-argument onChange forwards to onChange(boolean), so this
        // still leads to a read.
        super.onChange(selfChange, uri);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 matches the popup type passed to onPopup; both branches report the
            // same event with button yes or no.
            case 1: {
                try {
                    if (PermissionUtils.allGranted(grantResults)) {
                        // A true flag stops checkPermission from asking for the popup again.
                        prefs.edit().putBoolean("PASSPORT_dynamiclogin_read_sms", true).apply();
                        // 注册监听
                        registerObserver();
                        HashMap<String, Object> valMap = new HashMap<>();
                        valMap.put("button", "yes");
                        analytics.reportEvent("b_9rG9Q", valMap);
                    } else {
                        // A false flag leaves checkPermission free to request the popup on a later
                        // call.
                        prefs.edit().putBoolean("PASSPORT_dynamiclogin_read_sms", false).apply();
                        // 注销监听
                        unregisterObserver();
                        HashMap<String, Object> valMap = new HashMap<>();
                        valMap.put("button", "no");
                        analytics.reportEvent("b_9rG9Q", valMap);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * 从最近一分钟内的短信中提取验证码
     */
    private synchronized Observable<String> extractCode(String sms) {
        // Synchronized so overlapping notifications do not race on lastCode. Returns "" when the
        // cursor is null, no row or match is found, or an exception occurs; returns null for a
        // repeat or an excluded message.
        try {
            ContentResolver cr = context.getContentResolver();

            // Only messages newer than one minute are considered; with now at 1,000,000 ms the
            // clause is date > 940000.
            String where = " date > " + (System.currentTimeMillis() - 1 * 60 * 1000);

            // The sort clause with limit 1 fetches only the newest matching row.
            Cursor cur = cr.query(smsUri, null, where, null, "date desc limit 1");
            if (null == cur) {
                return Observable.just("");
            }
            try {
                if (cur.moveToNext()) {
                    String body = cur.getString(cur.getColumnIndex("body"));
                    if (!TextUtils.isEmpty(body) && body.contains("美团")) {
                        // 提取验证码
                        String pattern = "^[^\\d]*([\\d]{6})[^\\d]*$";
                        Pattern p = Pattern.compile(pattern);
                        Matcher m = p.matcher(body);
                        if (m.matches()) {
                            String code = m.group(1);
                            // Closed early here; the finally block checks isClosed so it does not
                            // close the cursor twice.
                            if (!cur.isClosed()) {
                                cur.close();
                            }
                            if (code.equals(lastCode)) {
                                return null;
                            } else {
                                // Messages containing either resource string are skipped, and
                                // lastCode is left unchanged.
                                if (!body.contains(context.getResources().getString(R.string.passport_unlock_phone)) &&
                                        !body.contains(context.getResources().getString(R.string.passport_two_check_phone))) {
                                    lastCode = code;
                                    return Observable.just(lastCode);
                                } else {
                                    return null;
                                }
                            }
                        }
                    }
                }
            } finally {
                if (!cur.isClosed()) {
                    cur.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just("");
    }

    /**
     * Type 1 is the only value sent here, and it matches the request code handled in
     * onPermissionResult.
     */
    public interface PopupListener {
        public void onPopup(int type);
    }

    /**
     * Called on the main thread, only with a non-empty code.
     */
    public interface CodeListener {
        public void onCode(String code);
    }
}
