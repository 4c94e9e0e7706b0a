package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.model.UserInfo;

import java.util.Map;

/**
 * An SMS code login: the mobile number, the request code of the sent SMS and the code typed in.
 */
public class DynamicLoginRequest extends BaseForm {
    public AccountInfo<String> mobile;
    public AccountInfo<String> countryCode;
    public AccountInfo<String> requestCode;
    public AccountInfo<Boolean> voiceMode;
    /** The code the user typed. */
    public AccountInfo<String> paramAction;
    /** What the server asked for when it sent the code (the "action" it answered). */
    public int action;
    private SmsCodeRequest smsRequest;
    private UserInfo smsResult;

    /** The request that sends the code again: it asks for the same mobile and request code. */
    public void setSmsRequest(SmsCodeRequest smsRequest) {
        this.smsRequest = smsRequest;
        smsRequest.mobile = mobile;
        smsRequest.countryCode = countryCode;
        smsRequest.requestCode = requestCode;
        smsRequest.flag = voiceMode;
    }

    /** The answer to a code sent again; its request code replaces the first one. */
    public void setSmsResult(UserInfo result) {
        this.smsResult = result;
    }

    public SmsCodeRequest getSmsRequest() {
        return smsRequest;
    }

    @Override
    public void putFields(Map<String, Object> map) {
        super.putFields(map);
        putField(map, "mobile", mobile.getValue());
        putField(map, "countrycode", countryCode.getValue());
        putField(map, "requestCode", smsResult != null && smsResult.requestCode != null ? smsResult.requestCode : requestCode.getValue());
        putField(map, "responseCode", paramAction.getValue());
        putField(map, "voice", voiceMode.getValue());
    }

    @Override
    public void prepare() {
        super.prepare();
        mobile.prepare();
        countryCode.prepare();
        requestCode.prepare();
        voiceMode.prepare();
        paramAction.prepare();
    }
}
