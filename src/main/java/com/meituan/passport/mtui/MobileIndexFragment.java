/*
 * Replaces the three-button index with a phone-number screen that requests a verification code and
 * then moves on to dynamic code login. It inherits SSO handling, statistics, action-bar setup and
 * other-login opening from IndexFragment. It overrides bindButtons and onClick so that only the
 * "other" link is wired. The TYPE_REQUESTCODE login action reports to resultListener, which the
 * constructor builds with MobileIndexCallback. handleResultOf exposes the private handleResult to
 * callers outside the class. onViewCreated calls super last, so the parent's bindButtons call
 * reaches this class's override.
 */
package com.meituan.passport.mtui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.pojo.model.UserBase;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.view.InputMobileView;
import com.meituan.passport.view.PassportButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MobileIndexFragment extends IndexFragment {
    /**
     * Hides IndexFragment's static field of the same name for the PatchProxy checks in this
     * subclass.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AddressRequest<LoginRequest, UserBase> loginAction;
    private InputMobileView mobileInput;
    /**
     * Filled from the "poiid" argument and sent as a request param. It stays null when the
     * argument is missing.
     */
    private String poiId;
    /**
     * Built in the constructor, so it already exists when onViewCreated installs it as the login
     * callback.
     */
    public ResultCallback<UserBase> resultListener;
    private LoginRequest request;

    public MobileIndexFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "372244bc66631a579502cb969a503a52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "372244bc66631a579502cb969a503a52", new Class[0], Void.TYPE);
        } else {
            this.resultListener = MobileIndexCallback.create(this);
        }
    }

    /**
     * Static bridge so callers outside this class can reach the private handleResult.
     */
    public static void handleResultOf(MobileIndexFragment fragment, UserBase result) {
        fragment.handleResult(result);
    }

    private void handleResult(UserBase result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "1c936d4f10a64121ecfe698d4a3e003f", 4611686018427387904L, new Class[]{UserBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "1c936d4f10a64121ecfe698d4a3e003f", new Class[]{UserBase.class}, Void.TYPE);
        } else if (isAdded() && result != null) {
            Mobile mobile = this.request.mobile.get();
            Bundle args = new Bundle();
            args.putString("requestCode", result.token);
            args.putString("phone_number", mobile.number);
            args.putString("phone_country_code", mobile.countryCode);
            args.putInt("action", result.expiresIn);
            // Only status 1 adds voice_confirm=true. For any other status the key is absent.
            if (result.status == 1) {
                args.putBoolean("voice_confirm", true);
            }
            ContainerFragment.showFragment("DynamicAccountLoginFragment", args, getParentFragment());
        }
    }

    @Override
    public void bindButtons(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "95f628fb63e43e9543d2e6d9ffafde92", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "95f628fb63e43e9543d2e6d9ffafde92", new Class[]{View.class}, Void.TYPE);
        } else {
            view.findViewById(R.id.passport_index_other).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "54c47c3983e48f7ed475c6611cddc495", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "54c47c3983e48f7ed475c6611cddc495", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.passport_index_other) {
            // The keyboard is hidden before the other-login screen opens over this one.
            PassportUtils.hideKeyboard(this);
            openOtherLogin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overriding onCreateView means the parent's check on passport_button_other never runs for
        // this layout; onViewCreated handles visibility instead.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b6d12e4b078a5b6b57819981006a0e6e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b6d12e4b078a5b6b57819981006a0e6e", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.passport_fragment_mobileindex, container, false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7020a95faae584235d38f1c1a42b138c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7020a95faae584235d38f1c1a42b138c", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // onResumeInput runs before the input takes focus.
        this.mobileInput.onResumeInput();
        this.mobileInput.requestInputFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "784e0e3a16d8ae462d84e1245c5b5964", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "784e0e3a16d8ae462d84e1245c5b5964", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Forced visible here, then set to GONE below when other login is disabled.
        view.findViewById(R.id.passport_index_other).setVisibility(View.VISIBLE);
        this.mobileInput = (InputMobileView) view.findViewById(R.id.passport_index_inputmobile);
        PassportButton nextBtn = (PassportButton) view.findViewById(R.id.passport_mobile_next);
        nextBtn.bindInput(this.mobileInput);
        this.request = new LoginRequest();
        this.request.mobile = AccountInfo.of(this.mobileInput);
        // Unlike MobileAbTestFragment, this action does not use this fragment as its callback. It
        // reports to resultListener instead.
        this.loginAction = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_REQUESTCODE);
        this.loginAction.setParams(this.request);
        this.loginAction.setFragment(this);
        this.loginAction.setCallback(this.resultListener);
        nextBtn.setClickAction(this.loginAction);
        Bundle arg = getArguments();
        if (arg != null && arg.containsKey("poiid")) {
            this.poiId = arg.getString("poiid");
        }
        // Added whether or not the argument existed, so a null poiId is passed to AccountInfo.of.
        this.request.addParam("poiid", AccountInfo.of(this.poiId));
        if (!PassportConfig.isOtherLoginEnabled()) {
            view.findViewById(R.id.passport_index_other).setVisibility(View.GONE);
        }
        // The input is initialised only after the button and request are bound to it.
        this.mobileInput.init();
        // The parent's onViewCreated runs last. It reports the view, calls this class's
        // bindButtons and sets up the action bar, so the LoginActivity requirement applies here
        // too.
        super.onViewCreated(view, savedInstanceState);
    }
}
