/*
 * Typed getters and setters over PrefStore, split between a long-lived store
 * ("UPHCEpref_longtime": AES key, session key, start and init times, quit marker, version
 * overrides) and a short-lived store ("UPHCEpref_shorttime": last activity, activity start, end
 * time). Most accessors check SdkState.context first. When it is null, setters do nothing and
 * getters return a fallback (null, 0, "" or "-1"), for example before
 * AppReporter.ensureInitialized has run. getVersionCode and getVersionName prefer stored overrides
 * and otherwise ask DeviceInfo.
 */
package com.report.core;

public class Prefs {

    static String getAesKey() {
        return SdkState.context != null ? PrefStore.getPref(SdkState.context, "UPHCEpref_longtime", "UPHCEaes_key", null) : null;
    }
    
    static void setStartTime(long time) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_longtime", "UPHCEpref.start.key", time);
    }

    static void setAesKey(String key) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_longtime",
                    "UPHCEaes_key", key);
    }

    /**
     * Stores the flag as a long, 1 for true and 0 for false. Unlike its neighbours, it hands
     * SdkState.context to PrefStore without a null check.
     */
    static void setProfileFlag(boolean flag) {
        PrefStore.putPref(SdkState.context, "UPHCEpref_longtime", "UPHCEpref.profile.key",
                flag ? 1L : 0L);
    }

    static String getSessionKey() {
        return SdkState.context != null ? PrefStore.getPref(SdkState.context, "UPHCEpref_longtime", "UPHCEpref.session.key", null) : null;
    }
    
    static void setInitTime(long time) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_longtime", "UPHCEpref.init.key", time);
    }

    static void setSessionKey(String value) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_longtime",
                    "UPHCEpref.session.key", value);
    }

    static String getLastActivity() {
        // Returns "" rather than null, matching the stored default.
        if (SdkState.context == null) return "";
        return PrefStore.getPref(SdkState.context, "UPHCEpref_shorttime", "UPHCEpref.lastactivity.key", "");
    }

    static void setActivityStart(long value) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_shorttime", "UPHCEpref.actstart.key", value);
    }

    static void setLastActivity(String value) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_shorttime", "UPHCEpref.lastactivity.key", value);
    }

    static long getStartTime() {
        return SdkState.context != null ? PrefStore.getPref(SdkState.context, "UPHCEpref_longtime", "UPHCEpref.start.key", 0L) : 0;
    }

    static void setEndTime(long value) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_shorttime", "UPHCEpref.end.key", value);
    }

    static void setAppQuitting(String value) {
        if (SdkState.context != null)
            PrefStore.putPref(SdkState.context, "UPHCEpref_longtime", "UPHCEisAppQuiting", value);
    }

    static long getInitTime() {
        return SdkState.context != null ? PrefStore.getPref(SdkState.context, "UPHCEpref_longtime", "UPHCEpref.init.key", 0L) : 0;
    }

    static long getEndTime() {
        return SdkState.context != null ? PrefStore.getPref(SdkState.context, "UPHCEpref_shorttime", "UPHCEpref.end.key", 0L) : 0;
    }

    static String getAppQuitting() {
        // "-1" is the result both without a context and when nothing was ever stored.
        return SdkState.context == null ? "-1" : PrefStore.getPref(SdkState.context, "UPHCEpref_longtime", "UPHCEisAppQuiting", "-1");
    }

    static String getAdditionalVersionName() {
        return SdkState.context != null ? PrefStore.getPref(SdkState.context, "UPHCEpref_longtime", "UPHCEadditionalVersionName", null) : null;
    }

    static long getAdditionalVersionCode() {
        // -1L marks that no version-code override is stored.
        return SdkState.context != null ? PrefStore.getPref(SdkState.context, "UPHCEpref_longtime", "UPHCEadditionalVersionCode", -1L) : -1L;
    }

    static int getVersionCode() {
        int versionCode = -1;
        try {
            // With an override such as 42L, String.valueOf gives "42" and parseInt returns 42. A
            // stored value outside int range makes parseInt throw, and the catch leaves -1.
            // Without an override, DeviceInfo supplies the code.
            versionCode = getAdditionalVersionCode() != -1 ? Integer.parseInt(String.valueOf(getAdditionalVersionCode())) :
                    DeviceInfo.getInstance().getVersionCode(SdkState.context);
        } catch (Throwable throwable) {
        }
        return versionCode;
    }

    static String getVersionName() {
        // "unknown" is kept if the override read or the DeviceInfo lookup throws.
        String versionName = "unknown";
        try {
            // A null override falls through to DeviceInfo; the override is read twice, once to
            // test and once to return.
            versionName = getAdditionalVersionName() != null ? getAdditionalVersionName() :
                    DeviceInfo.getInstance().getVersionName(SdkState.context);
        } catch (Throwable throwable) {
        }
        return versionName;
    }

}
