/*
 * Password-login screen with two modes, chosen by the optional "phone_num" argument. With a
 * number, it shows that number formatted and asks only for the password. Without one, it asks for
 * an account and a password. onCreate reads the argument, and onViewCreated wires the views and
 * builds a LoginForm whose account and password are read through providers, then hands the form to
 * a login request that becomes the login button's click action. The handler and listener factories
 * of this package receive this fragment, and the static dispatch methods at the end give them
 * access to its private helpers.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.callback.LoginCallback;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.input.ParamProvider;
import com.meituan.passport.mtui.LoginNavigator;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.retrievepassword.RetrievePasswordFragment;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.LoginForm;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.passport.view.PassportPasswordEye;
import com.meituan.passport.view.TextButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountLoginFragment extends Fragment {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account input, assigned in onViewCreated. resolvePhoneNumber reads it when no phone number
     * was passed, so that method needs the view to exist first.
     */
    private PassportEditText accountEdit;
    /**
     * Form shared by the login request and openAccountPage. It stays null until onViewCreated
     * runs.
     */
    private LoginForm loginParams;
    /**
     * Request that performs the account login. It also serves as the login button's click action.
     */
    private AddressRequest<LoginForm, User> loginProcessor;
    /**
     * Phone number from the arguments. It is null when the fragment has no arguments and empty
     * when the key is absent, and either value selects account mode.
     */
    private String phoneNumber;

    public AccountLoginFragment() {
        // When PatchProxy reports support, the construction work is routed through accessDispatch.
        // The default constructor has no other body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d5ec1c802cae05404b8ede3f20043d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d5ec1c802cae05404b8ede3f20043d9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Every method uses the same gate: a supported call runs accessDispatch and returns before
        // the normal body, and non-void methods return its result cast to their type.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "554c0960407f720515186e23f1d144a3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "554c0960407f720515186e23f1d144a3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "" default keeps phoneNumber non-null when arguments exist but lack the key.
            this.phoneNumber = arguments.getString("phone_num", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "e1c32830a8b4e8c0f0e2769d843058ca", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "e1c32830a8b4e8c0f0e2769d843058ca", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.passport_fragment_mobilepassword, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b73e99b65ccb1fd72b2e69b74a04f909", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b73e99b65ccb1fd72b2e69b74a04f909", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Records a page view before any wiring. Every report call in this class uses this same
        // page id.
        StatisticsReporter.reportView(this, "b_5rpusvlg", "c_ow2weexm");
        LinearLayout mobileLayout = (LinearLayout) view.findViewById(R.id.mobile_layout);
        LinearLayout accountLayout = (LinearLayout) view.findViewById(R.id.account_layout);
        TextView phoneNumberView = (TextView) view.findViewById(R.id.phone_number);
        TextButton forgetPasswordButton = (TextButton) view.findViewById(R.id.forget_password);
        PassportClearTextView passwordClean = (PassportClearTextView) view.findViewById(R.id.password_clean);
        PassportClearTextView accountClean = (PassportClearTextView) view.findViewById(R.id.account_clean);
        PassportButton loginButton = (PassportButton) view.findViewById(R.id.login_button);
        this.accountEdit = (PassportEditText) view.findViewById(R.id.edit_account);
        PassportEditText passwordEdit = (PassportEditText) view.findViewById(R.id.edit_password);
        PassportPasswordEye passportPasswordEye = (PassportPasswordEye) view.findViewById(R.id.password_eye_img);
        // The password starts hidden. The eye and both clear buttons act on whichever edit text is
        // given to them as controller view.
        passportPasswordEye.setPasswordVisible(false);
        passportPasswordEye.setControlerView(passwordEdit);
        accountClean.setControlerView(this.accountEdit);
        passwordClean.setControlerView(passwordEdit);
        // One provider instance feeds both the form's account and the forget-password chain
        // handler, so login and password retrieval read the account from the same source.
        ParamProvider accountProvider = AccountLoginParamProvider.create(this);
        this.loginParams = new LoginForm();
        this.loginParams.account = AccountInfo.wrap(accountProvider);
        this.loginParams.password = AccountInfo.wrap(passwordEdit.getParamAction());
        ((TextButton) view.findViewById(R.id.user_sms_login)).setClickAction(AccountLoginClickHandler.create(this));
        ((TextButton) view.findViewById(R.id.user_sms_login)).setAfterClickActionListener(ReportRegisterClickListener.create(this));
        // Forget-password runs three steps in order: hide the soft input, run the chain handler
        // with the account provider, then report the click.
        forgetPasswordButton.setClickAction(AccountLoginChainClickHandler.create(this, accountProvider));
        forgetPasswordButton.setBeforeClickActionListener(HideSoftInputClickListener.create(this));
        forgetPasswordButton.setAfterClickActionListener(ReportForgetPasswordClickListener.create(this));
        // Binds the button to the password field. Account mode also binds the account field in the
        // branch below.
        loginButton.bindInput(passwordEdit);
        loginButton.setBeforeClickActionListener(HideKeyboardClickListener.create(this));
        loginButton.setAfterClickActionListener(ReportSmsLoginClickListener.create(this));
        // The request gets its form, fragment and callback before it becomes the click action, so
        // a click never reaches an unconfigured request.
        this.loginProcessor = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_ACCOUNT_LOGIN);
        this.loginProcessor.setParams(this.loginParams);
        this.loginProcessor.setFragment(this);
        this.loginProcessor.setCallback(new LoginCallback(this));
        loginButton.setClickAction(this.loginProcessor);
        // An empty or null phoneNumber selects account mode. The account field stays visible, the
        // login button is also bound to it, and the SMS login entry is hidden.
        // Otherwise the account row and its divider are hidden and the mobile row is shown.
        if (TextUtils.isEmpty(this.phoneNumber)) {
            loginButton.bindInput(this.accountEdit);
            view.findViewById(R.id.user_sms_login).setVisibility(View.GONE);
            this.accountEdit.requestFocus();
            // Focus and keyboard go to the account field here and to the password field in mobile
            // mode.
            PassportUtils.showSoftInput(getContext(), this.accountEdit);
            return;
        }
        accountLayout.setVisibility(View.GONE);
        view.findViewById(R.id.account_layout_divider).setVisibility(View.GONE);
        mobileLayout.setVisibility(View.VISIBLE);
        // The number is passed through the service's formatter for 86 and shown after a literal
        // "+86 " prefix, with the account row already hidden.
        phoneNumberView.setText("+86 " + BindPhoneServiceHolder.getService().getPhoneFormatter(86).format(this.phoneNumber));
        passwordEdit.requestFocus();
        PassportUtils.showSoftInput(getContext(), passwordEdit);
    }

    private String resolvePhoneNumber() {
        // Picks the account value for the handlers: the passed phone number when it is non-empty,
        // otherwise the account field's current param. For example, phoneNumber "12345" returns
        // "12345" without touching the field. phoneNumber "" or null returns
        // accountEdit.getParam(), which requires onViewCreated to have run.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c9de3a762bf06a4f1577d81d29cd551", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c9de3a762bf06a4f1577d81d29cd551", new Class[0], String.class) : TextUtils.isEmpty(this.phoneNumber) ? this.accountEdit.getParam() : this.phoneNumber;
    }

    private void reportSmsLoginClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6b71f98f8101692b0aaf6f173ec305ba", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6b71f98f8101692b0aaf6f173ec305ba", new Class[]{View.class}, Void.TYPE);
        } else {
            // Click report that uses the same page id as the view report.
            StatisticsReporter.reportClick(this, "b_v5ts2la2", "c_ow2weexm");
        }
    }

    private void openRetrievePassword(ParamProvider paramProvider, View view) {
        if (PatchProxy.isSupport(new Object[]{paramProvider, view}, this, changeQuickRedirect, false, "9096413d681a74e9a831fa748fbcaed0", 4611686018427387904L, new Class[]{ParamProvider.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramProvider, view}, this, changeQuickRedirect, false, "9096413d681a74e9a831fa748fbcaed0", new Class[]{ParamProvider.class, View.class}, Void.TYPE);
            return;
        }
        // getActivity() must be non-null, so this only works while the fragment is attached. The
        // provider's param is cast to String and used to open the retrieve-password screen.
        RetrievePasswordFragment.showInActivity(getActivity().getSupportFragmentManager(), (String) paramProvider.getParam());
    }

    private void hideKeyboard(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5e61e4d32ecaa811dbc7d1d98f5c361f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5e61e4d32ecaa811dbc7d1d98f5c361f", new Class[]{View.class}, Void.TYPE);
        } else {
            // Makes the same PassportUtils.hideKeyboard call as hideSoftInput.
            PassportUtils.hideKeyboard(this);
        }
    }

    private void reportRegisterClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "19a989f305ce0a0f999f3c5b9b4e0074", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "19a989f305ce0a0f999f3c5b9b4e0074", new Class[]{View.class}, Void.TYPE);
        } else {
            StatisticsReporter.reportClick(this, "b_tlr4vf4y", "c_ow2weexm");
        }
    }

    private void reportForgetPasswordClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d12292478c9f9eceb4eb6804b3556ff2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d12292478c9f9eceb4eb6804b3556ff2", new Class[]{View.class}, Void.TYPE);
        } else {
            StatisticsReporter.reportClick(this, "b_w5usq6ad", "c_ow2weexm");
        }
    }

    private void openAccountPage(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ba2999536d5bf354f4f42322dfda0889", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ba2999536d5bf354f4f42322dfda0889", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passes the form's account wrapper, not a string taken from it, to the dynamic-login
            // navigation. loginParams must already exist, and only onViewCreated creates it.
            LoginNavigator.navigateToDynamicLogin(this.loginParams.account);
        }
    }

    private void hideSoftInput(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7dd66c1ad048f81977d5027ab442f044", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7dd66c1ad048f81977d5027ab442f044", new Class[]{View.class}, Void.TYPE);
        } else {
            PassportUtils.hideKeyboard(this);
        }
    }

    // Entry points used by the click handlers and listeners of this package.
    public static void dispatchOpenRetrievePassword(AccountLoginFragment accountLoginFragment, ParamProvider paramProvider, View view) {
        // Each wrapper forwards its arguments unchanged to the matching private method and adds no
        // checks of its own.
        accountLoginFragment.openRetrievePassword(paramProvider, view);
    }

    public static void dispatchReportForgetPasswordClick(AccountLoginFragment accountLoginFragment, View view) {
        accountLoginFragment.reportForgetPasswordClick(view);
    }

    public static String resolvePhoneNumberOf(AccountLoginFragment accountLoginFragment) {
        // Exposes resolvePhoneNumber to package code, so the same empty, null and view-created
        // rules apply.
        return accountLoginFragment.resolvePhoneNumber();
    }

    public static void dispatchHideKeyboard(AccountLoginFragment accountLoginFragment, View view) {
        accountLoginFragment.hideKeyboard(view);
    }

    public static void dispatchReportSmsLoginClick(AccountLoginFragment accountLoginFragment, View view) {
        accountLoginFragment.reportSmsLoginClick(view);
    }

    public static void dispatchHideSoftInput(AccountLoginFragment accountLoginFragment, View view) {
        accountLoginFragment.hideSoftInput(view);
    }

    public static void dispatchOpenAccountPage(AccountLoginFragment accountLoginFragment, View view) {
        accountLoginFragment.openAccountPage(view);
    }

    public static void dispatchReportRegisterClick(AccountLoginFragment accountLoginFragment, View view) {
        // The last wrapper, used for the register click report, with the same fixed page id as the
        // other reports.
        accountLoginFragment.reportRegisterClick(view);
    }
}
