/*
 * Holds the endpoint constants for the MTGuard upload path and switches between a debug and a
 * release endpoint through the single DEBUG_MODE flag. getHost, getPort and getScheme each read
 * DEBUG_MODE, so the three always agree: with it false they give Host, 443 and https, and with it
 * true DebugHost, 8080 and http. getContentType maps an MTGContentType to a Content-Type header
 * value. The constructor, the static initializer and every method first ask PatchProxy whether a
 * replacement is registered through changeQuickRedirect, and if one is, they use its result in
 * place of their own body.
 */
package com.meituan.android.common.utils.mtguard;

import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTGConfigs {
    /**
     * Passed to every PatchProxy call in this class, and it is the only static state those calls
     * share.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DebugHost = "10.21.166.167";
    private static final int DebugPort = 8080;
    private static final String Host = "appsec.example";
    public static final String MTGURD_TAG = "MTGuard";
    public static final String Path = "/sign/v2";
    private static final int Port = 443;
    public static final int TIME_OUT = 30;
    private static final String UPLOAD_CT_JSON = "application/json";
    private static final String UPLOAD_CT_TEXT = "text/plain; charset=ISO-8859-1";
    /**
     * getHost, getPort and getScheme all read this boxed flag through booleanValue. Changing it
     * switches all three together, so a host, port and scheme from different modes are never
     * combined.
     */
    public static final Boolean DEBUG_MODE = false;

    public static class DFPConfig {
        public static final String ID = "fingerprintID";
        public static final String Prefix = "dfp_";
        public static final String UNKNOWN = "unknown";
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public MTGConfigs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b4badc0508e580135f24840a24619b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b4badc0508e580135f24840a24619b5", new Class[0], Void.TYPE);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8dea4cbd49c4dcc8e048de0d9c9d5cfd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8dea4cbd49c4dcc8e048de0d9c9d5cfd", new Class[0], Void.TYPE);
        }
    }

    public static String getHost() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "526b624aa94485d10e77451703efe5b0", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "526b624aa94485d10e77451703efe5b0", new Class[0], String.class) : DEBUG_MODE.booleanValue() ? DebugHost : Host;
    }

    public static int getPort() {
        // This method returns literals equal to DebugPort and Port rather than reading those
        // fields, so editing either field alone does not change what it returns.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "873e648a0886739d3891ac0cc23acc00", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "873e648a0886739d3891ac0cc23acc00", new Class[0], Integer.TYPE)).intValue() : DEBUG_MODE.booleanValue() ? 8080 : 443;
    }

    public static String getScheme() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fff1754a501fac5984d9e9666d9ee7c8", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fff1754a501fac5984d9e9666d9ee7c8", new Class[0], String.class) : DEBUG_MODE.booleanValue() ? "http" : "https";
    }

    /**
     * Only application_json maps to UPLOAD_CT_JSON, and every other constant gets the text type. A null type
     * throws NullPointerException at the switch.
     */
    public static String getContentType(MTGContentType type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "49a23c857f33d57aba8b9c94ce909625", 4611686018427387904L, new Class[]{MTGContentType.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "49a23c857f33d57aba8b9c94ce909625", new Class[]{MTGContentType.class}, String.class);
        }
        String ct = UPLOAD_CT_TEXT;
        switch (type) {
            case application_json:
                return UPLOAD_CT_JSON;
            default:
                return ct;
        }
    }

    public static String getMtgurdVersion() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e0c8246b667e0659e588cade66aa7831", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e0c8246b667e0659e588cade66aa7831", new Class[0], String.class) : "v3.2.3.4";
    }
}
