/*
 * Static helpers a screen calls when needed: hiding the soft keyboard for a view, testing whether
 * a usable network is active, and deciding whether bank setup should be shown. The bank check
 * reads one of two PrefsUtils keys, "isFirstSetBank" or "selectedBankList", and
 * UserLoginUtils.isLoggedIn chooses which, so its answer depends on what other code has stored
 * there. Each method first asks PatchProxy whether changeQuickRedirect handles the call. If it
 * does, that result is returned and the method's own body does not run.
 */
package com.sankuai.conch.discount.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonViewUtils {

    public static void hideKeyboard(View editText) {
        if (PatchProxy.isSupport(new Object[]{editText}, null, changeQuickRedirect, true, "3ab0d9d78b6e2079325c577d918abd35", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText}, null, changeQuickRedirect, true, "3ab0d9d78b6e2079325c577d918abd35", new Class[]{View.class}, Void.TYPE);
        } else if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }

    public static boolean isNetworkUnavailable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "834df504c242ac92908ffa3eb57dadd0", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "834df504c242ac92908ffa3eb57dadd0", new Class[]{Context.class}, Boolean.TYPE);
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Counts both cases as unavailable: no active network at all, and an active network
            // that reports it is not available.
            return networkInfo == null || !networkInfo.isAvailable();
        }
    }

    public static boolean needsBankSetup(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "73f99d153edccadf8ee6e01f1d81e8d3", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "73f99d153edccadf8ee6e01f1d81e8d3", new Class[]{Context.class}, Boolean.TYPE);
        } else {
            if (UserLoginUtils.isLoggedIn()) { // checks the isFirstSetBank flag in prefs
                // The flag defaults to false, so a logged-in user for whom nothing was ever
                // written is not sent to setup.
                return (Boolean) PrefsUtils.getValue(context, "isFirstSetBank", Boolean.class, false);
            } else { // not logged in, check whether the user selected banks before
                // True when the saved list is missing (the default is null) or is an empty string.
                return TextUtils.isEmpty((String) PrefsUtils.getValue(context, "selectedBankList", String.class, null));
            }
        }
    }

    /**
     * Passed to PatchProxy at the top of each method in this class to decide whether that call is
     * redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
