/*
 * Checks and spaces mainland mobile numbers; both methods first remove every space, so "123 4567
 * 8901" and "12345678901" are treated alike.
 */
package com.meituan.passport.country.strategy;

/**
 * +86: eleven digits starting with 1, shown as 3-4-4.
 */
public class ChinaCountryCodeStrategy implements CountryCodeStrategy {
    @Override
    public boolean isValid(String number) {
        return number != null && number.replace(" ", "").matches("1\\d{10}");
    }

    @Override
    public String format(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replace(" ", "");
        // Any other length comes back only without spaces, e.g. "1234" stays "1234"; eleven digits
        // such as 12345678901 become "123 4567 8901".
        if (digits.length() != 11) {
            return digits;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }
}
