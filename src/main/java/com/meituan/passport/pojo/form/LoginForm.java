package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;

import java.util.Map;

/**
 * Account (user name, mobile or email) and password of a password login.
 */
public class LoginForm extends BaseForm {
    public AccountInfo<String> account;
    public AccountInfo<String> password;

    @Override
    public void putFields(Map<String, Object> map) {
        super.putFields(map);
        putField(map, "login", account.getValue());
        putField(map, "password", password.getValue());
    }

    @Override
    public void prepare() {
        super.prepare();
        account.prepare();
        password.prepare();
    }
}
