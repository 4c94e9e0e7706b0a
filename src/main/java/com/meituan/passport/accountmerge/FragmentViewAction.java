/*
 * Rx adapter that lets an observable of views drive the static AccountMergeFragment.updateView
 * with one bound fragment. create and call consult PatchProxy.isSupport first and forward to
 * accessDispatch when it answers true; otherwise create builds the action and call forwards the
 * view.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentViewAction implements rx.functions.Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed at construction and passed to updateView on every call.
   */
  private final AccountMergeFragment fragment;

  public static rx.functions.Action1 create(AccountMergeFragment fragment) {
      if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "e2f47668c6b926b969e4fa5983b4e21f", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class)) {
          return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "e2f47668c6b926b969e4fa5983b4e21f", new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class);
      }
      return new FragmentViewAction(fragment);
  }

  public FragmentViewAction(AccountMergeFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void call(Object view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "af054e54e6937a3658e9e25884b1e047", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "af054e54e6937a3658e9e25884b1e047", new Class[]{Object.class}, Void.TYPE);
      } else {
          // The fragment goes first and the view second. A non-View emission fails at the cast
          // with ClassCastException.
          AccountMergeFragment.updateView(this.fragment, (View) view);
      }
  }
}
