/*
 * Shows and hides a single indeterminate, non-cancelable progress dialog per FragmentManager under
 * the tag "progress". show adds the dialog by committing a transaction and records it in PENDING
 * until onAttach runs. This lets a second show, or an early dismiss, see the dialog before the
 * manager has executed the add. dismiss acts on that pending dialog first, and otherwise dismisses
 * the tagged dialog if it is added. The constructor, onCreateDialog, show and dismiss first offer
 * the call to PatchProxy and skip their body when it takes the call.
 */
package com.sankuai.android.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.WeakHashMap;

public class ProgressDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    // The dialog whose add is committed but not yet run by its manager: findFragmentByTag does not
    // see it until then, so show and dismiss look here too.
    private static final Map<FragmentManager, Fragment> PENDING = new WeakHashMap<>();

    public ProgressDialogFragment() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e8a5dc2259dd198e7a9bf357075a661", 4611686018427387904L, new Class[0], Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e8a5dc2259dd198e7a9bf357075a661", new Class[0], Void.TYPE);
    }

    @Override // android.support.v4.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e23afcaa0ebc658c2bda8258f8c4a818", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e23afcaa0ebc658c2bda8258f8c4a818", new Class[]{Bundle.class}, Dialog.class);
        }
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setIndeterminate(true);
        // With cancelling and touch-outside both off, only a call to dismiss closes the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中...");
        return progressDialog;
    }

    /**
     * Runs when the manager executes the add, and from then on findFragmentByTag sees this dialog,
     * so the pending entry is no longer needed. The identity check leaves in place any entry that
     * belongs to a different dialog.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (PENDING.get(getFragmentManager()) == this) {
            PENDING.remove(getFragmentManager());
        }
    }

    public static void show(FragmentManager fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager}, null, changeQuickRedirect, true, "9dfa9ee7b03e8198a5496edca15d8dd0", 4611686018427387904L, new Class[]{FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, null, changeQuickRedirect, true, "9dfa9ee7b03e8198a5496edca15d8dd0", new Class[]{FragmentManager.class}, Void.TYPE);
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // Finds only fragments whose add has already been executed.
        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        // Reuses an existing tagged DialogFragment. For example, on an empty manager a first show
        // creates one, commits it and records it. A second show before the add runs finds nothing
        // here, creates a spare, and then returns at the PENDING check below.
        if (fragment == null || !(fragment instanceof DialogFragment)) {
            fragment = new ProgressDialogFragment();
        }
        // A dialog that is already added, or whose add is still pending, is left alone, so repeated
        // show calls do not stack dialogs.
        if (fragment.isAdded() || PENDING.containsKey(fragmentManager)) {
            return;
        }
        // commit only schedules the add, which is why the dialog is recorded as pending right
        // after.
        fragmentManager.beginTransaction().add(fragment, "progress").commit();
        PENDING.put(fragmentManager, fragment);
    }

    public static void dismiss(FragmentManager fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager}, null, changeQuickRedirect, true, "565efa80892fe61d2140aed28423fbec", 4611686018427387904L, new Class[]{FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, null, changeQuickRedirect, true, "565efa80892fe61d2140aed28423fbec", new Class[]{FragmentManager.class}, Void.TYPE);
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // When a pending entry exists, this lookup result is ignored.
        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        // A dialog whose add is still pending is dismissed instead: its removal is committed after
        // the add, so it runs after it.
        Fragment pending = PENDING.remove(fragmentManager);
        if (pending != null) {
            ((DialogFragment) pending).dismiss();
            return;
        }
        // Without a shown dialog this does nothing, so calling dismiss without show is harmless.
        if (fragment == null || !(fragment instanceof DialogFragment) || !fragment.isAdded()) {
            return;
        }
        ((DialogFragment) fragment).dismiss();
    }
}
