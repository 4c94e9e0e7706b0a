/*
 * Hosts MTCFlashPaySMSVerifyFragment in a SingleFragmentActivity that has no action bar and a
 * translucent window background. The base class obtains the fragment by calling createFragment.
 * onCreate runs the base setup first, then hides the bar and sets the background colour. Each
 * method gives a registered Robust patch the chance to replace its body.
 */
package com.meituan.android.cashier.activity;

import android.os.Bundle;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.fragment.MTCFlashPaySMSVerifyFragment;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.activity.SingleFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCFlashPaySMSVerifyActivity extends SingleFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTCFlashPaySMSVerifyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cd78a63a7536ff699dff6c9c403cfc2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cd78a63a7536ff699dff6c9c403cfc2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayBaseFragment createFragment() {
        // The fragment is created with no arguments, unlike MTCPasswordVerifyActivity, which
        // copies an intent extra into its fragment.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18a55faa197cf2011d5e0cbf323b7313", 4611686018427387904L, new Class[0], PayBaseFragment.class) ? new MTCFlashPaySMSVerifyFragment() : (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18a55faa197cf2011d5e0cbf323b7313", new Class[0], PayBaseFragment.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "935b01127baf1d2da1603db941b9b598", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "935b01127baf1d2da1603db941b9b598", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // getSupportActionBar() is used without a null check, so the activity's theme must provide
        // an action bar; otherwise this line throws.
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.cashier__translucent);
    }
}
