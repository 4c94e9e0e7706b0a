/*
 * Hosts the login pages inside one retained container fragment. showFragment picks an inner page
 * by tag, swaps it into the child container and sets the action bar icon, options menu and term
 * text to match. onViewCreated registers a back interceptor and rebuilds the page named by the
 * stored "with_fragment" argument. handleBack later sends back presses either to the index page's
 * presenter or to a start page through showFragment again. OAuth results arriving in
 * onActivityResult become a login request whose user callback starts an account merge, and the
 * static instanceRef lets showFragment reach the live container even when callers pass some other
 * fragment.
 */
package com.meituan.passport.mtui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.PassportActivity;
import com.meituan.passport.SignupFragment;
import com.meituan.passport.accountmerge.AccountMergeLauncher;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.LinkMovement;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ContainerFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the container last built by getInstance or adopted by showFragment. Because the
     * reference is weak, this static field does not keep a destroyed fragment reachable, so get()
     * may return null.
     */
    public static WeakReference<ContainerFragment> instanceRef;
    /**
     * initLoginTask copies this field into the login task, so OAuth login results come back
     * through this callback.
     */
    public ResultCallback<User> userCallback;
    /**
     * Points to the presenter of the index page, set by showFragment. handleBack consults it only
     * while no inner tag is recorded.
     */
    private WeakReference<PassportActivity.BackInterceptor> presenterRef;
    private TextView termTextView;
    /**
     * Created on the first OAuth result and reused for later ones, with its params replaced before
     * each run.
     */
    private AddressRequest<MobileRequest<OAuthResult>, User> loginTask;
    /**
     * Cached by getPresenter, so the activity is always given the same interceptor instance.
     */
    private PassportActivity.BackInterceptor presenter;

    public ContainerFragment() {
        // When PatchProxy reports a replacement for a method, the call is forwarded to it and the
        // local body is skipped. Every method here except the two static bridges opens with this
        // check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4efd3d62f58b19a7c59e5801c27382d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4efd3d62f58b19a7c59e5801c27382d", new Class[0], Void.TYPE);
        } else {
            // Built before any OAuth result can arrive, because initLoginTask reads this field
            // when it creates the task.
            this.userCallback = ContainerUserCallback.create(this);
        }
    }

    /**
     * Starts the container with an empty arguments bundle, since showFragment writes into
     * getArguments() without a null check. The new fragment is also recorded as the shared
     * instance.
     */
    public static ContainerFragment getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fdace85820b0e9fb3c59f40eeeaf8383", 4611686018427387904L, new Class[0], ContainerFragment.class)) {
            return (ContainerFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fdace85820b0e9fb3c59f40eeeaf8383", new Class[0], ContainerFragment.class);
        } else {
            ContainerFragment fragment = new ContainerFragment();
            fragment.setArguments(new Bundle());
            instanceRef = new WeakReference<>(fragment);
            return fragment;
        }
    }

    private void bindTermView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "850d23197ad196a9bd9e59e72bb766a3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "850d23197ad196a9bd9e59e72bb766a3", new Class[]{View.class}, Void.TYPE);
        } else {
            this.termTextView = (TextView) view.findViewById(R.id.passport_container_term_argee);
            this.termTextView.setMovementMethod(LinkMovement.getInstance());
        }
    }

    // Entry point for the user callback created in the constructor.
    public static void onLoginResult(ContainerFragment fragment, User user) {
        fragment.mergeAccount(user);
    }

    /**
     * Creates the login task on first use, then loads a MobileRequest built from the OAuth account
     * and executes it. The outcome is delivered to userCallback.
     */
    private void handleOAuthResult(OAuthResult oAuthResult) {
        if (PatchProxy.isSupport(new Object[]{oAuthResult}, this, changeQuickRedirect, false, "04cfac7f5b2bed3d62c1354f01c4eb00", 4611686018427387904L, new Class[]{OAuthResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oAuthResult}, this, changeQuickRedirect, false, "04cfac7f5b2bed3d62c1354f01c4eb00", new Class[]{OAuthResult.class}, Void.TYPE);
            return;
        }
        if (this.loginTask == null) {
            initLoginTask();
        }
        this.loginTask.setParams(new MobileRequest(AccountInfo.of(oAuthResult)));
        this.loginTask.execute();
    }

    private void mergeAccount(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "7da020d84bbc7c276c2b09b7a592ebd6", 4611686018427387904L, new Class[]{User.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "7da020d84bbc7c276c2b09b7a592ebd6", new Class[]{User.class}, Void.TYPE);
        } else if (isAdded()) {
            AccountMergeLauncher.startMerge(user, getActivity(), 300);
        }
    }

    /**
     * Resolves the target container first: the weakly held instance while it is still added,
     * otherwise the passed fragment if it is a ContainerFragment. For example, if the stored
     * instance is detached and handleBack passes this, this fragment becomes the new instance.
     */
    public static void showFragment(String tag, Bundle arguments, Fragment fragment) {
        ContainerFragment delegate;
        // Starts true and is cleared below unless the signup menu is enabled and the inner page is
        // an IndexFragment or MobileAbTestFragment.
        boolean showMenu = true;
        if (PatchProxy.isSupport(new Object[]{tag, arguments, fragment}, null, changeQuickRedirect, true, "6a2ae1d89d7c9ea304ca3184641c2b89", 4611686018427387904L, new Class[]{String.class, Bundle.class, Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, arguments, fragment}, null, changeQuickRedirect, true, "6a2ae1d89d7c9ea304ca3184641c2b89", new Class[]{String.class, Bundle.class, Fragment.class}, Void.TYPE);
            return;
        }
        if (instanceRef != null) {
            delegate = instanceRef.get();
        } else {
            delegate = null;
        }
        if ((delegate == null || !delegate.isAdded()) && fragment != null && (fragment instanceof ContainerFragment)) {
            delegate = (ContainerFragment) fragment;
            instanceRef = new WeakReference<>(delegate);
        }
        // Does nothing when the container is missing, being removed, hidden, detached or without
        // an activity. The action bar and child transaction below need a live activity.
        if (delegate != null && !delegate.isRemoving() && !delegate.isHidden() && !delegate.isDetached() && delegate.getActivity() != null) {
            // Records the tag so that handleBack and isLoginNeeded can later tell which page is
            // showing.
            delegate.getArguments().putString("with_fragment", tag);
            if (arguments != null) {
                // Keeps the caller's bundle under "arguments" so that onViewCreated can rebuild
                // the same page. "poiid" is also lifted to the top level, where the index branch
                // reads it.
                delegate.getArguments().putBundle("arguments", arguments);
                if (arguments.containsKey("poiid")) {
                    delegate.getArguments().putString("poiid", arguments.getString("poiid"));
                }
            }
            // Replaced only after the conditional store above, so every provider call gets a
            // non-null bundle while the stored arguments stay as they were.
            if (arguments == null) {
                arguments = new Bundle();
            }
            Fragment innerFragment = null;
            // Any other tag falls back to the index page, including "" and null, because
            // TextUtils.equals accepts null.
            if (TextUtils.equals(tag, "MobileAbTestFragment")) {
                innerFragment = PassportConfig.getFragmentProvider().createAbTest(arguments);
            } else if (TextUtils.equals(tag, "DynamicAccountLoginFragment")) {
                innerFragment = PassportConfig.getFragmentProvider().createDynamicLogin(arguments);
            } else if (TextUtils.equals(tag, "AccountLoginFragment")) {
                innerFragment = PassportConfig.getFragmentProvider().createAccountLogin(arguments);
            } else {
                innerFragment = PassportConfig.getFragmentProvider().createIndex(arguments);
            }
            // Example: with the signup menu enabled and tag "AccountLoginFragment", the inner page
            // is neither of the two allowed types, so showMenu becomes false and the container
            // adds no options menu.
            if (!PassportConfig.isSignupMenuEnabled() || (!(innerFragment instanceof IndexFragment) && !(innerFragment instanceof MobileAbTestFragment))) {
                showMenu = false;
            }
            delegate.setHasOptionsMenu(showMenu);
            // Requires the host to be a LoginActivity. Any other host fails this cast with a
            // ClassCastException.
            ActionBar actionBar = ((LoginActivity) delegate.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // The index page gets a close icon and visible terms. Every other page gets a back
                // icon and hidden terms.
                if (innerFragment instanceof IndexFragment) {
                    actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_close);
                    delegate.setTermVisible(true);
                    PassportActivity.BackInterceptor porter = ((IndexFragment) innerFragment).getPresenter();
                    // Storing the index presenter lets handleBack delegate back presses to it
                    // while no tag is set.
                    delegate.presenterRef = new WeakReference<>(porter);
                    // When no caller bundle was stored, a bundle with ssoHide=true is saved in its
                    // place, so a rebuilt view reopens the index page with that flag.
                    if (!delegate.getArguments().containsKey("arguments")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("ssoHide", true);
                        delegate.getArguments().putBundle("arguments", bundle);
                    }
                    if (delegate.getArguments().containsKey("poiid")) {
                        // Assumes the provider's index fragment carries an arguments bundle. A
                        // fragment without one would throw here.
                        innerFragment.getArguments().putString("poiid", delegate.getArguments().getString("poiid"));
                    }
                } else {
                    actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
                    delegate.setTermVisible(false);
                }
            }
            // Hides the keyboard before the swap so it is not left open over the new page.
            PassportUtils.hideKeyboard(delegate);
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state. The cost is that the change is missing from that saved state.
            delegate.getChildFragmentManager().beginTransaction().replace(R.id.passport_container_container, innerFragment).commitAllowingStateLoss();
        }
    }

    private void setTermVisible(boolean visible) {
        int visibility = View.VISIBLE;
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f17ecf2847c4315b27bf0add2ea13003", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f17ecf2847c4315b27bf0add2ea13003", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        TextView textView = this.termTextView;
        if (!visible) {
            // The hidden term text takes no layout space.
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
    }

    /**
     * Returns true only when three things hold: mobile login is the default, the tag is one of the
     * two login pages, and the caller's bundle does not set has_phoneNume to true. Example:
     * "AccountLoginFragment" with no "arguments" bundle gives true, while the same tag with
     * has_phoneNume=true gives false.
     */
    private boolean isLoginNeeded(Bundle args) {
        Bundle loginArgs;
        // Holds the result and stays true unless the phone flag is found set.
        boolean fromDynamicAccount = true;
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "2d6d3c380058315955c9b2c54fa0a78f", 4611686018427387904L, new Class[]{Bundle.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "2d6d3c380058315955c9b2c54fa0a78f", new Class[]{Bundle.class}, Boolean.TYPE)).booleanValue();
        } else if (args == null || !PassportConfig.isMobileLoginDefault()) {
            return false;
        } else {
            String fragmentName = args.getString("with_fragment");
            if (!TextUtils.equals("DynamicAccountLoginFragment", fragmentName) && !TextUtils.equals("AccountLoginFragment", fragmentName)) {
                return false;
            }
            if (args.containsKey("arguments")) {
                loginArgs = args.getBundle("arguments");
            } else {
                loginArgs = null;
            }
            if (loginArgs == null || !loginArgs.containsKey("has_phoneNume") || !loginArgs.getBoolean("has_phoneNume")) {
                return fromDynamicAccount;
            }
            fromDynamicAccount = false;
            return fromDynamicAccount;
        }
    }

    // Entry point for the back interceptor created in getPresenter().
    public static boolean interceptBack(ContainerFragment fragment) {
        return fragment.handleBack();
    }

    /**
     * Gets an OAuth login request from the service in BindPhoneServiceHolder, ties it to this
     * fragment and routes its result to userCallback. handleOAuthResult calls this before the
     * first execute.
     */
    private void initLoginTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f67faab96d1f52a78e2f3a4e0a76c96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f67faab96d1f52a78e2f3a4e0a76c96", new Class[0], Void.TYPE);
            return;
        }
        this.loginTask = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_OAUTH_LOGIN);
        this.loginTask.setFragment(this);
        this.loginTask.setCallback(this.userCallback);
    }

    /**
     * Returns true when the back press is consumed. With no tag recorded, the index page is
     * showing and its presenter decides. Otherwise a click is reported and the container returns
     * to a start page.
     */
    private boolean handleBack() {
        boolean handle = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e12cf123967707168fe6fd3c48b3ab3d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e12cf123967707168fe6fd3c48b3ab3d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        FragmentManager fm = getFragmentManager();
        // Back is left unhandled when there is no fragment manager or the back stack is not empty.
        if (getFragmentManager() == null || fm.getBackStackEntryCount() > 0) {
            return false;
        }
        // A missing or empty tag means the index page is active, and with no live presenter the
        // press is left unhandled.
        if (getArguments() == null || !getArguments().containsKey("with_fragment") || TextUtils.isEmpty(getArguments().getString("with_fragment"))) {
            if (this.presenterRef != null) {
                PassportActivity.BackInterceptor interceptor = this.presenterRef.get();
                if (interceptor != null) {
                    handle = interceptor.intercept();
                }
            }
            return handle;
        }
        if (TextUtils.equals("DynamicAccountLoginFragment", getArguments().getString("with_fragment"))) {
            StatisticsReporter.reportClick(this, "b_6sf1063y", "c_sxzxv1xd");
        } else if (TextUtils.equals("MobileAbTestFragment", getArguments().getString("with_fragment"))) {
            StatisticsReporter.reportClick(this, "b_it2h3mw6", "c_eejmjlxf");
        }
        // Example: with mobile login as the default and tag "DynamicAccountLoginFragment", back
        // shows MobileAbTestFragment. That tag fails isLoginNeeded, so the next back shows the
        // index page with tag "", and the back after that reaches the presenter.
        if (isLoginNeeded(getArguments())) {
            showFragment("MobileAbTestFragment", null, this);
        } else {
            Bundle data = new Bundle();
            data.putBoolean("ssoHide", true);
            showFragment("", data, this);
        }
        return true;
    }

    /**
     * Builds the interceptor once and returns the same instance afterwards, so each registration
     * in onViewCreated hands the activity one shared object.
     */
    public PassportActivity.BackInterceptor getPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cfa9ed24ec3019208e2181512b00781", 4611686018427387904L, new Class[0], PassportActivity.BackInterceptor.class)) {
            return (PassportActivity.BackInterceptor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cfa9ed24ec3019208e2181512b00781", new Class[0], PassportActivity.BackInterceptor.class);
        }
        if (this.presenter == null) {
            this.presenter = ContainerConditionChecker.create(this);
        }
        return this.presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "30cbc9219aa5d9f5e1fdb4cae8e3146a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "30cbc9219aa5d9f5e1fdb4cae8e3146a", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == 0 && resultCode == -1) {
            OAuthResult oAuthResult2 = OAuthManager.getInstance().getOAuthHandler().parseResult(data);
            if (oAuthResult2 != null) {
                handleOAuthResult(oAuthResult2);
            }
        } else if (requestCode == 0 && resultCode == 0) {
            String error = OAuthManager.getInstance().getOAuthHandler().getErrorMessage(data);
            if (!TextUtils.isEmpty(error)) {
                SnackbarFactory.makeSnackbarFromText(getView(), error).show();
            }
        } else {
            // Every other pair of request and result codes is also handed to the parser, and a
            // non-null result starts the same login.
            OAuthResult oAuthResult3 = OAuthManager.getInstance().getOAuthHandler().parseResult(data);
            if (oAuthResult3 != null) {
                handleOAuthResult(oAuthResult3);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c10f9ef2b0db7dc7e1751748b22dc679", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c10f9ef2b0db7dc7e1751748b22dc679", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The signup menu is on by default, and showFragment switches it per page.
        setHasOptionsMenu(true);
        // Retained across configuration changes, so loginTask, presenter and the other fields
        // survive activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{menu, inflater}, this, changeQuickRedirect, false, "b4a4b3de258a9c7aac647e7963715c65", 4611686018427387904L, new Class[]{Menu.class, MenuInflater.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menu, inflater}, this, changeQuickRedirect, false, "b4a4b3de258a9c7aac647e7963715c65", new Class[]{Menu.class, MenuInflater.class}, Void.TYPE);
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_menu_login, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c9f2ac46afd7a926680af240c1334b57", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c9f2ac46afd7a926680af240c1334b57", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.passport_fragment_container, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "ea7fd27d2ec0dd19a76f62527e2cfa35", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "ea7fd27d2ec0dd19a76f62527e2cfa35", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        } else if (item.getItemId() == R.id.action_signup) {
            // Signup replaces the whole activity container, not the child one, and is pushed on
            // the back stack as "signup". While that entry exists, handleBack returns false and
            // leaves back to the stack.
            getFragmentManager().beginTransaction().replace(R.id.activity_container, new SignupFragment()).addToBackStack("signup").commitAllowingStateLoss();
            StatisticsReporter.reportClick(this, "b_swbkebv2", "c_0ov25mx3");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String fragmentName;
        Bundle args;
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "56b1c94c9f84819e6a0c828c5386802d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "56b1c94c9f84819e6a0c828c5386802d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Must run before showFragment, which sets the visibility of termTextView and would fail
        // if it were still null.
        bindTermView(view);
        // A missing tag becomes "", which showFragment maps to the index page.
        if (getArguments() == null || !getArguments().containsKey("with_fragment")) {
            fragmentName = "";
        } else {
            fragmentName = getArguments().getString("with_fragment");
        }
        if (getArguments() == null || !getArguments().containsKey("arguments")) {
            args = null;
        } else {
            args = getArguments().getBundle("arguments");
        }
        ((PassportActivity) getActivity()).addBackInterceptor(getPresenter());
        // Passing this lets showFragment adopt this container when instanceRef is empty or points
        // to a fragment that is no longer added.
        showFragment(fragmentName, args, this);
        ActionBar actionBar = ((LoginActivity) getActivity()).getSupportActionBar();
        // The title and up button are set only when the activity has an action bar.
        if (actionBar != null) {
            getActivity().setTitle("\u767b\u5f55\u793a\u4f8b");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
