package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.Mobile;

import java.util.Map;

/**
 * The mobile number (with its country code) that a code or login is requested for.
 */
public class LoginRequest extends BaseForm {
    public AccountInfo<Mobile> mobile;

    public String getMobile() {
        Mobile value = mobile.getValue();
        return value == null ? null : value.number;
    }

    public String getCountryCode() {
        Mobile value = mobile.getValue();
        return value == null ? null : value.countryCode;
    }

    @Override
    public void putFields(Map<String, Object> map) {
        super.putFields(map);
        putField(map, "mobile", getMobile());
        putField(map, "countrycode", getCountryCode());
    }

    @Override
    public void prepare() {
        super.prepare();
        mobile.prepare();
    }
}
