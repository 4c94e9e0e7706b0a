/*
 * Wraps AccountMergeFragment.finishUnion as a View.OnClickListener. create and onClick check
 * PatchProxy.isSupport first and go through accessDispatch when it reports support; otherwise
 * create returns a new listener and onClick calls into the fragment.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener bound to one AccountMergeFragment. Every click runs
 * AccountMergeFragment.finishUnion; the clicked view is not used.
 */
public final class FinishUnionClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Held strongly for as long as the listener lives, so a view keeping this listener also keeps
   * the fragment reachable.
   */
  private final AccountMergeFragment fragment;

  /**
   * Builds a new listener on each call when not forwarded; nothing is cached.
   */
  public static View.OnClickListener create(AccountMergeFragment fragment) {
      if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "cf2ceee4f568e4515dd0a2dc8ac80e88", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, View.OnClickListener.class)) {
          return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "cf2ceee4f568e4515dd0a2dc8ac80e88", new Class[]{AccountMergeFragment.class}, View.OnClickListener.class);
      }
      return new FinishUnionClickListener(fragment);
  }

  public FinishUnionClickListener(AccountMergeFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
      if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "face524cca335016b1013776b47b938e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "face524cca335016b1013776b47b938e", new Class[]{View.class}, Void.TYPE);
      } else {
          this.fragment.finishUnion();
      }
  }
}
