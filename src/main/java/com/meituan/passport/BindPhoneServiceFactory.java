package com.meituan.passport;

/**
 * Settings of the passport's service that a login screen's caller may give (risk check, partner),
 * and the custom service, when the app has one.
 */
public class BindPhoneServiceFactory {
    private static boolean needRisk;
    private static int partner = -1;
    private static boolean voice;
    private static boolean fourDigitCode;
    private static boolean mergeVerifyEnabled = true;

    /** The app's own service; null: the default one is used. */
    public static BindPhoneService createService() {
        return null;
    }

    public static void setNeedRisk(boolean risk) {
        needRisk = risk;
    }

    public static void setPartner(int value) {
        partner = value;
    }

    /** The partner the code requests are made for, -1 for none. */
    public static int getExtraParam() {
        return partner;
    }

    /** Code requests of the primary type go without the risk check. */
    public static boolean isPrimaryType() {
        return !needRisk;
    }

    public static boolean isVoice() {
        return voice;
    }

    public static boolean useFourDigitCode() {
        return fourDigitCode;
    }

    /** Whether an account merge is verified before the merged user is saved. */
    public static boolean isEnabled() {
        return mergeVerifyEnabled;
    }
}
