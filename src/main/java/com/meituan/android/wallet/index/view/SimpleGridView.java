/*
 * Grid view that passes the width through unchanged but replaces the parent's height limit with a
 * very large AT_MOST bound, so GridView sizes itself to the combined height of its rows instead of
 * the space offered. Each constructor and onMeasure first asks the Robust PatchProxy whether
 * changeQuickRedirect holds a patch for it, and if so hands the call to that patch.
 */
package com.meituan.android.wallet.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleGridView extends GridView {
    /**
     * Robust patch hook; nothing here assigns it, so it stays null until set from outside, and
     * every method passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleGridView(Context context) {
        // Goes straight to GridView with a null attribute set instead of chaining to the
        // three-argument constructor, so only this constructor's patch check runs.
        super(context, null);
        if (PatchProxy.isSupportConstructor(new Object[]{context}, this, changeQuickRedirect, false, "be36c497ef765bd494f49b53118d4b70", new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "be36c497ef765bd494f49b53118d4b70", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SimpleGridView(Context context, AttributeSet attributeSet) {
        // Chains to the three-argument constructor with style 0, so that constructor's patch check
        // runs before this one's.
        this(context, attributeSet, 0);
        if (PatchProxy.isSupportConstructor(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "2a18226d55bb8442fd90ed8501020c99", new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "2a18226d55bb8442fd90ed8501020c99", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SimpleGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupportConstructor(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "088755069b6f3884c6a371e3ec759dac", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "088755069b6f3884c6a371e3ec759dac", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override // android.widget.GridView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When patched, the super call below is skipped and the patch alone must set the measured
        // size.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b0bb91352748bead7d1f96b1b57c631b", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b0bb91352748bead7d1f96b1b57c631b", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Largest AT_MOST height a measure spec can hold, so all rows are laid out
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
        }
    }
}
