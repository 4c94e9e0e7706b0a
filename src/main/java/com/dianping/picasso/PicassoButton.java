package com.dianping.picasso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A frame layout whose first child, mClickView, fills it and carries the pressed, focused and
 * selected highlight.
 */
public class PicassoButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicassoNotificationCenter mNotificationCenter;

    public View mClickView;

    public PicassoButton(Context context) {
        this(context, null);
        // This check runs only after the two-argument constructor has already built mClickView, so
        // a dispatch here cannot skip that work.
        if (PatchProxy.isSupportConstructor(new Object[]{context}, this, changeQuickRedirect, false, "dcd7fa87a604e6ab208b522b7ab77eb9", new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dcd7fa87a604e6ab208b522b7ab77eb9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PicassoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupportConstructor(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2d0ef53733930bfcca98a0ddd16b1100", new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2d0ef53733930bfcca98a0ddd16b1100", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Added in the constructor, so the click view is child 0 and any child added later is
        // drawn above it.
        mClickView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mClickView, layoutParams);
    }

    @SuppressLint("NewApi")
    public PicassoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        if (PatchProxy.isSupportConstructor(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "25f87aa4826a6c1f96d56ff69cea4a2f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "25f87aa4826a6c1f96d56ff69cea4a2f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public void setNotificationCenter(PicassoNotificationCenter center) {
        mNotificationCenter = center;
    }

    public void setClickColor(String clickColor) {
        if (PatchProxy.isSupport(new Object[]{clickColor}, this, changeQuickRedirect, false, "fd0deac455390455b28cbf5d41152370", new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickColor}, this, changeQuickRedirect, false, "fd0deac455390455b28cbf5d41152370", new Class[]{String.class}, Void.TYPE);
            return;
        }
        int selectedColor = Color.TRANSPARENT;
        // A value that PicassoUtils.isValidColor rejects leaves the highlight color transparent,
        // so the button then shows no visible feedback when pressed.
        if (PicassoUtils.isValidColor(clickColor)) {
            selectedColor = Color.parseColor(clickColor);
        }
        mClickView.setBackground(getStateListDrawable(Color.TRANSPARENT, selectedColor));
    }

    /**
     * Builds new drawables on every call, so each view that uses the result gets its own state.
     */
    public static StateListDrawable getStateListDrawable(int normalColor, int selectedColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(normalColor), new Integer(selectedColor)}, null, changeQuickRedirect, true, "dec6353bd0a5d0634672e2ed245c9f68", new Class[]{Integer.TYPE, Integer.TYPE}, StateListDrawable.class)) {
            return (StateListDrawable) PatchProxy.accessDispatch(new Object[]{new Integer(normalColor), new Integer(selectedColor)}, null, changeQuickRedirect, true, "dec6353bd0a5d0634672e2ed245c9f68", new Class[]{Integer.TYPE, Integer.TYPE}, StateListDrawable.class);
        }
        ColorDrawable clickColor = new ColorDrawable(normalColor);
        ColorDrawable selectColor = new ColorDrawable(selectedColor);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the three highlight states must
        // come before the catch-all.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectColor);
        drawable.addState(new int[]{android.R.attr.state_focused}, selectColor);
        drawable.addState(new int[]{android.R.attr.state_selected}, selectColor);
        // The empty state set matches any state. Placed earlier, it would hide the highlight
        // entries above.
        drawable.addState(new int[]{}, clickColor);
        return drawable;
    }
}
