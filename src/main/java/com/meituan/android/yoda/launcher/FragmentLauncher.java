/*
 * Base for launchers that push a verification page into a container and onto the back stack.
 * showFragment clears earlier pages, following the subclass's isReplaceMode answer. It then adds a
 * fresh instance from createFragment, which carries the request code, verify callback and progress
 * callback.
 */
package com.meituan.android.yoda.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.fragment.BaseFragment;

public abstract class FragmentLauncher implements Launcher {

    private Class<? extends BaseFragment> fragmentClass;
    /**
     * The same Bundle is reused on every createFragment call, so each new fragment shares it and
     * "request_code" is overwritten with the latest value.
     */
    private Bundle arguments;

    public FragmentLauncher(Class<? extends BaseFragment> clazz, Bundle arguments) {
        this.fragmentClass = clazz;
        this.arguments = arguments;
    }

    public abstract boolean isReplaceMode();

    /**
     * popBackStackImmediate returns true while it popped an entry, so the loop ends only once the
     * back stack is empty.
     */
    private void awaitTransactions(FragmentActivity fragmentManager) {
        // Repeats until the fragment manager reports that nothing is left to process.
        while (fragmentManager.getSupportFragmentManager().popBackStackImmediate()) {
        }
    }

    public String getFragmentName() {
        return fragmentClass.getSimpleName();
    }

    public Fragment createFragment(String requestCode, VerifyCallback verifyCallback,
                                                          ProgressCallback<Integer> progressCallback) {
        BaseFragment fragment = null;
        try {
            // Needs a constructor newInstance can reach; otherwise the throw is printed and null
            // is returned.
            fragment = fragmentClass.newInstance();
            if (arguments == null) {
                arguments = new Bundle();
            }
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
    public void showFragment(int verifyType, String requestCode, FragmentActivity fragmentManager,
                                    int viewId, VerifyCallback verifyCallback,
                                    ProgressCallback<Integer> progressCallback) {

        try {
            fragmentManager.getSupportFragmentManager().executePendingTransactions();
            // Replace mode empties the whole back stack; otherwise only an earlier instance with
            // this class's tag is removed, and older pages stay.
            if (isReplaceMode()) {
                awaitTransactions(fragmentManager);
            } else {
                Fragment f = fragmentManager.getSupportFragmentManager().findFragmentByTag(getFragmentName());
                if (f != null) {
                    fragmentManager.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Fragment fragment = createFragment(requestCode, verifyCallback, progressCallback);
        if (fragment != null) {
            // The remove above and this add run as separate commits in that order. addToBackStack
            // lets back navigation undo the add.
            fragmentManager.getSupportFragmentManager().beginTransaction().addToBackStack((String) null).add(viewId, fragment, getFragmentName()).commitAllowingStateLoss();
        }
    }

}
