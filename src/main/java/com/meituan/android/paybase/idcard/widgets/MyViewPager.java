/*
 * A ViewPager that stops any IllegalArgumentException from its touch interception from
 * propagating: the exception is printed, reported to PayStatistics and treated as "not
 * intercepting", so the gesture continues to the child view.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both constructors add only the dispatch check after the ViewPager constructor; layout
     * inflation uses the AttributeSet variant.
     */
    public MyViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ba79a9093382e0aa38d4fc4fefbc773b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ba79a9093382e0aa38d4fc4fefbc773b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "94b3d10bfec52666a50a82e66d1e02ec", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "94b3d10bfec52666a50a82e66d1e02ec", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Returning false on the error leaves the gesture with the child, as if the pager had no
     * interest in it; exceptions of any other type still propagate.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "ea1fa371420ec3c0b79d0af964a575e4", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "ea1fa371420ec3c0b79d0af964a575e4", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            PayStatistics.reportException(ex);
            return false;
        }
    }
}
