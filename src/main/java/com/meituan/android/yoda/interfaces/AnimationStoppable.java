package com.meituan.android.yoda.interfaces;

/**
 * A drawable whose animation can be stopped by its owner.
 */
public interface AnimationStoppable {
    void stop();
}
