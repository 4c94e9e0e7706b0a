package com.meituan.passport.task.bind;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.bind.BindErrorHandler;

/**
 * The bind phone step of a request made without a known account.
 */
public class BindTaskModule extends BindErrorHandler {
    public BindTaskModule(FragmentActivity activity) {
        super(activity, null);
    }
}
