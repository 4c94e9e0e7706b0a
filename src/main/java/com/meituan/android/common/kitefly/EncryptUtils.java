/*
 * Decrypts RSA data with a public key supplied as X.509-encoded bytes; each call builds its own
 * key and cipher, so no state is shared between calls.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtils {
    /**
     * When PatchProxy reports a patch for a method, that patch runs and its result is returned in
     * place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EncryptUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aac33ecf077b91e7f52078f9209e90d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aac33ecf077b91e7f52078f9209e90d", new Class[0], Void.TYPE);
        }
    }

    public static byte[] decryptByPublicKey(byte[] data, byte[] key) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "685ab208289e9253ac02ed2aa803b2f6", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "685ab208289e9253ac02ed2aa803b2f6", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA");
        // 2 = Cipher.DECRYPT_MODE
        cipher.init(2, publicKey);
        // There is one doFinal call and no chunking, so data longer than one RSA block for this
        // key makes it throw, and every error goes to the caller.
        return cipher.doFinal(data);
    }
}
