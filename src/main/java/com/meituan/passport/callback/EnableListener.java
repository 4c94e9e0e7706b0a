/*
 * Callback that receives the new enabled flag whenever it toggles.
 */
package com.meituan.passport.callback;

public interface EnableListener {

    void onEnabledChanged(boolean enabled);//切换enable
}
