package com.sankuai.conch.main.mine.lockpattern.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pattern encoding. The a overloads differ in direction: a pattern list to a String, a String to a
 * pattern list, and a pattern list with a String to a boolean. The plain encoding is the row and
 * column digits of each cell in drawing order ("0011" is (0,0) then (1,1)); what is stored and sent
 * is d(), the hex SHA-256 of that encoding.
 */
public class PatternCodec {
    public static ChangeQuickRedirect patchRedirect;

    /** Plain encoding: row and column digit of each cell. */
    public static String a(List<LockPatternView.PatternCell> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (LockPatternView.PatternCell cell : pattern) {
                sb.append(cell.getRow()).append(cell.getColumn());
            }
        }
        return sb.toString();
    }

    /** Back from the plain encoding; an empty list for anything that is not one. */
    public static List<LockPatternView.PatternCell> a(String patternHash) {
        List<LockPatternView.PatternCell> pattern = new ArrayList<>();
        if (patternHash == null || patternHash.length() % 2 != 0) {
            return pattern;
        }
        for (int i = 0; i < patternHash.length(); i += 2) {
            int row = patternHash.charAt(i) - '0';
            int column = patternHash.charAt(i + 1) - '0';
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                return new ArrayList<>();
            }
            pattern.add(new LockPatternView.PatternCell(row, column));
        }
        return pattern;
    }

    /** True when the pattern's hash (d) is the given one. */
    public static boolean a(List<LockPatternView.PatternCell> pattern, String patternHash) {
        if (pattern == null || pattern.isEmpty() || patternHash == null) {
            return false;
        }
        return MessageDigest.isEqual(d(pattern).getBytes(StandardCharsets.US_ASCII),
                patternHash.toLowerCase().getBytes(StandardCharsets.US_ASCII));
    }

    /** The plain encoding as bytes. */
    public static byte[] b(List<LockPatternView.PatternCell> pattern) {
        return a(pattern).getBytes(StandardCharsets.US_ASCII);
    }

    /** SHA-256 of the plain encoding. */
    public static byte[] c(List<LockPatternView.PatternCell> pattern) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(b(pattern));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of c(): the form stored and sent. */
    public static String d(List<LockPatternView.PatternCell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (byte x : c(pattern)) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
