/*
 * Callbacks when an animation is prepared with its size, starts or ends.
 */
package com.dianping.imagemanager.animated;

public interface AnimationListener{
	void OnPrepared(int w, int h);
    void OnAnimationEnd();
    void OnAnimationStart();
}
