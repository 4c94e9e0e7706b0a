/*
 * Rx map step that turns a String input into the result of AccountMergeFragment.requestUnion for
 * one bound fragment. create and call ask PatchProxy.isSupport first and return through
 * accessDispatch when it reports support; otherwise create builds the function and call delegates
 * to the fragment.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Maps each incoming value to the result of AccountMergeFragment.requestUnion for the bound
 * fragment. The input must be a String (null passes the cast).
 */
public final class FragmentStringFunction implements rx.functions.Func1 {
	public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed at construction; every call goes to this fragment's requestUnion.
   */
  private final AccountMergeFragment fragment;

  public static rx.functions.Func1 create(AccountMergeFragment fragment) {
      if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "28fb8820b2ddf889a7a3f72bbe839faa", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Func1.class)) {
          return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "28fb8820b2ddf889a7a3f72bbe839faa", new Class[]{AccountMergeFragment.class}, rx.functions.Func1.class);
      }
      return new FragmentStringFunction(fragment);
  }

  public FragmentStringFunction(AccountMergeFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public Object call(Object captcha) {
      if (PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false, "b66c0f9066cdeb0ed90ab81369aa7a14", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
          return PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false, "b66c0f9066cdeb0ed90ab81369aa7a14", new Class[]{Object.class}, Object.class);
      }
      return this.fragment.requestUnion((String) captcha);
  }
}
