/*
 * Collects a phone number and, when the next button is tapped, runs a TYPE_AD_TEST login request,
 * then opens a follow-up screen based on its result. onViewCreated wires the InputMobileView, the
 * PassportButton and an AddressRequest from BindPhoneServiceHolder around one LoginRequest, whose
 * mobile field is bound to the input view. The button runs that request, and this fragment
 * receives onResult as its callback. A non-null result opens dynamic code login with the returned
 * token. A null result opens account login with the typed number. Each method checks PatchProxy
 * first, as in the other screens.
 */
package com.meituan.passport.mtui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.pojo.model.UserBase;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.passport.view.InputMobileView;
import com.meituan.passport.view.PassportButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MobileAbTestFragment extends Fragment implements ResultCallback<UserBase> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onViewCreated and handed to the next button as its click action.
     */
    private AddressRequest<LoginRequest, UserBase> loginAction;
    private InputMobileView mobileInput;
    /**
     * Created in onViewCreated. onResult reads request.mobile, so a result can only be handled
     * after the view exists.
     */
    private LoginRequest request;

    public MobileAbTestFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "183f11a341744150d7178abd4c886307", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "183f11a341744150d7178abd4c886307", new Class[0], Void.TYPE);
        }
    }

    private void trackView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1a9a63090396e6f72407b0243c1a49fe", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1a9a63090396e6f72407b0243c1a49fe", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reports a click event for this screen; the view argument takes no part in the
            // report.
            StatisticsReporter.reportClick(this, "b_fu9jnzws", "c_eejmjlxf");
        }
    }

    /**
     * Static bridge so callers outside this class can reach the private trackView.
     */
    public static void trackViewOf(MobileAbTestFragment fragment, View view) {
        fragment.trackView(view);
    }

    @Override
    public void onResult(UserBase result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "001c384e450d943cb16a5382eba73d7b", 4611686018427387904L, new Class[]{UserBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "001c384e450d943cb16a5382eba73d7b", new Class[]{UserBase.class}, Void.TYPE);
        } else if (result != null) {
            // result.token goes under "requestCode" and result.expiresIn goes under "action".
            // These are the keys the dynamic login screen is given.
            String requestCode = result.token;
            int expiresIn = result.expiresIn;
            Bundle bundle = new Bundle();
            bundle.putString("requestCode", requestCode);
            bundle.putInt("action", expiresIn);
            // Number and country code are read through request.mobile at the moment the result
            // arrives.
            bundle.putString("phone_number", this.request.mobile.get().number);
            bundle.putString("phone_country_code", this.request.mobile.get().countryCode);
            ContainerFragment.showFragment("DynamicAccountLoginFragment", bundle, getParentFragment());
        } else {
            // For a null result only the number is passed, and under the "phone_num" key, not
            // "phone_number" as in the branch above.
            Bundle bundle2 = new Bundle();
            bundle2.putString("phone_num", this.request.mobile.get().number);
            ContainerFragment.showFragment("AccountLoginFragment", bundle2, getParentFragment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "f7ba221654924c3e89c9e51bffd6c766", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "f7ba221654924c3e89c9e51bffd6c766", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.passport_fragment_mobile_abtest, container, false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac5646fa012a734005d09b8e4737c1bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac5646fa012a734005d09b8e4737c1bd", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // mobileInput is assigned in onViewCreated, which runs before onResume.
        this.mobileInput.requestInputFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9fb93145fe763d7e567e610a2aaa804a", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9fb93145fe763d7e567e610a2aaa804a", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        StatisticsReporter.reportView(this, "b_7415tf2l", "c_eejmjlxf");
        this.mobileInput = (InputMobileView) view.findViewById(R.id.passport_index_inputmobile);
        PassportButton nextBtn = (PassportButton) view.findViewById(R.id.passport_mobile_next);
        // Links the button to the input view.
        nextBtn.bindInput(this.mobileInput);
        this.request = new LoginRequest();
        this.request.mobile = AccountInfo.of(this.mobileInput);
        // The fragment, params and callback are all set before setClickAction, so the button is
        // given an action that is already fully set up.
        this.loginAction = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_AD_TEST);
        this.loginAction.setFragment((Fragment) this);
        this.loginAction.setParams(this.request);
        this.loginAction.setCallback((ResultCallback<UserBase>) this);
        nextBtn.setClickAction(this.loginAction);
        // Attaches a second listener built from this fragment, which the button runs after its
        // click action.
        nextBtn.setAfterClickActionListener(MobileAbTestClickListener.create(this));
    }
}
