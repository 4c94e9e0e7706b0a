package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;

/**
 * A request with one parameter (a mobile number, an OAuth result, an address id...).
 */
public class MobileRequest<T> extends BaseForm {
    public AccountInfo<T> param;

    public MobileRequest(AccountInfo<T> param) {
        this.param = param;
    }

    @Override
    public void prepare() {
        super.prepare();
        param.prepare();
    }
}
