/*
 * Builds the fields of a code request. Three fields each come from the first non-null input of a
 * pair: mobile or number, requestCode or loginInfo, and flag or verifyFlag. countrycode comes from
 * countryCode, and type and scene are added as well. prepare and getRequestCode read these inputs
 * in the same null-tolerant way.
 */
package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;

import java.util.Map;

/**
 * Asks for an SMS (or voice) code to a mobile number, for a login, a sign-up or a new bound
 * mobile.
 */
public class SmsCodeRequest extends BaseForm {
    public AccountInfo<String> mobile;
    public AccountInfo<String> number;
    public AccountInfo<String> countryCode;
    public AccountInfo<String> requestCode;
    public AccountInfo<String> loginInfo;
    public AccountInfo<Boolean> flag;
    public AccountInfo<Boolean> verifyFlag;
    public int type;
    public int scene;

    @Override
    public void putFields(Map<String, Object> map) {
        super.putFields(map);
        // The choice goes by which AccountInfo is non-null, not by its value, so a set mobile
        // whose value is null leaves "mobile" out even when number has a value.
        putField(map, "mobile", value(mobile != null ? mobile : number));
        putField(map, "countrycode", value(countryCode));
        putField(map, "requestCode", value(requestCode != null ? requestCode : loginInfo));
        putField(map, "voice", value(flag != null ? flag : verifyFlag));
        // type and scene are ints, boxed here and so never null, which means 0 is sent too.
        putField(map, "type", type);
        putField(map, "scene", scene);
    }

    @Override
    public void prepare() {
        super.prepare();
        // Any of the seven inputs may be null, and a null one is skipped.
        for (AccountInfo<?> info : new AccountInfo<?>[]{mobile, number, countryCode, requestCode, loginInfo, flag, verifyFlag}) {
            if (info != null) {
                info.prepare();
            }
        }
    }

    public String getRequestCode() {
        Object code = value(requestCode != null ? requestCode : loginInfo);
        return code == null ? null : code.toString();
    }

    /** The code the user typed, when one was added as "responseCode". */
    public String getResponseCode() {
        // This builds the whole field map on each call, and only an extra parameter added under
        // "responseCode" can supply it, since putFields writes no such key.
        Object code = getParams().get("responseCode");
        return code == null ? null : code.toString();
    }

    private static Object value(AccountInfo<?> info) {
        return info == null ? null : info.getValue();
    }
}
