/*
 * Shows a six-slot masked password entry for one verification step and submits it through the
 * inherited requestVerify. onViewCreated binds the next button and the input, registers both for
 * event reporting and schedules a delayed focus. The input's completion listener drives the
 * button's enabled state, and a tap on the button sends the entered string under the key
 * "payhash". The callback given to requestVerify hides progress, forwards results to
 * verifyCallback when one is set, and restores the button state; on an error that
 * handleCommonError does not take, it clears the input. releaseListeners undoes the click wiring
 * and ends composition, and it copes with being called before the views exist.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class PwdFragment extends BaseFragment {
    /**
     * Static, so one patch holder is consulted for every instance; each method passes it to
     * PatchProxy with its own hash string to select its own patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound in onViewCreated and null before then. onInputComplete enables it once the entry is
     * complete, and the failure, next-step and cancel results enable it again.
     */
    private BaseButton nextButton;
    /**
     * Bound in onViewCreated; submitPassword sends its full string.
     */
    private TextInputView passwordInput;

    public PwdFragment() {
        // Every method starts with this check: when a patch in changeQuickRedirect supports the method,
        // the call goes to the patch instead. Methods that return right after dispatch skip their
        // own body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e0363c4bc52d2306de4ac7872fc0881", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e0363c4bc52d2306de4ac7872fc0881", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.android.yoda.fragment.BaseFragment
    public int getType() {
        // Fixed type code this fragment reports to BaseFragment.
        return 18;
    }

    @Override // com.meituan.android.yoda.fragment.BaseFragment
    public String getChannel() {
        // Channel name this fragment reports to BaseFragment.
        return "pwd";
    }

    @Override // com.meituan.android.yoda.fragment.BaseFragment
    public void releaseListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b", new Class[0], Void.TYPE);
            return;
        }
        // Both fields stay null until onViewCreated runs, so each is checked before use.
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(null);
        }
        if (this.passwordInput != null) {
            // Ends any pending input-method composition on the password field.
            this.passwordInput.finishComposing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2b37db5b6a75a98945ccfe519752520", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2b37db5b6a75a98945ccfe519752520", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before onCreate, because it is read without a null
        // check; the value goes into the inherited mRequestCode field.
        this.mRequestCode = getArguments().getString("request_code");
        // Only a top-level fragment is retained across configuration changes, because Android does
        // not allow retaining a fragment that is nested in another.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no patch, the password layout is inflated without being attached, and the fragment
        // manager attaches it to the container.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "252c819926350a786b30610408f3cccd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "252c819926350a786b30610408f3cccd", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.yoda_pwd_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d04a65045f74f457c773221a18940021", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d04a65045f74f457c773221a18940021", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.nextButton = (BaseButton) view.findViewById(R.id.yoda_pwd_btn_next);
        // The casts require both widgets to implement EventLogger.InputStep; the string argument
        // is the label each widget is reported under.
        registerReportView((EventLogger.InputStep) this.nextButton, "verify");
        // Taps go to onNextClick, which submits straight away.
        this.nextButton.setOnClickListener(this::onNextClick);
        this.passwordInput = (TextInputView) view.findViewById(R.id.yoda_pwd_textInputView);
        registerReportView((EventLogger.InputStep) this.passwordInput, "codeIn");
        // Sets six masked slots and calls relayout after those changes; every change in completion
        // is then reported to onInputComplete.
        this.passwordInput.setSlotCount(6).setMaskEnabled().relayout().setCompleteOnFocus().setAutoHideKeyboard(true).setOnCompleteListener(this::onInputComplete);
        // setupSwitchView in BaseFragment wires the view for choosing another type and reports it
        // as "switch".
        setupSwitchView(view.findViewById(R.id.yoda_pwd_choose_other_type), "switch");
        // focus the password input shortly after the view is set up
        runDelayed(this::focusInput, 200L);
    }

    private void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "394a4d00c23f9966b95cf4187f86a3df", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "394a4d00c23f9966b95cf4187f86a3df", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view argument is ignored, so every tap leads to the same submission.
        submitPassword();
    }

    private void onInputComplete(Boolean complete) {
        if (PatchProxy.isSupport(new Object[]{complete}, this, changeQuickRedirect, false, "b94f61776ee8c974e87212b55fe83095", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{complete}, this, changeQuickRedirect, false, "b94f61776ee8c974e87212b55fe83095", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // The button follows the input's completion: a true report enables it and a false report
        // disables it again.
        setButtonState(this.nextButton, complete.booleanValue(), false);
        if (complete) {
            // Focus leaves the input once the entry is complete, so the button becomes the next
            // target.
            this.nextButton.requestFocus();
        }
    }

    private void submitPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8787c16b2b637ead505949604f9ae7a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8787c16b2b637ead505949604f9ae7a9", new Class[0], Void.TYPE);
            return;
        }
        showProgress();
        // The button is disabled for the whole request so a second tap cannot submit twice.
        // onFailure, onNextVerify and onCancel re-enable it; onError leaves it disabled.
        setButtonState(this.nextButton, false, true);
        HashMap<String, String> data = new HashMap<>();
        // The whole entered string is sent under the "payhash" key, and it is the only request
        // data this fragment adds.
        data.put("payhash", this.passwordInput.getFullStr());
        // Each outcome first hides the progress shown above, so no result leaves it on screen.
        requestVerify(data, new VerifyCallback() { // from class: com.meituan.android.yoda.fragment.PwdFragment.1
            // The callback's own patch holder, separate from the fragment's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onFailure(String requestId, int biz, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{requestId, new Integer(biz), args}, this, changeQuickRedirect, false, "b40aee24ff0810fda7941d64256baea0", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, new Integer(biz), args}, this, changeQuickRedirect, false, "b40aee24ff0810fda7941d64256baea0", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    return;
                }
                PwdFragment.this.hideProgress();
                if (PwdFragment.this.verifyCallback != null) {
                    PwdFragment.this.verifyCallback.onFailure(requestId, biz, args);
                }
                // The button is enabled again after forwarding, so the same entry can be submitted
                // again.
                PwdFragment.this.setButtonState(PwdFragment.this.nextButton, true, false);
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onSuccess(String requestId, String responseCode) {
                if (PatchProxy.isSupport(new Object[]{requestId, responseCode}, this, changeQuickRedirect, false, "1769c85315fcc5d3dde532078d4b2640", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, responseCode}, this, changeQuickRedirect, false, "1769c85315fcc5d3dde532078d4b2640", new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }
                // On success the button stays disabled, so the verified entry cannot be sent a
                // second time.
                PwdFragment.this.hideProgress();
                if (PwdFragment.this.verifyCallback != null) {
                    PwdFragment.this.verifyCallback.onSuccess(requestId, responseCode);
                }
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onNextVerify(String requestId, int biz, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{requestId, new Integer(biz), args}, this, changeQuickRedirect, false, "d2ca26d2f7d783191fc54f9267127220", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, new Integer(biz), args}, this, changeQuickRedirect, false, "d2ca26d2f7d783191fc54f9267127220", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    return;
                }
                PwdFragment.this.hideProgress();
                if (PwdFragment.this.verifyCallback != null) {
                    PwdFragment.this.verifyCallback.onNextVerify(requestId, biz, args);
                }
                // As in onFailure, the button is enabled again after the result is passed on.
                PwdFragment.this.setButtonState(PwdFragment.this.nextButton, true, false);
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onError(String requestId, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestId, error}, this, changeQuickRedirect, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, error}, this, changeQuickRedirect, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f", new Class[]{String.class, Error.class}, Void.TYPE);
                    return;
                }
                PwdFragment.this.hideProgress();
                // handleCommonError returning true means the error was dealt with elsewhere. Otherwise
                // the input is cleared and refocused so the user can type again.
                if (!PwdFragment.this.handleCommonError(requestId, error)) {
                    PwdFragment.this.setButtonState(PwdFragment.this.nextButton, false, false);
                    PwdFragment.this.doClearPassword();
                    // Focus returns to the emptied input so typing can resume without a tap.
                    PwdFragment.this.passwordInput.requestFocus();
                }
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onCancel(String requestId) {
                if (PatchProxy.isSupport(new Object[]{requestId}, this, changeQuickRedirect, false, "5dca204fa5484a60e7075cdec317a4cf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId}, this, changeQuickRedirect, false, "5dca204fa5484a60e7075cdec317a4cf", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                PwdFragment.this.hideProgress();
                // A cancel is not forwarded to verifyCallback; it only restores the progress and
                // button state.
                PwdFragment.this.setButtonState(PwdFragment.this.nextButton, true, false);
            }
        });
    }

    private void doClearPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22", new Class[0], Void.TYPE);
            return;
        }
        // Clearing leaves the input incomplete, so the button is disabled to match until
        // onInputComplete reports a full entry again.
        this.passwordInput.clear();
        setButtonState(this.nextButton, false, false);
    }

    private void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b582b069cd10e205deb018196520d5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b582b069cd10e205deb018196520d5e", new Class[0], Void.TYPE);
        } else {
            // Reached through runDelayed 200 ms after onViewCreated; unlike the other methods, it
            // uses else instead of an early return, with the same effect.
            this.passwordInput.requestFocus();
        }
    }
}
