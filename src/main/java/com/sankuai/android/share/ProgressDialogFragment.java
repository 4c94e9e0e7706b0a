package com.sankuai.android.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Indeterminate progress dialog kept under the fragment tag "progress". show and dismiss both look
 * it up by that tag.
 */
public class ProgressDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect patchRedirect;

    public ProgressDialogFragment() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4e8a5dc2259dd198e7a9bf357075a661", 4611686018427387904L, new Class[0], Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4e8a5dc2259dd198e7a9bf357075a661", new Class[0], Void.TYPE);
    }

    @Override // android.support.v4.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "e23afcaa0ebc658c2bda8258f8c4a818", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "e23afcaa0ebc658c2bda8258f8c4a818", new Class[]{Bundle.class}, Dialog.class);
        }
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setIndeterminate(true);
        // Neither the back key nor an outside touch closes it, so dismiss must be called to remove
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中...");
        return progressDialog;
    }

    public static void show(FragmentManager fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager}, null, patchRedirect, true, "9dfa9ee7b03e8198a5496edca15d8dd0", 4611686018427387904L, new Class[]{FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, null, patchRedirect, true, "9dfa9ee7b03e8198a5496edca15d8dd0", new Class[]{FragmentManager.class}, Void.TYPE);
            return;
        }
        // A null manager is ignored, as it is in dismiss.
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        // If something other than a DialogFragment holds the tag, a new instance is added under
        // the same tag.
        if (fragment == null || !(fragment instanceof DialogFragment)) {
            fragment = new ProgressDialogFragment();
        }
        // A dialog that is already added is left alone, so repeated show calls do not stack
        // dialogs.
        if (fragment.isAdded()) {
            return;
        }
        fragmentManager.beginTransaction().add(fragment, "progress").commit();
    }

    public static void dismiss(FragmentManager fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager}, null, patchRedirect, true, "565efa80892fe61d2140aed28423fbec", 4611686018427387904L, new Class[]{FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, null, patchRedirect, true, "565efa80892fe61d2140aed28423fbec", new Class[]{FragmentManager.class}, Void.TYPE);
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        // Only an added DialogFragment under the tag is dismissed. Calling dismiss without a prior
        // show does nothing.
        if (fragment == null || !(fragment instanceof DialogFragment) || !fragment.isAdded()) {
            return;
        }
        ((DialogFragment) fragment).dismiss();
    }
}
