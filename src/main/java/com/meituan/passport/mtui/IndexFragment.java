/*
 * Shows the passport entry screen, with three login buttons and an SSO prompt, and sends each
 * choice to a child screen or an OAuth activity. newInstance picks this class or its phone-number
 * subclass from PassportConfig. onCreate builds the SsoController and reads the "ssoHide"
 * argument, onStart shows the prompt unless it is hidden, and onStop dismisses it. Button taps go
 * through onClick to startLogin or openOtherLogin. Screens are swapped with
 * ContainerFragment.showFragment on the parent fragment, and OAuth intents are started from that
 * parent, so its onActivityResult gets the result. Every method first asks PatchProxy; when a
 * dispatch is supported, the call is handed over and the method's own body is skipped.
 */
package com.meituan.passport.mtui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.action.SsoController;
import com.meituan.passport.PassportActivity.BackInterceptor;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class IndexFragment extends Fragment implements View.OnClickListener {
    /**
     * Every PatchProxy check in this class reads this field. MobileIndexFragment declares its own
     * static field with the same name, which hides this one inside that subclass's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getPresenter call and reused after that.
     */
    private BackInterceptor presenter;
    private SsoController ssoController;
    /**
     * Becomes true when tryAutoLogin dismisses the prompt, or when the "ssoHide" argument is true.
     * While it is set, onStart skips showing the prompt and tryAutoLogin returns false.
     */
    private boolean ssoHidden;

    public IndexFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "086d9552c43e1dc6aab46755a9931308", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "086d9552c43e1dc6aab46755a9931308", new Class[0], Void.TYPE);
        } else {
            // This default is overridden in onCreate only when the arguments carry "ssoHide".
            this.ssoHidden = false;
        }
    }

    public static IndexFragment newInstance() {
        // Returns a MobileIndexFragment when the button index is disabled; that type is a
        // subclass, so the declared return type covers both. Example: isButtonIndexEnabled() false
        // gives the phone-entry screen.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0ba8656ed532469d34c00f1892451ea7", 4611686018427387904L, new Class[0], IndexFragment.class) ? (IndexFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0ba8656ed532469d34c00f1892451ea7", new Class[0], IndexFragment.class) : PassportConfig.isButtonIndexEnabled() ? new IndexFragment() : new MobileIndexFragment();
    }

    /**
     * Static bridge so callers outside this class can reach the private startLogin.
     */
    public static void startLoginOf(IndexFragment fragment, String loginType) {
        fragment.startLogin(loginType);
    }

    private void startLogin(String loginType) {
        if (PatchProxy.isSupport(new Object[]{loginType}, this, changeQuickRedirect, false, "4fff5b60b1d0597dbb5448d45dc45769", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginType}, this, changeQuickRedirect, false, "4fff5b60b1d0597dbb5448d45dc45769", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.equals(loginType, "meituan")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("has_phoneNume", true);
            ContainerFragment.showFragment("AccountLoginFragment", bundle, getParentFragment());
        } else {
            // When the handler returns no intent, a snackbar names the provider through
            // getOAuthName. Example: "weixin" with no intent shows the error text filled with the
            // configured name for "weixin".
            Intent intent = OAuthManager.getInstance().getOAuthHandler().createIntent(loginType);
            if (intent == null) {
                SnackbarFactory.makeSnackbarFromText(getView(), getResources().getString(R.string.passport_index_wechat_error, getOAuthName(loginType))).show();
            } else if (getParentFragment() != null) {
                getParentFragment().startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Static bridge to the private tryAutoLogin. Callers get true only when that call dismissed
     * the showing SSO prompt.
     */
    public static boolean autoLoginOf(IndexFragment fragment) {
        return fragment.tryAutoLogin();
    }

    private String getOAuthName(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "d9e242c87773bf0a68836fdae75a5bc8", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "d9e242c87773bf0a68836fdae75a5bc8", new Class[]{String.class}, String.class);
        }
        // Linear search in which the first item whose type matches wins. A null list or no match
        // returns "", so the snackbar text gets an empty provider name.
        List<OAuthItem> itemList = OAuthManager.getInstance().getConfig().getOAuthItems();
        if (itemList != null) {
            for (OAuthItem item : itemList) {
                if (TextUtils.equals(item.type, type)) {
                    return item.name;
                }
            }
        }
        return "";
    }

    // Dismisses the SSO prompt once while it is showing; otherwise only reports the event.
    private boolean tryAutoLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8c4498e802f6f32f8ad5e82cb3e59f1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8c4498e802f6f32f8ad5e82cb3e59f1", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns false without reporting anything while the fragment is being removed, is hidden
        // or is detached.
        if (isRemoving() || isHidden() || isDetached()) {
            return false;
        }
        // Covers three cases: no controller, a prompt not showing, or a prompt already consumed.
        // Each one reports the click event and lets the caller go on.
        if (this.ssoController == null || !this.ssoController.isShowing() || this.ssoHidden) {
            StatisticsReporter.reportClick(this, "b_60n15ulg", "c_0ov25mx3");
            return false;
        }
        // The flag is set before dismissing, so a second call returns false and a later onStart
        // will not show the prompt again.
        this.ssoHidden = true;
        this.ssoController.dismiss();
        return true;
    }

    /**
     * Public so that MobileIndexFragment can override it with its own single link. All three
     * buttons share onClick and are told apart by view id.
     */
    public void bindButtons(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "613a88b2dd1aa1fe4d859d09fc2d1e1a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "613a88b2dd1aa1fe4d859d09fc2d1e1a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        view.findViewById(R.id.passport_button_wechat).setOnClickListener(this);
        view.findViewById(R.id.passport_button_meituan).setOnClickListener(this);
        view.findViewById(R.id.passport_button_other).setOnClickListener(this);
    }

    public void openOtherLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e9d680970fbea457fe74c76b75c5bef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e9d680970fbea457fe74c76b75c5bef", new Class[0], Void.TYPE);
            return;
        }
        // Attaches the other-login screen to the host activity and hands it a listener built from
        // this fragment.
        OtherLoginFragment.attachTo(getActivity()).setListener(IndexOAuthListener.create(this));
    }

    public BackInterceptor getPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a6f1ee87ab2e143e1ab7545adff38a9", 4611686018427387904L, new Class[0], BackInterceptor.class)) {
            return (BackInterceptor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a6f1ee87ab2e143e1ab7545adff38a9", new Class[0], BackInterceptor.class);
        }
        // Built once per instance on the first call; later calls return the cached object.
        if (this.presenter == null) {
            this.presenter = IndexConditionChecker.create(this);
        }
        return this.presenter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d39307b305f8b781673a6922c43b74bf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d39307b305f8b781673a6922c43b74bf", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.passport_button_meituan) {
            ContainerFragment.showFragment("MobileAbTestFragment", null, getParentFragment());
            StatisticsReporter.reportClick(this, "b_mvo0qxvb", "c_0ov25mx3");
        } else if (view.getId() == R.id.passport_button_wechat) {
            // The wechat button takes the OAuth path in startLogin with type "weixin".
            startLogin("weixin");
            StatisticsReporter.reportClick(this, "b_d94cijmq", "c_0ov25mx3");
        } else if (view.getId() == R.id.passport_button_other) {
            openOtherLogin();
            StatisticsReporter.reportClick(this, "b_bwof82pp", "c_0ov25mx3");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4aa9e13b7c23a410568d064d4b745617", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4aa9e13b7c23a410568d064d4b745617", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must be created here, because onStart calls show() without a null check and onStart runs
        // after onCreate.
        this.ssoController = new SsoController(this);
        // The containsKey check keeps the constructor's false when the argument is missing.
        if (getArguments() != null && getArguments().containsKey("ssoHide")) {
            this.ssoHidden = getArguments().getBoolean("ssoHide");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b386e96b417ef0bf8202a0f7a3cd7de1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b386e96b417ef0bf8202a0f7a3cd7de1", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.passport_fragment_index, container, false);
        // Only the visibility changes; bindButtons still attaches the click listener to the hidden
        // button.
        if (!PassportConfig.isOtherLoginEnabled()) {
            view.findViewById(R.id.passport_button_other).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74197abf42088e52af5ae182804c4115", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74197abf42088e52af5ae182804c4115", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Shown on every start unless SSO is disabled or ssoHidden is set. After tryAutoLogin
        // dismisses the prompt, returning to this screen does not show it again.
        if (PassportConfig.isSsoEnabled() && !this.ssoHidden) {
            this.ssoController.show();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39d6e51ee2a33d3c0a7990f1b854afed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39d6e51ee2a33d3c0a7990f1b854afed", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Dismissed on each stop without touching ssoHidden, so the prompt reappears at the next
        // onStart unless it was hidden.
        if (this.ssoController != null) {
            this.ssoController.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f4aee5f1e2ffd165e0f3299558f95ade", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f4aee5f1e2ffd165e0f3299558f95ade", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Reports the view first, then wires the buttons. In the subclass, bindButtons dispatches
        // to the subclass override.
        StatisticsReporter.reportView(this, "b_aw3f5om2", "c_0ov25mx3");
        bindButtons(view);
        // The cast requires the host activity to be a LoginActivity; any other host throws
        // ClassCastException here. Title and close icon are set only when an action bar exists.
        ActionBar actionBar = ((LoginActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            getActivity().setTitle(PassportConfig.getIndexTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_close);
        }
    }
}
