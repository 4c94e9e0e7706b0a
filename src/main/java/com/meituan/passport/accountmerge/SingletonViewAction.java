/*
 * Rx action that runs the static AccountMergeFragment.animateView on each emitted view through one
 * shared instance. The static initializer, getInstance and call each ask PatchProxy.isSupport
 * first and forward to accessDispatch when it answers true. Because no fragment or animation is
 * held, a single instance serves every subscriber.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SingletonViewAction implements rx.functions.Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Assigned only on the branch where the initializer's PatchProxy check answers false;
   * getInstance returns this same object on each call that is not forwarded.
   */
  private static SingletonViewAction INSTANCE;

  static {
      if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9b245237669c92bac359a2a5944cd403", 4611686018427387904L, new Class[0], Void.TYPE)) {
          INSTANCE = new SingletonViewAction();
      } else {
          PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9b245237669c92bac359a2a5944cd403", new Class[0], Void.TYPE);
      }
  }

  public static rx.functions.Action1 getInstance() {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aed1b8024762ff9a5f2b7a7f99e8a107", 4611686018427387904L, new Class[0], rx.functions.Action1.class)) {
          return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aed1b8024762ff9a5f2b7a7f99e8a107", new Class[0], rx.functions.Action1.class);
      }
      return INSTANCE;
  }

  @Override
  public void call(Object view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4bd330081affb39a5dc2d107f3805d1c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4bd330081affb39a5dc2d107f3805d1c", new Class[]{Object.class}, Void.TYPE);
      } else {
          // The view is cast from Object, so a non-View emission throws ClassCastException before
          // animateView runs.
          AccountMergeFragment.animateView((View) view);
      }
  }
}
