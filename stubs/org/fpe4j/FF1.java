// Stand-in for the fpe4j library (not served by Maven Central): FF1 format-preserving encryption of NIST SP 800-38G.
package org.fpe4j;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Only encryption is here, unlike fpe4j's FF1, which also decrypts.
 */
public class FF1 {
    private final int radix;
    private final int maxTlen;

    public FF1(int radix, int maxTlen) {
        if (radix < 2 || radix > 65536) {
            throw new IllegalArgumentException("radix must be in [2, 65536]");
        }
        this.radix = radix;
        this.maxTlen = maxTlen;
    }

    public int[] encrypt(SecretKey key, byte[] tweak, int[] x) throws GeneralSecurityException {
        int n = x.length;
        int t = tweak.length;
        if (n < 2) {
            throw new IllegalArgumentException("input must have at least two numerals");
        }
        if (t > maxTlen) {
            throw new IllegalArgumentException("tweak too long");
        }
        for (int numeral : x) {
            if (numeral < 0 || numeral >= radix) {
                throw new IllegalArgumentException("numeral out of radix");
            }
        }
        int u = n / 2;
        int v = n - u;
        int[] a = java.util.Arrays.copyOfRange(x, 0, u);
        int[] b = java.util.Arrays.copyOfRange(x, u, n);
        BigInteger bigRadix = BigInteger.valueOf(radix);
        int byteLen = (int) Math.ceil(Math.ceil(v * (Math.log(radix) / Math.log(2))) / 8);
        int d = 4 * ((byteLen + 3) / 4) + 4;
        byte[] p = new byte[16];
        p[0] = 1;
        p[1] = 2;
        p[2] = 1;
        p[3] = (byte) (radix >> 16);
        p[4] = (byte) (radix >> 8);
        p[5] = (byte) radix;
        p[6] = 10;
        p[7] = (byte) (u % 256);
        putInt(p, 8, n);
        putInt(p, 12, t);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        int pad = Math.floorMod(-t - byteLen - 1, 16);
        for (int i = 0; i < 10; i++) {
            byte[] q = new byte[t + pad + 1 + byteLen];
            System.arraycopy(tweak, 0, q, 0, t);
            q[t + pad] = (byte) i;
            byte[] numB = toBytes(num(b, bigRadix), byteLen);
            System.arraycopy(numB, 0, q, t + pad + 1, byteLen);
            byte[] pq = new byte[16 + q.length];
            System.arraycopy(p, 0, pq, 0, 16);
            System.arraycopy(q, 0, pq, 16, q.length);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            byte[] mac = cipher.doFinal(pq);
            byte[] r = java.util.Arrays.copyOfRange(mac, mac.length - 16, mac.length);
            byte[] s = new byte[((d + 15) / 16) * 16];
            System.arraycopy(r, 0, s, 0, 16);
            for (int j = 1; j * 16 < d; j++) {
                byte[] block = r.clone();
                for (int k = 0; k < 4; k++) {
                    block[15 - k] ^= (byte) (j >> (8 * k));
                }
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
                System.arraycopy(cipher.doFinal(block), 0, s, j * 16, 16);
            }
            BigInteger y = new BigInteger(1, java.util.Arrays.copyOf(s, d));
            int m = i % 2 == 0 ? u : v;
            BigInteger c = num(a, bigRadix).add(y).mod(bigRadix.pow(m));
            a = b;
            b = str(c, bigRadix, m);
        }
        int[] out = new int[n];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static void putInt(byte[] dst, int off, int value) {
        dst[off] = (byte) (value >> 24);
        dst[off + 1] = (byte) (value >> 16);
        dst[off + 2] = (byte) (value >> 8);
        dst[off + 3] = (byte) value;
    }

    private static BigInteger num(int[] numerals, BigInteger radix) {
        BigInteger value = BigInteger.ZERO;
        for (int numeral : numerals) {
            value = value.multiply(radix).add(BigInteger.valueOf(numeral));
        }
        return value;
    }

    private static int[] str(BigInteger value, BigInteger radix, int m) {
        int[] out = new int[m];
        for (int i = m - 1; i >= 0; i--) {
            BigInteger[] qr = value.divideAndRemainder(radix);
            out[i] = qr[1].intValue();
            value = qr[0];
        }
        return out;
    }

    private static byte[] toBytes(BigInteger value, int len) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[len];
        int copy = Math.min(raw.length, len);
        System.arraycopy(raw, raw.length - copy, out, len - copy, copy);
        return out;
    }
}
