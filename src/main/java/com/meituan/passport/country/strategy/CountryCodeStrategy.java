package com.meituan.passport.country.strategy;

/**
 * How mobile numbers of one country code look: which are valid, and how they are shown.
 */
public interface CountryCodeStrategy {
    boolean isValid(String number);

    String format(String number);
}
