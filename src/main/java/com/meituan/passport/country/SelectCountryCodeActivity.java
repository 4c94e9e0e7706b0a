/*
 * Hosts the country-code picker screen. onCreate sets the layout, turns on the action bar's up
 * arrow with a custom back icon, and places a SelectCountryCodeFragment in the container, which
 * does the listing and the selection. Choosing the up item runs the normal back handling, so the
 * screen closes just as it does with the back key.
 */
package com.meituan.passport.country;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.meituan.passport.R;
import com.meituan.passport.SplashActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SelectCountryCodeActivity extends SplashActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No setup beyond the redirect check; all work happens in onCreate.
     */
    public SelectCountryCodeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cf2d678f0ad07e12fd6582755b3eb94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cf2d678f0ad07e12fd6582755b3eb94", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0090449ba143b1ca3061ca5a63646e3a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0090449ba143b1ca3061ca5a63646e3a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_select_country);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding one only when there is no saved state avoids a second copy stacked in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_container, new SelectCountryCodeFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3bebe90f9ca61112e37de9d5e6b88fec", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3bebe90f9ca61112e37de9d5e6b88fec", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // The single id matched here is routed to onBackPressed and reported as handled, and every
        // other item is left to the superclass.
        switch (item.getItemId()) {
            case 16908332:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
