/*
 * Shows a verification step where the user fills in the hidden digits of a masked mobile number.
 * Once the view exists, initViews wires the next button and the TextInputView and then calls
 * requestInfo. The prompt's masked mobile is split around its asterisks to set the input's prefix,
 * suffix and slot count. When the slots are filled the button is enabled, and a click or the enter
 * key sends the input's full string as "filledMobile" through requestVerify, whose outcomes go to
 * verifyCallback. Most methods first ask PatchProxy whether to hand the call to accessDispatch
 * instead of running their own body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class CompletePhoneFragment extends BaseFragment {
    /**
     * Passed to every PatchProxy check in this class. The anonymous callbacks declare their own
     * field of the same name, which is the one their checks see.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the static initializer to match one or more '*' in a row, and used only by
     * showMaskedCode to cut the masked mobile into its visible pieces.
     */
    private static Pattern asteriskPattern;
    /**
     * Both view fields stay null until initViews runs, which is why releaseListeners checks them
     * before use.
     */
    private BaseButton nextButton;
    private TextInputView codeInputView;

    /**
     * Apart from the PatchProxy check the body is empty; Android re-creates fragments through a
     * public no-argument constructor, so state arrives through arguments instead.
     */
    public CompletePhoneFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69f85d2b86ffa906418cf744900fecce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69f85d2b86ffa906418cf744900fecce", new Class[0], Void.TYPE);
        }
    }

    /**
     * getType and getChannel return fixed values and skip the PatchProxy check, so they never
     * depend on fragment state.
     */
    @Override
    public int getType() {
        return 87;
    }

    @Override
    public String getChannel() {
        return "cp";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.yoda_completephone_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // initViews runs after super.onViewCreated, so the base class is set up before the info
        // request below starts.
        initViews(view);
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both views are cast to EventLogger.InputStep for registerReportView; a layout view that
        // does not implement it would throw ClassCastException here.
        this.nextButton = (BaseButton) view.findViewById(R.id.yoda_cPhone_btn_next);
        registerReportView((EventLogger.InputStep) this.nextButton, "verify");
        // A click goes through onNextClick to submitFilledMobile, which does not check the input
        // again and relies on the button's enabled state.
        this.nextButton.setOnClickListener(v -> onNextClick(v));
        this.codeInputView = (TextInputView) view.findViewById(R.id.yoda_cp_textInputView);
        registerReportView((EventLogger.InputStep) this.codeInputView, "codeIn");
        // The completion listener passes whether every slot is filled to updateNextButton, and the
        // enter listener goes to clickNextButton, which clicks only an enabled button.
        this.codeInputView.setInputMode(2).setAutoHideKeyboard(true).setOnCompleteListener(filled -> updateNextButton(filled)).setOnEnterListener(() -> clickNextButton());
        // The other-type switch view is registered under the "switch" tag; what it opens is
        // handled by setupSwitchView.
        setupSwitchView(view.findViewById(R.id.yoda_cp_choose_other_type), "switch");
        // The slots are set up only when this request answers, so the input starts with no prefix,
        // suffix or slot count.
        requestVerifyCode();
        // Give the layout a moment before moving focus into the input.
        runDelayed(() -> focusCodeInput(), 200L);
    }

    private void updateNextButton(Boolean bool) {
        if (PatchProxy.isSupport(new Object[]{bool}, this, changeQuickRedirect, false, "64ec1050436c1aaf9fa21e788b551051", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bool}, this, changeQuickRedirect, false, "64ec1050436c1aaf9fa21e788b551051", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // The button is enabled exactly when the input reports itself filled; focus moves to it
        // only on the filled case and is otherwise left where it was.
        setButtonState(this.nextButton, bool.booleanValue(), false);
        if (bool.booleanValue()) {
            this.nextButton.requestFocus();
        }
    }

    private void requestVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885", new Class[0], Void.TYPE);
            return;
        }
        // Each callback below calls hideProgress as its first real step, so the indicator is
        // cleared on both the success and the error paths.
        showProgress();
        // requestInfo is called with null here. The prompt with the masked mobile is read from the
        // result's data map.
        requestInfo(null, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, YodaResult yodaResult) {
                if (PatchProxy.isSupport(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd", 4611686018427387904L, new Class[]{String.class, YodaResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd", new Class[]{String.class, YodaResult.class}, Void.TYPE);
                    return;
                }
                CompletePhoneFragment.this.hideProgress();
                try {
                    // A missing "prompt" key or a null data map throws inside the try and is
                    // caught, so the code falls through to the status check below.
                    Prompt prompt = CompletePhoneFragment.this.parsePrompt(yodaResult.data.get("prompt").toString());
                    // parsePrompt returns null on bad JSON; that, or an empty mobile, skips
                    // showMaskedCode and reaches the error handling.
                    if (prompt != null && !TextUtils.isEmpty(prompt.mobile)) {
                        CompletePhoneFragment.this.showMaskedCode(prompt.mobile);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a status of 0 with an error object goes to handleCommonError. Any other outcome
                // without a usable mobile shows the generic network toast.
                if (yodaResult.status == 0 && yodaResult.error != null) {
                    CompletePhoneFragment.this.handleCommonError(requestCode, yodaResult.error);
                } else {
                    YodaUtils.showToast(CompletePhoneFragment.this.getActivity(), R.string.yoda_error_net);
                }
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19", 4611686018427387904L, new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19", new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE);
                    return;
                }
                CompletePhoneFragment.this.hideProgress();
                // Transport errors go straight to handleCommonError; its boolean result is ignored
                // here, unlike in the verify callback.
                CompletePhoneFragment.this.handleCommonError(requestCode, error);
            }
        });
    }

    private void submitFilledMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d", new Class[0], Void.TYPE);
            return;
        }
        // The button is disabled while the request is in flight, so a second click or enter press
        // cannot send the same number twice.
        showProgress();
        setButtonState(this.nextButton, false, true);
        VerifyLogger.info(TAG, "full str:" + this.codeInputView.getFullStr());
        HashMap<String, String> hashMap = new HashMap<>();
        // The input's full string is sent under the "filledMobile" key as the only entry of the
        // request map.
        hashMap.put("filledMobile", this.codeInputView.getFullStr());
        // onNextVerify, onFailure and onCancel re-enable the button. onSuccess leaves it disabled, since the
        // flow is done. verifyCallback may be null, so each forward is guarded.
        requestVerify(hashMap, new VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNextVerify(String requestCode, int type, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(type), bundle}, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(type), bundle}, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    return;
                }
                // Progress is hidden before forwarding, so the next step does not start with the
                // indicator still shown.
                CompletePhoneFragment.this.hideProgress();
                if (CompletePhoneFragment.this.verifyCallback != null) {
                    CompletePhoneFragment.this.verifyCallback.onNextVerify(requestCode, type, bundle);
                }
                // The button is re-enabled after forwarding, so the user can send again if the
                // flow comes back to this screen.
                CompletePhoneFragment.this.setButtonState(CompletePhoneFragment.this.nextButton, true, false);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c", 4611686018427387904L, new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c", new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE);
                    return;
                }
                CompletePhoneFragment.this.hideProgress();
                // The button is re-enabled only when handleCommonError returns false. When it returns
                // true, the button is left as handleCommonError left it.
                if (!CompletePhoneFragment.this.handleCommonError(requestCode, error)) {
                    CompletePhoneFragment.this.setButtonState(CompletePhoneFragment.this.nextButton, true, false);
                }
            }

            @Override
            public void onFailure(String requestCode, int code, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(code), bundle}, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(code), bundle}, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    return;
                }
                // The failure code and bundle are passed on unchanged; this fragment shows nothing
                // of its own for them.
                CompletePhoneFragment.this.hideProgress();
                if (CompletePhoneFragment.this.verifyCallback != null) {
                    CompletePhoneFragment.this.verifyCallback.onFailure(requestCode, code, bundle);
                }
                CompletePhoneFragment.this.setButtonState(CompletePhoneFragment.this.nextButton, true, false);
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // A cancel is not forwarded to verifyCallback; it only clears the progress and
                // lets the user try again.
                CompletePhoneFragment.this.hideProgress();
                CompletePhoneFragment.this.setButtonState(CompletePhoneFragment.this.nextButton, true, false);
            }

            @Override
            public void onSuccess(String requestCode, String responseCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027", new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }
                CompletePhoneFragment.this.hideProgress();
                if (CompletePhoneFragment.this.verifyCallback != null) {
                    CompletePhoneFragment.this.verifyCallback.onSuccess(requestCode, responseCode);
                }
            }
        });
    }

    /**
     * Reached from the button's click listener and from performClick in clickNextButton, so both
     * paths end in submitFilledMobile.
     */
    private void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "38ef8b69e8b01833870f3e8cda349407", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "38ef8b69e8b01833870f3e8cda349407", new Class[]{View.class}, Void.TYPE);
        } else {
            submitFilledMobile();
        }
    }

    // The masked mobile holds runs of '*' for the digits the user has to fill in.
    private void showMaskedCode(String maskedMobile) {
        if (PatchProxy.isSupport(new Object[]{maskedMobile}, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{maskedMobile}, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Example "138****5678": split gives ["138", "5678"], so the prefix is "138", the suffix
        // "5678" and the slot count 11 - 3 - 4 = 4.
        String[] split = asteriskPattern.split(maskedMobile);
        if (split.length > 1) {
            this.codeInputView.setPrefix(split[0]).setSuffix(split[1]).setSlotCount((maskedMobile.length() - split[0].length()) - split[1].length()).relayout().setCompleteOnFocus();
        } else if (split.length > 0) {
            if (maskedMobile.startsWith("*")) {
                codeInputView.setSuffix(split[0]).setSlotCount(maskedMobile.length() - split[0].length()).relayout().setCompleteOnFocus();
            } else {
                // A mobile with no '*' at all also lands here: split returns the whole string, so
                // it becomes the prefix with 0 slots.
                codeInputView.setPrefix(split[0]).setSlotCount(maskedMobile.length() - split[0].length()).relayout().setCompleteOnFocus();
            }
        }
    }

    private Prompt parsePrompt(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901", 4611686018427387904L, new Class[]{String.class}, Prompt.class)) {
            return (Prompt) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901", new Class[]{String.class}, Prompt.class);
        }
        try {
            // The anonymous TypeToken subclass supplies the Prompt type to Gson; fromJson throws
            // on malformed JSON, which the catch turns into null.
            return (Prompt) new Gson().fromJson(json, new TypeToken<Prompt>() {
            }.getType());
        } catch (Exception e) {
            // The failure is reported to the monitor with a fixed label, this fragment and the raw
            // JSON, so the bad payload can be looked at later.
            EventLogger.MonitorHolder.getInstance().report("补全手机号info解析失败", this, json);
            e.printStackTrace();
            return null;
        }
    }

    private void focusCodeInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9e1669c2e5ca9bd3859ec4cc1784e79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9e1669c2e5ca9bd3859ec4cc1784e79", new Class[0], Void.TYPE);
        } else {
            // Runs 200 ms after initViews through runDelayed, once the layout has had time to
            // settle.
            this.codeInputView.requestFocus();
        }
    }

    @Override
    public void releaseListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200", new Class[0], Void.TYPE);
            return;
        }
        // Clearing the click listener stops a late click from starting a new verify request after
        // release.
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(null);
        }
        if (this.codeInputView != null) {
            // Ends any composing text still pending in the input before the fragment lets go of
            // it.
            this.codeInputView.finishComposing();
        }
    }

    private void clickNextButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f67aed04ed664d624eaabb1f8485c943", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f67aed04ed664d624eaabb1f8485c943", new Class[0], Void.TYPE);
        } else if (this.nextButton.isEnabled()) {
            this.nextButton.performClick();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // mRequestCode comes from the "request_code" argument, so the fragment must be created
        // with arguments that hold it.
        this.mRequestCode = getArguments().getString("request_code");
        // Android refuses to retain a fragment nested in another fragment, so the instance is
        // retained only when it has no parent fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b0bb3ecc58377e7c61a31244adcb8c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b0bb3ecc58377e7c61a31244adcb8c6", new Class[0], Void.TYPE);
        } else {
            // One or more asterisks count as a single separator, so a run like "****" yields one
            // cut and not four.
            asteriskPattern = Pattern.compile("\\*+");
        }
    }

    /**
     * Each of these four static helpers takes the fragment explicitly and forwards to the matching
     * private method, so callers without access to those methods can reach them.
     */
    public static void updateNextButtonState(CompletePhoneFragment fragment, Boolean filled) {
        fragment.updateNextButton(filled);
    }

    public static void performNextClick(CompletePhoneFragment fragment) {
        fragment.clickNextButton();
    }

    public static void handleNextClick(CompletePhoneFragment fragment, View view) {
        fragment.onNextClick(view);
    }

    public static void focusCodeInputFor(CompletePhoneFragment fragment) {
        fragment.focusCodeInput();
    }
}
