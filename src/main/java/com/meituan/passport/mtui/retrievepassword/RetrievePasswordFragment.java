/*
 * Hosts the retrieve-password flow as a container fragment. showInActivity puts it into the
 * activity container, with the username in its arguments. onViewCreated hides the terms view, sets
 * the title and the up arrow, and loads InputAccountFragment as the first child with the same
 * arguments. requestReturn only raises a flag, and the next onResume acts on it by popping the
 * back stack through isReady. shouldProcess reports a click statistic, chosen by which child is
 * first, and then defers to BaseFragment.
 */
package com.meituan.passport.mtui.retrievepassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.mtui.R;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Description: 找回密码界面
 */

public class RetrievePasswordFragment extends BaseFragment {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read in onResume, so a request to leave waits until this fragment is resumed instead of
     * popping the back stack at once.
     */
    public boolean returnOnResume;

    /**
     * 静态方法（通过fragment方式显示）
     *
     * @param mFragmentManager fragmentManager
     */
    public static void showInActivity(FragmentManager mFragmentManager, String userName) {
        // When a patch is registered, it shows the screen instead, and the code below does not
        // run.
        if (PatchProxy.isSupport(new Object[]{mFragmentManager, userName}, null, changeQuickRedirect, true,
                "a127bfc9351e5273928d312c343c1a9a", 4611686018427387904L,
                new Class[]{FragmentManager.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mFragmentManager, userName}, null, changeQuickRedirect, true,
                    "a127bfc9351e5273928d312c343c1a9a", new Class[]{FragmentManager.class, String.class},
                    void.class);
            return;
        }
        // Given no manager, the method returns without showing anything or reporting it.
        if (null == mFragmentManager) {
            return;
        }
        RetrievePasswordFragment retrievePasswordFragment = new RetrievePasswordFragment();
        Bundle bundle = new Bundle();
        // The name goes in under the key "username". onViewCreated passes this same bundle on to
        // InputAccountFragment, which is how the name reaches the first step; a null userName is
        // stored as null.
        bundle.putString("username", userName);
        retrievePasswordFragment.setArguments(bundle);
        // Putting the transaction on the back stack under "retrievePassword" lets Back or isReady
        // return to the previous fragment; commitAllowingStateLoss commits even after state is
        // saved, at the risk of losing the transaction on restore.
        mFragmentManager
                .beginTransaction()
                .replace(R.id.activity_container, retrievePasswordFragment)
                .addToBackStack("retrievePassword")
                .commitAllowingStateLoss();
    }

    public RetrievePasswordFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "494bf665d6380ac4c08521568a94e804", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "494bf665d6380ac4c08521568a94e804", new Class[0], void.class);
            return;
        }
        // The field already defaults to false, so a patched constructor that skips this line still
        // leaves it false.
        returnOnResume = false;
    }

    @Override
    public boolean shouldProcess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "65dc198392319e25d0e7056056394993", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "65dc198392319e25d0e7056056394993", new Class[0], boolean.class);
        }
        // Only the child at index 0 picks the report. For example, when an
        // InputNewPassportFragment is first, the second report runs. Other child types, or an
        // empty or null list, report nothing.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (null != fragmentList && fragmentList.size() > 0) {
            if (fragmentList.get(0) instanceof InputAccountFragment) {
                StatisticsReporter.reportClick(fragmentList.get(0), "b_lzv0w5ux", "c_sgffsxqd");
            } else if (fragmentList.get(0) instanceof InputNewPassportFragment) {
                StatisticsReporter.reportClick(fragmentList.get(0), "b_vo49p0c6", "c_qsjvllrt");
            }
        }
        // The base result is returned whether or not a report was sent.
        return super.shouldProcess();
    }

    public void isReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "07a43e28a89fb476f4873b1d00ed396a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "07a43e28a89fb476f4873b1d00ed396a", new Class[0], void.class);
            return;
        }
        // popBackStack is asynchronous and removes the top entry of the parent manager; that entry
        // is this fragment's "retrievePassword" one when it came from showInActivity and nothing
        // was pushed over it.
        getFragmentManager().popBackStack();
    }

    public void requestReturn() {
        // Unlike the other methods, this has no patch check; it only sets the flag, which takes
        // effect on the next onResume.
        returnOnResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, "9247fb8726b947dbd760c73b08fc695a", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "9247fb8726b947dbd760c73b08fc695a",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.passport_fragment_container, container, false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "76ec666a4786de029c767b8040f80553", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "76ec666a4786de029c767b8040f80553", new Class[0], void.class);
            return;
        }
        super.onResume();
        // The check comes after super.onResume, so the base class has resumed before the back
        // stack is popped.
        if (returnOnResume) {
            isReady();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                "c258a1e8805b1764bb7e46206cccfd4f", 4611686018427387904L,
                new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                    "c258a1e8805b1764bb7e46206cccfd4f", new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        // 找回密码不需要展示用户协议的view
        view.findViewById(R.id.passport_container_term_argee).setVisibility(View.GONE);
        // The cast means this fragment can only be shown in a LoginActivity; any other host throws
        // ClassCastException.
        final ActionBar mToolbar = ((LoginActivity) getActivity()).getSupportActionBar();
        // The title and the up arrow are set only when the activity has an action bar.
        if (null != mToolbar) {
            getActivity().setTitle(R.string.passport_retrieve_login_password);
            mToolbar.setDisplayHomeAsUpEnabled(true);
        }
        InputAccountFragment inputAccountFragment = new InputAccountFragment();
        inputAccountFragment.setArguments(getArguments());
        // This runs on every view creation, so a recreated view replaces whatever child was
        // showing and starts the flow again at the account step.
        getChildFragmentManager().beginTransaction().replace(R.id.passport_container_container, inputAccountFragment).commitAllowingStateLoss();
    }
}
