/*
 * Gives a RelativeLayout the SwipeCallback methods but ignores every event: all five callbacks
 * have empty bodies, so swipes, releases, cancels, flings and completions change nothing on this
 * view. Its three constructors chain from the shortest to the longest and end in the
 * RelativeLayout constructor. Each constructor then offers the call to PatchProxy.
 */
package com.sankuai.common.view.powerfulrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.powerfulrecyclerview.callback.SwipeCallback;

public class HeaderContainer extends RelativeLayout implements SwipeCallback
{
    /**
     * Never assigned in this class; every PatchProxy.isSupport call below passes it, so a patch
     * registered on it can take over the surrounding method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HeaderContainer(Context context)
    {
        // Passing null attributes chains into the two-argument constructor, so the three-argument
        // constructor and its patch check run before the check below.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a85a70e1706a7013e5e6f5e766813890", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a85a70e1706a7013e5e6f5e766813890", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public HeaderContainer(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "523cd946df97b0f6f617e8a7b5152187", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "523cd946df97b0f6f617e8a7b5152187", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public HeaderContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "490bd22232b9a20177f8a07980bfbfe0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "490bd22232b9a20177f8a07980bfbfe0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * None of the empty callbacks forwards anything to child views, so placing this container in a
     * header adds no reaction to the swipe.
     */
    @Override
    public void onSwipe(float dralledX, float dralledY)
    {
    }

    @Override
    public void onRelease()
    {
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onFling(float distance, float fraction)
    {
    }

    @Override
    public void onComplete()
    {
    }
}
