/*
 * Wraps AccountMergeFragment.showCloseButton as a View.OnClickListener. create and onClick first
 * ask PatchProxy.isSupport and forward to accessDispatch when it answers true; otherwise create
 * builds a new listener and onClick calls the fragment.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentSecondClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The fragment whose showCloseButton runs on each click; fixed at construction.
   */
  private final AccountMergeFragment fragment;

  public static View.OnClickListener create(AccountMergeFragment fragment) {
      if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "6a2a98425528de781194a6236ca402f6", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, View.OnClickListener.class)) {
          return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "6a2a98425528de781194a6236ca402f6", new Class[]{AccountMergeFragment.class}, View.OnClickListener.class);
      }
      return new FragmentSecondClickListener(fragment);
  }

  public FragmentSecondClickListener(AccountMergeFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "721bce11e59821b6ce30493c99deb8ef", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "721bce11e59821b6ce30493c99deb8ef", new Class[]{View.class}, Void.TYPE);
      } else {
          // Passes the clicked view itself on, unlike FinishUnionClickListener, which ignores it.
          this.fragment.showCloseButton(view);
      }
  }
}
