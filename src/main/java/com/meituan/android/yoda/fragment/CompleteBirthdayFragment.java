/*
 * A birthday entry screen that sends the typed text for verification and passes the outcome to the
 * host's verifyCallback. onViewCreated finds the views, attaches the listeners, calls
 * fetchVerifyInfo and schedules focusInput. Each text edit runs refreshNextButton, which shows or
 * hides the clear button and enables the next button only at exactly eight characters. A click on
 * next calls submitBirthday, which disables input and shows progress until a verify callback hides
 * it. Most methods first ask PatchProxy whether a redirect handles them and run their own body
 * only when it does not.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CompleteBirthdayFragment extends BaseFragment {

    /**
     * Hot-patch redirect checked by PatchProxy before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the entered birthday. Its length drives both buttons, and its whole text is sent under
     * the key "birthday".
     */
    private EditText editText;

    private BaseButton nextButton;

    /**
     * Visible only while the field has text and input is not disabled.
     */
    private View clearButton;

    /**
     * True from submitBirthday until a callback re-enables input. While it is true,
     * refreshNextButton leaves both buttons as they are.
     */
    private boolean inputDisabled;

    public CompleteBirthdayFragment() {
        // When a redirect takes over, the else branch does not run, and the field keeps Java's
        // default of false.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a16493a61cd183cca710dc8e322d6b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a16493a61cd183cca710dc8e322d6b6", new Class[0], Void.TYPE);
        } else {
            inputDisabled = false;
        }
    }

    /**
     * Bound to the next button in onViewCreated. The view is used only as the PatchProxy argument.
     */
    private void handleSubmitClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "99b95b5fb401ab4dc678edb81a0e1fd8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            submitBirthday();
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "99b95b5fb401ab4dc678edb81a0e1fd8", new Class[]{View.class}, Void.TYPE);
        }
    }

    private void setInputEnabled(boolean enabled) {
        boolean showLoading = true;
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "21acda97774b5130b818ce339b5da23f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "21acda97774b5130b818ce339b5da23f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Set before the button and field change, so any text event raised in between is already
        // gated by the new value.
        this.inputDisabled = !enabled;
        BaseButton baseButton = this.nextButton;
        if (enabled) {
            // showLoading is always the inverse of enabled. Disabling passes (false, true) to
            // setButtonState, and enabling passes (true, false).
            showLoading = false;
        }
        // Enabling turns the next button on without checking the text length. Callers that need
        // the length rule must edit the text afterwards so refreshNextButton runs.
        setButtonState(baseButton, enabled, showLoading);
        this.editText.setEnabled(enabled);
    }

    /**
     * Bound to the clear button. Replacing the text fires afterTextChanged, so refreshNextButton
     * then hides the clear button and disables next.
     */
    private void clearInput(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e9a2ce20dce8fca5e2f35604ccfa3b48", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            this.editText.setText("");
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e9a2ce20dce8fca5e2f35604ccfa3b48", new Class[]{View.class}, Void.TYPE);
        }
    }

    private void fetchVerifyInfo() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffd4fd63b05ee2f4fa582a8603577849", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Passes null as the request argument. Only errors are acted on, and they go straight
            // to handleCommonError with no progress or input state to restore.
            requestInfo(null, new ResultCallback<YodaResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(String requestCode, Error error) {
                    if (!PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "8e2c4f8e1b3f9c1d84232c922c3a6301", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                        CompleteBirthdayFragment.this.handleCommonError(requestCode, error);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "8e2c4f8e1b3f9c1d84232c922c3a6301", new Class[]{String.class, Error.class}, Void.TYPE);
                    }
                }

                @Override
                public void onSuccess(String requestCode, YodaResult yodaResult) {
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffd4fd63b05ee2f4fa582a8603577849", new Class[0], Void.TYPE);
        }
    }

    /**
     * Shows progress and disables input before verify is called, so refreshNextButton makes no
     * changes while the request is pending. Every callback except onSuccess, and onError when
     * handleCommonError returns true, turns input back on.
     */
    private void submitBirthday() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d92ebcd50bb15e70b3a51f69cfaf647", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Progress and the disabled state are set before the request starts, so a second tap
            // cannot send a second request while this one is pending.
            showProgress();
            setInputEnabled(false);
            HashMap<String, String> hashMap = new HashMap<>();
            // Sends the raw text. The format and digits are not checked here, only the length gate
            // in refreshNextButton.
            hashMap.put("birthday", this.editText.getText().toString());
            requestVerify(hashMap, new VerifyCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(String requestCode, Error error) {
                    if (!PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "dcaf573d5b649ce42eee045a776729fb", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                        // Every callback hides progress first, so the spinner ends whatever the
                        // outcome.
                        CompleteBirthdayFragment.this.hideProgress();
                        // Input is re-enabled and cleared only when handleCommonError returns false.
                        // When it returns true, the field stays disabled and keeps the entered
                        // text.
                        if (!CompleteBirthdayFragment.this.handleCommonError(requestCode, error)) {
                            CompleteBirthdayFragment.this.setInputEnabled(true);
                            // This order matters. setInputEnabled(true) enables the next button
                            // even though the text is still there, and clearing afterwards, with
                            // inputDisabled already false, lets refreshNextButton disable it
                            // again. With the two calls swapped, the refresh would be skipped and
                            // an enabled next button would be left over an empty field.
                            CompleteBirthdayFragment.this.editText.setText("");
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "dcaf573d5b649ce42eee045a776729fb", new Class[]{String.class, Error.class}, Void.TYPE);
                    }
                }

                @Override
                public void onNextVerify(String requestCode, int type, Bundle bundle) {
                    if (!PatchProxy.isSupport(new Object[]{requestCode, new Integer(type), bundle}, this, changeQuickRedirect, false, "44e2fd910768fb000a1035f6cc8f1e65", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                        CompleteBirthdayFragment.this.hideProgress();
                        if (CompleteBirthdayFragment.this.verifyCallback != null) {
                            // Forwarded only when the host set verifyCallback. Otherwise this
                            // result is dropped, and only the local state is restored.
                            CompleteBirthdayFragment.this.verifyCallback.onNextVerify(requestCode, type, bundle);
                        }
                        // The entered text is kept, and the next button is enabled directly, so
                        // the user can resubmit the same value.
                        CompleteBirthdayFragment.this.setInputEnabled(true);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(type), bundle}, this, changeQuickRedirect, false, "44e2fd910768fb000a1035f6cc8f1e65", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    }
                }

                @Override
                public void onFailure(String requestCode, int code, Bundle bundle) {
                    if (!PatchProxy.isSupport(new Object[]{requestCode, new Integer(code), bundle}, this, changeQuickRedirect, false, "67837fbb85475cebddf6557991bf3359", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                        CompleteBirthdayFragment.this.hideProgress();
                        if (CompleteBirthdayFragment.this.verifyCallback != null) {
                            CompleteBirthdayFragment.this.verifyCallback.onFailure(requestCode, code, bundle);
                        }
                        // As in onNextVerify, input comes back with the old text and the next
                        // button enabled.
                        CompleteBirthdayFragment.this.setInputEnabled(true);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(code), bundle}, this, changeQuickRedirect, false, "67837fbb85475cebddf6557991bf3359", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    }
                }

                @Override
                public void onSuccess(String requestCode, String responseCode) {
                    if (!PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "c5f753268e35fb0e28a844aaa8b5d575", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        // Input is not re-enabled here. inputDisabled stays true, so later text
                        // events do not touch the buttons.
                        CompleteBirthdayFragment.this.hideProgress();
                        if (CompleteBirthdayFragment.this.verifyCallback != null) {
                            CompleteBirthdayFragment.this.verifyCallback.onSuccess(requestCode, responseCode);
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "c5f753268e35fb0e28a844aaa8b5d575", new Class[]{String.class, String.class}, Void.TYPE);
                    }
                }

                @Override
                public void onCancel(String requestCode) {
                    if (!PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "503a4d4f2cae2f275ac67055d95e5286", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        // A cancel is not forwarded to verifyCallback. It only ends progress and
                        // returns control to the user.
                        CompleteBirthdayFragment.this.hideProgress();
                        CompleteBirthdayFragment.this.setInputEnabled(true);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "503a4d4f2cae2f275ac67055d95e5286", new Class[]{String.class}, Void.TYPE);
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d92ebcd50bb15e70b3a51f69cfaf647", new Class[0], Void.TYPE);
        }
    }

    /**
     * Runs after every text change. For example, seven characters show the clear button with next
     * disabled, the eighth enables next, and a ninth disables it again. Any characters count
     * toward the length.
     */
    private void refreshNextButton() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d83121aca2c2476c27f9ac740225cf1c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (!this.inputDisabled) {
                if (this.editText.getText().length() > 0) {
                    this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    this.clearButton.setVisibility(View.GONE);
                }
                // The next button is enabled only once all eight birthday digits are entered
                if (this.editText.getText().length() == 8) {
                    setButtonState(this.nextButton, true, false);
                } else {
                    setButtonState(this.nextButton, false, false);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d83121aca2c2476c27f9ac740225cf1c", new Class[0], Void.TYPE);
        }
    }

    private void focusInput() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa29d81eb0a5c8f94508c312f242ed1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Focus is requested before the keyboard is shown, so the keyboard opens on this
            // field.
            this.editText.requestFocus();
            YodaUtils.showKeyboard(this.editText);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa29d81eb0a5c8f94508c312f242ed1f", new Class[0], Void.TYPE);
        }
    }

    public void onReset() {
    }

    @Override
    public int getType() {
        // A fixed value with no PatchProxy check, unlike most methods here.
        return 89;
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be8a24e7c271ed023c7ca9a2da48f84d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be8a24e7c271ed023c7ca9a2da48f84d", new Class[0], String.class);
        }
        // The channel is the class's simple name, "CompleteBirthdayFragment".
        return CompleteBirthdayFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "b873dbd14470782ee92384100484a50a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "b873dbd14470782ee92384100484a50a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The view is not attached here, because the fragment's container adds the returned view
        // itself.
        return layoutInflater.inflate(R.layout.yoda_completebirthday_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (!PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "dd4abff7470fecf32216456589268c71", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            super.onViewCreated(view, bundle);
            // The view fields are assigned only here, so they are null before onViewCreated. Any
            // method that touches them must run after this point.
            this.editText = (EditText) view.findViewById(R.id.yoda_completebirthday_editText);
            this.clearButton = view.findViewById(R.id.yoda_completebirthday_clear_phone);
            // Only afterTextChanged does any work. It sees the final text, which is what the
            // length checks need.
            this.editText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "91add1e0e4c3c9cb852b86f72be00919", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        CompleteBirthdayFragment.this.refreshNextButton();
                    } else {
                        PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "91add1e0e4c3c9cb852b86f72be00919", new Class[]{Editable.class}, Void.TYPE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            this.clearButton.setOnClickListener(this::clearInput);
            this.nextButton = (BaseButton) view.findViewById(R.id.yoda_completebirthday_verify_next);
            this.nextButton.setOnClickListener(this::handleSubmitClick);
            // The switch-type view is handed to BaseFragment's setupSwitchView.
            setupSwitchView(view.findViewById(R.id.yoda_completebirthday_choose_other_type), "");
            // Called after the listeners are in place, so an early error is handled with the
            // screen fully wired.
            fetchVerifyInfo();
            // Focus and the keyboard are delayed by 300 ms instead of being shown during view
            // creation.
            runDelayed(this::focusInput, 300L);
        } else {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "dd4abff7470fecf32216456589268c71", new Class[]{View.class, Bundle.class}, Void.TYPE);
        }
    }

    /**
     * Static entry points that call the private methods for a given instance. Each target still
     * performs its own PatchProxy check.
     */
    public static void dispatchFocus(CompleteBirthdayFragment fragment) {
        fragment.focusInput();
    }

    public static void dispatchClearClick(CompleteBirthdayFragment fragment, View view) {
        fragment.clearInput(view);
    }

    public static void dispatchSubmitClick(CompleteBirthdayFragment fragment, View view) {
        fragment.handleSubmitClick(view);
    }
}
