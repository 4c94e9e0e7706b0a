/*
 * Runs a three-step phone signup inside a host fragment. Step1 takes a mobile number and a term
 * acceptance and requests a code. Step2 sends an SMS code and verifies it. Step3 takes a password
 * twice and submits the signup, then saves the user and finishes the activity. Each step replaces
 * the previous one in the host's R.id.container and passes data forward as string arguments under
 * the keys "mobile", "requestCode" and "responseCode". Methods that open with PatchProxy.isSupport
 * hand the call to PatchProxy.accessDispatch when it returns true and then skip the rest of their
 * body.
 */
package com.meituan.passport;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.pojo.form.LoginParams;
import com.meituan.passport.pojo.form.SmsCodeRequest;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.pojo.model.ExtendedUserInfo;
import com.meituan.passport.pojo.model.UserInfo;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.CountdownHelper;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.passport.yoda.YodaManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Host for the step fragments: it owns the three-button step indicator, the divider and tips
 * views, and the child container that the steps swap in and out of.
 */
public class SignupFragment extends BaseFragment {
    /**
     * Static handle passed to every PatchProxy check in this class; each nested class and
     * anonymous listener declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SignupFragment() {
        // The constructor does nothing beyond this dispatch check, so the fragment holds no state
        // until it is created.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "daa568d97c328426152c3d9152b9edff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "daa568d97c328426152c3d9152b9edff", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4a56a547af1ca6594bbdbde2bd612f24", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4a56a547af1ca6594bbdbde2bd612f24", new Class[]{Bundle.class}, Void.TYPE);
            // Returning here also skips super.onCreate and setRetainInstance, so a dispatched call
            // must handle both itself.
            return;
        }
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across activity recreation instead of building a new one.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "035bff6ad29d00ac497abb6259c5a2fa", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "035bff6ad29d00ac497abb6259c5a2fa", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.passport_fragment_signup, container, false);
        // Builds one color list from the theme's passportProcessTextColor, or
        // PassportUtils.getDefaultColor when the theme does not supply it, paired with
        // passport_black2. The list is shared by all three step buttons, so their text color
        // follows their checked state.
        ColorStateList stateList = PassportUtils.checkedColorStateList(
                PassportUtils.getThemeColor(getContext(),
                        R.attr.passportProcessTextColor,
                        PassportUtils.getDefaultColor(getContext())),
                android.support.v4.content.ContextCompat.getColor(getContext(), R.color.passport_black2));
        ((RadioButton) view.findViewById(R.id.step1)).setTextColor(stateList);
        ((RadioButton) view.findViewById(R.id.step2)).setTextColor(stateList);
        ((RadioButton) view.findViewById(R.id.step3)).setTextColor(stateList);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "48a981ca9e7c660ffa9b7e82c3d605f3", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "48a981ca9e7c660ffa9b7e82c3d605f3", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Reports a page view for the signup screen.
        StatisticsReporter.reportView(this, "b_lznbqrpw", "c_qp2mua3o");
        getActivity().setTitle(R.string.passport_signup);
        // Adds Step1 only when the container is empty. After recreation the child fragment manager
        // restores whichever step was showing, and adding another Step1 would stack a second
        // fragment in the container.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            Fragment fragment = new Step1();
            // Step1 receives the host's own arguments, so a "mobile" string given to
            // SignupFragment pre-fills the number field.
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean shouldProcess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e721b76ebe4abf71ea0c57f5131fe86d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e721b76ebe4abf71ea0c57f5131fe86d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reports a click event tagged by the current step before delegating. Only the first child
        // is inspected: Step1 and Step3 each have their own event, Step2 reports nothing, and a
        // null or empty child list skips reporting.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            if (fragmentList.get(0) instanceof Step1) {
                StatisticsReporter.reportClick(fragmentList.get(0), "b_sqhnvono", "c_qp2mua3o");
            } else if (fragmentList.get(0) instanceof Step3) {
                StatisticsReporter.reportClick(fragmentList.get(0), "b_9zwe3oh6", "c_naug4lra");
            }
        }
        // The return value comes entirely from the base class; the reporting above does not affect
        // it.
        return super.shouldProcess();
    }

    // Checks the step indicator (1-based) and shows the tips only on the last step.
    public void setStep(int step) {
        if (PatchProxy.isSupport(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "05468e22c5f5b050774453534da0af13", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "05468e22c5f5b050774453534da0af13", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The step number indexes this array, so step 2 checks steps[1], which is R.id.step2. Only
        // 1 to 3 are valid; any other value throws ArrayIndexOutOfBoundsException. getView() must
        // already be non-null, which is why the steps call this from their own onViewCreated.
        int[] steps = {R.id.step1, R.id.step2, R.id.step3};
        ((RadioGroup) getView().findViewById(R.id.step_tip)).check(steps[step - 1]);
        // Only the last step hides the divider; steps 1 and 2 restore it and hide the tips, so
        // moving between steps always leaves exactly one of the two views visible.
        if (step == 3) {
            getView().findViewById(R.id.signup_divider).setVisibility(View.GONE);
            getView().findViewById(R.id.signup_tips).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.signup_divider).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.signup_tips).setVisibility(View.GONE);
        }
    }

    /**
     * First step: reads the mobile number, requires the term icon to be selected, and asks the
     * signup-apply request for a code. On success onResult moves to Step2 with the typed number
     * and the returned code.
     */
    public static class Step1 extends Fragment implements ResultCallback<YodaCodeInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Number field. It is read again in onResult, so it must still be the live view when the
         * request returns.
         */
        private PassportEditText mobileInput;
        /**
         * Request built in onViewCreated with this fragment as its callback; execute() runs only
         * through requestCodeIfAccepted.
         */
        private AddressRequest<MobileRequest<String>, YodaCodeInfo> codePresenter;

        public Step1() {
            // The constructor only runs the dispatch check.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7aaedab3818f3e142d37d7d82c84c3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7aaedab3818f3e142d37d7d82c84c3a", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f984c3182671c96813c3a8f7c516ed15", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f984c3182671c96813c3a8f7c516ed15", new Class[]{Bundle.class}, Void.TYPE);
            } else {
                // Runs only when no dispatch happened; this step adds nothing else at creation.
                super.onCreate(savedInstanceState);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
            if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "2b23112c9d3c1bfea640798fa1a8228c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "2b23112c9d3c1bfea640798fa1a8228c", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            }
            // Inflates the step layout without attaching it; the fragment manager attaches it to
            // the parent's container.
            return inflater.inflate(R.layout.passport_fragment_signup_step1, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "529b9c03bb3b99f33d7b27291498a093", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "529b9c03bb3b99f33d7b27291498a093", new Class[]{View.class, Bundle.class}, Void.TYPE);
                return;
            }
            // The parent cast that follows assumes this fragment sits inside a SignupFragment and
            // throws ClassCastException anywhere else.
            super.onViewCreated(view, savedInstanceState);
            ((SignupFragment) getParentFragment()).setStep(1);

            // The term icon's selected state is the acceptance flag that requestCodeIfAccepted
            // checks before sending.
            final AppCompatImageView term = (AppCompatImageView) view.findViewById(R.id.term);
            TextView text = (TextView) view.findViewById(R.id.text);
            mobileInput = (PassportEditText) view.findViewById(R.id.mobile);

            // Tints the icon with the theme's link color when it is selected and with
            // passport_black3 otherwise, so the tint tracks acceptance.
            android.support.v4.widget.ImageViewCompat.setImageTintList(term,
                    PassportUtils.selectedColorStateList(PassportUtils.getThemeColor(getContext(), android.R.attr.textColorLink),
                            android.support.v4.content.ContextCompat.getColor(getContext(), R.color.passport_black3)));
            // The label gets LinkMovement so links inside it can be tapped. Both the label and the
            // icon get listeners created around the term icon.
            text.setMovementMethod(LinkMovement.getInstance());
            text.setOnClickListener(ToggleTermListener.create(term));
            term.setOnClickListener(ViewClickListener.create(term));

            final PassportButton getCodeButton = (PassportButton) view.findViewById(R.id.get_verify_code);

            // With no arguments the field starts empty. With arguments but no "mobile" key,
            // getString returns null.
            mobileInput.setText((getArguments() != null) ? getArguments().getString("mobile") : "");
            mobileInput.requestFocus();
            // Focuses the field and raises the keyboard so typing can start at once.
            PassportUtils.showSoftInput(getContext(), mobileInput);
            // Ties the code button to the number field, and gives the field the controller
            // returned by EnableController.create().
            getCodeButton.bindInput(mobileInput);
            mobileInput.setEnableControler(EnableController.create());

            // The request wraps mobileInput.getParamAction() rather than the current text, so the
            // parameters are set up once here instead of on each click.
            codePresenter = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_SIGNUP_APPLY);
            codePresenter.setParams(new MobileRequest(AccountInfo.wrap(mobileInput.getParamAction())));

            // Results come back to onResult below; setFragment gives the request this fragment as
            // its host.
            codePresenter.setCallback((ResultCallback<YodaCodeInfo>) this);
            codePresenter.setFragment(this);

            // The button's click action is built around this fragment and the term icon, and the
            // after-click listener around this fragment. Both reach back into the private methods
            // through the static bridges at the end of the class.
            getCodeButton.setClickAction(GetCodeClickAction.create(this, term));
            getCodeButton.setAfterClickActionListener(AfterGetCodeClickListener.create(this));
        }

        @Override
        public void onResult(YodaCodeInfo yodaCodeInfo) {
            if (PatchProxy.isSupport(new Object[]{yodaCodeInfo}, this, changeQuickRedirect, false, "a6cd836c6e5d81f262a6cc18675a24a4", 4611686018427387904L, new Class[]{YodaCodeInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{yodaCodeInfo}, this, changeQuickRedirect, false, "a6cd836c6e5d81f262a6cc18675a24a4", new Class[]{YodaCodeInfo.class}, Void.TYPE);
                return;
            }
            // Uses the number as it reads in the field now, together with the code field from the
            // response, as the two Step2 arguments.
            goToStep2(mobileInput.getText().toString(), yodaCodeInfo.code);
        }

        private void goToStep2(String mobile, String code) {
            if (PatchProxy.isSupport(new Object[]{mobile, code}, this, changeQuickRedirect, false, "3877b73ef9a9aa810d1505a002ff307b", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mobile, code}, this, changeQuickRedirect, false, "3877b73ef9a9aa810d1505a002ff307b", new Class[]{String.class, String.class}, Void.TYPE);
                return;
            }
            // Step2 reads both keys in its onViewCreated without a null check on the Bundle, so
            // they must be set here.
            Fragment fragment = new Step2();
            Bundle args = new Bundle();
            args.putString("mobile", mobile);
            args.putString("requestCode", code);
            fragment.setArguments(args);
            // Replaces Step1 in the shared container. No addToBackStack call is made, so this
            // transaction is not recorded for popping back to Step1.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }

        /**
         * Returns false for a null Editable; otherwise returns the verdict of
         * PassportUtils.isValidMobile on its text.
         */
        private static boolean isValidMobile(Editable editable) {
            return PatchProxy.isSupport(new Object[]{editable}, null, changeQuickRedirect, true, "2576c4ede66cd15d611ae26c40f473e5", 4611686018427387904L, new Class[]{Editable.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{editable}, null, changeQuickRedirect, true, "2576c4ede66cd15d611ae26c40f473e5", new Class[]{Editable.class}, Boolean.TYPE)).booleanValue() : !((editable == null) || !PassportUtils.isValidMobile(editable.toString()));
        }

        /**
         * Clicking the icon programmatically fires whatever click listener the icon has, which
         * here is the one set in onViewCreated; the view argument is not used.
         */
        private static void clickView(AppCompatImageView imageView, View view) {
            if (PatchProxy.isSupport(new Object[]{imageView, view}, null, changeQuickRedirect, true, "772bdfc0df7e6819c9bdf8dd6bf2e589", 4611686018427387904L, new Class[]{AppCompatImageView.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageView, view}, null, changeQuickRedirect, true, "772bdfc0df7e6819c9bdf8dd6bf2e589", new Class[]{AppCompatImageView.class, View.class}, Void.TYPE);
            } else {
                imageView.performClick();
            }
        }

        /**
         * Sends the code request only when the term icon is selected. Otherwise a snackbar asks
         * the user to accept the terms and nothing is sent; the button argument is not read.
         */
        private void requestCodeIfAccepted(AppCompatImageView imageView, View button) {
            if (PatchProxy.isSupport(new Object[]{imageView, button}, this, changeQuickRedirect, false, "ac4b26d402bf02d7ca27b7d6774182ee", 4611686018427387904L, new Class[]{AppCompatImageView.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageView, button}, this, changeQuickRedirect, false, "ac4b26d402bf02d7ca27b7d6774182ee", new Class[]{AppCompatImageView.class, View.class}, Void.TYPE);
            } else if (imageView.isSelected()) {
                codePresenter.execute();
            } else {
                SnackbarFactory.makeSnackbarFromActivity(getActivity(), R.string.passport_signup_select_term_before).show();
            }
        }

        private void trackGetCodeClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "337abb30a522deb899407ada3594f91b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "337abb30a522deb899407ada3594f91b", new Class[]{View.class}, Void.TYPE);
            } else {
                // Reports the get-code click for this step; the view argument is not read.
                StatisticsReporter.reportClick(this, "b_ddybrgpg", "c_qp2mua3o");
            }
        }

        private static void toggleSelected(AppCompatImageView imageView, View view) {
            if (PatchProxy.isSupport(new Object[]{imageView, view}, null, changeQuickRedirect, true, "80cde1561580109dec20ae51f0037a1a", 4611686018427387904L, new Class[]{AppCompatImageView.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageView, view}, null, changeQuickRedirect, true, "80cde1561580109dec20ae51f0037a1a", new Class[]{AppCompatImageView.class, View.class}, Void.TYPE);
            } else {
                // Flips the selected state; because of the tint list set in onViewCreated, this
                // also switches the icon's color.
                imageView.setSelected(!imageView.isSelected());
            }
        }

        /**
         * This static method and the others below it only forward to private members, so the
         * listener and action factories can call them.
         */
        public static void performTermClick(AppCompatImageView imageView, View view) {
            clickView(imageView, view);
        }

        /**
         * Forwards to requestCodeIfAccepted on the given Step1.
         */
        public static void requestCodeFrom(Step1 receiver, AppCompatImageView imageView, View button) {
            receiver.requestCodeIfAccepted(imageView, button);
        }

        /**
         * Forwards to trackGetCodeClick on the given Step1.
         */
        public static void trackGetCodeFrom(Step1 receiver, View view) {
            receiver.trackGetCodeClick(view);
        }

        /**
         * Public entry to the private number check.
         */
        public static boolean isValidInput(Editable editable) {
            return isValidMobile(editable);
        }

        /**
         * Public entry to toggleSelected.
         */
        public static void toggleTerms(AppCompatImageView imageView, View view) {
            toggleSelected(imageView, view);
        }
    }

    /**
     * Second step: sends the SMS code as soon as the view appears, runs a resend countdown, and
     * verifies the typed code. onVerifyResult moves on to Step3.
     */
    public static class Step2 extends Fragment implements CountdownHelper.CountdownListener, YodaManager.YodaCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The resend button is driven by the countdown callbacks and the send-failure callback:
         * disabled while counting and re-enabled with the retrieve text afterwards.
         */
        private Button resendButton;
        private PassportEditText codeInput;
        /**
         * Taken from the arguments that goToStep2 sets; used to key the countdown and to build the
         * SMS request.
         */
        private String mobile;
        private String requestCode;

        public Step2() {
            // The constructor only runs the dispatch check.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fe4a22140424410233bba1da5c24c84", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fe4a22140424410233bba1da5c24c84", new Class[0], Void.TYPE);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
            if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "c866f5fa102cad74763014764b49ac24", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "c866f5fa102cad74763014764b49ac24", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            }
            // Inflates the code-entry layout without attaching it.
            return inflater.inflate(R.layout.passport_fragment_signup_step2, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a02046820d00c7ae3f951a22a7ffd9a9", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a02046820d00c7ae3f951a22a7ffd9a9", new Class[]{View.class, Bundle.class}, Void.TYPE);
                return;
            }
            super.onViewCreated(view, savedInstanceState);
            // Reports the page view for this step; the parent cast after it assumes a
            // SignupFragment parent, as in Step1.
            StatisticsReporter.reportView(this, "b_zf3xgd8n", "c_pprb5534");
            ((SignupFragment) getParentFragment()).setStep(2);

            resendButton = (Button) view.findViewById(R.id.resend_code);
            PassportButton submitButton = (PassportButton) view.findViewById(R.id.submit);
            codeInput = (PassportEditText) view.findViewById(R.id.code);
            // getArguments() must be non-null here, so Step2 only works when it is created through
            // goToStep2 or with an equivalent Bundle.
            mobile = getArguments().getString("mobile");
            requestCode = getArguments().getString("requestCode");
            // The helper is built with the mobile number and this fragment as listener, so its
            // ticks and end reach onCountDownTick and onCountDownEnd.
            final CountdownHelper countdownHelper = new CountdownHelper(mobile, this);

            // One request object carries the mobile number, the Step1 code, and fixed type,
            // country code and flag values. It is shared by both the send action and the verifier
            // created below.
            SmsCodeRequest request = new SmsCodeRequest();
            request.mobile = AccountInfo.wrap(mobile);
            request.type = 3;
            request.requestCode = AccountInfo.wrap(requestCode);
            request.countryCode = AccountInfo.wrap("86");
            request.flag = AccountInfo.wrap(Boolean.FALSE);

            // Mode 1 is cast to YodaAction and used for sending; the cast fails if create returns
            // any other type for that mode.
            YodaManager.YodaAction action =
                    (YodaManager.YodaAction) YodaManager.create(getActivity(), request, 1);
            // On a successful send the countdown starts under the "signup" tag. On failure the
            // resend button is re-enabled at once and true is returned.
            action.setCallback(new YodaManager.YodaCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVerifyResult(UserInfo userInfo) {
                    if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "1979bc02228ce4d5f886827615f5bbd7", 4611686018427387904L, new Class[]{UserInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "1979bc02228ce4d5f886827615f5bbd7", new Class[]{UserInfo.class}, Void.TYPE);
                    } else {
                        countdownHelper.start("signup");
                    }
                }

                @Override
                public boolean onYodaFailure(PassportException exception) {
                    if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "7ffcff7916a645a5f6336bada02d17d6", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "7ffcff7916a645a5f6336bada02d17d6", new Class[]{PassportException.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Skips the button update once the fragment is no longer attached, since a
                    // late callback would otherwise touch a view that is no longer shown.
                    if (isAdded()) {
                        resendButton.setText(R.string.passport_retrieve_verify_code);
                        resendButton.setClickable(true);
                    }
                    return true;
                }
            });

            // The first code is sent as soon as the step is shown. The resend button re-runs this
            // same action, so each resend also goes through the callback above and restarts the
            // countdown.
            action.execute();
            resendButton.setOnClickListener(YodaClickListener.create(action));

            // Mode 2 is cast to YodaVerifier and checks the typed code; its results come to this
            // fragment's onVerifyResult and onYodaFailure.
            YodaManager.YodaVerifier verifier =
                    (YodaManager.YodaVerifier) YodaManager.create(getActivity(), request, 2);
            verifier.setCallback(this);

            // The submit click action wraps submitCode with this verifier.
            submitButton.setClickAction(SubmitClickAction.create(this, verifier));
            // The after-click listener reports the submit click. Inside this anonymous class, this
            // refers to the listener, which is what reportClick receives.
            submitButton.setAfterClickActionListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9b5d81a848a5b09e97a2575b3423ab13", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9b5d81a848a5b09e97a2575b3423ab13", new Class[]{View.class}, Void.TYPE);
                    } else {
                        StatisticsReporter.reportClick(this, "b_k997r5kc", "c_pprb5534");
                    }
                }
            });
            // Binds the submit button to the code field and sets an enable length of 6 on it.
            submitButton.bindInput(codeInput);
            codeInput.setEnableLength(6);
            // Focuses the code field and raises the keyboard.
            codeInput.requestFocus();
            PassportUtils.showSoftInput(getContext(), codeInput);
        }

        @Override
        public void onCountDownEnd() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c87f9a69a32721de140139993385f909", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c87f9a69a32721de140139993385f909", new Class[0], Void.TYPE);
            } else if (isAdded()) {
                resendButton.setText(R.string.passport_retrieve_verify_code);
                resendButton.setClickable(true);
            }
        }

        @Override
        public void onCountDownTick(int countdown) {
            if (PatchProxy.isSupport(new Object[]{new Integer(countdown)}, this, changeQuickRedirect, false, "b33987b9f20b8fef967f8628fb90bda9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(countdown)}, this, changeQuickRedirect, false, "b33987b9f20b8fef967f8628fb90bda9", new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (isAdded()) {
                // During the countdown the button shows the retrieve-again text with the remaining
                // count; for example, 42 shows "(42)" after the text. It ignores clicks until
                // onCountDownEnd.
                resendButton.setText(getString(R.string.passport_retrieve_again) + "(" + countdown + ")");
                resendButton.setClickable(false);
            }
        }

        /**
         * The mobile and requestCode passed on come from the verifier's result object, not from
         * this fragment's fields.
         */
        @Override
        public void onVerifyResult(UserInfo userInfo) {
            if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "66ba3c464a69e399b8e863717dc7ccf9", 4611686018427387904L, new Class[]{UserInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "66ba3c464a69e399b8e863717dc7ccf9", new Class[]{UserInfo.class}, Void.TYPE);
            } else {
                // Only an ExtendedUserInfo carries extraInfo, which Step3 needs as its
                // responseCode. Any other UserInfo leaves the user on this step with no message.
                if (userInfo instanceof ExtendedUserInfo) {
                    goToStep3(userInfo.mobile, userInfo.requestCode, ((ExtendedUserInfo) userInfo).extraInfo);
                }
            }
        }

        /**
         * Reads the code field at click time and hands it to the verifier; the outcome arrives
         * later in onVerifyResult or onYodaFailure. The view argument is not read.
         */
        private void submitCode(YodaManager.YodaVerifier verifier, View view) {
            if (PatchProxy.isSupport(new Object[]{verifier, view}, this, changeQuickRedirect, false, "925168448a228bed00aff59708d1a473", 4611686018427387904L, new Class[]{YodaManager.YodaVerifier.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{verifier, view}, this, changeQuickRedirect, false, "925168448a228bed00aff59708d1a473", new Class[]{YodaManager.YodaVerifier.class, View.class}, Void.TYPE);
            } else {
                verifier.verify(codeInput.getText().toString());
            }
        }

        /**
         * vcode is stored as "responseCode", the key Step3 reads together with "mobile" and
         * "requestCode".
         */
        private void goToStep3(String mobile, String requestCode, String vcode) {
            if (PatchProxy.isSupport(new Object[]{mobile, requestCode, vcode}, this, changeQuickRedirect, false, "d53d7adc9fb3e067858590eff832de03", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mobile, requestCode, vcode}, this, changeQuickRedirect, false, "d53d7adc9fb3e067858590eff832de03", new Class[]{String.class, String.class, String.class}, Void.TYPE);
                return;
            }
            Fragment fragment = new Step3();
            Bundle args = new Bundle();
            args.putString("mobile", mobile);
            args.putString("requestCode", requestCode);
            args.putString("responseCode", vcode);
            fragment.setArguments(args);
            // As in Step1, the replace is not added to the back stack.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }

        /**
         * Handler for the resend button: re-executes the same send action built in onViewCreated;
         * the view argument is not read.
         */
        private static void runYodaAction(YodaManager.YodaAction action, View view) {
            if (PatchProxy.isSupport(new Object[]{action, view}, null, changeQuickRedirect, true, "e02c886183ab2d8ee802f867a04273dc", 4611686018427387904L, new Class[]{YodaManager.YodaAction.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{action, view}, null, changeQuickRedirect, true, "e02c886183ab2d8ee802f867a04273dc", new Class[]{YodaManager.YodaAction.class, View.class}, Void.TYPE);
            } else {
                action.execute();
            }
        }

        /**
         * Returns false for every verification failure, unlike the send action's callback, which
         * returns true after re-enabling the button.
         */
        @Override
        public boolean onYodaFailure(PassportException e) {
            return false;
        }

        /**
         * Exposes the private resend button to code outside this class.
         */
        public static Button getResendButton(Step2 receiver) {
            return receiver.resendButton;
        }

        /**
         * Forwards a submit click to submitCode.
         */
        public static void submitCodeFrom(Step2 receiver, YodaManager.YodaVerifier verifier, View view) {
            receiver.submitCode(verifier, view);
        }

        /**
         * Forwards a resend click to runYodaAction.
         */
        public static void onYodaClick(YodaManager.YodaAction action, View view) {
            runYodaAction(action, view);
        }

    }

    /**
     * Final step: takes the password twice, checks that both match, and submits the signup with
     * the codes from Step2. On success it saves the user and closes the activity.
     */
    public static class Step3 extends Fragment implements ResultCallback<User> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built in onViewCreated with this fragment as callback; runs only from submitPasswords
         * once both passwords match.
         */
        private AddressRequest<LoginParams, User> signupPresenter;

        public Step3() {
            // The constructor only runs the dispatch check.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b2d0af4a0ec6ef026a6020cc68345db", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b2d0af4a0ec6ef026a6020cc68345db", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ddc5c4bb80244b4e3b79bcf312dbfa4a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ddc5c4bb80244b4e3b79bcf312dbfa4a", new Class[]{Bundle.class}, Void.TYPE);
            } else {
                // Runs only when no dispatch happened; nothing else is set at creation.
                super.onCreate(savedInstanceState);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
            if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "5d01cb6dc6514f484bbc8550d556c258", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceSate}, this, changeQuickRedirect, false, "5d01cb6dc6514f484bbc8550d556c258", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            }
            // Inflates the password layout without attaching it.
            return inflater.inflate(R.layout.passport_fragment_signup_step3, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "53c9eee1638e6d88453f5ee548ea5e21", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "53c9eee1638e6d88453f5ee548ea5e21", new Class[]{View.class, Bundle.class}, Void.TYPE);
                return;
            }
            super.onViewCreated(view, savedInstanceState);
            // Reports the page view; the parent cast after it assumes a SignupFragment parent and
            // sets the indicator to 3, which also shows the tips.
            StatisticsReporter.reportView(this, "b_380zwdt0", "c_naug4lra");
            ((SignupFragment) getParentFragment()).setStep(3);

            // All three values come from goToStep3. Missing keys yield null strings, which are
            // wrapped into the request as they are.
            String mobile = getArguments().getString("mobile");
            String requestCode = getArguments().getString("requestCode");
            String responseCode = getArguments().getString("responseCode");

            final PassportEditText passwordInput = (PassportEditText) view.findViewById(R.id.password);
            passwordInput.requestFocus();
            PassportUtils.showSoftInput(getContext(), passwordInput);
            final PassportEditText confirmInput = (PassportEditText) view.findViewById(R.id.confirm_password);
            final PassportButton finishButton = (PassportButton) view.findViewById(R.id.submit);
            // Binding both inputs ties the finish button to both fields; each field gets an enable
            // length of 8.
            finishButton.bindInput(passwordInput);
            finishButton.bindInput(confirmInput);
            passwordInput.setEnableLength(8);
            confirmInput.setEnableLength(8);

            // Signup request of type TYPE_SIGNUP; results come back to onResult.
            signupPresenter = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_SIGNUP);
            signupPresenter.setFragment(this);
            signupPresenter.setCallback((ResultCallback<User>) this);

            // Only the first password field feeds the request, through its param action. The
            // confirm field is used only for the equality check in submitPasswords. The Step2
            // codes travel as extra "requestCode" and "responseCode" parameters.
            LoginParams params = new LoginParams();
            params.mobile = AccountInfo.wrap(mobile);
            params.password = AccountInfo.wrap(passwordInput.getParamAction());
            params.addParam("requestCode", AccountInfo.wrap(requestCode));
            params.addParam("responseCode", AccountInfo.wrap(responseCode));
            signupPresenter.setParams(params);

            // The click action wraps submitPasswords with both fields; the after-click listener
            // wraps trackClick.
            finishButton.setClickAction(SignupFormClickListener.create(this, passwordInput, confirmInput));
            finishButton.setAfterClickActionListener(Step3ClickListener.create(this));
        }

        @Override
        public void onResult(User user) {
            if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "b0f1248f7b7bf73be6adbb0d27c9c539", 4611686018427387904L, new Class[]{User.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "b0f1248f7b7bf73be6adbb0d27c9c539", new Class[]{User.class}, Void.TYPE);
            } else {
                // Saves the returned user through AccountManager, then sets result code 16 and
                // finishes the activity, ending the whole signup flow.
                AccountManager.getInstance(getActivity()).saveUser(user);
                getActivity().setResult(16);
                getActivity().finish();
            }
        }

        /**
         * Compares the two fields' parameter values with TextUtils.equals, which also treats two
         * nulls as equal. A match executes the signup request. A mismatch, for example "abcd1234"
         * against "abcd1235", shows the not-equal snackbar and sends nothing. The button argument
         * is not read.
         */
        private void submitPasswords(PassportEditText passwordInput, PassportEditText confirmInput, View button) {
            if (PatchProxy.isSupport(new Object[]{passwordInput, confirmInput, button}, this, changeQuickRedirect, false, "d192b657e32a54eb3608280ab4acd2bb", 4611686018427387904L, new Class[]{PassportEditText.class, PassportEditText.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{passwordInput, confirmInput, button}, this, changeQuickRedirect, false, "d192b657e32a54eb3608280ab4acd2bb", new Class[]{PassportEditText.class, PassportEditText.class, View.class}, Void.TYPE);
            } else if (TextUtils.equals(passwordInput.getParam(), confirmInput.getParam())) {
                signupPresenter.execute();
            } else {
                SnackbarFactory.makeSnackbarFromActivity(getActivity(), R.string.passport_signup_tips_passwords_not_equal)
                        .show();
            }
        }

        /**
         * Reports the finish click for this step; the button argument is not read.
         */
        private void trackClick(View button) {
            if (PatchProxy.isSupport(new Object[]{button}, this, changeQuickRedirect, false, "3e724c018901c05f4b7970b4be82f2d9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{button}, this, changeQuickRedirect, false, "3e724c018901c05f4b7970b4be82f2d9", new Class[]{View.class}, Void.TYPE);
            } else {
                StatisticsReporter.reportClick(this, "b_g3eplwvr", "c_naug4lra");
            }
        }

        /**
         * Static bridge to submitPasswords for the click-action factory.
         */
        public static void submitFrom(Step3 receiver, PassportEditText passwordInput, PassportEditText confirmInput, View button) {
            receiver.submitPasswords(passwordInput, confirmInput, button);
        }

        /**
         * Static bridge to trackClick for the after-click listener factory.
         */
        public static void trackClickFrom(Step3 receiver, View view) {
            receiver.trackClick(view);
        }
    }
}
