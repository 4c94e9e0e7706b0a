/*
 * Hosts MTCPasswordVerifyFragment in the same translucent single-fragment shell as the SMS verify
 * activity, with the action bar hidden once super.onCreate has run. createFragment forwards a
 * single value from the launching intent, the serializable extra "failTooManyTimesToGoToPSW", into
 * the fragment's arguments under the same key. When the intent or the extra is missing, the
 * fragment is returned untouched.
 */
package com.meituan.android.cashier.activity;

import android.os.Bundle;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.fragment.MTCPasswordVerifyFragment;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.activity.SingleFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCPasswordVerifyActivity extends SingleFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTCPasswordVerifyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed1625e756569fb3bfbe6af31b614af3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed1625e756569fb3bfbe6af31b614af3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayBaseFragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba70b5544cc7d18056fdb9e8cc137164", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba70b5544cc7d18056fdb9e8cc137164", new Class[0], PayBaseFragment.class);
        }
        MTCPasswordVerifyFragment mTCPasswordVerifyFragment = new MTCPasswordVerifyFragment();
        // A null intent or a missing extra returns the fragment with no arguments at all, not an
        // empty Bundle, so the fragment's getArguments() returns null in that case.
        if (getIntent() == null || getIntent().getSerializableExtra("failTooManyTimesToGoToPSW") == null) {
            return mTCPasswordVerifyFragment;
        }
        // Only this one key is copied, and any other extras on the intent are not forwarded to the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putSerializable("failTooManyTimesToGoToPSW", getIntent().getSerializableExtra("failTooManyTimesToGoToPSW"));
        mTCPasswordVerifyFragment.setArguments(bundle);
        return mTCPasswordVerifyFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7a9939f50990e66305b5f4b94a18ff02", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7a9939f50990e66305b5f4b94a18ff02", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // As in the other verify hosts, the action bar is dereferenced directly, so it must exist
        // for this theme.
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.cashier__translucent);
    }
}
