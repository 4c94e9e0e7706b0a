/*
 * Drives an account-safety screen with a login-password item, an on/off switch for a lock pattern,
 * and an item to modify the pattern. Each time the screen starts, onStart asks LockPatternService
 * for the pattern status under the status request code. onRequestSuccess copies that status into
 * lockPatternEnabled and redraws. Clicks launch verification screens for a result, and
 * onActivityResult turns each outcome into a toast, a new flag value, and a redraw.
 * lockPatternEnabled is the shared state, and updateLockViews is the only method that maps it onto
 * view visibility. Most methods first call PatchProxy.isSupport; when it returns true,
 * accessDispatch receives the arguments and the method body is skipped.
 */
package com.sankuai.conch.main.mine.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.util.DeviceUtils;
import com.sankuai.common.view.UCUniversalItemView;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.VerifyLockPatternOrdinaryActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternResult;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.LockPatternService;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Serves as the click listener for its own views and as the DataCallback for the status request,
 * so both user input and network results arrive here.
 */
public final class PassportSafetyActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback {
    /**
     * Instance passed to the static RequestCodes getters; it is assigned once in the static
     * initializer below.
     */
    public static final RequestCodes Companion;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int modifyRequestCode;
    private static int shutDownRequestCode;
    private static int statusRequestCode;
    private static int verifyPwdRequestCode;
    /**
     * Maps a view id to its View. It stays null until the first cached lookup creates it.
     */
    private HashMap _$_findViewCache;
    /**
     * Set from the server's status, and from activity results: true after a confirmed password
     * check or a cancelled shut-down, false after a confirmed shut-down or a cancelled password
     * check.
     */
    private boolean lockPatternEnabled;
    private boolean statusPending;

    /**
     * Exposes the private static request codes through accessor pairs; callers use the
     * static getters with Companion.
     */
    public static final class RequestCodes {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestCodes() {
            // When PatchProxy.isSupport returns true, the arguments go to accessDispatch;
            // otherwise the constructor does nothing.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01048f907919e967bf74004f9d42a9dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01048f907919e967bf74004f9d42a9dd", new Class[0], Void.TYPE);
            }
        }

        /**
         * Chains to the no-argument constructor first, then runs its own PatchProxy check with the
         * marker as the only argument.
         */
        public RequestCodes(DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "8660f6eca4aa35386c956982b4ce0ed2", 4611686018427387904L, new Class[]{DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "8660f6eca4aa35386c956982b4ce0ed2", new Class[]{DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        /**
         * Each static getter forwards to a private getter, which reads the outer static field. For
         * example, getModifyRequestCode(Companion) calls readModifyRequestCode() and returns 54.
         */
        public static final int getModifyRequestCode(RequestCodes codes) {
            return codes.getModifyRequestCode();
        }

        public static final int getShutDownRequestCode(RequestCodes codes) {
            return codes.getShutDownRequestCode();
        }

        public static final int getStatusRequestCode(RequestCodes codes) {
            return codes.getStatusRequestCode();
        }

        public static final int getVerifyPwdRequestCode(RequestCodes codes) {
            return codes.getVerifyPwdRequestCode();
        }

        private final int getModifyRequestCode() {
            return PassportSafetyActivity.readModifyRequestCode();
        }

        private final int getShutDownRequestCode() {
            return PassportSafetyActivity.readShutDownRequestCode();
        }

        private final int getStatusRequestCode() {
            return PassportSafetyActivity.readStatusRequestCode();
        }

        private final int getVerifyPwdRequestCode() {
            return PassportSafetyActivity.readVerifyPwdRequestCode();
        }
    }

    static {
        // Four distinct codes (51 to 54), so onActivityResult and onRequestSuccess can tell the
        // status request and the three launched screens apart.
        statusRequestCode = 51;
        verifyPwdRequestCode = 52;
        shutDownRequestCode = 53;
        modifyRequestCode = 54;
        RequestCodes companion = null;
        // On the dispatch path, no RequestCodes instance is built here.
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "b2e605b7b78d396263ca054f976fb309", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "b2e605b7b78d396263ca054f976fb309", new Class[0], Void.TYPE);
        } else {
            companion = new RequestCodes(null);
            statusRequestCode = 51;
            verifyPwdRequestCode = 52;
            shutDownRequestCode = 53;
            modifyRequestCode = 54;
        }
        Companion = companion;
    }

    public PassportSafetyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2e295a72b124aefb47457c456185e08", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2e295a72b124aefb47457c456185e08", new Class[0], Void.TYPE);
        }
    }

    /**
     * Plain static readers that the RequestCodes private getters delegate to.
     */
    public static final int readStatusRequestCode() {
        return statusRequestCode;
    }

    public static final int readVerifyPwdRequestCode() {
        return verifyPwdRequestCode;
    }

    public static final int readShutDownRequestCode() {
        return shutDownRequestCode;
    }

    public static final int readModifyRequestCode() {
        return modifyRequestCode;
    }

    /** Shows the lock switch and the modify item for the lock pattern state. */
    private final void updateLockViews() {
        // With the default false, before any status arrives, this hides lockSwitchOn and the
        // modify item and shows lockSwitchOff. After true arrives, the three visibilities flip.
        _$_findCachedViewById(R.id.lockSwitchOn).setVisibility(this.lockPatternEnabled ? View.VISIBLE : View.GONE);
        _$_findCachedViewById(R.id.lockSwitchOff).setVisibility(this.lockPatternEnabled ? View.GONE : View.VISIBLE);
        _$_findCachedViewById(R.id.modifyLockPatternItem).setVisibility(this.lockPatternEnabled ? View.VISIBLE : View.GONE);
    }

    private final void openModifyLockPattern() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c646a73f862f6d57ad2f704e38e011ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c646a73f862f6d57ad2f704e38e011ae", new Class[0], Void.TYPE);
            return;
        }
        // The verify screen receives the modify type under its verify-type key. Its result comes
        // back under code 54 and shows a toast without changing lockPatternEnabled.
        Intent intent = new Intent(this, VerifyLockPatternOrdinaryActivity.class);
        // setPackage limits intent resolution to this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra(VerifyLockPatternOrdinaryActivity.accessor.getVerifyTypeKey(), VerifyLockPatternOrdinaryActivity.accessor.getTypeModify());
        startActivityForResult(intent, RequestCodes.getModifyRequestCode(Companion));
    }

    private final void openShutDownLockPattern() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "946306e82700318994b229347cab90a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "946306e82700318994b229347cab90a6", new Class[0], Void.TYPE);
            return;
        }
        // The shut-down type is sent the same way. RESULT_OK under code 53 sets lockPatternEnabled
        // to false.
        Intent intent = new Intent(this, VerifyLockPatternOrdinaryActivity.class);
        intent.setPackage(getPackageName());
        intent.putExtra(VerifyLockPatternOrdinaryActivity.accessor.getVerifyTypeKey(), VerifyLockPatternOrdinaryActivity.accessor.getTypeShutDown());
        startActivityForResult(intent, RequestCodes.getShutDownRequestCode(Companion));
    }

    private final void openVerifyPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9467080c9b7c226d2ffef06942304dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9467080c9b7c226d2ffef06942304dc", new Class[0], Void.TYPE);
            return;
        }
        // Turning the pattern on goes through password verification first. The result returns
        // under code 52, where RESULT_OK sets lockPatternEnabled to true.
        Intent intent = new Intent(this, ConchVerifyPwdActivity.class);
        intent.setPackage(getPackageName());
        intent.putExtra(ConchVerifyPwdActivity.keys.getVerifyTypeKey(), ConchVerifyPwdActivity.keys.getTypeOpenLockPattern());
        startActivityForResult(intent, RequestCodes.getVerifyPwdRequestCode(Companion));
    }

    public View _$_findCachedViewById(int i) {
        // Creates the map on first use, so a screen that never looks up a view allocates nothing.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached null is treated the same as a missing entry, so an id that findViewById cannot
        // resolve is looked up again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Dispatches with the boxed request and result codes plus the intent, then returns without
        // touching the flag or the views.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "470477b9f732f1197916814caef58f7b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "470477b9f732f1197916814caef58f7b", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Calls the superclass first, then branches on which of the three launched screens has
        // returned.
        super.onActivityResult(requestCode, resultCode, intent);
        // A result code other than RESULT_OK and RESULT_CANCELED leaves lockPatternEnabled
        // unchanged and shows no toast.
        if (requestCode == RequestCodes.getVerifyPwdRequestCode(Companion)) {
            // RESULT_OK here means the password was confirmed, so the pattern counts as on.
            if (resultCode == RESULT_OK) {
                DialogToast.show(this, Integer.valueOf(R.string.conch_lock_pattern_enabled), null, DialogToast.ToastType.TOAST_TYPE_SUCCESS, false);
                this.lockPatternEnabled = true;
            } else if (resultCode == RESULT_CANCELED) {
                DialogToast.show(this, Integer.valueOf(R.string.conch_lock_pattern_open_disabled), null, DialogToast.ToastType.TOAST_TYPE_EXCEPTION, false);
                this.lockPatternEnabled = false;
            }
        } else if (requestCode == RequestCodes.getShutDownRequestCode(Companion)) {
            // RESULT_OK here means the shut-down was confirmed, so the pattern counts as off.
            if (resultCode == RESULT_OK) {
                DialogToast.show(this, Integer.valueOf(R.string.conch_lock_pattern_shut_down), DialogToast.ToastType.TOAST_TYPE_SUCCESS);
                this.lockPatternEnabled = false;
            } else if (resultCode == RESULT_CANCELED) {
                DialogToast.show(this, Integer.valueOf(R.string.conch_lock_pattern_shut_exception), DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
                this.lockPatternEnabled = true;
            }
        } else if (requestCode == RequestCodes.getModifyRequestCode(Companion)) {
            // A modify result only chooses between the success and exception toasts, because the
            // pattern stays on either way.
            if (resultCode == RESULT_OK) {
                DialogToast.show(this, Integer.valueOf(R.string.conch_lock_pattern_modify_success), null, DialogToast.ToastType.TOAST_TYPE_SUCCESS, false);
            } else if (resultCode == RESULT_CANCELED) {
                DialogToast.show(this, Integer.valueOf(R.string.conch_lock_pattern_modify_exception), null, DialogToast.ToastType.TOAST_TYPE_EXCEPTION, false);
            }
        }
        // Runs for every request code, including unmatched ones, so the views always reflect the
        // current flag. The status request started in onStart can also set the flag through
        // onRequestSuccess, so whichever of the two runs last decides the switch.
        updateLockViews();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d02369c43347615bc92e6b1bc2e0aaeb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d02369c43347615bc92e6b1bc2e0aaeb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The ids are compared as numeric literals, and any id without a case falls to default and
        // does nothing.
        switch (view.getId()) {
            case 2131755623:
                // Changing the login password does not report back, so startActivity is used here
                // rather than startActivityForResult.
                Intent intent = new Intent(this, LoginPasswordChangeActivity.class);
                intent.setPackage(getPackageName());
                startActivity(intent);
                return;
            case 2131755625:
                // When DeviceUtils.isActionBlocked returns true, the click is dropped and no
                // screen opens. The next two cases follow the same rule.
                if (!DeviceUtils.isActionBlocked(this)) {
                    openVerifyPassword();
                    return;
                }
                return;
            case 2131755627:
                if (!DeviceUtils.isActionBlocked(this)) {
                    openShutDownLockPattern();
                    return;
                }
                return;
            case 2131755628:
                if (!DeviceUtils.isActionBlocked(this)) {
                    openModifyLockPattern();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "301fdf8279b7871dad9ca4a3a9fcd108", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "301fdf8279b7871dad9ca4a3a9fcd108", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before any cached lookup, because lookups go through findViewById
        // on this content.
        setContentView(R.layout.conch_passport_safety);
        ((UCUniversalItemView) _$_findCachedViewById(R.id.modifyLoginPasswordItem)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.lockSwitchOff)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.lockSwitchOn)).setOnClickListener(this);
        ((UCUniversalItemView) _$_findCachedViewById(R.id.modifyLockPatternItem)).setOnClickListener(this);
        // Shows the "set" tip only for a logged-in user whose hasPassword is 0. Logged-out
        // sessions, a null user, and any other value show the "change" tip.
        User user;
        if (UserSession.isLoggedIn() && (user = UserSession.getUser()) != null && user.hasPassword == 0) {
            ((UCUniversalItemView) _$_findCachedViewById(R.id.modifyLoginPasswordItem)).setTipsText(getString(R.string.conch_mine_set));
        } else {
            ((UCUniversalItemView) _$_findCachedViewById(R.id.modifyLoginPasswordItem)).setTipsText(getString(R.string.conch_setting_change));
        }
        // Draws the default state (off) until the status response arrives.
        updateLockViews();
    }

    @Override
    public void onRequestException(int requestCode, Exception exc) {
        // When isSupport returns false, nothing happens, so a failed status request leaves the
        // flag and the views as they were.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "1919fa9315c3f2b450b463eb23c51ef6", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "1919fa9315c3f2b450b463eb23c51ef6", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // The server's status decides the switch.
        if (requestCode == RequestCodes.getStatusRequestCode(Companion) && result instanceof LockPatternResult) {
            // isResult() is taken directly as the on/off state, overwriting any value set by an
            // earlier activity result.
            this.lockPatternEnabled = ((LockPatternResult) result).isResult();
            updateLockViews();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df14612319a4350cf22bc261ec8d9654", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df14612319a4350cf22bc261ec8d9654", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Runs on every start, including a return from a launched screen, so the switch is
        // refreshed from the server each time. The request code ties the response back to the
        // check in onRequestSuccess.
        RetryErrorHandler.getInstance().create(LockPatternService.class, this, RequestCodes.getStatusRequestCode(Companion)).checkPatternStatus();
    }

    @Override
    public void onRequestFinal(int i) {
    }

    @Override
    public void onRequestStart(int i) {
    }
}
