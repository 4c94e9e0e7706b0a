/*
 * Opens the dynamic-code or the account-password login page inside ContainerFragment and passes
 * the known phone number through a Bundle. Both methods are static and first consult PatchProxy.
 * When it reports a redirect, the dispatched call replaces the local body.
 */
package com.meituan.passport.mtui;

import android.os.Bundle;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null accountInfo makes this method do nothing, so no page is shown. Otherwise the value is
     * stored under "phone_number" and ContainerFragment.showFragment is called with null as its
     * third argument.
     */
    public static void navigateToDynamicLogin(AccountInfo<String> accountInfo) {
        if (PatchProxy.isSupport(new Object[]{accountInfo}, null, changeQuickRedirect, true, "a23ecac694b78e8534f1aeb9c44f90f0", 4611686018427387904L, new Class[]{AccountInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, null, changeQuickRedirect, true, "a23ecac694b78e8534f1aeb9c44f90f0", new Class[]{AccountInfo.class}, Void.TYPE);
        } else if (accountInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("phone_number", accountInfo.getValue());
            ContainerFragment.showFragment("DynamicAccountLoginFragment", bundle, null);
        }
    }

    public static void navigateToAccountLogin(AccountInfo<String> accountInfo) {
        if (PatchProxy.isSupport(new Object[]{accountInfo}, null, changeQuickRedirect, true, "2064cd3025d02fe48fb0723b145a327e", 4611686018427387904L, new Class[]{AccountInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, null, changeQuickRedirect, true, "2064cd3025d02fe48fb0723b145a327e", new Class[]{AccountInfo.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        // accountInfo is read only when prefill is on and it is non-null, so a null accountInfo
        // still opens the page. The key "phone_num" differs from "phone_number" above, and each
        // must match what its target page reads.
        if (PassportConfig.shouldPrefillPhoneNumber()) {
            if (accountInfo != null) {
                bundle.putString("phone_num", accountInfo.getValue());
            }
        } else {
            // When prefill is off, the number itself is never sent. Only a true flag under
            // "has_phoneNume" goes to the page.
            bundle.putBoolean("has_phoneNume", true);
        }
        ContainerFragment.showFragment("AccountLoginFragment", bundle, null);
    }
}
