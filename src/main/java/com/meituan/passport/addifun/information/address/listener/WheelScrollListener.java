/*
 * Callback for wheel scrolling, with separate calls for ongoing movement and scroll end.
 */
package com.meituan.passport.addifun.information.address.listener;

import com.meituan.passport.addifun.information.address.WheelView;

public interface WheelScrollListener {
    void onWheelScrollEnd(WheelView wheelView);

    void onWheelScrolled(WheelView wheelView);
}
