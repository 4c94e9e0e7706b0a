/*
 * Keeps an encrypted string value with a time in the "mtguard" preferences file, plus a
 * first-launch time and a battery value, on top of BaseFileStore's typed reads and writes. saveDfp
 * encrypts the string with MTGuard.encryptAES, Base64-encodes it and stores it beside the time it
 * was given. getDfp reverses those steps. isOutDate combines the stored time, the current
 * MeituanTime clock and a successful getDfp to decide whether the stored value can still be used.
 * Missing values read as null or -1, and the numeric setters ignore values that are not positive.
 */
package com.meituan.android.common.dfingerprint.store;

import android.content.Context;
import android.util.Base64;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.time.MeituanTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;

public class EncStore extends BaseFileStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String LOCAL_DFP;
    private String LOCAL_DFP_TIME;
    private String LOCAL_DFP_BATTERY;

    public EncStore(Context context) {
        // super runs before the key names below are assigned; this works because the parent
        // constructor only opens the file and reads no keys.
        super(context, "mtguard");
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e9797d329edcbbd405a5ddfaa5143a84", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            // If a patch takes this constructor, the three key fields stay null unless the patch
            // assigns them.
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e9797d329edcbbd405a5ddfaa5143a84", new Class[]{Context.class}, Void.TYPE);
        } else {
            LOCAL_DFP = "localDfp";
            LOCAL_DFP_TIME = "localDfpTime";
            LOCAL_DFP_BATTERY = "lastB";
        }
    }

    public String getDfp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e07e1504e8d2520574f73b2e59361ec", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e07e1504e8d2520574f73b2e59361ec", new Class[0], String.class);
        }
        String ret = null;
        if (mContext != null) {
            // The steps run in reverse order from saveDfp: stored Base64 text, then decoded bytes,
            // then decryption, then UTF-8 text.
            String encBase64dfp = readString(LOCAL_DFP);
            if (encBase64dfp != null) {
                // Base64.decode throws IllegalArgumentException on malformed text, and nothing
                // here catches it, so a corrupted stored value propagates out of getDfp.
                byte[] dfp = MTGuard.decryptAES(Base64.decode(encBase64dfp, Base64.DEFAULT), "aesKey".getBytes(), "AES");
                // A null or zero-length decrypted result leaves ret null, so callers get the same
                // answer as when nothing is stored.
                if (dfp != null && dfp.length != 0) {
                    ret = new String(dfp, Charset.forName("UTF-8"));
                }
            }
        }
        return ret;
    }

    public long getExpireTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13e815f72b18c88c1e5cd3b738370467", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13e815f72b18c88c1e5cd3b738370467", new Class[0], Long.TYPE)).longValue();
        }
        if (mContext == null) {
            return -1;
        }
        // readLong yields -1 for a missing key or a missing preferences file, and that -1 is
        // returned unchanged.
        long time = readLong(LOCAL_DFP_TIME);
        if (time == -1) time = -1;
        return time;
    }

    public boolean isOutDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54507e354721b1015e442fd19de47991", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54507e354721b1015e442fd19de47991", new Class[0], Boolean.TYPE)).booleanValue();
        }
        long t = getExpireTime();
        // Both 0 and -1 fail this test, so a value that was never saved counts as out of date. For
        // example, a stored 5000 with the clock at 4999 and a decodable dfp gives false, while the
        // clock at 5000 gives true because the comparison is strict. getDfp runs only after the
        // time check passes.
        if (t > 0) {
            return t > MeituanTime.currentTimeMillis() && getDfp() != null ? false : true;
        }
        return true;
    }

    public boolean saveDfp(String dfp, long now) {
        if (PatchProxy.isSupport(new Object[]{dfp, new Long(now)}, this, changeQuickRedirect, false, "4e9696345b5494af15fb7c9eb6558f88", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dfp, new Long(now)}, this, changeQuickRedirect, false, "4e9696345b5494af15fb7c9eb6558f88", new Class[]{String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // All four conditions must hold; an empty dfp or a non-positive now writes nothing and
        // returns false.
        if (mContext != null && dfp != null && !dfp.isEmpty() && now > 0) {
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // UTF-8 decoding in getDfp.
            byte[] encDfp = MTGuard.encryptAES(dfp.getBytes(), "aesKey".getBytes(), "AES");
            if (encDfp != null && encDfp.length != 0) {
                // Base64.DEFAULT inserts line breaks, which the DEFAULT decode in getDfp accepts.
                String encBase64Dfp = Base64.encodeToString(encDfp, Base64.DEFAULT);
                // The string and the time are written by two separate edits rather than one atomic
                // commit, with the string first.
                writeString(LOCAL_DFP, encBase64Dfp);
                writeLong(LOCAL_DFP_TIME, now);
                return true;
            }
        }
        return false;
    }

    public long getFirstLaunchTime() {
        // Returns -1 until setFirstLaunchTime has stored a positive value.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e2d0718cd9eb2a802db98c0c0a8fff", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e2d0718cd9eb2a802db98c0c0a8fff", new Class[0], Long.TYPE)).longValue() : readLong("flt");
    }

    public void setFirstLaunchTime(long now) {
        if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, changeQuickRedirect, false, "d35c495a3b3b68ebafd22094d1789b45", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, changeQuickRedirect, false, "d35c495a3b3b68ebafd22094d1789b45", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Non-positive values are dropped; a positive one overwrites any earlier value, so whether
        // it is set only once is up to the caller.
        if (now > 0) {
            writeLong("flt", now);
        }
    }

    public long getLastBattery() {
        // A result of -1 means no battery value has been stored yet.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4b0fe2a70eb89c62e2cdf93fbf17a98", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4b0fe2a70eb89c62e2cdf93fbf17a98", new Class[0], Long.TYPE)).longValue() : readLong(LOCAL_DFP_BATTERY);
    }

    public void setLastBattery(long battery) {
        if (PatchProxy.isSupport(new Object[]{new Long(battery)}, this, changeQuickRedirect, false, "58db7e3ff6df18400bd75bc11d386d52", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(battery)}, this, changeQuickRedirect, false, "58db7e3ff6df18400bd75bc11d386d52", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Zero and negative readings are not stored, so the previous value stays in place.
        if (battery > 0) {
            writeLong(LOCAL_DFP_BATTERY, battery);
        }
    }
}
