/*
 * Supplies one shared View.OnTouchListener that forwards each touch on a view to
 * MTCashierFragment.onBlankTouch and returns its answer. Every method here first asks
 * PatchProxy.isSupport whether a patch is installed through changeQuickRedirect; when it is,
 * PatchProxy.accessDispatch runs in place of the body, and this includes the static initializer.
 */
package com.meituan.android.cashier.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless touch handler shared through one instance; every touch decision comes from
 * MTCashierFragment.onBlankTouch.
 */
public final class FragmentTouchListener implements View.OnTouchListener {
    /**
     * Patch hook read by each PatchProxy check in this class; it has no initializer, so it starts
     * out null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static FragmentTouchListener INSTANCE;

    static {
        // If the patch branch is taken, INSTANCE is not assigned in this block.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9fec1c98a4e5d3f7e155a28a6b2dbfc4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9fec1c98a4e5d3f7e155a28a6b2dbfc4", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new FragmentTouchListener();
        }
    }

    public static View.OnTouchListener getInstance() {
        return (View.OnTouchListener) (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e7c608234f58b577e3aefe9aadf833a", 4611686018427387904L, new Class[0], View.OnTouchListener.class) ? PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e7c608234f58b577e3aefe9aadf833a", new Class[0], View.OnTouchListener.class) : INSTANCE);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the event, so the view's own touch handling does not run; that
        // choice is left entirely to onBlankTouch.
        return PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "8827071159db4504c081d4b58d82a071", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "8827071159db4504c081d4b58d82a071", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue() : MTCashierFragment.onBlankTouch(view, motionEvent);
    }
}
