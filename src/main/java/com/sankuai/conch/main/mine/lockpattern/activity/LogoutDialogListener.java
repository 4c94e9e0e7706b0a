/*
 * Handles the "log in again" button of the forgot-pattern dialog. It wipes this user's saved
 * pattern, turns the lock-pattern preference off, logs out and opens the login screen for a
 * result. The reply comes back to VerifyLockPatternLoginActivity.onActivityResult under the second
 * request code, which then opens the main screen.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Dialog;
import android.content.Intent;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.passport.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.conch.main.mine.lockpattern.store.LockPatternStorage;

public final class LogoutDialogListener implements DialogFactory.DialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VerifyLockPatternLoginActivity activity;

    public LogoutDialogListener(VerifyLockPatternLoginActivity verifyLockPatternLoginActivity) {
        this.activity = verifyLockPatternLoginActivity;
    }

    @Override
    public final void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "dba820beb6c9608d1da6a00c7ce1aa08", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "dba820beb6c9608d1da6a00c7ce1aa08", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Runs before logout(), so getUserId() is read while the session is still logged in.
        LockPatternStorage.clearLockPattern(this.activity, UserSession.getUserId());
        PreferenceUtils.getPreferences(this.activity).edit().putBoolean("is_lock_pattern_on", false).apply();
        UserSession.getPassport().logout();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.setPackage(this.activity.getPackageName());
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: activities above an existing login screen in
        // this task are closed instead of a second one being stacked on top.
        intent.addFlags(67108864);
        this.activity.startActivityForResult(intent, VerifyLockPatternLoginActivity.Companion.accessSecondRequestCode(VerifyLockPatternLoginActivity.COMPANION));
    }
}
