package com.meituan.passport.action;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.proxy.ResultCallback;

/**
 * The delete request's answer goes back to its action, which reports the deleted address id.
 */
public final class AddressDeleteResultCallback implements ResultCallback<Result> {
    private final AddressDeleteAction action;

    public AddressDeleteResultCallback(AddressDeleteAction action) {
        this.action = action;
    }

    public static AddressDeleteResultCallback create(AddressDeleteAction action) {
        return new AddressDeleteResultCallback(action);
    }

    @Override
    public void onResult(Result result) {
        AddressDeleteAction.callNotifyResult(action, result);
    }
}
