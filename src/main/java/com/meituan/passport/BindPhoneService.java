package com.meituan.passport;

import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.country.strategy.CountryCodeStrategy;

/**
 * Makes the passport's requests and knows how mobile numbers of a country code look.
 */
public interface BindPhoneService {
    /** A new request of the given LoginType. */
    <P, R> AddressRequest<P, R> createRequest(int type);

    CountryCodeStrategy getPhoneFormatter(int countryCode);
}
