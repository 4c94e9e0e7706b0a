package com.meituan.passport.pojo;

import java.util.List;

/**
 * The countries and regions under one initial letter of the country code list.
 */
public class CountryCodeCategory {
    public String letter;
    public List<CountryAndCode> countries;

    /** One country or region and its dialing code. */
    public static class CountryAndCode {
        public String country;
        public String code;
    }
}
