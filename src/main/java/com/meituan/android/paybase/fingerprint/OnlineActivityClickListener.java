/*
 * Click listener that holds an OnlineVerifyFingerprintActivity and hands each click, with its
 * view, to that activity's static onPrimaryClick. Instances come from create or the public
 * constructor, and the activity reference never changes afterwards.
 */
package com.meituan.android.paybase.fingerprint;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnlineActivityClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final OnlineVerifyFingerprintActivity activity;

  public OnlineActivityClickListener(OnlineVerifyFingerprintActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OnlineVerifyFingerprintActivity activity) {
    // When PatchProxy reports a redirect for this factory, the redirected call returns the
    // listener and no new instance is constructed.
    if (PatchProxy.isSupport(new Object[] {activity}, null, changeQuickRedirect, true, "be82424e96ceaea8ebe08d1b6cce209f", 4611686018427387904L, new Class[] {OnlineVerifyFingerprintActivity.class}, View.OnClickListener.class)) {
      return (View.OnClickListener) PatchProxy.accessDispatch(new Object[] {activity}, null, changeQuickRedirect, true, "be82424e96ceaea8ebe08d1b6cce209f", new Class[] {OnlineVerifyFingerprintActivity.class}, View.OnClickListener.class);
    }
    return new OnlineActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // A redirected onClick returns here, so onPrimaryClick is not called for that click.
    if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, "9cf0243a8e71549ddaf19264d529aa5f", 4611686018427387904L, new Class[] {View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, "9cf0243a8e71549ddaf19264d529aa5f", new Class[] {View.class}, Void.TYPE);
      return;
    }
    OnlineVerifyFingerprintActivity.onPrimaryClick(this.activity, view);
  }
}
