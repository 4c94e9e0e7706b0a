/*
 * Click listener that holds an OnlineVerifyFingerprintActivity and hands each click, with its
 * view, to that activity's static onSecondaryClick. Instances come from create or the public
 * constructor, and the activity reference never changes afterwards.
 */
package com.meituan.android.paybase.fingerprint;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnlineSecondaryClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final OnlineVerifyFingerprintActivity activity;

  public OnlineSecondaryClickListener(OnlineVerifyFingerprintActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OnlineVerifyFingerprintActivity activity) {
    // When PatchProxy reports a redirect for this factory, the redirected call returns the
    // listener and no new instance is constructed.
    if (PatchProxy.isSupport(new Object[] {activity}, null, changeQuickRedirect, true, "f79e6bd85fdcb707f767ed8fd0183a73", 4611686018427387904L, new Class[] {OnlineVerifyFingerprintActivity.class}, View.OnClickListener.class)) {
      return (View.OnClickListener) PatchProxy.accessDispatch(new Object[] {activity}, null, changeQuickRedirect, true, "f79e6bd85fdcb707f767ed8fd0183a73", new Class[] {OnlineVerifyFingerprintActivity.class}, View.OnClickListener.class);
    }
    return new OnlineSecondaryClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // A redirected onClick returns here, so onSecondaryClick is not called for that click.
    if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, "9971317bc0da1dc834d33e65563b84a3", 4611686018427387904L, new Class[] {View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, "9971317bc0da1dc834d33e65563b84a3", new Class[] {View.class}, Void.TYPE);
      return;
    }
    OnlineVerifyFingerprintActivity.onSecondaryClick(this.activity, view);
  }
}
