/*
 * Hosts a web-page flow: on first creation it adds AccountMergeConfirmFragment into the login
 * layout's container and shows an up arrow in the action bar. A back press, from either the device
 * key or the action-bar item handled in onOptionsItemSelected, first tries to step back in the
 * fragment's WebView history and leaves the screen only when there is none. The fragment is found
 * by the "accountmerge" tag that launch adds it under.
 */
package com.meituan.passport.accountmerge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.meituan.passport.R;
import com.meituan.passport.SplashActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountMergeConfirmActivity extends SplashActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AccountMergeConfirmActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "187ab7455b7740492fd2352b46a4dbdf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "187ab7455b7740492fd2352b46a4dbdf", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d24b0755166518644efa55e8ec9d8c4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d24b0755166518644efa55e8ec9d8c4d", new Class[0], Void.TYPE);
            return;
        }
        // The lookup uses the tag launch adds the fragment under. Just after creation the fragment
        // may not be attached yet, because commit runs later; the null check then falls through to
        // default back handling.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("accountmerge");
        boolean z = false;
        // goBackInWebView both reports and performs the navigation, so this condition has a side
        // effect: when it returns true, the WebView has already gone back one page and the
        // activity stays open.
        if (fragment != null && (fragment instanceof AccountMergeConfirmFragment) && ((AccountMergeConfirmFragment) fragment).goBackInWebView()) {
            z = true;
        }
        if (!z) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "4b7f4bece4a92a7b83f8f668bae1d68f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "4b7f4bece4a92a7b83f8f668bae1d68f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must contain R.id.activity_container, which launch adds the fragment into.
        setContentView(R.layout.passport_activity_login);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment, so adding another one here would stack a duplicate.
        if (bundle == null) {
            // Empty strings are passed because the fragment reads token and jumpUrl from this
            // activity's Intent extras, not from its arguments.
            AccountMergeConfirmFragment.launch("", "", this);
        }
        getSupportActionBar().setTitle("账号升级");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "31d518b5cdf80d5801a69bd234bd67a3", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "31d518b5cdf80d5801a69bd234bd67a3", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // The handled item id goes through onBackPressed, so the action-bar arrow behaves exactly
        // like the back key, trying WebView history first; other items go to the superclass.
        switch (menuItem.getItemId()) {
            case 16908332:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
