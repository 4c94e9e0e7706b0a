package com.meituan.android.pay.common.selectbank;

/** What the select bank dialog's top button does: close the dialog, or go back to the page under it. */
public enum CloseMode {
    CLOSE,
    BACK
}
