package com.meituan.passport.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.passport.input.ClickableListener;
import com.meituan.passport.pojo.form.BaseForm;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.proxy.Validator;

import java.lang.ref.WeakReference;

/**
 * One passport request of a screen: its form, the fragment or activity it runs for, the
 * callback that gets its result and the validator that may take its errors. A click on the button
 * it is bound to sends it.
 */
public abstract class AddressRequest<P, R> implements ClickableListener {
    protected P form;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<FragmentActivity> activityRef;
    private ResultCallback<R> callback;
    private Validator validator;

    public void setParams(P form) {
        this.form = form;
    }

    public P getParams() {
        return form;
    }

    public void setFragment(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public void setActivity(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setCallback(ResultCallback<R> callback) {
        this.callback = callback;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    public Fragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    public FragmentActivity getActivity() {
        Fragment fragment = getFragment();
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activityRef == null ? null : activityRef.get();
    }

    public ResultCallback<R> getCallback() {
        return callback;
    }

    public Validator getValidator() {
        return validator;
    }

    /** Reads the form's inputs once, then sends the request. */
    public void execute() {
        if (form instanceof BaseForm) {
            if (!((BaseForm) form).isValid()) {
                return;
            }
            ((BaseForm) form).prepare();
        }
        start();
    }

    /** Sends the request with the prepared form. */
    public abstract void start();

    @Override
    public void onClick(View view) {
        execute();
    }
}
