/*
 * Lets a component accept a listener for enable-state changes.
 */
package com.meituan.passport.callback;

public interface EnableActionSetter {

    void setEnableAction(EnableListener enableListener);
}
