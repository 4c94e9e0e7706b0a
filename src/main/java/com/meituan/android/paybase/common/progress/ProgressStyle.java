package com.meituan.android.paybase.common.progress;

import com.meituan.android.paybase.common.activity.PayBaseActivity.ProgressDialogType;

/**
 * Which waiting dialog the pay pages show: the wallet's own while a wallet payment is chosen, the
 * common pay one otherwise.
 */
public final class ProgressStyle {
    private static boolean walletStyle;

    private ProgressStyle() {
    }

    public static ProgressDialogType getDefault() {
        return ProgressDialogType.DEFAULT;
    }

    public static ProgressDialogType getCurrent() {
        return walletStyle ? ProgressDialogType.HELLO_PAY : ProgressDialogType.COMMON_PAY;
    }

    public static void setWalletStyle(boolean wallet) {
        walletStyle = wallet;
    }
}
