/*
 * Single-method callback interface for handing a byte-array result to its implementer.
 */
package com.meituan.android.quickpass.manage.lib.service;

/**
 * byte Callback
 */

public interface ByteCallback {

    public void onResult(byte[] data);
}
