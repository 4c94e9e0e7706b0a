/*
 * A text label that reacts to swipe callbacks. onRelease and onCancel swap its text between two
 * string resources. onFling makes it visible and fades it in over the first tenth of the fraction,
 * and onComplete hides it while keeping its space. onSwipe does nothing, and each of the other
 * callbacks first offers itself to PatchProxy and returns early when a patch handles it. The
 * label's only state is its text, visibility and alpha, so whichever callback arrived last decides
 * what shows.
 */
package com.sankuai.common.view.powerfulrecyclerview.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.powerfulrecyclerview.callback.SwipeCallback;
import com.sankuai.conch.R;

public class HeaderTextView extends TextView implements SwipeCallback
{
    /**
     * Shared by all instances and never assigned here; each PatchProxy.isSupport check passes it
     * to decide whether a patch replaces the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HeaderTextView(Context context)
    {
        // Null attributes and then style 0 are passed down the chain, so every instance is built
        // by the three-argument TextView constructor.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "76710c8789b6d098d6d212460af81176", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "76710c8789b6d098d6d212460af81176", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public HeaderTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e589eb8bddbd56b3bb30bf474701460e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e589eb8bddbd56b3bb30bf474701460e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public HeaderTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "192026665db1604b72da65c4671d60b0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "192026665db1604b72da65c4671d60b0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onSwipe(float dralledX, float dralledY)
    {
    }

    @Override
    public void onRelease()
    {
        // When a patch handles the call, the early return skips the text change below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c117031004829718518b81b6843f192", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c117031004829718518b81b6843f192", new Class[0], Void.TYPE);
            return;
        }
        // The string is looked up in the current resources on each call; onCancel sets the other
        // string, so the two callbacks toggle the label between them.
        setText(getResources().getString(R.string.conch_pull_to_refresh));
    }

    @Override
    public void onFling(float distance, float fraction)
    {
        if (PatchProxy.isSupport(new Object[]{new Float(distance), new Float(fraction)}, this, changeQuickRedirect, false, "854cfaa8c7ef2f15aa9b17fc69483956", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(distance), new Float(fraction)}, this, changeQuickRedirect, false, "854cfaa8c7ef2f15aa9b17fc69483956", new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Every fling shows the label again, even after onComplete hid it.
        setVisibility(VISIBLE);
        // Scale the fraction by ten and cap it at 1.0
        float factor = 1.0F;
        // Example: a fraction of 0.05 gives alpha 0.5 and a fraction of 0.1 reaches 1.0. Anything
        // larger, such as 0.3 (times ten is 3), is held at 1.0.
        if (fraction * 10.0F > factor) {
            factor = 1.0F;
        } else {
            factor = fraction * 10.0F;
        }
        // Alpha is set again on every fling, so a later fling with a smaller fraction dims the
        // label again.
        ViewCompat.setAlpha(this, factor);
    }

    @Override
    public void onCancel()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61999fd07d07f46759e49f67525d4b46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61999fd07d07f46759e49f67525d4b46", new Class[0], Void.TYPE);
            return;
        }
        setText(getResources().getString(R.string.conch_release_to_refresh));
    }

    @Override
    public void onComplete()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2df4c33d0319f8549b9cac8e5bef1b16", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2df4c33d0319f8549b9cac8e5bef1b16", new Class[0], Void.TYPE);
            return;
        }
        // The label keeps its layout space, so the header does not shift when it hides.
        setVisibility(INVISIBLE);
    }
}
