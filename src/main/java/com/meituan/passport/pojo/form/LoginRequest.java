/*
 * A mobile-number form that can be put in a Parcel to carry its values to another screen.
 * writeToParcel stores the number, the country code and the extra parameters as plain values, and
 * CREATOR rebuilds them. putFields adds "mobile" and "countrycode" after the extras, and a null
 * value leaves its key out.
 */
package com.meituan.passport.pojo.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.Mobile;

import java.util.HashMap;
import java.util.Map;

/**
 * The mobile number (with its country code) that a code or login is requested for.
 */
public class LoginRequest extends BaseForm implements Parcelable {
    /** Carries the prepared values (mobile and extra parameters) to the next screen. */
    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel source) {
            LoginRequest request = new LoginRequest();
            // The Mobile is rebuilt from the two strings, read in the same order writeToParcel
            // wrote them.
            Mobile value = new Mobile();
            value.number = source.readString();
            value.countryCode = source.readString();
            request.mobile = AccountInfo.wrap(value);
            Map<String, Object> params = new HashMap<>();
            // The extras are read into a HashMap, so their insertion order is not kept across the
            // parcel.
            source.readMap(params, LoginRequest.class.getClassLoader());
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.addParam(entry.getKey(), AccountInfo.wrap(entry.getValue()));
            }
            return request;
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };

    public AccountInfo<Mobile> mobile;

    public String getMobile() {
        // mobile must be set, or this throws, and a null Mobile value gives null, so putField
        // leaves the key out.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMobile());
        dest.writeString(getCountryCode());
        // getParams runs putFields, which adds mobile and countrycode, so they are removed here
        // because they were already written as strings. For example, {"scene": s, "mobile": m,
        // "countrycode": c} becomes {"scene": s}.
        Map<String, Object> params = getParams();
        params.remove("mobile");
        params.remove("countrycode");
        dest.writeMap(params);
    }
}
