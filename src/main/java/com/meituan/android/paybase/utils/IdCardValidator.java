/*
 * Validates an 18-character identity number in stages. It applies a pattern and length test, then
 * requires a two-character area prefix found in a fixed list. It next needs eight birth-date
 * characters at positions 6 to 13 that must parse, format back unchanged and not lie in the
 * future. Last comes a weighted checksum over the first 17 digits, whose remainder mod 11 picks
 * the expected final character. The three tables are static arrays assigned once in the class
 * initializer. A date parse failure is reported through PayStatistics.reportException and treated
 * as invalid rather than thrown.
 */
package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

public final class IdCardValidator {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by the checksum remainder, so only positions 0 to 10 are read; the initializer
     * supplies 11 entries.
     */
    private static String[] checkCodes;
    /**
     * Accepted two-character prefixes, matched by exact string equality through
     * Arrays.asList(...).contains.
     */
    private static String[] validAreaCodes;
    /**
     * Per-position multipliers for the first 17 digits, read as weights[i] for i from 0 to 16.
     */
    private static int[] weights;

    static {
        // When PatchProxy takes over the initializer, this block leaves the three tables
        // unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        } else {
            validAreaCodes = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            weights = new int[]{};
            checkCodes = new String[]{"", "", "", "", "", "", "", "", "", "", ""};
        }
    }

    public static boolean isValidIdCard(String cardNumber) {
        if (PatchProxy.isSupport(new Object[]{cardNumber}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cardNumber}, null, changeQuickRedirect, true, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean valid = false;
        // Order matters: matchesPattern rejects null and blank input first, so length() is never
        // reached with null.
        if (!matchesPattern(cardNumber, "") || cardNumber.length() != 18) {
            return false;
        }
        // substring(0, 2) is the area prefix and substring(6, 14) the eight birth-date characters;
        // the date is checked only after the prefix is found.
        if (Arrays.asList(validAreaCodes).contains(cardNumber.substring(0, 2)) && isValidBirthDate(cardNumber.substring(6, 14))) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // sum is the dot product of the first 17 digits with weights; for example a sum of
                // 123 gives 123 % 11 = 2, so checkCodes[2] is compared with the last character.
                sum += Integer.parseInt(cardNumber.substring(i, i + 1)) * weights[i];
            }
            // Case is ignored, so a lower-case final letter matches an upper-case code.
            valid = checkCodes[sum % 11].equalsIgnoreCase(cardNumber.substring(17));
        }
        return valid;
    }

    /**
     * True only for non-blank input that matches pattern in full; Pattern.matches requires the
     * whole string to match, not a part of it.
     */
    private static boolean matchesPattern(String input, String pattern) {
        if (PatchProxy.isSupport(new Object[]{input, pattern}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{input, pattern}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (!isBlank(input) && Pattern.matches(pattern, input)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isBlank(String input) {
        if (PatchProxy.isSupport(new Object[]{input}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{input}, null, changeQuickRedirect, true, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Whitespace-only strings count as blank because of trim().
        return input == null || input.trim().isEmpty();
    }

    private static boolean isValidBirthDate(String birthDate) {
        if (PatchProxy.isSupport(new Object[]{birthDate}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{birthDate}, null, changeQuickRedirect, true, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(birthDate)) {
            return false;
        } else {
            Date date = null;
            try {
                date = new SimpleDateFormat("").parse(birthDate);
            } catch (ParseException e) {
                PayStatistics.reportException(e);
            }
            // A failed parse leaves date null and fails here. Otherwise the date passes only if
            // formatting it with the same pattern reproduces the input exactly.
            if (date == null || !new SimpleDateFormat("").format(date).equals(birthDate)) {
                return false;
            }
            // Only dates after the current moment are rejected; a date equal to now still passes.
            if (date.getTime() > new Date().getTime()) {
                return false;
            }
            return true;
        }
    }
}
