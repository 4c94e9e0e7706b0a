/*
 * Screen for changing the signed-in user's username. onCreate prefills the field with the stored
 * name and attaches three small helpers. UsernameValidator asks isNameValid whether the current
 * text is acceptable. SubmitClickAction routes button presses to onClick, which hides the keyboard
 * and sends the new name through PassportRequests.updateUserName. The request's UserUpdateCallback
 * hands the returned User to applyUpdatedUser, which writes the name into AccountManager and shows
 * a success snackbar. Most methods first check PatchProxy; when it reports a redirect,
 * accessDispatch runs instead of the body.
 */
package com.meituan.passport.addifun.information;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import com.meituan.passport.AccountManager;
import com.meituan.passport.SplashActivity;
import com.meituan.passport.addifun.R;
import com.meituan.passport.pojo.User;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModifyUserNameActivity extends SplashActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account store, null until onCreate sets it. It is read there for the prefilled name and read
     * and written again in applyUpdatedUser, so that method must not run before onCreate.
     */
    private AccountManager userStore;

    private PassportEditText userNameEdit;
    private PassportButton submitButton;

    public ModifyUserNameActivity() {
        // This branch has no else, so a redirected call runs in addition to the empty default
        // construction rather than replacing it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13b83423140581196d6f07e112f1c2f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13b83423140581196d6f07e112f1c2f6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static bridges used by the helper classes in this package. dispatchNameCheck is their way to
     * reach the private isNameValid, while the other two forward to public methods.
     */
    public static void dispatchClick(ModifyUserNameActivity activity, View view) {
        activity.onClick(view);
    }

    public static boolean dispatchNameCheck(ModifyUserNameActivity activity, Editable editable) {
        return activity.isNameValid(editable);
    }

    public static void dispatchUserUpdate(ModifyUserNameActivity activity, User user) {
        activity.applyUpdatedUser(user);
    }

    // Length where every character flagged as wide counts twice.
    public static int weightedLength(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, "ac023fc5dd0f422613b87b60769b624d", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, "ac023fc5dd0f422613b87b60769b624d", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Each character counts once, and each one PassportUtils.isWideChar accepts counts a
        // second time. For example, a three-character string with one flagged character gives 3 +
        // 1 = 4, and an empty string gives 0.
        int length = s.length();
        int extra = 0;
        for (int i = 0; i < length; i++) {
            if (PassportUtils.isWideChar(s.charAt(i))) {
                extra++;
            }
        }
        return length + extra;
    }

    private boolean isNameValid(Editable value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "82e036190511774f0c591a007cb96e32", 4611686018427387904L, new Class[]{Editable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "82e036190511774f0c591a007cb96e32", new Class[]{Editable.class}, Boolean.TYPE)).booleanValue();
        }
        // A name passes once its weighted length reaches 4. Four ordinary characters pass, and so
        // do two flagged ones (2 + 2 = 4). Three ordinary characters (3) or an empty field (0)
        // fail.
        return weightedLength(value.toString()) >= 4;
    }

    private void doFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "802717c286e4208a3bb094f2621ab472", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "802717c286e4208a3bb094f2621ab472", new Class[0], Void.TYPE);
        } else {
            // The field is read at submit time, and a fresh UserUpdateCallback is passed along, so
            // the reply comes back to applyUpdatedUser on this activity.
            PassportRequests.updateUserName(UserUpdateCallback.create(this), this, this.userNameEdit.getText().toString());
        }
    }

    public void applyUpdatedUser(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "031c26535c31e2b9fee79d9f05edf626", 4611686018427387904L, new Class[]{User.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "031c26535c31e2b9fee79d9f05edf626", new Class[]{User.class}, Void.TYPE);
        } else if (user != null) {
            // Only username is copied from the returned User onto the stored one, so every other
            // stored field is saved back as it was.
            User newUser = this.userStore.getUser();
            newUser.username = user.username;
            this.userStore.saveUser(newUser);
            SnackbarFactory.makeSnackbarFromView(this.submitButton, R.string.passport_user_info_modify_success).show();
            // -1 is Activity.RESULT_OK, which tells the calling screen that the name changed.
            setResult(-1);
            scheduleNavigation();
        }
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6b1901eeb92cb41bd5d71fa431ef6db5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6b1901eeb92cb41bd5d71fa431ef6db5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Hides the soft keyboard tied to the name field, then starts the update request.
        PassportUtils.hideKeyboard(this, this.userNameEdit);
        doFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d20255865eeb3d497c4ebe3992e4cf6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d20255865eeb3d497c4ebe3992e4cf6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_user_modify_username);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        // The store and views are set up before the helpers are attached and before the prefill,
        // because the prefill reads userStore and writes userNameEdit.
        this.userStore = AccountManager.getInstance(this);
        this.userNameEdit = (PassportEditText) findViewById(R.id.user_name);
        this.submitButton = (PassportButton) findViewById(R.id.submit);
        // The button is linked to the name field, and the field receives UsernameValidator, which
        // consults isNameValid.
        this.submitButton.bindInput(this.userNameEdit);
        this.userNameEdit.setEnableControler(UsernameValidator.create(this));
        this.submitButton.setClickAction(SubmitClickAction.create(this));
        // When logged out, the stored user is not read and the field starts empty.
        String oldName = this.userStore.isLoggedIn() ? this.userStore.getUser().username : "";
        this.userNameEdit.setText(oldName);
        // Puts the cursor after the prefilled name, e.g. at position 5 for a five-character name,
        // or 0 when empty.
        this.userNameEdit.setSelection(oldName.length());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "72c846f0fe4a9d219bd3c265a5d4b152", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "72c846f0fe4a9d219bd3c265a5d4b152", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // The action bar's up arrow (android.R.id.home, enabled in onCreate) behaves like the back
        // key; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
