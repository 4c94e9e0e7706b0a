package com.meituan.android.wallet;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.paycommon.lib.settings.PaySettingActivity;

/**
 * Entry points into the wallet's pages for the host app.
 */
public final class WalletRouter {

    private WalletRouter() {
    }

    public static void openPaySetting(Activity activity) {
        activity.startActivity(new Intent(activity, PaySettingActivity.class));
    }
}
