package com.meituan.android.pay.realname;

import java.util.HashMap;

/**
 * Receives page actions by name, optionally with string data and a flag.
 */
public interface PayEventListener {
    void onPageAction(String str);

    void onPageActionWithData(String str, HashMap<String, String> hashMap, boolean z);
}
