/*
 * Reports login state from the user id of PayBaseConfig's provider. CommonViewUtils uses this to
 * choose which stored preference key decides whether bank setup is needed.
 */
package com.sankuai.conch.discount.common.util;

import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserLoginUtils {
    /**
     * Logged in means PayBaseConfig.getProvider().getUserId() returns a non-empty string; null and "" both count as
     * logged out.
     */
    public static boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "35504fd3c18fab67d47dd99680118858", 4611686018427387904L, new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "35504fd3c18fab67d47dd99680118858", new Class[]{}, Boolean.TYPE);
        } else {
            return !TextUtils.isEmpty(PayBaseConfig.getProvider().getUserId());
        }
    }

    /**
     * Passed to PatchProxy at the top of isLoggedIn to decide whether that call is redirected
     * instead of reading the user id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
