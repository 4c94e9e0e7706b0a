/*
 * Checks an RSA SHA-256 signature over a text against the public key of a certificate bundled in
 * the app's assets, with one entry point per certificate file. Both public methods load and parse
 * the certificate, hex-decode the signature with HexUtil and hand off to verifySignature. Any
 * exception along the way makes them return false, so a missing asset, a bad certificate, a
 * non-RSA key or malformed hex all read as a failed check.
 */
package com.meituan.android.quickpass.manage.lib.hce;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public class SignatureVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean verifyAcpSignature(String content, String signature, Context appContext) {
        if (PatchProxy.isSupport(new Object[]{content, signature, appContext}, null, changeQuickRedirect, true, "1d78d59349c5accf4b247b8858772122", 4611686018427387904L, new Class[]{String.class, String.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content, signature, appContext}, null, changeQuickRedirect, true, "1d78d59349c5accf4b247b8858772122", new Class[]{String.class, String.class, Context.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // The certificate is read from this asset file on each call; nothing is cached between
            // verifications.
            InputStream certStream = appContext.getAssets().open("acp20151027.cer");
            X509Certificate x509Certificate;
            try {
                x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certStream);
            } finally {
                certStream.close();
            }
            // A non-RSA key fails this cast with ClassCastException, which the catch turns into
            // false. The content is encoded with the platform default charset, so signer and
            // verifier must agree on those bytes.
            return verifySignature((RSAPublicKey) x509Certificate.getPublicKey(), content.getBytes(), HexUtil.hexToBytes(signature));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Standard JCA verification: initialise with the key, feed the content bytes, then check the
     * signature. It returns false on a mismatch and lets exceptions propagate to the callers,
     * which catch them.
     */
    private static boolean verifySignature(PublicKey publicKey, byte[] contentByte, byte[] signatureByte) throws Exception {
        if (PatchProxy.isSupport(new Object[]{publicKey, contentByte, signatureByte}, null, changeQuickRedirect, true, "d4483320b81bb360592a8655d34bcbb4", 4611686018427387904L, new Class[]{PublicKey.class, byte[].class, byte[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{publicKey, contentByte, signatureByte}, null, changeQuickRedirect, true, "d4483320b81bb360592a8655d34bcbb4", new Class[]{PublicKey.class, byte[].class, byte[].class}, Boolean.TYPE)).booleanValue();
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        signature.update(contentByte);
        return signature.verify(signatureByte);
    }

    /**
     * Same flow as verifyAcpSignature with a different asset certificate, so only signatures made
     * with that certificate's key pass.
     */
    public static boolean verifyTestSignature(String content, String signature, Context appContext) {
        if (PatchProxy.isSupport(new Object[]{content, signature, appContext}, null, changeQuickRedirect, true, "1a471cdb5632953aa26a348f1191103e", 4611686018427387904L, new Class[]{String.class, String.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content, signature, appContext}, null, changeQuickRedirect, true, "1a471cdb5632953aa26a348f1191103e", new Class[]{String.class, String.class, Context.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            InputStream certStream = appContext.getAssets().open("acp_test_verify_sign_new.cer");
            X509Certificate x509Certificate;
            try {
                x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certStream);
            } finally {
                certStream.close();
            }
            return verifySignature((RSAPublicKey) x509Certificate.getPublicKey(), content.getBytes(), HexUtil.hexToBytes(signature));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
