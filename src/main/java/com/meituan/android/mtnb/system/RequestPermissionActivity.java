/*
 * Asks the user for permission to read contacts as soon as the activity is created, and reports
 * the outcome to a callback taken from the launching intent. onCreate parses the
 * request_contacts_permission extra with ExtraParser, keeps it if it is a PermissionCallback, and
 * then requests READ_CONTACTS with request code 0. onRequestPermissionsResult matches that code,
 * tells the callback whether every permission was granted, and finishes the activity.
 */
package com.meituan.android.mtnb.system;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.mtnb.ExtraParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestPermissionActivity extends Activity {
    public RequestPermissionActivity() {
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the intent carries no usable callback, in which case the result is dropped.
     */
    private PermissionCallback permissionCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Object callback = ExtraParser.parse(getIntent().getStringExtra("request_contacts_permission"));
            // Any parsed object that is not a PermissionCallback, including null, is ignored.
            if (callback instanceof PermissionCallback) {
                permissionCallback = (PermissionCallback) callback;
            }
        }
        // Runs even without an intent or a callback, so the permission dialog still appears;
        // request code 0 ties the answer to the case below.
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "", new Class[]{int.class, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "", new Class[]{int.class, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    notifyPermissionResult(true);
                } else {
                    notifyPermissionResult(false);
                }
                // Finishing here, after the callback has been told, closes this screen whether the
                // permission was granted or refused.
                finish();
                break;
            // Other request codes do nothing and leave the activity open.
            default:
                break;
        }
    }

    private void notifyPermissionResult(boolean isGranted) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isGranted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isGranted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (permissionCallback != null) {
            permissionCallback.onPermissionResult(isGranted);
        }
    }
}
