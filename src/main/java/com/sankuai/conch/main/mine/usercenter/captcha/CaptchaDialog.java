/*
 * Shows a dialog where the user types the text of an image captcha, and hands that text to a
 * callback. show builds a new Dialog around the reused content view, sets the title, requests a
 * captcha image, wires the click listeners and, when the host activity is a BindPhoneActivity,
 * uses it as the callback. The image request reports back through the DataCallback methods with
 * request code 1, where a Bitmap fills the image view. Tapping the image or the change link hides
 * it and asks for a new one. Confirm passes non-empty input to the callback and dismisses the
 * dialog.
 */
package com.sankuai.conch.main.mine.usercenter.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.usercenter.activity.bindphone.BindPhoneActivity;
import com.sankuai.conch.retrofitmt.CaptchaApiClient;
import com.sankuai.conch.retrofitmt.service.OpenMeituanService;

/**
 * One instance serves both as the click listener for the dialog's views and as the result callback
 * for the captcha request.
 */
public class CaptchaDialog implements View.OnClickListener, DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private String title;
    /**
     * Starts as a no-op so that confirm never calls through null; show replaces it only for a
     * BindPhoneActivity host.
     */
    private CaptchaCallback callback;

    public CaptchaDialog(Activity activity, String title) {
        if (PatchProxy.isSupport(new Object[]{activity, title}, this, changeQuickRedirect, false, "e87ddd2ba474d68e6ea137e57888abb8", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, title}, this, changeQuickRedirect, false, "e87ddd2ba474d68e6ea137e57888abb8", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        callback = new CaptchaCallback() {
            @Override
            public void onCaptchaInput(final String captcha) {
                // Empty implementation, anonymous class
            }
        };
        this.activity = activity;
        this.title = title;
        // Inflated once with no parent and reused by every call to show.
        contentView = LayoutInflater.from(activity).inflate(R.layout.conch_dialog_captcha, null);
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c76cb88586622008fd1fbc6744340d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c76cb88586622008fd1fbc6744340d0", new Class[0], Void.TYPE);
            return;
        }
        // All three views route to onClick, which tells them apart by id.
        contentView.findViewById(R.id.captcha_image).setOnClickListener(this);
        contentView.findViewById(R.id.tv_captcha_change).setOnClickListener(this);
        contentView.findViewById(R.id.confirm).setOnClickListener(this);
    }

    private void requestCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7be5c9bba1e765d0e07667ace1b00d4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7be5c9bba1e765d0e07667ace1b00d4a", new Class[0], Void.TYPE);
            return;
        }
        // Passes this object as the DataCallback with request code 1, the only code that
        // onRequestSuccess and onRequestException act on.
        CaptchaApiClient.getCaptchaInstance().create(OpenMeituanService.class, this, 1).getCaptcha(DeviceInfo.getDeviceKey());
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d23a20241664b9a5b63b1ad5f841ce5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d23a20241664b9a5b63b1ad5f841ce5", new Class[0], Void.TYPE);
            return;
        }
        // Each call creates a new Dialog, and the field keeps only the latest one, which confirm
        // later dismisses.
        dialog = new Dialog(activity, R.style.Download_Dialog);
        // After an earlier show, contentView can still be attached to the old dialog; adding a
        // view that already has a parent throws IllegalStateException.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.captcha_title)).setText(title);
        dialog.show();
        // The request is made only after the dialog is visible, and the image arrives later in
        // onRequestSuccess.
        requestCaptcha();
        bindListeners();
        // Any other host activity keeps the no-op callback, so confirmed input goes nowhere.
        if (activity instanceof BindPhoneActivity) {
            callback = (CaptchaCallback) activity;
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "038773c32dbc108b1d4f0666d8b6ebad", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "038773c32dbc108b1d4f0666d8b6ebad", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // The image view is not made visible here, so after a failed refresh it stays hidden until
        // a later request succeeds.
        if (requestCode == 1) {
            DialogToast.show(activity, Integer.valueOf(R.string.conch_loading_fail_try_afterwhile), false);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "b5d8b3e5f280f650afa016c840880369", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "b5d8b3e5f280f650afa016c840880369", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        if (requestCode == 1) {
            // The cast assumes a code-1 result is a Bitmap or null; null shows the load-failure
            // toast instead.
            Bitmap bitmap = (Bitmap) data;
            ImageView view = (ImageView) contentView.findViewById(R.id.captcha_image);
            if (bitmap == null) {
                DialogToast.show(activity, Integer.valueOf(R.string.conch_captcha_load_fail), true);
            } else {
                view.setImageBitmap(bitmap);
                // Undoes the INVISIBLE state set in onClick when a refresh was requested.
                view.setVisibility(View.VISIBLE);
                // Moves focus to the input field so the user can type right away.
                contentView.findViewById(R.id.captcha).requestFocus();
            }
        }
    }

    @Override
    public void onRequestStart(int type) {
        // Empty implementation
    }

    @Override
    public void onRequestFinal(int status) {
        // Empty implementation
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5117938cb84eebbd6ff5a90397fe5b2a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5117938cb84eebbd6ff5a90397fe5b2a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.captcha_image:
            case R.id.tv_captcha_change:
                // Hides the old image while the new one loads, so a stale captcha is not shown
                // next to the new request.
                contentView.findViewById(R.id.captcha_image).setVisibility(View.INVISIBLE);
                requestCaptcha();
                break;
            case R.id.confirm:
                EditText show = (EditText) contentView.findViewById(R.id.captcha);
                String captcha = show.getText().toString();
                // isEmpty is true for null or zero length only, so whitespace-only input still
                // reaches the callback.
                if (TextUtils.isEmpty(captcha)) {
                    show.setText("");
                    show.setError(activity.getString(R.string.conch_login_captcha_is_null));
                } else {
                    // The callback runs before the dialog is dismissed, so it still sees the
                    // dialog open.
                    callback.onCaptchaInput(captcha);
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * show casts a BindPhoneActivity host to this type, so that activity must implement it or the
     * cast throws ClassCastException.
     */
    public interface CaptchaCallback {
        void onCaptchaInput(String captcha);
    }
}
