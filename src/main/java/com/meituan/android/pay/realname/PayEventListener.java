/*
 * Callback contract for URL-based page actions, with or without string parameters.
 */
package com.meituan.android.pay.realname;

import java.util.HashMap;

public interface PayEventListener {
    void onPageAction(String url);

    void onPageActionWithData(String url, HashMap<String, String> params, boolean keepPageParams);
}
