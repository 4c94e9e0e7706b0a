/*
 * Hosts the address list screen and hands a chosen address back to the activity that started it.
 * onCreate reads the "id" extra and, on a fresh start, puts either the select-mode or the
 * edit-mode list fragment into R.id.content, keeping a reference in contentFragment. Results go
 * back through setResult with RESULT_OK (-1) and an "address" extra in two ways: a fragment calls
 * onAddressSelected, which also finishes the activity, or the user presses back or up while the
 * select-mode fragment is showing, which returns that fragment's current selection.
 */
package com.meituan.passport.addifun.information.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.meituan.passport.SplashActivity;
import com.meituan.passport.addifun.R;
import com.meituan.passport.addifun.information.address.listener.AddressSelectListener;
import com.meituan.passport.pojo.Address;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddressListActivity extends SplashActivity implements AddressSelectListener {
    /**
     * Static hook read by the PatchProxy.isSupport check at the top of each method in this class.
     * When the check reports that a method is redirected, accessDispatch handles the call and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list fragment in R.id.content. onBackPressed checks its type to decide whether to return
     * a selection.
     */
    public android.support.v4.app.Fragment contentFragment;
    /**
     * Taken from the launching intent's "id" extra, and -1 when the extra is absent. Only values
     * above zero switch the screen to select mode.
     */
    private long selectedId;

    public AddressListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d8bd36bf6edbc1a9691df70621e7ab0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d8bd36bf6edbc1a9691df70621e7ab0", new Class[0], Void.TYPE);
            return;
        }
        // Starts with no selection and no fragment; onCreate fills in both.
        this.selectedId = -1L;
        this.contentFragment = null;
    }

    @Override
    public void onAddressSelected(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "f8e5d09377802a1220a1bb8face9ce52", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "f8e5d09377802a1220a1bb8face9ce52", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        // The result carries the picked address under "address" with RESULT_OK, and finish()
        // closes the screen straight away.
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cdf21927a575563eeaaecae11fb89b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cdf21927a575563eeaaecae11fb89b1", new Class[0], Void.TYPE);
            return;
        }
        // In select mode, leaving the screen still returns whatever the fragment has selected.
        // Edit mode leaves the result untouched.
        if (this.contentFragment != null && (this.contentFragment instanceof SelectModeAddressListFragment)) {
            Intent intent = new Intent();
            intent.putExtra("address", ((SelectModeAddressListFragment)this.contentFragment).getSelectedAddress());
            setResult(-1, intent);
        }
        // The default back handling is skipped if the activity is already finishing.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6ed6874773d14fa1f14c46343f31cba2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6ed6874773d14fa1f14c46343f31cba2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_base);
        if (getIntent() != null) {
            // A missing extra gives -1, which leads to edit mode below.
            this.selectedId = getIntent().getLongExtra("id", -1L);
        }
        // A fragment is added only on a fresh start. After recreation the fragment manager
        // restores the old one, and contentFragment is looked up from it.
        if (savedInstanceState == null) {
            android.support.v7.app.ActionBar ab2 = getSupportActionBar();
            // Example: an id of 42 gives the "select address" title and a
            // SelectModeAddressListFragment for that id. An id of 0 or -1 gives the "my addresses"
            // title and the edit-mode list.
            if (this.selectedId > 0 && ab2 != null) {
                ab2.setTitle(getString(R.string.passport_select_address));
                this.contentFragment = SelectModeAddressListFragment.newInstance(this.selectedId);
            } else if (ab2 != null) {
                ab2.setTitle(getString(R.string.passport_mine_address));
                this.contentFragment = new EditModeAddressListFragment();
            }
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content, this.contentFragment);
            ft.commit();
        } else {
            // After recreation, the restored fragment is looked up again so that onBackPressed
            // sees its type.
            this.contentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        }
        android.support.v7.app.ActionBar ab3 = getSupportActionBar();
        if (ab3 != null) {
            // Shows the up arrow with a custom icon; taps on it reach onOptionsItemSelected as
            // android.R.id.home.
            ab3.setDisplayHomeAsUpEnabled(true);
            ab3.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d1fd0f1deb92e249ee5c15303c663f84", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d1fd0f1deb92e249ee5c15303c663f84", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so it returns the same result as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
