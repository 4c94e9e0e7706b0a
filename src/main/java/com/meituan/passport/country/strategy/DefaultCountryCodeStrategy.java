/*
 * Checks and shows numbers for country codes without their own rules; spaces are removed before
 * both the check and the display.
 */
package com.meituan.passport.country.strategy;

/**
 * Other country codes: 4 to 15 digits, shown as typed.
 */
public class DefaultCountryCodeStrategy implements CountryCodeStrategy {
    @Override
    public boolean isValid(String number) {
        return number != null && number.replace(" ", "").matches("\\d{4,15}");
    }

    @Override
    public String format(String number) {
        // A null number gives an empty string rather than failing.
        return number == null ? "" : number.replace(" ", "");
    }
}
