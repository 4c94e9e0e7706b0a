/*
 * An abstract base for RecyclerView item animators, which subclasses finish with the actual
 * animations. The constructor gives each instance empty lists of pending removals, additions and
 * changes, a zero delay and a linear interpolator, and turns change animations off. One static
 * Handler is shared by all instances. Both the static setup and the constructor first ask
 * PatchProxy, and when it reports support the call is dispatched there and the normal setup is
 * skipped.
 */
package com.sankuai.common.view.powerfulrecyclerview.animator;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public abstract class BaseItemAnimator extends SimpleItemAnimator {

//  region Member Variables
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Handler handler;
    private ArrayList<RecyclerView.ViewHolder> pendingRemovals;

    private ArrayList<RecyclerView.ViewHolder> pendingAdditions;

    private ArrayList<Object> pendingChanges;

    private long delay;
    protected Interpolator interpolator;
//  endregion

//  region Initialization
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c87f298a04bc004fa7ec51f13321fdd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c87f298a04bc004fa7ec51f13321fdd", new Class[0], Void.TYPE);
        } else {
            // The no-argument Handler binds to the Looper of the thread that first initializes
            // this class, so that thread must have a Looper.
            handler = new Handler();
        }
    }

    public BaseItemAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d58643e8077ec9af449ab5a81c7f38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d58643e8077ec9af449ab5a81c7f38", new Class[0], Void.TYPE);
            // On this path every instance field stays null, including the interpolator that
            // subclasses read.
            return;
        }
        this.pendingRemovals = new ArrayList<>();
        this.pendingAdditions = new ArrayList<>();
        this.pendingChanges = new ArrayList<>();
        this.delay = 0L;
        this.interpolator = new LinearInterpolator();
        this.setSupportsChangeAnimations(false);
    }
//  endregion
}// end of BaseItemAnimator
