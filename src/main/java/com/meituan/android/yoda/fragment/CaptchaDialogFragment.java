/*
 * Runs a dialog that shows an image captcha, takes the typed answer and passes the check's outcome
 * to the inherited verifyCallback. Once the view exists, initViews finds and styles the widgets.
 * Then bindEvents reads the request code, wires the clicks and calls loadCaptcha for the first
 * image. Confirm hands the trimmed text to a CaptchaVerifier with this fragment as its callback,
 * so results come back through onSuccess and onError here. setLoading switches between spinner and
 * image around each fetch, and setConfirmEnabled keeps the confirm button off while a check is
 * pending.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.request.CaptchaVerifier;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ErrorCodes;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Image captcha dialog. It shows a captcha bitmap, sends the typed code for checking, and gets the
 * result back through the VerifyCallback methods it implements. The result reaches this.verifyCallback
 * only on success or on a code listed in ErrorCodes.
 */
public final class CaptchaDialogFragment extends BaseDialogFragment implements VerifyCallback {

    /**
     * Static hook passed to each PatchProxy guard in the outer class. Each guarded method first
     * asks PatchProxy.isSupport. When that returns true, the call goes to accessDispatch and the
     * rest of the method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private BaseImageView imageView;
    private View loadingView;
    private BaseEditText inputView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Holds only the PatchProxy guard; all setup waits for the lifecycle methods below.
     */
    public CaptchaDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01cb86cffd91fe406273d84c9dc015dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01cb86cffd91fe406273d84c9dc015dc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "3715e709cbbeab83a756b0817c467dde", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "3715e709cbbeab83a756b0817c467dde", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // setStyle has to run here, before the dialog is built, for the YodaDialog theme to apply;
        // 0 is DialogFragment.STYLE_NORMAL.
        setStyle(0, R.style.YodaDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "20aa90e97b2ed4255987da974c8d3437", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "20aa90e97b2ed4255987da974c8d3437", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return layoutInflater.inflate(R.layout.yoda_captcha_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "74b53c66d82aa46393f1271c6a240273", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "74b53c66d82aa46393f1271c6a240273", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // initViews must come before bindEvents, since bindEvents sets listeners on the fields
        // that initViews fills.
        initViews(view);
        bindEvents();
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "548730d0050417f16e5fcad1a62d00c1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "548730d0050417f16e5fcad1a62d00c1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.titleView = (TextView) view.findViewById(R.id.yoda_captcha_title);
        this.imageView = (BaseImageView) view.findViewById(R.id.yoda_captcha_image);
        this.loadingView = view.findViewById(R.id.yoda_captcha_loading_progress);
        this.inputView = (BaseEditText) view.findViewById(R.id.yoda_captcha_input);
        // One pixel value, derived from 10 dp, is used as padding on all four sides of both
        // buttons.
        int padding = (int) YodaUtils.dpToPx(10.0f);
        this.leftButton = (TextView) view.findViewById(R.id.yoda_captcha_left_btn);
        this.leftButton.setText("取消");
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 14 sp and follows the user's font
        // scale.
        this.leftButton.setTextSize(2, 14.0f);
        this.leftButton.setPadding(padding, padding, padding, padding);
        // Both buttons take the same text color from the AppConfig singleton.
        this.leftButton.setTextColor(AppConfig.getInstance().getTextColor());
        this.rightButton = (TextView) view.findViewById(R.id.yoda_captcha_right_btn);
        this.rightButton.setText("确定");
        this.rightButton.setPadding(padding, padding, padding, padding);
        this.rightButton.setTextSize(2, 14.0f);
        this.rightButton.setTextColor(AppConfig.getInstance().getTextColor());
    }

    private void bindEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bafc0086dc1866dcf63ce006a397563e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bafc0086dc1866dcf63ce006a397563e", new Class[0], Void.TYPE);
            return;
        }
        // getArguments() must be non-null here, or this line throws. The value is stored in the
        // inherited requestCode and reused for every fetch and every check.
        this.requestCode = getArguments().getString("request_code");
        // The image and the input are tagged for reporting as refresh and codeIn before their
        // click listeners are set.
        registerReportView(this.imageView, "refresh");
        registerReportView(this.inputView, "codeIn");
        // Tapping the captcha image fetches a new one.
        this.imageView.setOnClickListener(this::onRefreshClicked);
        this.leftButton.setOnClickListener(this::onCancelClicked);
        this.rightButton.setOnClickListener(this::onConfirmClicked);
        // The first fetch starts only after requestCode is set and the listeners are bound,
        // because loadCaptcha sends requestCode.
        loadCaptcha();
    }

    private void loadCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0a18bb417c3b3e5dabc7a05ed125b53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0a18bb417c3b3e5dabc7a05ed125b53", new Class[0], Void.TYPE);
            return;
        }
        // The spinner shows and the image hides for the whole request; each callback below turns
        // loading back off.
        setLoading(true);
        if (isInvalid()) {
            return;
        }
        // The request carries the inherited requestCode and action. The reply arrives in this
        // anonymous callback, which reaches the outer views through CaptchaDialogFragment.this.
        CaptchaApi.getInstance().getCaptchaBitmap(this.requestCode, this.action, new ResultCallback<CaptchaApi.BitmapResult>() {
            // The anonymous callback's own PatchProxy hook, separate from the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, CaptchaApi.BitmapResult bitmapResult) {
                if (PatchProxy.isSupport(new Object[]{requestCode, bitmapResult}, this, changeQuickRedirect, false, "9d00eb8036eaf35bad02603640601c81", 4611686018427387904L, new Class[]{String.class, CaptchaApi.BitmapResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, bitmapResult}, this, changeQuickRedirect, false, "9d00eb8036eaf35bad02603640601c81", new Class[]{String.class, CaptchaApi.BitmapResult.class}, Void.TYPE);
                    return;
                }
                CaptchaDialogFragment.this.imageView.setImageBitmap(bitmapResult.bitmap);
                // Old typed text is cleared because it answered the previous image.
                CaptchaDialogFragment.this.inputView.setText("");
                CaptchaDialogFragment.this.titleView.setText(bitmapResult.title);
                CaptchaDialogFragment.this.setLoading(false);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "12e49c03ea4d922a5c7bc640860b5dc4", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "12e49c03ea4d922a5c7bc640860b5dc4", new Class[]{String.class, Error.class}, Void.TYPE);
                } else {
                    // On failure only the spinner is hidden. The image view reappears with
                    // whatever bitmap it held before, and no message is shown.
                    CaptchaDialogFragment.this.setLoading(false);
                }
            }
        });
    }

    @Override
    public void onSuccess(String requestCode, String responseCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "f74a4cb7874f350606defa9bf8361260", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "f74a4cb7874f350606defa9bf8361260", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed before confirm is re-enabled and before the caller hears of the
        // result.
        dismissDialog();
        setConfirmEnabled(true);
        // verifyCallback may be null, in which case a passing check only closes the dialog.
        if (this.verifyCallback != null) {
            this.verifyCallback.onSuccess(requestCode, responseCode);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7696490c2d6ff6d516968b007fd5b584", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7696490c2d6ff6d516968b007fd5b584", new Class[]{String.class, Error.class}, Void.TYPE);
            return;
        }
        // Re-enabled first, so every branch below leaves confirm clickable again.
        setConfirmEnabled(true);
        // for code 121020 show the message and load a new captcha
        if (error.code == 121020) {
            YodaUtils.showMessage(this.rightButton, error.message);
            loadCaptcha();
        } else if (ErrorCodes.contains(error.code)) {
            dismissDialog();
            YodaUtils.showToast(getActivity(), error.message);
            if (this.verifyCallback != null) {
                this.verifyCallback.onError(requestCode, error);
            }
        } else {
            // Any other code keeps the dialog open with its current image, so the user can retype
            // and confirm again.
            YodaUtils.showMessage(this.rightButton, error.message);
        }
    }

    /**
     * Left empty: the cancel button goes through cancelVerify instead, and a cancel reported to
     * this callback changes nothing.
     */
    @Override
    public void onCancel(String requestCode) {
    }

    @Override
    public int getType() {
        // Constant type value, independent of any state.
        return 1;
    }

    @Override
    public String getChannel() {
        // Channel name for this dialog, the constant "image".
        return "image";
    }

    @Override
    public void closeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d6a163bee2e15b5755b9af175527e5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d6a163bee2e15b5755b9af175527e5c", new Class[0], Void.TYPE);
            return;
        }
        // The keyboard is hidden through inputView while it is still attached, before the base
        // class closes the dialog.
        YodaUtils.hideKeyboard(this.inputView);
        super.closeDialog();
    }

    /**
     * Called with true at the start of each fetch and with false from either fetch callback.
     */
    private void setLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "80e1f0b942411e894bd976a533a59a05", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "80e1f0b942411e894bd976a533a59a05", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Exactly one of spinner and image is shown at a time.
        this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.imageView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private void setConfirmEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8b4bb16037b3d4c683ecf5694513241c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8b4bb16037b3d4c683ecf5694513241c", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.rightButton != null) {
            this.rightButton.setEnabled(enabled);
        }
    }

    private void onRefreshClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9d1565663b916debd62c63a95721af37", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9d1565663b916debd62c63a95721af37", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Takes the same path as the first load, so the spinner shows until the new image or an
        // error arrives.
        loadCaptcha();
    }

    private void onConfirmClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e029345ffd15a5b7cd7eaa508730d423", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e029345ffd15a5b7cd7eaa508730d423", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The verify event is sent before the empty check, so empty submissions are logged too.
        EventLogger.of(buildEvent("verify")).send();
        String code = this.inputView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            // Empty input shows a hint anchored on the confirm button and sends nothing.
            YodaUtils.showMessage(this.rightButton, R.string.yoda_captcha_is_null);
            return;
        }
        // Confirm stays disabled until onSuccess or onError runs, which blocks a
        // second submission while one is pending.
        setConfirmEnabled(false);
        // Surrounding spaces are trimmed, so " ab12 " is sent as "ab12". This fragment is the
        // verifier's callback and receives the result in onSuccess or onError.
        new CaptchaVerifier(getActivity(), this, code.trim(), this.action).verifyCaptcha(this.requestCode);
    }

    private void onCancelClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "de64186e943b0d8eb9e566d019ef63e4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "de64186e943b0d8eb9e566d019ef63e4", new Class[]{View.class}, Void.TYPE);
        } else {
            // Cancelling goes through the inherited cancelVerify rather than through onCancel
            // above.
            cancelVerify();
        }
    }

    /**
     * Static forwarders that call the private click handlers on the given fragment; the listeners
     * set in bindEvents use the instance methods directly.
     */
    public static void onRefreshClicked(CaptchaDialogFragment fragment, View view) {
        fragment.onRefreshClicked(view);
    }

    public static void onCancelClicked(CaptchaDialogFragment fragment, View view) {
        fragment.onCancelClicked(view);
    }

    public static void onConfirmClicked(CaptchaDialogFragment fragment, View view) {
        fragment.onConfirmClicked(view);
    }
}
