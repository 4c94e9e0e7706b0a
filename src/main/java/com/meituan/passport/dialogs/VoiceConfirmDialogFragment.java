/*
 * Shows the text of the "content" argument with confirm and cancel buttons that share one listener
 * from VoiceConfirmClickListener; handleDialogClick does the work of a confirm. It asks AccountApi
 * for a code of type TYPE_VOICE for the "mobile" argument, with RxOperators.withSession supplying
 * fingerprint and uuid, runs the call on the io scheduler and hands the result's token to the
 * listener on the main thread. A failure shows its message in a toast instead.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.pojo.model.UserBase;
import com.meituan.passport.util.RxOperators;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Offers the code by phone call ("mobile", "content" arguments): on confirm the voice code is asked
 * for, and the listener gets its request code.
 */
public class VoiceConfirmDialogFragment extends DialogFragment {
    /**
     * The type value sent with the code request for a phone call code.
     */
    public static final int TYPE_VOICE = 2;
    /**
     * Set through setOnConfirmListener; while it is null a confirm press only closes the dialog.
     */
    private VoiceConfirmListener listener;

    /** Gets the request code of the voice code. */
    public interface VoiceConfirmListener {
        void onConfirm(String requestCode);
    }

    public void setOnConfirmListener(VoiceConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener clickListener = VoiceConfirmClickListener.create(this);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("content"))
                .setPositiveButton(com.meituan.passport.R.string.passport_confirm, clickListener)
                .setNegativeButton(com.meituan.passport.R.string.passport_cancel, clickListener)
                .create();
    }

    public static void handleDialogClick(VoiceConfirmDialogFragment fragment, DialogInterface dialog, int which) {
        // Cancel, or no listener, ends here, so no request is sent.
        if (which != DialogInterface.BUTTON_POSITIVE || fragment.listener == null) {
            return;
        }
        // The listener, mobile and application context are read before the request, so the
        // callbacks use these captured values rather than the fragment when the reply arrives.
        VoiceConfirmListener listener = fragment.listener;
        String mobile = fragment.getArguments().getString("mobile");
        Context context = fragment.getActivity().getApplicationContext();
        AccountApi accountApi = ApiService.getInstance().create(AccountApi.class);
        // The empty string and 0 are sent as they stand; only mobile and the type come from this
        // dialog, and fingerprint and uuid from withSession.
        RxOperators.<UserBase>withSession((fingerprint, uuid) -> accountApi.peaseRequestCode(mobile, TYPE_VOICE, "", 0, fingerprint, uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onConfirm(result.token),
                        error -> Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
