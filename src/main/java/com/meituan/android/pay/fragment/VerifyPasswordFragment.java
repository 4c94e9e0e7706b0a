/*
 * Runs the pay password step: the card that pays, which can be changed, the six-character
 * password, an optional agreement and an optional no-password-pay checkbox. onCreate reads the
 * BankInfo and starts with the list page's hung card as the selection. onViewCreated binds every
 * view and calls updateSubmit, which enables submit only when the agreement is accepted and the
 * input is exactly six characters, and it runs again on each text change and agreement toggle.
 * submit sends the password, the selected payment's fields and the no-password flag to the
 * activity as a PayEventListener. onPasswordError shows a dialog whose two buttons use the four
 * Password*DialogCallback classes, which forward to the static onRetryClick, onRetrieveClick,
 * onLockedQuitClick and onLockedRetrieveClick.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.common.selectbank.CloseMode;
import com.meituan.android.pay.common.selectbank.OnSelectBankListener;
import com.meituan.android.pay.dialogfragment.SelectBankDialogFragment;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.NoPasswordPay;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.VerifyPsw;
import com.meituan.android.pay.realname.PayEventListener;
import com.meituan.android.pay.ui.PaymentBinder;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.UrlRouter;

import java.util.HashMap;

/**
 * The pay password page: which card pays (it can be changed), the six digit password, the
 * agreement to accept and the no-password pay offer. Submitting posts the password to the page's
 * submit url through the host.
 */
public class VerifyPasswordFragment extends PayBaseFragment implements OnSelectBankListener {

    /**
     * The exact length that enables submit: five or seven characters both leave it disabled.
     */
    private static final int PASSWORD_LENGTH = 6;
    /**
     * The request code RetrievePasswordActivity.start receives.
     */
    private static final int REQUEST_RETRIEVE_PASSWORD = 21;
    /** The pay base's retrieve password page. */

    private BankInfo bankInfo;
    /**
     * Null when there is no payment list page, and then submit sends no payment fields.
     */
    private Payment selectedPayment;
    private EditText passwordView;
    private Button submitButton;
    /**
     * Starts true, so with no agreement, submit depends only on the password length.
     */
    private boolean agreementAccepted = true;
    /**
     * Set only by the checkbox listener, and read only by submit.
     */
    private boolean noPasswordPayChecked;

    public static VerifyPasswordFragment newInstance(BankInfo bankInfo) {
        VerifyPasswordFragment fragment = new VerifyPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bank_info", bankInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bankInfo = (BankInfo) getArguments().getSerializable("bank_info");
        MtPaymentListPage page = bankInfo.getMtPaymentListPage();
        // The hung card from the list page is the initial selection, and the payment view is bound
        // to it in onViewCreated.
        selectedPayment = page == null ? null : page.getHungCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.mpay__fragment_verify_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        VerifyPsw verifyPsw = bankInfo.getVerifyPsw();
        ((TextView) view.findViewById(R.id.mpay__password_title)).setText(verifyPsw.getPageTitle());
        TextView tip = (TextView) view.findViewById(R.id.mpay__password_tip);
        tip.setText(verifyPsw.getPageTip());
        // The tip gets a click listener only when it has text, and handleTagClick acts on it only
        // if it looks like a link.
        if (!TextUtils.isEmpty(verifyPsw.getPageTip())) {
            tip.setOnClickListener(VerifyPasswordTagClickListener.create(this, verifyPsw.getPageTip()));
        }
        PaymentBinder.bindPayment(view.findViewById(R.id.mpay__password_payment), selectedPayment);
        View changeCard = view.findViewById(R.id.mpay__password_change_card);
        // The view is GONE when there is no list page. Its listener is set either way, and a GONE
        // view receives no taps.
        changeCard.setVisibility(bankInfo.getMtPaymentListPage() != null ? View.VISIBLE : View.GONE);
        changeCard.setOnClickListener(VerifyPasswordClickListener.create(this));
        view.findViewById(R.id.mpay__password_forget).setOnClickListener(VerifyPasswordClickListener.create(this));
        passwordView = (EditText) view.findViewById(R.id.mpay__password_input);
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rechecks the submit state, so the sixth character enables the button
                // and deleting one disables it again.
                updateSubmit();
            }
        });
        submitButton = (Button) view.findViewById(R.id.mpay__password_submit);
        submitButton.setOnClickListener(VerifyPasswordClickListener.create(this));
        bindAgreement(view, bankInfo.getAgreement());
        bindNoPasswordPay(view, bankInfo.getNoPasswordPay());
        // Sets the starting state once the agreement is bound: an empty input keeps submit
        // disabled.
        updateSubmit();
        view.post(PasswordFragmentRunnable.create(this));
    }

    private void bindAgreement(View view, Agreement agreement) {
        CheckBox check = (CheckBox) view.findViewById(R.id.mpay__password_agreement_check);
        TextView link = (TextView) view.findViewById(R.id.mpay__password_agreement);
        if (agreement == null) {
            check.setVisibility(View.GONE);
            link.setVisibility(View.GONE);
            return;
        }
        // The server's checked state replaces the default true. For example, isChecked false
        // disables submit until the box is ticked.
        agreementAccepted = agreement.isChecked();
        check.setChecked(agreementAccepted);
        // handleCheckedChange does not read the index 0 passed here.
        check.setOnCheckedChangeListener(VerifyPasswordCheckedListener.create(this, 0));
        link.setText((agreement.getAgreementPrefix() == null ? "" : agreement.getAgreementPrefix()) + agreement.getAgreementName());
        link.setOnClickListener(PasswordAgreementClickListener.create(this, new HashMap<String, String>(), agreement));
    }

    private void bindNoPasswordPay(View view, NoPasswordPay noPasswordPay) {
        CheckBox check = (CheckBox) view.findViewById(R.id.mpay__password_no_password_pay);
        // Only the checkbox is hidden, and noPasswordPayChecked stays false, so submit never adds
        // the flag.
        if (noPasswordPay == null) {
            check.setVisibility(View.GONE);
            return;
        }
        check.setText(noPasswordPay.getCheckboxText());
        check.setOnCheckedChangeListener(PasswordCheckedChangeListener.create(this));
    }

    private void updateSubmit() {
        // Both views are assigned in onViewCreated, and this check makes any earlier call do
        // nothing.
        if (submitButton != null && passwordView != null) {
            // For example, agreement accepted with "12345" typed stays disabled, and typing a
            // sixth character enables it.
            submitButton.setEnabled(agreementAccepted && passwordView.getText().length() == PASSWORD_LENGTH);
        }
    }

    private void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password", passwordView.getText().toString());
        // Each payment field is added only when it is non-null. For example, a payment with a pay
        // type but no card info sends pay_type and, if present, paytype_id, with no bank_card.
        if (selectedPayment != null) {
            if (selectedPayment.getPayType() != null) {
                params.put("pay_type", selectedPayment.getPayType());
            }
            if (selectedPayment.getPayTypeId() != null) {
                params.put("paytype_id", selectedPayment.getPayTypeId());
            }
            if (selectedPayment.getCardInfo() != null && selectedPayment.getCardInfo().getBankCard() != null) {
                params.put("bank_card", selectedPayment.getCardInfo().getBankCard());
            }
        }
        // The key is present, with the value "1", only when the box is checked, and an unchecked
        // box adds no key at all.
        if (noPasswordPayChecked) {
            params.put("nopasswordpay_checked", "1");
        }
        ((PayEventListener) getActivity()).onPageActionWithData(bankInfo.getVerifyPsw().getSubmitUrl(), params, true);
    }

    /** A wrong password offers to try again or to retrieve it; a locked one ends the flow. */
    public void onPasswordError(PayRequestException e) {
        // Clearing the input also runs the text watcher, which disables submit.
        passwordView.setText("");
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(getActivity()).setMessage(e.getMessage()).setCancelable(false);
        // LEVEL_FINISH chooses the quit and retrieve buttons, and any other level chooses retry
        // and retrieve. Because the dialog cannot be cancelled, the user must press one of them.
        if (e.getLevel() == PayRequestException.LEVEL_FINISH) {
            builder.setLeftButton(getString(R.string.mpay__cancel_pay_quit), PasswordLockedQuitDialogCallback.create(this))
                    .setRightButton(getString(R.string.mpay__password_retrieve), PasswordLockedRetrieveDialogCallback.create(this));
        } else {
            builder.setLeftButton(getString(R.string.mpay__password_retry), PasswordRetryDialogCallback.create(this))
                    .setRightButton(getString(R.string.mpay__password_retrieve), PasswordRetrieveDialogCallback.create(this));
        }
        builder.build().show();
    }

    private void retrievePassword() {
        RetrievePasswordActivity.start(getActivity(), REQUEST_RETRIEVE_PASSWORD);
    }

    @Override
    public void onPaymentSelected(Payment payment) {
        // The new selection is used by the next submit. The payment view is rebound only while the
        // fragment has a view, and otherwise only the field changes.
        selectedPayment = payment;
        if (getView() != null) {
            PaymentBinder.bindPayment(getView().findViewById(R.id.mpay__password_payment), payment);
        }
    }

    /**
     * Closing the chooser leaves the current selection as it was.
     */
    @Override
    public void onDialogClosed() {
    }

    public static void handleClick(VerifyPasswordFragment fragment, View v) {
        if (v.getId() == R.id.mpay__password_submit) {
            fragment.submit();
        } else if (v.getId() == R.id.mpay__password_change_card) {
            MtPaymentListPage page = fragment.bankInfo.getMtPaymentListPage();
            // The chooser receives the list page, the current selection and CloseMode.CLOSE, and
            // posting means it is shown later by onSelectBankRun.
            v.post(SelectBankRunnable.create(fragment, SelectBankDialogFragment.newInstance(page, fragment.selectedPayment, CloseMode.CLOSE)));
        } else if (v.getId() == R.id.mpay__password_forget) {
            fragment.retrievePassword();
        }
    }

    /** The page tip may carry a link. */
    public static void handleTagClick(VerifyPasswordFragment fragment, String tag, View view) {
        // Only a tip containing "://" is opened, and a plain-text tip does nothing.
        if (tag.contains("://")) {
            UrlRouter.open(fragment.getActivity(), tag);
        }
    }

    public static void onAgreementClick(VerifyPasswordFragment fragment, HashMap map, Agreement agreement, View view) {
        UrlRouter.open(fragment.getActivity(), agreement.getAgreementUrl());
    }

    public static void handleCheckedChange(VerifyPasswordFragment fragment, int index, CompoundButton buttonView, boolean isChecked) {
        // Toggling the agreement rechecks submit at once, so unticking it disables the button even
        // with six characters typed.
        fragment.agreementAccepted = isChecked;
        fragment.updateSubmit();
    }

    public static void onCheckedChanged(VerifyPasswordFragment fragment, CompoundButton compoundButton, boolean isChecked) {
        fragment.noPasswordPayChecked = isChecked;
    }

    public static void requestPasswordFocus(VerifyPasswordFragment fragment) {
        if (fragment.passwordView != null) {
            fragment.passwordView.requestFocus();
        }
    }

    public static void onSelectBankRun(VerifyPasswordFragment fragment, SelectBankDialogFragment selectBankDialogFragment) {
        // Nothing is shown if the fragment has been removed by the time the posted task runs.
        if (fragment.isAdded()) {
            selectBankDialogFragment.showDialog(fragment.getChildFragmentManager());
        }
    }

    /** Try again. */
    public static void onRetryClick(VerifyPasswordFragment fragment, Dialog dialog) {
        // The input was already cleared in onPasswordError, so focus returns to an empty field.
        dialog.dismiss();
        requestPasswordFocus(fragment);
    }

    /** Retrieve the password, then try again. */
    public static void onRetrieveClick(VerifyPasswordFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.retrievePassword();
    }

    /** Locked: give up paying. */
    public static void onLockedQuitClick(VerifyPasswordFragment fragment, Dialog dialog) {
        dialog.dismiss();
        // Passes null as the second argument to cancelPay.
        PayActivity.cancelPay(fragment.getActivity(), null);
    }

    /** Locked: retrieve the password. */
    public static void onLockedRetrieveClick(VerifyPasswordFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.retrievePassword();
    }
}
