package com.meituan.android.paybase.common.store;

/**
 * Whether the signed-in user's wallet is the new wallet type (type 2), as the wallet page last
 * learned from the server.
 */
public final class WalletTypeStore {
    private static volatile boolean newWallet;

    private WalletTypeStore() {
    }

    public static void setFlag(boolean isNewWallet) {
        newWallet = isNewWallet;
    }

    public static boolean getFlag() {
        return newWallet;
    }
}
