/*
 * Integer codes 1 through 16, one per passport request kind. The private constructor keeps the
 * class from being instantiated.
 */
package com.meituan.passport.action;

/**
 * The requests that the passport's service makes (see DefaultBindPhoneService).
 */
public final class LoginType {
    /**
     * The values are consecutive and distinct, so a new code needs an unused number. SsoController
     * passes TYPE_ACCOUNT_LOGIN to AccountMergeLauncher.startMerge.
     */
    public static final int TYPE_ACCOUNT_LOGIN = 1;
    public static final int TYPE_REQUESTCODE = 2;
    public static final int TYPE_AD_TEST = 3;
    public static final int TYPE_SEND_SMS_CODE = 4;
    public static final int TYPE_DYNAMIC_LOGIN = 5;
    public static final int TYPE_OAUTH_LOGIN = 6;
    public static final int TYPE_SIGNUP_APPLY = 7;
    public static final int TYPE_SIGNUP = 8;
    public static final int TYPE_ADDRESS_LIST = 9;
    public static final int TYPE_ADD_ADDRESS = 10;
    public static final int TYPE_DELETE_ADDESS = 11;
    public static final int TYPE_BIND_OAUTH = 12;
    public static final int TYPE_UNBIND_OAUTH = 13;
    public static final int TYPE_MODIFY_PASSWORD = 14;
    public static final int TYPE_RP_RISK_CHECK = 15;
    public static final int TYPE_RP_CHECK_NEW_MOBILE = 16;

    private LoginType() {
    }
}
