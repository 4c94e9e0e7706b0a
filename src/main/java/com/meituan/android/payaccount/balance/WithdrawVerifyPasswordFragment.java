/*
 * Shows a password check for a withdrawal on top of PasswordVerifyFragment, replacing the bank row
 * with the withdrawal amount. newInstance stores the config in the fragment arguments under
 * "extra_psw_dialog_config". onViewCreated reads a config under the same key from the host
 * activity's intent extras, and that value alone decides whether the amount view is shown and
 * whether a successful check is forwarded. onAttach captures the host activity as the
 * PasswordCallback when it implements that interface. A successful check passes the password to
 * that callback and ends verification, while back closes the host activity with result code 0.
 */
package com.meituan.android.payaccount.balance;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.WithdrawVerifyPswDialogConfig;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.utils.FontLoader;
import com.meituan.android.paycommon.lib.business.PasswordVerifyFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WithdrawVerifyPasswordFragment extends PasswordVerifyFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in onAttach when the host activity implements PasswordCallback; otherwise it
     * stays null.
     */
    private PasswordCallback callback;
    /**
     * Taken from the host activity's intent extras in onViewCreated. It stays null when those
     * extras or the key are absent.
     */
    private WithdrawVerifyPswDialogConfig dialogConfig;

    /**
     * Implemented by the host activity to receive the verified password.
     */
    interface PasswordCallback {
        void onPasswordEntered(String password);
    }

    public WithdrawVerifyPasswordFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce728c95e15dda1db72be79ab2b232d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce728c95e15dda1db72be79ab2b232d9", new Class[0], Void.TYPE);
        }
    }

    /**
     * Packs the config into the fragment arguments under the same key that onViewCreated later
     * looks up in the activity's intent.
     */
    public static WithdrawVerifyPasswordFragment newInstance(WithdrawVerifyPswDialogConfig withdrawVerifyPswDialogConfig) {
        if (PatchProxy.isSupport(new Object[]{withdrawVerifyPswDialogConfig}, null, changeQuickRedirect, true, "15813e6a01c54d53f5a4258154ae47ed", 4611686018427387904L, new Class[]{WithdrawVerifyPswDialogConfig.class}, WithdrawVerifyPasswordFragment.class)) {
            return (WithdrawVerifyPasswordFragment) PatchProxy.accessDispatch(new Object[]{withdrawVerifyPswDialogConfig}, null, changeQuickRedirect, true, "15813e6a01c54d53f5a4258154ae47ed", new Class[]{WithdrawVerifyPswDialogConfig.class}, WithdrawVerifyPasswordFragment.class);
        }
        WithdrawVerifyPasswordFragment withdrawVerifyPasswordFragment = new WithdrawVerifyPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_psw_dialog_config", withdrawVerifyPswDialogConfig);
        withdrawVerifyPasswordFragment.setArguments(bundle);
        return withdrawVerifyPasswordFragment;
    }

    @Override
    public void onPasswordChecked(String password, boolean success) {
        if (PatchProxy.isSupport(new Object[]{password, new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "687f4125db59c34ca611b13982ca1f79", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{password, new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "687f4125db59c34ca611b13982ca1f79", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The superclass handles every result first. The password is forwarded and verification
        // finished only on success and only when a config was loaded; otherwise the superclass
        // behaviour is all that happens.
        super.onPasswordChecked(password, success);
        if (success && this.dialogConfig != null) {
            this.callback.onPasswordEntered(password);
            finishVerify();
        }
    }

    @Override
    public boolean onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28a6f8aac6dd4086f49783b26590fd8e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28a6f8aac6dd4086f49783b26590fd8e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        finishWithResult();
        return true;
    }

    @Override
    public void showPayInfo() {
    }

    @Override
    public String getPageTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7757f7c55802dc408a46722c557fe441", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7757f7c55802dc408a46722c557fe441", new Class[0], String.class);
        }
        return getString(R.string.payaccount_withdraw_input_psw);
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e7fe8bd4e965a678abb1fbc3637ee33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e7fe8bd4e965a678abb1fbc3637ee33", new Class[0], Void.TYPE);
            return;
        }
        super.refresh();
    }

    /**
     * The isAdded check ensures getActivity is attached before its result is set and it is
     * finished.
     */
    public void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7daacadac82a1435f8b0646324916d4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7daacadac82a1435f8b0646324916d4e", new Class[0], Void.TYPE);
        } else if (isAdded()) {
            getActivity().setResult(0);
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c5a2a1f265361a8fd5c5efef8ff6dae3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c5a2a1f265361a8fd5c5efef8ff6dae3", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // A host that does not implement the interface leaves callback unset.
        if (getActivity() != null && (getActivity() instanceof PasswordCallback)) {
            this.callback = (PasswordCallback) getActivity();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "edcf8d1a0b31e01908f30f5a3dc762ae", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "edcf8d1a0b31e01908f30f5a3dc762ae", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // initView runs before the config is read, so the default layout exists before the bank
        // row is swapped out.
        initView();
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            this.dialogConfig = (WithdrawVerifyPswDialogConfig) extras.getSerializable("extra_psw_dialog_config");
            if (this.dialogConfig != null) {
                // The bank row is swapped for a tip and the amount.
                view.findViewById(R.id.bank_container).setVisibility(View.GONE);
                TextView textView = (TextView) view.findViewById(R.id.page_tip);
                textView.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.payaccount_withdraw_amount));
                TextView textView2 = (TextView) view.findViewById(R.id.real_price);
                // The number font is applied only if FontLoader returns one; otherwise the view
                // keeps its current typeface.
                Typeface loadNumberFont = FontLoader.loadNumberFont(getContext());
                if (loadNumberFont != null) {
                    textView2.setTypeface(loadNumberFont);
                }
                // The config's amount is inserted into the withdrawal amount format string.
                textView2.setText(String.format(getString(R.string.payaccount_withdraw_amount_unit), new Object[]{this.dialogConfig.getAmount()}));
            }
        }
    }

    @Override
    public void onForgetPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a37211561a40e225076a6d053b15ce2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a37211561a40e225076a6d053b15ce2d", new Class[0], Void.TYPE);
        } else {
            // 303 is the request code for retrieving the password
            RetrievePasswordActivity.start(getActivity(), 303);
        }
    }
}
