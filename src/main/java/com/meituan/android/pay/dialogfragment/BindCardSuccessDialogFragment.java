/*
 * Shows a non-cancelable dialog with a transparent window background that displays a
 * caller-supplied message. When its acknowledge button is tapped, it dismisses itself and hands
 * control to PayActivity's bind-card-success handling. newInstance stores the message in the
 * arguments bundle under "msg", onCreate copies it into the message field, and createDialog puts
 * that field into the tip text view. The click goes from the button's listener through
 * handleKnownClick to onKnownClicked.
 */
package com.meituan.android.pay.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.paybase.common.fragment.MTPayBaseDialogFragment;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindCardSuccessDialogFragment extends MTPayBaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only from the arguments in onCreate, so it stays null when the fragment was built
     * without newInstance.
     */
    private String message;

    public BindCardSuccessDialogFragment() {
        // Robust hot-patch hook: when a patch is registered for this method, the call goes to the
        // patch instead of the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a99c5302bf7e1be48d6871882d5247d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a99c5302bf7e1be48d6871882d5247d", new Class[0], Void.TYPE);
        }
    }

    public static BindCardSuccessDialogFragment newInstance(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "40b0c481b29bf39a42dee02af19893a7", 4611686018427387904L, new Class[]{String.class}, BindCardSuccessDialogFragment.class)) {
            return (BindCardSuccessDialogFragment) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "40b0c481b29bf39a42dee02af19893a7", new Class[]{String.class}, BindCardSuccessDialogFragment.class);
        }
        BindCardSuccessDialogFragment bindCardSuccessDialogFragment = new BindCardSuccessDialogFragment();
        Bundle bundle = new Bundle();
        // Key "msg" must match the one onCreate reads; keeping the value in arguments rather than
        // a field lets it survive fragment recreation.
        bundle.putSerializable("msg", message);
        bindCardSuccessDialogFragment.setArguments(bundle);
        return bindCardSuccessDialogFragment;
    }

    private void onKnownClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3b8a3b41d3dfa1401ee88e73ec7addcb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3b8a3b41d3dfa1401ee88e73ec7addcb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Allowing state loss avoids the IllegalStateException a plain dismiss throws once the
        // activity has saved its state; the dialog is closed before PayActivity continues the
        // flow.
        dismissAllowingStateLoss();
        PayActivity.handleBindCardSuccess(getActivity());
    }

    /**
     * Static bridge that lets the click lambda in createDialog reach the private handler; it only
     * forwards the call.
     */
    public static void handleKnownClick(BindCardSuccessDialogFragment bindCardSuccessDialogFragment, View view) {
        bindCardSuccessDialogFragment.onKnownClicked(view);
    }

    @Override
    public BaseDialog createDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0a06805f01385e4896a86247efcdb472", 4611686018427387904L, new Class[]{Bundle.class}, BaseDialog.class)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0a06805f01385e4896a86247efcdb472", new Class[]{Bundle.class}, BaseDialog.class);
        }
        // Reads the message field, so it relies on onCreate having already run.
        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.mpay__transparent_dialog);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.mpay__bind_card_success_dialog, null);
        ((TextView) inflate.findViewById(R.id.bind_card_tip_text)).setText(this.message);
        // The lambda passes on the clicked view, but onKnownClicked only dismisses the dialog and
        // notifies PayActivity.
        inflate.findViewById(R.id.btn_i_have_known).setOnClickListener(clickedView -> handleKnownClick(this, clickedView));
        // With cancel disabled, back presses and outside touches do not close the dialog, so the
        // button is the only way out.
        setCancelable(false);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        baseDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        baseDialog.setContentView(inflate);
        return baseDialog;
    }

    @Override
    public String getFragmentTag() {
        return "BindCardSuccessDialogFragment";
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "a5ddfca312d2c44e67cf155b8c0aed77", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "a5ddfca312d2c44e67cf155b8c0aed77", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Arguments are null when newInstance was bypassed; the message then stays null.
        if (getArguments() != null) {
            this.message = (String) getArguments().getSerializable("msg");
        }
    }
}
