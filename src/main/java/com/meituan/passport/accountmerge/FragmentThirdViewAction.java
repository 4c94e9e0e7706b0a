/*
 * Rx adapter that lets an observable of views drive the static AccountMergeFragment.hideView with
 * one bound fragment. create and call check PatchProxy.isSupport first and go through
 * accessDispatch when it reports support; otherwise create builds the action and call forwards the
 * view.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentThirdViewAction implements rx.functions.Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed at construction and passed to hideView on every call.
   */
  private final AccountMergeFragment fragment;

  public static rx.functions.Action1 create(AccountMergeFragment fragment) {
      if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "fd011774e7ac6e88cb77759348952e68", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class)) {
          return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "fd011774e7ac6e88cb77759348952e68", new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class);
      }
      return new FragmentThirdViewAction(fragment);
  }

  public FragmentThirdViewAction(AccountMergeFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void call(Object view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ecf3795a50c518c6338a8635b9a94ada", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ecf3795a50c518c6338a8635b9a94ada", new Class[]{Object.class}, Void.TYPE);
      } else {
          // Static helper that takes the fragment as its first argument and the view, cast from
          // Object, second. A non-View emission throws ClassCastException.
          AccountMergeFragment.hideView(this.fragment, (View) view);
      }
  }
}
