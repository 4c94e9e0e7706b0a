/*
 * Single-fragment screen that hosts SetNoPassPayFragment. createFragment sets the action bar
 * title, then builds the fragment from the WalletNoPswPayIdentifyResponse in the "data" extra and
 * the "sceneForTransmission" string. Activity results are passed on to the attached fragments. The
 * back key goes to the fragment first, and a new intent that PayErrorChecker flags closes the
 * screen.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.payaccount.paymanager.fragment.SetNoPassPayFragment;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.common.listener.BackPressHandler;
import com.meituan.android.paycommon.lib.activity.SingleFragmentActivity;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetNoPassPayActivity extends SingleFragmentActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the "data" extra in createFragment; it is null if the intent carried no such
     * extra.
     */
    private WalletNoPswPayIdentifyResponse payIdentifyResponse;

    public SetNoPassPayActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acfd143acba10c29c62b95cb5424e6ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acfd143acba10c29c62b95cb5424e6ad", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayBaseFragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98bbc62e058ca6889a6bdd97f6c796fa", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98bbc62e058ca6889a6bdd97f6c796fa", new Class[0], PayBaseFragment.class);
        }
        // The title comes from a string resource and is set here, as the fragment is created,
        // rather than in onCreate.
        getSupportActionBar().setTitle(getString(R.string.payaccount_title_activity_set_no_pass_pay));
        this.payIdentifyResponse = (WalletNoPswPayIdentifyResponse) getIntent().getSerializableExtra("data");
        // Both extras go to the fragment exactly as read, with no null check, so a missing
        // sceneForTransmission is passed as null.
        return SetNoPassPayFragment.newInstance(this.payIdentifyResponse, getIntent().getStringExtra("sceneForTransmission"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "f8698f96cd9ee4fc636ab9761140d555", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "f8698f96cd9ee4fc636ab9761140d555", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // super runs before the loop, so the base class handles the result before any fragment
        // gets this call.
        super.onActivityResult(requestCode, resultCode, intent);
        // Forward the result to every attached fragment.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each fragment gets the unchanged request code, result code and intent, and must
            // itself check whether the result is meant for it.
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e5129890d2fbdd1d87bc24bf4edd0195", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e5129890d2fbdd1d87bc24bf4edd0195", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Apart from the patch check, creation is left entirely to SingleFragmentActivity.
            super.onCreate(bundle);
        }
    }

    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "11c48254790b5313c37a444ed956ab88", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "11c48254790b5313c37a444ed956ab88", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // PayErrorChecker decides from the new intent whether this screen should close; otherwise
        // the screen stays with its current fragment.
        if (PayErrorChecker.shouldFinish(intent)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment takes the back key first (SetNoPassPayFragment keeps the screen open).
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.paycommon__fragment_container);
        // The default back behaviour runs when the fragment is missing, is not a BackPressHandler,
        // or returns false from its onBackPressed. A true return consumes the key.
        if (!(fragment instanceof BackPressHandler) || !((BackPressHandler) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
