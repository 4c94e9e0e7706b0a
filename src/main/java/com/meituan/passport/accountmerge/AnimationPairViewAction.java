/*
 * Rx action that binds an AccountMergeFragment to an in and an out Animation and, for each emitted
 * view, runs PointAnimationHandler.startConditionalAnimation with all four. Both create and call
 * ask PatchProxy first and forward to accessDispatch when it reports support; otherwise create
 * builds an instance and call runs the handler.
 */
package com.meituan.passport.accountmerge;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnimationPairViewAction implements rx.functions.Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  private final AccountMergeFragment fragment;
  private final Animation inAnimation;
  private final Animation outAnimation;

  /**
   * When not forwarded, each call returns a new instance; nothing is cached or shared.
   */
  public static rx.functions.Action1 create(AccountMergeFragment fragment, Animation inAnimation, Animation outAnimation) {
      if (PatchProxy.isSupport(new Object[]{fragment, inAnimation, outAnimation}, null, changeQuickRedirect, true, "db6f05174a8f6c0c297bda30fdb59a18", 4611686018427387904L, new Class[]{AccountMergeFragment.class, Animation.class, Animation.class}, rx.functions.Action1.class)) {
          return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{fragment, inAnimation, outAnimation}, null, changeQuickRedirect, true, "db6f05174a8f6c0c297bda30fdb59a18", new Class[]{AccountMergeFragment.class, Animation.class, Animation.class}, rx.functions.Action1.class);
      }
      return new AnimationPairViewAction(fragment, inAnimation, outAnimation);
  }

  public AnimationPairViewAction(AccountMergeFragment fragment, Animation inAnimation, Animation outAnimation) {
      this.fragment = fragment;
      this.inAnimation = inAnimation;
      this.outAnimation = outAnimation;
  }

  @Override
  public void call(Object view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c6f0239e9be286ad1c4c3ebffe33d27a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c6f0239e9be286ad1c4c3ebffe33d27a", new Class[]{Object.class}, Void.TYPE);
      } else {
          // The Object argument is cast to View, so a non-View emission throws ClassCastException.
          // The order passed is fragment, in, out, view.
          AccountMergeFragment.PointAnimationHandler.startConditionalAnimation(this.fragment, this.inAnimation, this.outAnimation, (View) view);
      }
  }
}
