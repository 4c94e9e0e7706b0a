/*
 * Callback that receives an activity, an integer action code and an error description.
 */
package com.meituan.android.paybase.callback;

import android.app.Activity;

public interface ActionCallback {
    void onResult(Activity activity, int actionCode, String errorDesc);
}
