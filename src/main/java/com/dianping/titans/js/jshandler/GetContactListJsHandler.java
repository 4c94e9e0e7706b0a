/*
 * Answers a JavaScript request for the device's phone contacts. exec either queries at once when
 * READ_CONTACTS is held, asks the activity for it under request code 120, or replies with a
 * failure. A permission answer returns through onRequestPermissionsResult, which then queries or
 * fails. The query runs on a new thread, can be paged by the limit and index arguments, and sends
 * the list back through jsCallback with the version from getApiVersion.
 */
package com.dianping.titans.js.jshandler;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContactListJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to 120 in the constructor, the same value exec passes as the request code and
     * onRequestPermissionsResult checks.
     */
    private int REQUEST_PERMISSION_CODE;

    public GetContactListJsHandler() {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // accessDispatch and the normal body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        this.REQUEST_PERMISSION_CODE = 120;
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public String getApiVersion() {
        return "1.1.0";
    }

    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // With the permission already held the query starts right away; otherwise requesting it
        // needs an activity, and without one the page gets the failure reply at once.
        if (isPermissionGranted(jsHost().getContext(), "android.permission.READ_CONTACTS")) {
            queryAndReturnContacts();
        } else if (this.jsHost().getActivity() != null) {
            // The outcome arrives later in onRequestPermissionsResult with code 120; exec sends
            // nothing itself on this path.
            android.support.v4.app.ActivityCompat.requestPermissions(this.jsHost().getActivity(), new String[] { "android.permission.READ_CONTACTS" }, 120);
        } else {
            jsFailedCallback();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (PatchProxy.isSupport(new Object[] { new Integer(requestCode), permissions, grantResults }, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[] { Integer.TYPE, String[].class, int[].class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Integer(requestCode), permissions, grantResults }, this, changeQuickRedirect, false, "", new Class[] { Integer.TYPE, String[].class, int[].class }, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 120) {
            // An empty grantResults, as when the request is cancelled, counts as a denial; only
            // the first entry is read because exec asks for one permission. Other request codes
            // get no reply here.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                jsFailedCallback();
            } else {
                queryAndReturnContacts();
            }
        }
    }

    private void jsFailedCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorized", false);
            jsonObject.put("errorCode", "-100");
            jsonObject.put("errorMsg", "no auth");
            jsonObject.put("_apiVersion", this.getApiVersion());
            jsonObject.put("status", "fail");
        } catch (JSONException e) {}
        this.jsCallback(jsonObject);
    }

    private void queryAndReturnContacts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The provider query and the callback run on this new thread, so exec and
        // onRequestPermissionsResult return before any contact is read.
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                    return;
                }
                int limit = 0;
                int index = 0;
                // index is read only when limit is present, and optInt gives 0 for a missing or
                // non-numeric value, so paging starts at the first row by default.
                if (GetContactListJsHandler.this.jsBean().argsJson.has("limit")) {
                    limit = GetContactListJsHandler.this.jsBean().argsJson.optInt("limit");
                    index = GetContactListJsHandler.this.jsBean().argsJson.optInt("index");
                }
                // A limit of zero or less turns paging off and every phone row is returned.
                final boolean hasLimit = limit > 0;
                final String[] projection = { "display_name", "data1" };
                String sortOrder = "";
                if (hasLimit) {
                    // Paging rides on the sort order argument: limit 20 and index 40 give
                    // "display_name LIMIT 20 OFFSET 40", rows 41 to 60 by name.
                    sortOrder = String.valueOf(sortOrder) + String.format("display_name LIMIT %d OFFSET %d", limit, index);
                }
                final JSONObject jsonObject = new JSONObject();
                final ContentResolver contentResolver = GetContactListJsHandler.this.jsHost().getContext().getContentResolver();
                // "11" while the query succeeds, "0" once it has thrown
                String jsCallback = "11";
                Cursor query = null;
                try {
                    // The Phone content URI yields one row per phone number, so a contact with two
                    // numbers appears twice; data1 is the number column and display_name the name.
                    query = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, sortOrder);
                }
                catch (Exception e) {
                    jsCallback = "0";
                }
                final JSONArray jsonArray = new JSONArray();
                // A null cursor, including one left null by the exception, gives an empty
                // contactList.
                if (query != null) {
                    while (query.moveToNext()) {
                        String name = query.getString(0);
                        String phone = query.getString(1);
                        JSONObject contact = new JSONObject();
                        try {
                            contact.put("firstName", name);
                            // The whole display name goes into firstName; lastName is always
                            // empty.
                            contact.put("lastName", "");
                            contact.put("phone", phone);
                            jsonArray.put(contact);
                        }
                        catch (JSONException e) {}
                    }
                    query.close();
                }
                try {
                    // authorized is false only when the query threw; a null cursor without an
                    // exception still reports true with an empty list.
                    jsonObject.put("authorized", "11".equals(jsCallback));
                    jsonObject.put("contactList", jsonArray);
                    jsonObject.put("_apiVersion", GetContactListJsHandler.this.getApiVersion());
                }
                catch (Exception e) {}
                GetContactListJsHandler.this.jsCallback(jsonObject);
            }
        }.start();
    }
}
