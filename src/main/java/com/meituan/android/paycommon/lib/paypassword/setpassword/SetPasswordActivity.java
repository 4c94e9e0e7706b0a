/*
 * Hosts SetPasswordFragment and sends the password request that the fragment asks for.
 * createContentFragment copies the intent extras into fields and into the fragment's arguments.
 * Because onPasswordInput reads those fields, createContentFragment must run first.
 * onPasswordInput stores the caller's callback and chooses one of three requests by pageType. The
 * activity itself is the request's DataCallback: start and final show and hide progress, success
 * shows a toast, sets result 1 and closes, and an exception is offered to the stored callback
 * before PasswordErrorHandler.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.os.Bundle;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.password.PasswordErrorHandler;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.FragmentContainerActivity;
import com.meituan.android.paycommon.lib.retrofit.PayCommonRequestService;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设置新密码、重置新密码的Activity。
 * 密码输入的逻辑部分由SetPasswordFragment完成
 */
public class SetPasswordActivity extends FragmentContainerActivity implements DataCallback, SetPasswordFragment.PasswordInputListener {

    /**
     * When PatchProxy finds a patch through this hook, the method call goes to accessDispatch in
     * place of the method's own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "scene" extra, defaulting to 101. It is sent as text for set and reset
     * requests, so 101 becomes "101".
     */
    private int scene;
    /**
     * Chooses the request: 1 sets the password, 2 modifies it, 3 resets it. Any other value sends
     * nothing. Defaults to 1.
     */
    private int pageType;
    /**
     * Used only by the set request (pageType 1). It is null when the extra is absent.
     */
    private String verifyCode;
    /**
     * Used only by the modify request (pageType 2).
     */
    private String modifyPassword;
    /**
     * The callback from the latest onPasswordInput call. It gets the first chance to handle a
     * request error and is cleared in onDestroy.
     */
    private PresetPasswordCallback passwordCallback;

    public SetPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d2f5a0e59e0d4a250250d18efe1c0f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d2f5a0e59e0d4a250250d18efe1c0f0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayBaseFragment createContentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea5528a9f62c9887f78d189b654dca1e", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea5528a9f62c9887f78d189b654dca1e", new Class[0], PayBaseFragment.class);
        }
        SetPasswordFragment passwordFragment = new SetPasswordFragment();
        Bundle bundle = new Bundle();
        // Each string extra is stored in a field and also copied into the bundle. A missing extra
        // gives null in both places.
        this.verifyCode = getIntent().getStringExtra("verifycode");
        bundle.putString("verifycode", this.verifyCode);
        this.modifyPassword = getIntent().getStringExtra("modifypassword");
        bundle.putString("modifypassword", this.modifyPassword);
        this.scene = getIntent().getIntExtra("scene", 101);
        bundle.putInt("scene", this.scene);
        this.pageType = getIntent().getIntExtra("type", 1);
        bundle.putInt("type", this.pageType);
        // The page text is passed to the fragment unchanged; the activity does not read it.
        bundle.putSerializable("page_text", getIntent().getSerializableExtra("page_text"));
        passwordFragment.setArguments(bundle);
        return passwordFragment;
    }

    @Override
    public void onHostEvent() {
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "ed220f3067c1ef48a1b2b50b3f82eb1f", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "ed220f3067c1ef48a1b2b50b3f82eb1f", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else if (this.passwordCallback == null || !this.passwordCallback.handleError(exception)) {
            PasswordErrorHandler.handleException(this, exception);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "cb4251aefd4267d5bb4e15a5e5a5044f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "cb4251aefd4267d5bb4e15a5e5a5044f", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The requestCode and result are not read, so any success from the three requests ends the
        // page the same way.
        DialogToast.show(this, Integer.valueOf(R.string.paycommon__password_set_succ));
        setResult(1);
        finish();
    }

    @Override
    public void onPasswordInput(String password, PresetPasswordCallback callback, boolean error) {
        if (PatchProxy.isSupport(new Object[]{password, callback, new Byte(error ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6369873dba11013200b0c6c8a327f8cc", 4611686018427387904L, new Class[]{String.class, PresetPasswordCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{password, callback, new Byte(error ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6369873dba11013200b0c6c8a327f8cc", new Class[]{String.class, PresetPasswordCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The callback is stored before the switch, replacing any earlier one. This happens even
        // when pageType matches no case.
        this.passwordCallback = callback;
        switch (this.pageType) {
            case 1:
                // The password is passed as both of the first two arguments. Each of the three
                // requests uses request code 0, so the callbacks cannot tell them apart.
                RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 0).setPassword(password, password, this.scene + "", this.verifyCode);
                return;
            case 2:
                // Sends the literal "101" here instead of scene. It also passes modifyPassword in
                // place of verifyCode.
                RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 0).modifyPassword(password, password, this.modifyPassword, "101");
                return;
            case 3:
                // Passes neither verifyCode nor modifyPassword, only the password and scene.
                RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 0).resetPassword(password, password, this.scene + "");
                return;
            // With no request started, onRequestStart, onRequestFinal and the result callbacks
            // never fire, so no progress is shown.
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e89c3003481359f8572e95ec96f6517", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e89c3003481359f8572e95ec96f6517", new Class[0], Void.TYPE);
            return;
        }
        // This is cleared before super.onDestroy. An exception that arrives later then goes
        // straight to PasswordErrorHandler instead of reaching the fragment's callback.
        this.passwordCallback = null;
        super.onDestroy();
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "ede743acae6454df3edc391e4d5d53eb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "ede743acae6454df3edc391e4d5d53eb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Paired with hideProgress in onRequestFinal, which closes the progress shown here.
            showProgress();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "b01bc9d8301414c2e4225c5663bb722b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "b01bc9d8301414c2e4225c5663bb722b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Hides the progress shown at request start, whether the request succeeded or failed.
            hideProgress();
        }
    }
}
