package com.meituan.android.quickpass.qrcode.dev;

/**
 * The server environments the QR quick pass pages can talk to.
 */
public enum HostType {
    TEST, DEV, STAGE, PRO
}
