/*
 * Reads telephony and connectivity facts from the Android TelephonyManager and ConnectivityManager
 * and returns each as a string or int code, falling back to UNKNOWN when a permission, service or
 * value is missing. getInstance builds one shared instance that keeps the TelephonyManager fetched
 * at construction. Most string getters use the inherited mStore as a cache: they read it first and
 * write to it only after a usable value is found, so a failed lookup is retried on the next call.
 * run calls the cached getters in a fixed order to fill that cache and discards their results.
 * Every method first asks PatchProxy.isSupport whether to dispatch and, if so, returns the result
 * of PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.Permissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TelephonyWorker extends BaseWorker {
    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class, including those
     * in the static initializer and the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed worker.
     */
    private static volatile TelephonyWorker instance;
    /**
     * Fetched once in the constructor and never refreshed; it stays null when the constructor is
     * dispatched, and several getters test for that.
     */
    private TelephonyManager mTelmgr;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bf63eafed9db8fdd6769f6ca1e43fa63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bf63eafed9db8fdd6769f6ca1e43fa63", new Class[0], Void.TYPE);
        } else {
            instance = null;
        }
    }

    /**
     * When the call is dispatched, the constructor returns before mTelmgr is assigned, so the
     * instance has no TelephonyManager.
     */
    public TelephonyWorker(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9ea7e94f5fc3344dbb683c7175ed3390", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9ea7e94f5fc3344dbb683c7175ed3390", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mTelmgr = null;
        // "phone" is the value of Context.TELEPHONY_SERVICE; the cast assumes the service lookup
        // returns a TelephonyManager or null.
        this.mTelmgr = (TelephonyManager) context.getSystemService("phone");
    }

    public static TelephonyWorker getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "81d918f7f6ea72b90b52263b38f24d16", 4611686018427387904L, new Class[]{Context.class}, TelephonyWorker.class)) {
            return (TelephonyWorker) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "81d918f7f6ea72b90b52263b38f24d16", new Class[]{Context.class}, TelephonyWorker.class);
        }
        // Double-checked locking: the unsynchronized test skips the lock once the worker exists.
        // Only the first caller's context is used, and any context passed later is ignored.
        if (instance == null) {
            synchronized (TelephonyWorker.class) {
                if (instance == null) {
                    instance = new TelephonyWorker(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint({"MissingPermission"})
    public String IMEI() {
        String deviceId;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3163aeb10423235f8ce72ff3e78cf15", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3163aeb10423235f8ce72ff3e78cf15", new Class[0], String.class);
        } else if (this.mStore.getIMEI().isEmpty() || this.mStore.getIMEI().equals(UNKNOWN)) {
            // Reached only when the cached IMEI is empty or UNKNOWN; a stored real value skips to
            // the final return. Without a context the permission cannot be checked, so UNKNOWN is
            // returned and nothing is cached.
            if (this.mContext == null) {
                return UNKNOWN;
            }
            try {
                if (!Permissions.isPermissionGranted("android.permission.READ_PHONE_STATE", this.mContext)) {
                    return UNKNOWN;
                }
                // Rejects a missing manager, a null or empty id, and an id made only of zeros,
                // such as fifteen '0' characters, by returning UNKNOWN without caching, so the
                // next call asks the platform again.
                if (this.mTelmgr == null || (deviceId = this.mTelmgr.getDeviceId()) == null || deviceId.length() <= 0 || deviceId.equals("") || deviceId.matches("0+")) {
                    return UNKNOWN;
                }
                // Normalisation by length. A 15-character id is stored as it is. A 14-digit id
                // goes through StringUtils.parse. A 16-digit id has its first 14 digits passed to
                // parse. Any other id, for example 8 characters or 16 characters that are not all
                // digits, is stored unchanged. Every branch removes '=' and '&' before storing and
                // returns the stored value.
                if (deviceId.length() == 15) {
                    this.mStore.setIMEI(deviceId.replace("=", "").replace("&", ""));
                    return this.mStore.getIMEI();
                } else if (deviceId.length() == 14 && deviceId.matches("[0-9]+")) {
                    this.mStore.setIMEI(StringUtils.parse(deviceId).replace("=", "").replace("&", ""));
                    return this.mStore.getIMEI();
                } else if (deviceId.length() != 16 || !deviceId.matches("[0-9]+")) {
                    this.mStore.setIMEI(deviceId.replace("=", "").replace("&", ""));
                    return this.mStore.getIMEI();
                } else {
                    // Only a 16-character, all-digit id reaches this branch; substring(0, 14)
                    // drops its last two digits before parsing.
                    this.mStore.setIMEI(StringUtils.parse(deviceId.substring(0, 14)).replace("=", "").replace("&", ""));
                    return this.mStore.getIMEI();
                }
            } catch (Throwable th) {
                // After a failure is reported, control falls through to the final return, which
                // yields the cached value. That value is still empty or UNKNOWN at this point.
                report(th);
            }
        }
        return this.mStore.getIMEI();
    }

    @SuppressLint({"MissingPermission"})
    public String IMSI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8d1253c3b440a2d2452dcf18a8db652", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8d1253c3b440a2d2452dcf18a8db652", new Class[0], String.class);
        } else if (this.mStore.getIMSI().isEmpty() || this.mStore.getIMSI().equals(UNKNOWN)) {
            // Default result for every path that finds no subscriber id; it is never written to
            // the cache.
            String imsi = UNKNOWN;
            if (this.mContext != null) {
                try {
                    if (!Permissions.isPermissionGranted("android.permission.READ_PHONE_STATE", this.mContext)) {
                        return imsi;
                    }
                    if (this.mTelmgr != null) {
                        // A non-null id, even an empty one, is stored after '=' and '&' are
                        // removed. An empty id leaves the cache empty, so a later call queries
                        // again.
                        String imsi2 = this.mTelmgr.getSubscriberId();
                        if (imsi2 != null) {
                            String imsi3 = imsi2.replace("=", "").replace("&", "");
                            this.mStore.setIMSI(imsi3);
                            return imsi3;
                        }
                    }
                    return imsi;
                } catch (Throwable th) {
                    // Unlike IMEI, a failure here returns UNKNOWN directly instead of reading the
                    // cache.
                    report(th);
                    return imsi;
                }
            }
            return imsi;
        } else {
            return this.mStore.getIMSI();
        }
    }

    /**
     * Not cached and without a catch: the activity code is turned straight into decimal text, so a
     * null mTelmgr or a platform exception reaches the caller.
     */
    public String getDataActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "662ea972ee20e5ac9b0b9254c6a14fe6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "662ea972ee20e5ac9b0b9254c6a14fe6", new Class[0], String.class);
        }
        return Integer.toString(this.mTelmgr.getDataActivity());
    }

    public String getDataState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fe96d5aa8d89e417e3150e306942ed2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fe96d5aa8d89e417e3150e306942ed2", new Class[0], String.class);
        }
        String value = UNKNOWN;
        try {
            // Not cached; any Throwable, including one from a null mTelmgr, is logged, and UNKNOWN
            // is returned in place of the numeric state text.
            return Integer.toString(this.mTelmgr.getDataState());
        } catch (Throwable e) {
            MTGuardLog.error(e);
            return value;
        }
    }

    public String getRoam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aced3683b603a75ed543e4b52b380878", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aced3683b603a75ed543e4b52b380878", new Class[0], String.class);
        }
        boolean n = false;
        try {
            // Any Exception leaves n false, so "0" means either not roaming or that the lookup
            // failed.
            n = this.mTelmgr.isNetworkRoaming();
        } catch (Exception e) {
        }
        return n ? "1" : "0";
    }

    @SuppressLint({"MissingPermission"})
    public int networkConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d7aa0a1e6c695a5f02a11396ed1f6c8", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d7aa0a1e6c695a5f02a11396ed1f6c8", new Class[0], Integer.TYPE)).intValue();
        }
        if (!Permissions.isPermissionGranted("android.permission.ACCESS_NETWORK_STATE", this.mContext)) {
            return 2;
        }
        ConnectivityManager cm = (ConnectivityManager) this.mContext.getSystemService("connectivity");
        if (cm == null) {
            return 0;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Connected only when isConnected() and getState() both agree; a null active network
        // counts as not connected.
        if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return 0;
        }
        return 1;
    }

    /**
     * With monitor false the cached ISO code is returned once one exists. With monitor true the
     * platform is asked again and the cache is overwritten. run passes false.
     */
    public String networkCountryIso(boolean monitor) {
        if (PatchProxy.isSupport(new Object[]{new Byte(monitor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4961fe0d1f4fe723c3c262a241da844c", 4611686018427387904L, new Class[]{Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(monitor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4961fe0d1f4fe723c3c262a241da844c", new Class[]{Boolean.TYPE}, String.class);
        } else if (this.mStore.getNetworkCountryIso().isEmpty() || monitor) {
            try {
                // No null test on mTelmgr here; a null manager throws, and the catch below turns
                // that into UNKNOWN.
                String temp = this.mTelmgr.getNetworkCountryIso();
                if (temp == null) {
                    return UNKNOWN;
                }
                if (temp.equals("")) {
                    return UNKNOWN;
                }
                // Only a non-empty code is cached; null or empty leaves the cache empty so that
                // the next call retries.
                this.mStore.setNetworkCountryIso(StringUtils.change(temp));
                return this.mStore.getNetworkCountryIso();
            } catch (Throwable th) {
                report(th);
                return UNKNOWN;
            }
        } else {
            return this.mStore.getNetworkCountryIso();
        }
    }

    public String networkOperator() {
        String value;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3c79c7b5f36a380135d7b8a0a5146ed", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3c79c7b5f36a380135d7b8a0a5146ed", new Class[0], String.class);
        }
        // Cached once, with no refresh flag: after the first non-empty operator is stored, later
        // network changes are not seen.
        if (this.mStore.getNetworkOperator().isEmpty()) {
            try {
                String temp2 = this.mTelmgr.getNetworkOperator();
                if (temp2 == null) {
                    return UNKNOWN;
                }
                if (temp2.equals("")) {
                    value = UNKNOWN;
                } else {
                    this.mStore.setNetworkOperator(StringUtils.change(temp2));
                    value = this.mStore.getNetworkOperator();
                }
                return value;
            } catch (Throwable th) {
                report(th);
                return UNKNOWN;
            }
        } else {
            return this.mStore.getNetworkOperator();
        }
    }

    @SuppressLint({"MissingPermission"})
    public String networkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2d2d5098d8a015317268cf8ddc21427", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2d2d5098d8a015317268cf8ddc21427", new Class[0], String.class);
        }
        String value = UNKNOWN;
        // Without ACCESS_NETWORK_STATE the connectivity service is not consulted at all.
        if (!Permissions.isPermissionGranted("android.permission.ACCESS_NETWORK_STATE", this.mContext)) {
            return value;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) this.mContext.getSystemService("connectivity");
            if (cm == null) {
                return value;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return value;
            }
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. Any other type,
            // such as Ethernet, keeps UNKNOWN.
            if (info.getType() == 1) {
                value = "WIFI";
            } else if (info.getType() == 0) {
                // Subtypes are TelephonyManager network-type codes grouped into generations, so 13
                // (LTE) maps to "4G". Any subtype not listed, including 0 or codes above 15,
                // leaves value as UNKNOWN.
                switch (info.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        value = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        value = "3G";
                        break;
                    case 13:
                        value = "4G";
                        break;
                }
            }
            return value;
        } catch (Throwable th) {
            MTGuardLog.error(th);
            return value;
        }
    }

    @SuppressLint({"MissingPermission"})
    public String phoneNumber() {
        String value;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e7b2a3900286ba9ad33c8790493bf48", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e7b2a3900286ba9ad33c8790493bf48", new Class[0], String.class);
        }
        String fallback = UNKNOWN;
        try {
            if (this.mContext == null) {
                value = fallback;
            } else if (!Permissions.isPermissionGranted("android.permission.READ_PHONE_NUMBERS", this.mContext)) {
                value = fallback;
            } else if (this.mTelmgr == null) {
                value = fallback;
            } else {
                String line1Number = this.mTelmgr.getLine1Number();
                if (line1Number == null) {
                    value = fallback;
                } else {
                    // An empty line number is returned as an empty string, not as UNKNOWN; only
                    // '=' and '&' are removed.
                    value = line1Number.replace("=", "").replace("&", "");
                }
            }
            return value;
        } catch (Throwable th) {
            report(th);
            return fallback;
        }
    }

    public String phoneType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d4d6344c126ec41b54a8099dc636e66", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d4d6344c126ec41b54a8099dc636e66", new Class[0], String.class);
        }
        // The phone type is looked up only while the cache is empty and is stored at most once.
        if (this.mStore.getPhoneType().isEmpty()) {
            try {
                if (this.mTelmgr == null) {
                    return UNKNOWN;
                }
                // 5 is TelephonyManager.SIM_STATE_READY; with no ready SIM the type is not read,
                // and UNKNOWN is returned without caching, so a later call can try again.
                if (this.mTelmgr.getSimState() == 5) {
                    // Concatenation turns the int code into decimal text, for example 2 becomes
                    // "2".
                    String phonetype = "" + this.mTelmgr.getPhoneType();
                    if (!phonetype.equals("")) {
                        this.mStore.setPhoneType(StringUtils.change(phonetype));
                        return this.mStore.getPhoneType();
                    }
                }
                return UNKNOWN;
            } catch (Throwable th) {
                report(th);
                return UNKNOWN;
            }
        } else {
            return this.mStore.getPhoneType();
        }
    }

    @Override
    public void run() {
        // Fills mStore by calling each cached getter once. networkCountryIso(false) keeps an
        // existing cached code. phoneNumber, networkType, networkConnected and the data and
        // roaming getters are not called here.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b018b6121fe7030fd3ef6bcf1336b12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            IMEI();
            IMSI();
            simSerialNumber();
            networkCountryIso(false);
            voiceMailNumber();
            networkOperator();
            phoneType();
            simCountryIso();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b018b6121fe7030fd3ef6bcf1336b12", new Class[0], Void.TYPE);
    }

    public String simCountryIso() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04623b8c666c308fb23f753d2a4948a3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04623b8c666c308fb23f753d2a4948a3", new Class[0], String.class);
        } else if (this.mStore.getSimCountryIso().isEmpty()) {
            try {
                // Unlike networkCountryIso, this method guards against a null manager before the
                // call instead of relying on the catch.
                if (this.mTelmgr == null) {
                    return UNKNOWN;
                }
                String temp = this.mTelmgr.getSimCountryIso();
                if (temp == null) {
                    return UNKNOWN;
                }
                if (temp.equals("")) {
                    return UNKNOWN;
                }
                this.mStore.setSimCountryIso(StringUtils.change(temp));
                return this.mStore.getSimCountryIso();
            } catch (Throwable th) {
                report(th);
                return UNKNOWN;
            }
        } else {
            return this.mStore.getSimCountryIso();
        }
    }

    @SuppressLint({"MissingPermission"})
    public String simSerialNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d8990302b44e27b0bc3d2c7c33a72e9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d8990302b44e27b0bc3d2c7c33a72e9", new Class[0], String.class);
        } else if (!this.mStore.getSimSerialNumber().isEmpty()) {
            return this.mStore.getSimSerialNumber();
        } else {
            try {
                // Without READ_PHONE_STATE, UNKNOWN is returned and the cache stays empty, so
                // granting the permission later lets the next call succeed.
                if (!Permissions.isPermissionGranted("android.permission.READ_PHONE_STATE", this.mContext)) {
                    return UNKNOWN;
                }
                if (this.mTelmgr == null) {
                    return UNKNOWN;
                }
                String temp = this.mTelmgr.getSimSerialNumber();
                if (temp == null) {
                    return UNKNOWN;
                }
                if (temp.equals("")) {
                    return UNKNOWN;
                }
                // Only a non-null, non-empty serial is passed through StringUtils.change and
                // stored; the stored value, not the raw one, is returned.
                this.mStore.setSimSerialNumber(StringUtils.change(temp));
                return this.mStore.getSimSerialNumber();
            } catch (Throwable th) {
                report(th);
                return UNKNOWN;
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    public String voiceMailNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07d196aa1e58555748cf1e3fc90ec5d3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07d196aa1e58555748cf1e3fc90ec5d3", new Class[0], String.class);
        } else if (!this.mStore.getVoiceMailNumber().isEmpty()) {
            return this.mStore.getVoiceMailNumber();
        } else {
            try {
                if (!Permissions.isPermissionGranted("android.permission.READ_PHONE_STATE", this.mContext)) {
                    return UNKNOWN;
                }
                if (this.mTelmgr == null) {
                    return UNKNOWN;
                }
                String temp = this.mTelmgr.getVoiceMailNumber();
                if (temp == null) {
                    return UNKNOWN;
                }
                if (temp.equals("")) {
                    return UNKNOWN;
                }
                // Same rule as the SIM serial: null, empty or failed lookups return UNKNOWN
                // without caching, and only a real value goes through StringUtils.change into the
                // store.
                this.mStore.setVoiceMailNumber(StringUtils.change(temp));
                return this.mStore.getVoiceMailNumber();
            } catch (Throwable th) {
                report(th);
                return UNKNOWN;
            }
        }
    }
}
