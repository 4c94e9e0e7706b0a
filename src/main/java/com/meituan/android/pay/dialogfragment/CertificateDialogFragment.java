/*
 * Wraps a RealNameDialog for real-name verification in a non-cancelable dialog fragment.
 * newInstance packs a RealNameGuide and a string map into the arguments, and onCreate unpacks them
 * into fields. onAttach takes the host activity as the RealNameDialog.SubmitListener and throws if
 * the activity does not implement it. createDialog hands the listener, guide and map to the
 * RealNameDialog constructor, so it needs onAttach and onCreate to have run first. onDetach drops
 * the activity reference, and a cancel ends the payment through PayActivity.cancelPay.
 */
package com.meituan.android.pay.dialogfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.RealNameGuide;
import com.meituan.android.pay.realname.RealNameDialog;
import com.meituan.android.paybase.common.fragment.MTPayBaseDialogFragment;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CertificateDialogFragment extends MTPayBaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "param" argument and passed unchanged to RealNameDialog; it is null if no
     * arguments were set.
     */
    private HashMap<String, String> param;
    private RealNameGuide realNameGuide;
    /**
     * The host activity, set in onAttach and cleared in onDetach so the fragment holds no
     * reference to an activity it has left.
     */
    private RealNameDialog.SubmitListener listener;

    public CertificateDialogFragment() {
        // Robust hot-patch hook: a registered patch takes over the call and the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f52fb57b009f2da5ebabd29f645e1f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f52fb57b009f2da5ebabd29f645e1f3", new Class[0], Void.TYPE);
        }
    }

    public static CertificateDialogFragment newInstance(RealNameGuide realNameGuide, HashMap<String, String> hashMap) {
        if (PatchProxy.isSupport(new Object[]{realNameGuide, hashMap}, null, changeQuickRedirect, true, "61ddfaa624b617e45cac2efbb63bc468", 4611686018427387904L, new Class[]{RealNameGuide.class, HashMap.class}, CertificateDialogFragment.class)) {
            return (CertificateDialogFragment) PatchProxy.accessDispatch(new Object[]{realNameGuide, hashMap}, null, changeQuickRedirect, true, "61ddfaa624b617e45cac2efbb63bc468", new Class[]{RealNameGuide.class, HashMap.class}, CertificateDialogFragment.class);
        }
        CertificateDialogFragment certificateDialogFragment = new CertificateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("realNameGuide", realNameGuide);
        // A HashMap is Serializable, so it goes into the bundle directly; both keys must match the
        // ones onCreate reads.
        bundle.putSerializable("param", hashMap);
        certificateDialogFragment.setArguments(bundle);
        return certificateDialogFragment;
    }

    @Override
    public BaseDialog createDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7c56ef1a585839a756bf97d68617c690", 4611686018427387904L, new Class[]{Bundle.class}, BaseDialog.class)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7c56ef1a585839a756bf97d68617c690", new Class[]{Bundle.class}, BaseDialog.class);
        }
        // Back presses and outside touches will not dismiss the verification dialog.
        setCancelable(false);
        // The guide and map come from onCreate and may be null if the arguments were missing; the
        // listener comes from onAttach.
        return new RealNameDialog(getActivity(), this.listener, this.realNameGuide, this.param);
    }

    @Override
    public String getFragmentTag() {
        return "CertificateDialogFragment";
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "99402651a4d511d4ba890813a3f3b28d", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "99402651a4d511d4ba890813a3f3b28d", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        // The host must implement SubmitListener; any other host fails with an exception at attach
        // time, before a dialog is ever built.
        if (getActivity() instanceof RealNameDialog.SubmitListener) {
            this.listener = (RealNameDialog.SubmitListener) getActivity();
            return;
        }
        throw new IllegalStateException("activity must implement OnClickSubmitButtonListener");
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "a6bc16e93bf779e919add818b3c9fd4c", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "a6bc16e93bf779e919add818b3c9fd4c", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Runs only when the dialog is cancelled, not on a normal dismiss.
        super.onCancel(dialogInterface);
        // Cancelling verification abandons the whole payment, and PayActivity gets the
        // mpay__cancel_msg3 text as the reason.
        PayActivity.cancelPay(getContext(), getString(R.string.mpay__cancel_msg3));
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "a297a9a92e11a949ce720fca4f6eaa5a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "a297a9a92e11a949ce720fca4f6eaa5a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Without arguments, both fields stay null and are still passed to RealNameDialog.
        if (getArguments() != null) {
            this.realNameGuide = (RealNameGuide) getArguments().getSerializable("realNameGuide");
            // The raw cast is unchecked; it assumes the stored map is the HashMap<String, String>
            // that newInstance put there.
            this.param = (HashMap) getArguments().getSerializable("param");
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d29374a6ba104c41d24874db22512bd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d29374a6ba104c41d24874db22512bd6", new Class[0], Void.TYPE);
            return;
        }
        // Cleared before super.onDetach, so the listener is already null when the base class
        // detaches.
        this.listener = null;
        super.onDetach();
    }
}
