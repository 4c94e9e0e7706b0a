/*
 * Shows one verification page as a dialog-style fragment. showFragment first removes any earlier
 * instance found under the class's simple name. It then asks createFragment for a new instance
 * carrying the request code and verify callback, and commits it either into a container or with no
 * container.
 */
package com.meituan.android.yoda.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.fragment.BaseDialogFragment;

public final class DialogFragmentLauncher implements Launcher {

    private Class<? extends BaseDialogFragment> fragmentClass;

    public DialogFragmentLauncher(Class<? extends BaseDialogFragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public String getFragmentName() {
        return fragmentClass.getSimpleName();
    }

    /**
     * Builds the fragment by reflection and stores the request code under "request_code" in a
     * fresh Bundle. Any throw is printed and swallowed; if newInstance fails, null is returned and
     * showFragment commits nothing.
     */
    public Fragment createFragment(String requestCode, VerifyCallback verifyCallback,
                                                   ProgressCallback<Integer> progressCallback) {
        BaseDialogFragment fragment = null;

        try {
            fragment = fragmentClass.newInstance();
            Bundle arguments = new Bundle();
            arguments.putString("request_code", requestCode);
            fragment.setArguments(arguments);
            fragment.verifyCallback = verifyCallback;
            fragment.progressCallback = progressCallback;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return fragment;
    }


    @Override
    public void showFragment(int type, String requestCode, FragmentActivity fragmentManager, int viewId,
                                      VerifyCallback verifyCallback, ProgressCallback<Integer> progressCallback) {
        try {
            // Runs queued commits first, so an instance added by an earlier commit that has not
            // yet run is visible to findFragmentByTag.
            fragmentManager.getSupportFragmentManager().executePendingTransactions();
            Fragment f = fragmentManager.getSupportFragmentManager().findFragmentByTag(getFragmentName());
            if (f != null) {
                fragmentManager.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The caller's progress callback is not passed on; the fragment gets null here.
        Fragment fragment = createFragment(requestCode, verifyCallback, null);
        if (fragment != null) {
            // With type 2 the fragment replaces the contents of the viewId container. Any other
            // type adds it only by tag with no container, leaving viewId unused.
            if (type == 2) {
                fragmentManager.getSupportFragmentManager().beginTransaction().replace(viewId, fragment, getFragmentName()).commitAllowingStateLoss();
            }else {
                fragmentManager.getSupportFragmentManager().beginTransaction().add(fragment, getFragmentName()).commitAllowingStateLoss();
            }
        }
    }
}
