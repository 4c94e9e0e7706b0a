/*
 * Checks and spaces mobile numbers for this code; both methods ignore spaces, and the pattern
 * allows an optional leading 0 before the 9.
 */
package com.meituan.passport.country.strategy;

/**
 * +886: nine digits starting with 9 (or ten with a leading 0), shown as 3-3-3.
 */
public class TaiwanCountryCodeStrategy implements CountryCodeStrategy {
    @Override
    public boolean isValid(String number) {
        return number != null && number.replace(" ", "").matches("0?9\\d{8}");
    }

    @Override
    public String format(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replace(" ", "");
        // The leading 0 is dropped, so "0912345678" and "912345678" both become "912 345 678".
        if (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        // format does not check validity: any other length comes back as the digits without
        // spaces.
        if (digits.length() != 9) {
            return digits;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 6) + " " + digits.substring(6);
    }
}
