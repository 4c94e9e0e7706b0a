package com.meituan.passport;

import com.meituan.passport.mtui.FragmentFactoryImpl;

/**
 * What the login screens offer. LoginActivity sets mobileFirst from its intent; the rest keep the
 * app's defaults.
 */
public class PassportConfig {
    private static FragmentFactory fragmentProvider = new FragmentFactoryImpl();
    private static boolean mobileFirst;
    private static boolean signupMenuEnabled = true;
    private static boolean otherLoginEnabled = true;
    private static boolean passwordLoginEnabled = true;
    private static boolean ssoEnabled = true;
    private static boolean weixinLoginHidden;
    private static boolean prefillPhoneNumber = true;
    private static boolean buttonIndexEnabled;
    private static String indexTitle;

    public static FragmentFactory getFragmentProvider() {
        return fragmentProvider;
    }

    public static void setMobileFirst(boolean first) {
        mobileFirst = first;
    }

    /** Whether a login screen opened first goes back to the mobile entry screen. */
    public static boolean isMobileLoginDefault() {
        return mobileFirst;
    }

    public static boolean isSignupMenuEnabled() {
        return signupMenuEnabled;
    }

    public static boolean isOtherLoginEnabled() {
        return otherLoginEnabled;
    }

    public static boolean isPasswordLoginEnabled() {
        return passwordLoginEnabled;
    }

    public static boolean isSsoEnabled() {
        return ssoEnabled;
    }

    public static boolean isWeixinLoginHidden() {
        return weixinLoginHidden;
    }

    public static boolean shouldPrefillPhoneNumber() {
        return prefillPhoneNumber;
    }

    /** True: the index shows login buttons; false: it asks for the mobile number. */
    public static boolean isButtonIndexEnabled() {
        return buttonIndexEnabled;
    }

    public static String getIndexTitle() {
        return indexTitle;
    }
}
