/*
 * Rx action that starts one stored Animation on each view an observable emits. create and call
 * consult PatchProxy first and delegate to accessDispatch when it reports support; otherwise
 * create builds a fresh instance and call runs the static handler.
 */
package com.meituan.passport.accountmerge;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one Animation and applies it to each received view through
 * PointAnimationHandler.startAnimationVisible. A non-View argument throws ClassCastException.
 */
public final class AnimationViewAction implements rx.functions.Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set once in the constructor and reused, so the same Animation object is started on every view
   * this action receives.
   */
  private final Animation animation;

  public static rx.functions.Action1 create(Animation animation) {
      if (PatchProxy.isSupport(new Object[]{animation}, null, changeQuickRedirect, true, "051e4ec0831a9758ba86537dd473a952", 4611686018427387904L, new Class[]{Animation.class}, rx.functions.Action1.class)) {
          return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{animation}, null, changeQuickRedirect, true, "051e4ec0831a9758ba86537dd473a952", new Class[]{Animation.class}, rx.functions.Action1.class);
      }
      return new AnimationViewAction(animation);
  }

  public AnimationViewAction(Animation animation) {
      this.animation = animation;
  }

  @Override
  public void call(Object view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "87c00cf580ae399e5616a6a75f036f4b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "87c00cf580ae399e5616a6a75f036f4b", new Class[]{Object.class}, Void.TYPE);
      } else {
          // Static handler call, so no fragment or handler instance is needed.
          AccountMergeFragment.PointAnimationHandler.startAnimationVisible(this.animation, (View) view);
      }
  }
}
