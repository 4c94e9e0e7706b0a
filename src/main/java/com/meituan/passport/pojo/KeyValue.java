/*
 * Pairs a string key with an AccountInfo<String> value, both set by the constructor and left
 * publicly writable.
 */
package com.meituan.passport.pojo;

import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class KeyValue {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public AccountInfo<String> value;

    public KeyValue(String key, AccountInfo<String> value) {
        this.key = key;
        this.value = value;
    }
}
