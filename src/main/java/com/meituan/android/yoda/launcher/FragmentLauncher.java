package com.meituan.android.yoda.launcher;

import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v4.app.i;

import com.meituan.android.yoda.callbacks.ProgressCallback;
import com.meituan.android.yoda.callbacks.VerifyCallback;
import com.meituan.android.yoda.fragment.BaseFragment;

/**
 * Base for launchers that show a BaseFragment; isReplaceMode() picks which preparation branch
 * showFragment runs before the new fragment is added.
 */
public abstract class FragmentLauncher implements Launcher {

    private Class<? extends BaseFragment> fragmentClass;
    /**
     * Created on first use if null, then kept, so every fragment this launcher creates receives
     * the same Bundle, with request_code overwritten on each call.
     */
    private Bundle arguments;

    public FragmentLauncher(Class<? extends BaseFragment> clazz, Bundle arguments) {
        this.fragmentClass = clazz;
        this.arguments = arguments;
    }

    /**
     * True takes the awaitTransactions branch, false the branch that looks up a fragment by
     * getFragmentName().
     */
    public abstract boolean isReplaceMode();

    private void awaitTransactions(i fragmentManager) {
        // Repeats until the fragment manager reports that nothing is left to process.
        while (fragmentManager.e().d()) {
        }
    }

    public String getFragmentName() {
        return fragmentClass.getSimpleName();
    }

    /**
     * The fragment class needs a no-argument constructor. Returns null when instantiation throws;
     * if a later step throws, the instance is still returned.
     */
    public h createFragment(String requestCode, VerifyCallback verifyCallback,
                                                          ProgressCallback<Integer> progressCallback) {
        BaseFragment fragment = null;
        try {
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
    public void showFragment(int verifyType, String requestCode, i fragmentManager,
                                    int viewId, VerifyCallback verifyCallback,
                                    ProgressCallback<Integer> progressCallback) {

        // Errors here are only printed, so the new fragment is still created and shown.
        try {
            fragmentManager.e().b();
            if (isReplaceMode()) {
                awaitTransactions(fragmentManager);
            } else {
                h f = fragmentManager.e().a(getFragmentName());
                if (f != null) {
                    fragmentManager.e().a().a(f).d();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        h fragment = createFragment(requestCode, verifyCallback, progressCallback);
        if (fragment != null) {
            // The cast makes the null argument bind to a String parameter. A null fragment is
            // skipped silently.
            fragmentManager.e().a().a((String) null).a(viewId, fragment, getFragmentName()).d();
        }
    }

}
