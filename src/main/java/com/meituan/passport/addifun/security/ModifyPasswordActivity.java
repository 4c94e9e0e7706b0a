/*
 * Lets a signed-in user set or change their password. onCreate wires three password inputs to a
 * submit button and attaches a modify-password request whose form wraps the inputs' param actions.
 * For an account with no password yet, the current-password input is hidden. The activity is its
 * own request callback: onResult copies the new token and levels into the stored user, marks that
 * a password now exists, saves the user and closes the screen.
 */
package com.meituan.passport.addifun.security;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.meituan.passport.AccountManager;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.SplashActivity;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.addifun.R;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.PasswordForm;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModifyPasswordActivity extends SplashActivity implements ResultCallback<User> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; onResult reads the stored user and saves the update through it.
     */
    protected AccountManager accountManager;

    public ModifyPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a7bca0775761c8358f9c306ab982196",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a7bca0775761c8358f9c306ab982196",
                    new Class[0], void.class);
        }
    }

    /**
     * Static entry that hides the soft keyboard for the given activity.
     */
    public static void callHideKeyboard(ModifyPasswordActivity modifyPasswordActivity, View view) {
        modifyPasswordActivity.hideKeyboard(view);
    }

    /**
     * Hides the keyboard through PassportUtils for the whole activity; the view argument does not
     * change what is hidden.
     */
    private void hideKeyboard(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "10262a297c96e3e34e5827956461ae29",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "10262a297c96e3e34e5827956461ae29", new Class[]{View.class}, void.class);
        } else {
            PassportUtils.hideKeyboard(this);
        }
    }

    /**
     * Does nothing if the activity is already finishing or no user is stored. A null result still
     * closes the screen without touching the account.
     */
    @Override
    public void onResult(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "8ed9a2ebe6fd4c1b586908dd706deaf5",
                4611686018427387904L, new Class[]{User.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false,
                    "8ed9a2ebe6fd4c1b586908dd706deaf5", new Class[]{User.class}, void.class);
        } else if (!isFinishing() && accountManager.getUser() != null) {
            if (user != null) {
                // hasPassword becomes 1 whatever it was, so an account that had none shows the
                // current-password input the next time the screen opens. Only these four fields
                // are copied, and the rest of the stored user stays as it was.
                User newUser = accountManager.getUser();
                newUser.token = user.token;
                newUser.hasPassword = 1;
                newUser.passwordLevel = user.passwordLevel;
                newUser.safetyLevel = user.safetyLevel;
                accountManager.updateUser(newUser);
                SnackbarFactory.makeSnackbarFromActivity(this, R.string.passport_user_info_modify_success).show();
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "90bb206444245df008fae31c2df8f2ee", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "90bb206444245df008fae31c2df8f2ee", new Class[]{Bundle.class},
                    void.class);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.passport_activity_user_modify);
            ActionBar actionBar;

            // finish() only schedules closing, so the setup below still runs when no one is logged
            // in.
            this.accountManager = AccountManager.getInstance(this);
            if (!this.accountManager.isLogin()) {
                finish();
            }
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
            }
            PassportEditText currentPassword = (PassportEditText) findViewById(R.id.current_password);
            PassportEditText newPassword = (PassportEditText) findViewById(R.id.new_password);
            PassportEditText againPassword = (PassportEditText) findViewById(R.id.again_new_password);
            PassportButton submitButton = (PassportButton) findViewById(R.id.submit);
            // All three inputs are bound to the submit button.
            submitButton.bindInput(currentPassword);
            submitButton.bindInput(newPassword);
            submitButton.bindInput(againPassword);
            againPassword.setEnableLength(8);
            newPassword.setEnableLength(8);
            // This is the same as user != null && hasPassword == 0, meaning the account has no
            // password yet. The current-password field and its title are hidden,
            // and the dynamic-password tip is shown.
            if (!(this.accountManager.getUser() == null || this.accountManager.getUser().hasPassword != 0)) {
                currentPassword.setVisibility(View.GONE);
                findViewById(R.id.dynamic_password_tips).setVisibility(View.VISIBLE);
                findViewById(R.id.current_password_title).setVisibility(View.GONE);
            }
            // Built once and fired by the submit button; its results come back to this activity's
            // onResult.
            AddressRequest<PasswordForm, User> request = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_MODIFY_PASSWORD);
            request.setCallback((ResultCallback) this);
            PasswordForm passwordForm = new PasswordForm();
            // password and password2 come from the two new-password inputs, and currentPassword
            // comes from the first input even when that input is hidden.
            passwordForm.password = AccountInfo.wrap(newPassword.getParamAction());
            passwordForm.password2 = AccountInfo.wrap(againPassword.getParamAction());
            passwordForm.currentPassword = AccountInfo.wrap(currentPassword.getParamAction());
            request.setParams(passwordForm);
            request.setActivity(this);
            submitButton.setBeforeClickActionListener(BeforeSubmitListener.create(this));
            submitButton.setClickAction(request);
        }
    }

    /**
     * The matching item calls onBackPressed and reports the event handled; any other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "1733d8c817268b5546b5b7c24422fc63",
                4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            ret = (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "1733d8c817268b5546b5b7c24422fc63", new Class[]{MenuItem.class}, Boolean.TYPE);
        } else {
            switch (item.getItemId()) {
                case 16908332:
                    onBackPressed();
                    ret = true;
                    break;
                default:
                    ret = super.onOptionsItemSelected(item);
            }
        }
        return ret;
    }
}
