/*
 * Rx adapter that lets an observable of views drive AccountMergeFragment.show. create and call
 * check PatchProxy.isSupport first and go through accessDispatch when it reports support;
 * otherwise create builds the action and call forwards the view.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one AccountMergeFragment and forwards each received view to AccountMergeFragment.show.
 * Passing a non-View argument throws ClassCastException at the cast.
 */
public final class FragmentSecondViewAction implements rx.functions.Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed at construction and used for every view this action receives.
   */
  private final AccountMergeFragment fragment;

  /**
   * Returns a new instance per call when not forwarded.
   */
  public static rx.functions.Action1 create(AccountMergeFragment fragment) {
      if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "ab66a7913eac7eb73ef73549a1414f61", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class)) {
          return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "ab66a7913eac7eb73ef73549a1414f61", new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class);
      }
      return new FragmentSecondViewAction(fragment);
  }

  public FragmentSecondViewAction(AccountMergeFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void call(Object view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "21c04222f138cfaa26b61daa56e38e14", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "21c04222f138cfaa26b61daa56e38e14", new Class[]{Object.class}, Void.TYPE);
      } else {
          // Instance method on the fragment, unlike FragmentThirdViewAction and
          // FragmentViewAction, which call static helpers with the fragment passed in.
          this.fragment.show((View) view);
      }
  }
}
