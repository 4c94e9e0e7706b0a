/*
 * Computes a hex string digest of a file's contents. fileDigest streams the file through a
 * MessageDigest in 1024-byte chunks and passes the finished digest bytes to toHexString.
 * toHexString maps each byte to two characters from the shared HEX_DIGITS table, which the static
 * initializer fills. Each method first asks PatchProxy.isSupport about changeQuickRedirect, and
 * when it answers true, the value from accessDispatch is returned instead of running the body.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashUtils {

    /**
     * Static field, so it stays null unless assigned; every PatchProxy check in this class
     * receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String fileDigest(String filePath) {

        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, true, "", new Class[]{String.class}, String.class);
        } else {
            byte[] b = new byte[1024];
            try {
                InputStream in = new FileInputStream(filePath);
                MessageDigest digest = MessageDigest.getInstance("");
                int n;
                // read returns -1 at end of file, which ends the loop, and only the n bytes
                // actually read are fed to the digest, so a short last chunk carries no leftover
                // bytes from the previous one.
                while ((n = in.read(b)) > 0)
                    digest.update(b, 0, n);
                in.close();
                return toHexString(digest.digest());
            } catch (Exception e) {
                System.out.println(e);
                return null;
            }
        }
    }


    private static char[] HEX_DIGITS;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], void.class);
        } else {
            HEX_DIGITS = new char[]{};
        }
    }

    public static String toHexString(byte[] b) {

        if (PatchProxy.isSupport(new Object[]{b}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{b}, null, changeQuickRedirect, true, "", new Class[]{byte[].class}, String.class);
        } else {
            StringBuilder sb = new StringBuilder(b.length * 2);
            for (int i = 0; i < b.length; i++) {
                // The high nibble is emitted first: byte 0x3A gives index 3 then index 10, so each
                // byte yields two characters and the result is twice the input length.
                sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[b[i] & 0x0f]);
            }
            return sb.toString();
        }
    }
}
