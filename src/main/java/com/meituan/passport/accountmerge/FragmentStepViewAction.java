/*
 * Rx adapter that lets an observable of views advance a PointAnimationHandler step against one
 * AccountMergeFragment. create and call consult PatchProxy.isSupport first and forward to
 * accessDispatch when it answers true; otherwise create builds the action and call runs
 * advancePoint.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a PointAnimationHandler and a fragment, then calls
 * step.advancePoint(fragment, view) for each received view. A non-View
 * argument throws ClassCastException.
 */
public final class FragmentStepViewAction implements rx.functions.Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Handler instance whose advancePoint is invoked, unlike AnimationViewAction and
   * AnimationPairViewAction, which use static handler methods.
   */
  private final AccountMergeFragment.PointAnimationHandler step;
  /**
   * Passed as the first argument of advancePoint on every call.
   */
  private final AccountMergeFragment fragment;

  /**
   * step comes before fragment here and in the constructor. Each unpatched call builds a new
   * instance.
   */
  public static rx.functions.Action1 create(AccountMergeFragment.PointAnimationHandler step, AccountMergeFragment fragment) {
      if (PatchProxy.isSupport(new Object[]{step, fragment}, null, changeQuickRedirect, true, "e6fc39833c7a880b78deedc15d0282f0", 4611686018427387904L, new Class[]{AccountMergeFragment.PointAnimationHandler.class, AccountMergeFragment.class}, rx.functions.Action1.class)) {
          return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{step, fragment}, null, changeQuickRedirect, true, "e6fc39833c7a880b78deedc15d0282f0", new Class[]{AccountMergeFragment.PointAnimationHandler.class, AccountMergeFragment.class}, rx.functions.Action1.class);
      }
      return new FragmentStepViewAction(step, fragment);
  }

  public FragmentStepViewAction(AccountMergeFragment.PointAnimationHandler step, AccountMergeFragment fragment) {
      this.step = step;
      this.fragment = fragment;
  }

  @Override
  public void call(Object view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ff2112847839a35a677ba195097e2226", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ff2112847839a35a677ba195097e2226", new Class[]{Object.class}, Void.TYPE);
      } else {
          // The handler receives the fragment first and the view second. A null step throws
          // NullPointerException here rather than at construction.
          this.step.advancePoint(this.fragment, (View) view);
      }
  }
}
