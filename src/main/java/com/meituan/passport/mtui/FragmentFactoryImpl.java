/*
 * Builds the login screens that FragmentFactory callers request: the index page, the mobile A/B
 * test page, the account-password page and the dynamic-code page. Each create method makes a new
 * fragment and passes it, with the caller's Bundle, through attachArguments. That method installs
 * the Bundle as the fragment's arguments and returns the same instance. The constructor and every
 * public method first consult PatchProxy, and when it reports a redirect, the dispatched result
 * replaces the local body.
 */
package com.meituan.passport.mtui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.passport.FragmentFactory;
import com.meituan.passport.mtui.mobileLogin.AccountLoginFragment;
import com.meituan.passport.mtui.mobileLogin.DynamicAccountLoginFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentFactoryImpl implements FragmentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * There are no fields to set up, so apart from the PatchProxy check the constructor does
     * nothing.
     */
    public FragmentFactoryImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "544ce39b3c8cf027c63f1b30b4c2ea3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "544ce39b3c8cf027c63f1b30b4c2ea3b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Fragment createIndex(Bundle arguments) {
        // IndexFragment comes from its newInstance factory rather than a constructor. setArguments
        // in attachArguments then replaces any arguments Bundle that factory set with the caller's
        // Bundle.
        return PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, "e1f467245d1034072ec200f87549782f", 4611686018427387904L, new Class[]{Bundle.class}, Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, "e1f467245d1034072ec200f87549782f", new Class[]{Bundle.class}, Fragment.class) : attachArguments(IndexFragment.newInstance(), arguments);
    }

    /**
     * This is the shared final step of all four create methods. It returns the very instance it
     * was given, which lets each create method wrap construction in a single expression.
     */
    public Fragment attachArguments(Fragment fragment, Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{fragment, arguments}, this, changeQuickRedirect, false, "f21f3cf5bbb0790f5a79fd17d8e66647", 4611686018427387904L, new Class[]{Fragment.class, Bundle.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{fragment, arguments}, this, changeQuickRedirect, false, "f21f3cf5bbb0790f5a79fd17d8e66647", new Class[]{Fragment.class, Bundle.class}, Fragment.class);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Fragment createAbTest(Bundle arguments) {
        // Each call yields a new fragment, so repeated requests for the same page never share one
        // fragment instance.
        return PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, "4a451ac867b4ea32d3abf003c8993ef6", 4611686018427387904L, new Class[]{Bundle.class}, Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, "4a451ac867b4ea32d3abf003c8993ef6", new Class[]{Bundle.class}, Fragment.class) : attachArguments(new MobileAbTestFragment(), arguments);
    }

    @Override
    public Fragment createAccountLogin(Bundle arguments) {
        return PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, "c4c9a88ecbea29b7c0f8890bbdbb2551", 4611686018427387904L, new Class[]{Bundle.class}, Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, "c4c9a88ecbea29b7c0f8890bbdbb2551", new Class[]{Bundle.class}, Fragment.class) : attachArguments(new AccountLoginFragment(), arguments);
    }

    @Override
    public Fragment createDynamicLogin(Bundle arguments) {
        return PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, "f2a458c00338bbaa89fa5a89676f5090", 4611686018427387904L, new Class[]{Bundle.class}, Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, "f2a458c00338bbaa89fa5a89676f5090", new Class[]{Bundle.class}, Fragment.class) : attachArguments(new DynamicAccountLoginFragment(), arguments);
    }
}
