/*
 * Default BindPhoneService. createRequest maps a LoginType constant to a new request object of the
 * matching action class, and getPhoneFormatter hands the country code to CountryCodeFactory. Each
 * createRequest call builds a fresh instance, so requests share no state through this service. A
 * type that matches no case throws IllegalArgumentException instead of returning null.
 */
package com.meituan.passport;

import com.meituan.passport.action.ABTestLoginPresenter;
import com.meituan.passport.action.AddressDeleteAction;
import com.meituan.passport.action.AddressListAction;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.AddressSaveAction;
import com.meituan.passport.action.DynamicLoginAction;
import com.meituan.passport.action.LoginAction;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.action.MobileSignUpTask;
import com.meituan.passport.action.ModifyPasswordAction;
import com.meituan.passport.action.OAuthBindAction;
import com.meituan.passport.action.PeaseRequestCodeTask;
import com.meituan.passport.action.SignUpApplyTask;
import com.meituan.passport.action.SmsCodeAction;
import com.meituan.passport.action.CheckNewMobileAction;
import com.meituan.passport.action.TicketPresenter;
import com.meituan.passport.action.UnbindTask;
import com.meituan.passport.country.CountryCodeFactory;
import com.meituan.passport.country.strategy.CountryCodeStrategy;

/**
 * The passport's own requests, one action class per LoginType.
 */
public class DefaultBindPhoneService implements BindPhoneService {

    /**
     * The caller picks P and R and nothing checks them, because each cast below is unchecked under
     * erasure. A caller that asks for the wrong P or R for a type gets no error here, and gets a
     * ClassCastException later, where a parameter or result is used.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <P, R> AddressRequest<P, R> createRequest(int type) {
        // The LoginType constants must be compile-time constants with distinct values, or this
        // switch does not compile.
        switch (type) {
            case LoginType.TYPE_ACCOUNT_LOGIN:
                return (AddressRequest<P, R>) new LoginAction();
            case LoginType.TYPE_REQUESTCODE:
                return (AddressRequest<P, R>) new PeaseRequestCodeTask();
            case LoginType.TYPE_SEND_SMS_CODE:
                return (AddressRequest<P, R>) new SmsCodeAction();
            case LoginType.TYPE_DYNAMIC_LOGIN:
                return (AddressRequest<P, R>) new DynamicLoginAction();
            case LoginType.TYPE_MODIFY_PASSWORD:
                return (AddressRequest<P, R>) new ModifyPasswordAction();
            case LoginType.TYPE_AD_TEST:
                return (AddressRequest<P, R>) new ABTestLoginPresenter();
            case LoginType.TYPE_SIGNUP_APPLY:
                return (AddressRequest<P, R>) new SignUpApplyTask();
            case LoginType.TYPE_SIGNUP:
                return (AddressRequest<P, R>) new MobileSignUpTask();
            case LoginType.TYPE_ADDRESS_LIST:
                return (AddressRequest<P, R>) new AddressListAction();
            case LoginType.TYPE_ADD_ADDRESS:
                return (AddressRequest<P, R>) new AddressSaveAction();
            case LoginType.TYPE_DELETE_ADDESS:
                return (AddressRequest<P, R>) new AddressDeleteAction();
            case LoginType.TYPE_BIND_OAUTH:
                return (AddressRequest<P, R>) new OAuthBindAction();
            case LoginType.TYPE_UNBIND_OAUTH:
                return (AddressRequest<P, R>) new UnbindTask();
            case LoginType.TYPE_RP_RISK_CHECK:
                return (AddressRequest<P, R>) new TicketPresenter();
            case LoginType.TYPE_RP_CHECK_NEW_MOBILE:
                return (AddressRequest<P, R>) new CheckNewMobileAction();
            // The message ends with the given number, so the unmatched type shows in the
            // exception.
            default:
                throw new IllegalArgumentException("no passport request of type " + type);
        }
    }

    /**
     * Nothing is looked up or cached here; the result is whatever CountryCodeFactory.createForCode
     * returns for this countryCode.
     */
    @Override
    public CountryCodeStrategy getPhoneFormatter(int countryCode) {
        return CountryCodeFactory.createForCode(countryCode);
    }
}
