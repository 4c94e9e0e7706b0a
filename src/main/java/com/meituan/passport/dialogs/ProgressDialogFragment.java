package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.passport.R;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import rx.Observable;

/**
 * The passport's "please wait" dialog, shown while a request runs.
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String TAG = "passport_progress";
    // A dialog whose show is committed and not yet run: findFragmentByTag does not see it until then.
    private static final Set<FragmentManager> PENDING = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.passport_loading));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showProgress(FragmentManager manager) {
        if (manager.findFragmentByTag(TAG) == null && !PENDING.contains(manager)) {
            new ProgressDialogFragment().show(manager, TAG);
            PENDING.add(manager);
            manager.beginTransaction().runOnCommit(() -> PENDING.remove(manager)).commitAllowingStateLoss();
        }
    }

    /** Runs after the transactions already committed, so a dialog whose show is still pending is found too. */
    public static void hideProgress(FragmentManager manager) {
        manager.beginTransaction().runOnCommit(() -> {
            Fragment fragment = manager.findFragmentByTag(TAG);
            if (fragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }).commitAllowingStateLoss();
    }

    /** Shows the dialog while the observable's last value is true. */
    public static void show(FragmentManager manager, Observable<Boolean> loading) {
        loading.subscribe(on -> {
            if (on) {
                showProgress(manager);
            } else {
                hideProgress(manager);
            }
        }, error -> hideProgress(manager));
    }
}
