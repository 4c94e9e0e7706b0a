/*
 * Lets a web page ask the user to pick a contact's phone number, then returns that number and the
 * contact's display name as JSON. exec starts the system pick activity on phone-number rows.
 * onActivityResult queries the row the user chose and calls jsCallback with the result. The two
 * methods are linked by request code 400: exec passes it to startActivityForResult, and
 * onActivityResult acts only on that code. Failures go back to the page through the inherited
 * error callbacks rather than being thrown.
 */
package com.meituan.android.paycommon.lib.webview.jshandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paycommon.lib.utils.BrandUtils;
import com.meituan.android.paycommon.lib.webview.PayBaseJSHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PickContactPhoneNumberJsHandler extends PayBaseJSHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent with jsCallbackPayError when the picker returns RESULT_CANCELED, so the page can tell a
     * user cancel apart from the other errors, which carry no code or only a message.
     */
    private static final int ERROR_CODE_USER_CANCEL = 10901;

    public PickContactPhoneNumberJsHandler() {
        // When PatchProxy reports support for this member, the call goes to
        // PatchProxy.accessDispatch and the body here is skipped; every method in this class opens
        // with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5602aaa0192a27596932782a1546f20f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5602aaa0192a27596932782a1546f20f", new Class[0], Void.TYPE);
        }
    }

    private String dealWithRawPhoneNumberData(String rawNumber) {
        if (PatchProxy.isSupport(new Object[]{rawNumber}, this, changeQuickRedirect, false, "fcd87ea7319d21031faad248de1c05c0", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{rawNumber}, this, changeQuickRedirect, false, "fcd87ea7319d21031faad248de1c05c0", new Class[]{String.class}, String.class);
        }
        // Keeps only the characters isValidChar accepts, in their original order; for example "+1
        // (555) 010-2000" becomes "+15550102000". A null input throws here, and onActivityResult
        // catches that and reports it as an error message.
        StringBuilder sb = new StringBuilder();
        for (char c : rawNumber.toCharArray()) {
            if (isValidChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private boolean isValidChar(char c) {
        // Accepts ASCII digits and '+' only, so spaces, dashes, brackets and letters are dropped
        // from the number.
        return PatchProxy.isSupport(new Object[]{new Character(c)}, this, changeQuickRedirect, false, "2a0a7a62800a3891c20724b991947903", 4611686018427387904L, new Class[]{Character.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Character(c)}, this, changeQuickRedirect, false, "2a0a7a62800a3891c20724b991947903", new Class[]{Character.TYPE}, Boolean.TYPE)).booleanValue() : c >= '0' && c <= '9' || c == '+';
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3333ab80cd2351ab82d2cce33e27312c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3333ab80cd2351ab82d2cce33e27312c", new Class[0], Void.TYPE);
        } else if (jsHost().getActivity() == null) {
            jsCallbackPayError("");
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            // On devices matched by BrandUtils the intent is pinned to the com.android.contacts
            // package, so only that app can resolve the pick.
            if (BrandUtils.isXiaomi()) {
                intent.setPackage("com.android.contacts");
            }
            // Picking from the phone-number content URI returns the URI of a single phone data
            // row, which onActivityResult then queries for its number and name columns.
            intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            try {
                // Request code 400 must match the check in onActivityResult, or the result is
                // ignored.
                jsHost().getActivity().startActivityForResult(intent, 400);
            } catch (ActivityNotFoundException e) {
                // No activity could handle the pick, so the page gets an error and the device name
                // is tracked with it.
                jsCallbackErrorMsg("");
                AnalyticsTracker.trackError("i版调起通讯录失败", Build.DEVICE, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "667149bf30522b0747eac7b152cbeb0a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "667149bf30522b0747eac7b152cbeb0a", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The base handling runs before the request-code check, so it sees every result, not only
        // the picker's.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 400) {
            switch (resultCode) {
                // Any other result code sends no callback to the page.
                case Activity.RESULT_OK:
                    // A RESULT_OK with a null intent falls through to the jsCallbackPayError after
                    // this block.
                    if (intent != null) {
                        Uri data = intent.getData();
                        Cursor cursor = null;
                        try {
                            cursor = jsHost().getContext().getContentResolver().query(data, null, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                // data1 holds the raw phone number of a phone data row and
                                // display_name the contact's name; any exception while reading
                                // them ends in the catch below.
                                String phoneNumber = dealWithRawPhoneNumberData(cursor.getString(cursor.getColumnIndex("data1")));
                                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("phoneNumber", phoneNumber);
                                jSONObject.put("name", name);
                                jsCallback(jSONObject);
                            } else {
                                jsCallbackPayError();
                            }
                        } catch (Exception e) {
                            // Any failure in the query or while reading the row is sent to the
                            // page as the exception's text.
                            jsCallbackErrorMsg(e.toString());
                        } finally {
                            // The cursor is closed on every path, including after a failed read.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        return;
                    }
                    jsCallbackPayError();
                    return;
                case Activity.RESULT_CANCELED:
                    // The user backed out of the picker, so the page gets the cancel code.
                    jsCallbackPayError(ERROR_CODE_USER_CANCEL);
                    return;
                default:
                    return;
            }
        }
    }
}
