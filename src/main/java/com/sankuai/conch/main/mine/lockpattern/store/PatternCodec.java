package com.sankuai.conch.main.mine.lockpattern.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pattern encoding: encode turns a pattern list into a String, decode a String into a pattern
 * list, and matchesHash checks a pattern list against a String. The plain encoding is the row and
 * column digits of each cell in drawing order ("0011" is (0,0) then (1,1)); what is stored and sent
 * is hashHex(), the hex SHA-256 of that encoding.
 */
public class PatternCodec {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Plain encoding: row and column digit of each cell. */
    public static String encode(List<LockPatternView.PatternCell> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (LockPatternView.PatternCell cell : pattern) {
                sb.append(cell.getRow()).append(cell.getColumn());
            }
        }
        return sb.toString();
    }

    /** Back from the plain encoding; an empty list for anything that is not one. */
    public static List<LockPatternView.PatternCell> decode(String encoded) {
        List<LockPatternView.PatternCell> pattern = new ArrayList<>();
        if (encoded == null || encoded.length() % 2 != 0) {
            return pattern;
        }
        for (int i = 0; i < encoded.length(); i += 2) {
            int row = encoded.charAt(i) - '0';
            int column = encoded.charAt(i + 1) - '0';
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                return new ArrayList<>();
            }
            pattern.add(new LockPatternView.PatternCell(row, column));
        }
        return pattern;
    }

    /** True when the pattern's hash (hashHex) is the given one. */
    public static boolean matchesHash(List<LockPatternView.PatternCell> pattern, String patternHash) {
        if (pattern == null || pattern.isEmpty() || patternHash == null) {
            return false;
        }
        return MessageDigest.isEqual(hashHex(pattern).getBytes(StandardCharsets.US_ASCII),
                patternHash.toLowerCase().getBytes(StandardCharsets.US_ASCII));
    }

    /** The plain encoding as bytes. */
    public static byte[] encodeBytes(List<LockPatternView.PatternCell> pattern) {
        return encode(pattern).getBytes(StandardCharsets.US_ASCII);
    }

    /** SHA-256 of the plain encoding. */
    public static byte[] sha256(List<LockPatternView.PatternCell> pattern) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(encodeBytes(pattern));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of sha256(): the form stored and sent. */
    public static String hashHex(List<LockPatternView.PatternCell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (byte x : sha256(pattern)) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
