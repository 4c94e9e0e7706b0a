/*
 * Checks which of a fixed set of package names are installed and packs the answers into one byte,
 * returned as Base64. detection asks isInstalledApp about each name in order and records hits in a
 * BitMarker, whose byte array is then encoded directly. BitMarker is a small fixed-size bit set
 * that ignores out-of-range indices and can print itself bit by bit.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

    public AppUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b1a16991bb5bc37e7b982d176a919a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b1a16991bb5bc37e7b982d176a919a4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Bit i of the single byte is set when packageNames[i] is installed. Reordering or inserting
     * names changes the meaning of existing encodings.
     */
    public static String detection(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "dbb1b2e55a73dd0982705331c569db42", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "dbb1b2e55a73dd0982705331c569db42", new Class[]{Context.class}, String.class);
        }
        PackageManager packageManager = context.getPackageManager();
        // Eight bits round to exactly one byte, enough for the five names below; with more than
        // eight names mark would return false for the extras and they would not be recorded.
        BitMarker bitMarker = new BitMarker(8);
        String[] packageNames = {"com.doubee.ig", "com.soft.apk008v", "com.soft.controllers", "de.robv.android.xposed.installer", "biz.bokhorst.xprivacy"};
        for (int i = 0; i < packageNames.length; i++) {
            if (isInstalledApp(packageManager, packageNames[i])) {
                bitMarker.mark(i);
            }
        }
        // Base64.DEFAULT appends a newline. With packages 0 and 3 installed, the
        // byte 0x09 encodes to "CQ==\n".
        return Base64.encodeToString(bitMarker.bits, Base64.DEFAULT);
    }

    /**
     * Returns true only when getPackageInfo returns a non-null result without throwing; any
     * Throwable counts as not installed.
     */
    private static boolean isInstalledApp(PackageManager packageManager, String packageName) {
        boolean installed = true;
        if (PatchProxy.isSupport(new Object[]{packageManager, packageName}, null, changeQuickRedirect, true, "39ba16ca0b054d1096590bb3e2931df7", 4611686018427387904L, new Class[]{PackageManager.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageManager, packageName}, null, changeQuickRedirect, true, "39ba16ca0b054d1096590bb3e2931df7", new Class[]{PackageManager.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // A missing package throws rather than returning null, and the
            // catch turns that into false.
            if (packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) == null) {
                installed = false;
            }
        } catch (Throwable unused) {
            installed = false;
        }
        return installed;
    }

    /**
     * Fixed-size bit set backed by a byte array; bit i lives in byte i / 8 at position i % 8,
     * counting from the least significant bit.
     */
    public static class BitMarker {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * detection reads these bytes directly for encoding.
         */
        public byte[] bits;
        /**
         * Usable bit count, always the byte count times eight, which can exceed the count asked
         * for.
         */
        private int size;

        public BitMarker(int bitCount) {
            if (!PatchProxy.isSupport(new Object[]{new Integer(bitCount)}, this, changeQuickRedirect, false, "1ea1a99bdd8e841140fb8ee6a719541a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                this.bits = null;
                this.size = 0;
                // Rounds up to whole bytes: 8 bits gives 1 byte, 9 gives 2, and 0 gives an empty
                // array on which every mark fails.
                this.bits = new byte[((bitCount + 7) / 8)];
                this.size = this.bits.length * 8;
                return;
            }
            PatchProxy.accessDispatch(new Object[]{new Integer(bitCount)}, this, changeQuickRedirect, false, "1ea1a99bdd8e841140fb8ee6a719541a", new Class[]{Integer.TYPE}, Void.TYPE);
        }

        public boolean mark(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "aeb2219d688924cdc914398b39d6881a", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "aeb2219d688924cdc914398b39d6881a", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (index >= this.size || index < 0) {
                return false;
            } else {
                byte[] bArr = this.bits;
                // ORs in a single bit, so marking the same index twice changes nothing; index 10
                // sets 0x04 in bits[1].
                bArr[index / 8] = (byte) ((1 << (index % 8)) | bArr[index / 8]);
                return true;
            }
        }

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbff24f6a667e1083a7e6270fa4c1933", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbff24f6a667e1083a7e6270fa4c1933", new Class[0], String.class);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : this.bits) {
                for (int i = 0; i < 8; i++) {
                    // Emits each byte least significant bit first, so byte 0x09 prints as
                    // "10010000"; the & 1 drops the sign bits that shifting a negative byte brings
                    // in.
                    sb.append(Integer.toString((b >> i) & 1));
                }
            }
            return sb.toString();
        }
    }

}
