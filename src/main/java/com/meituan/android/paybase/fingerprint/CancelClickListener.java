/*
 * Forwards clicks on the fingerprint prompt's cancel view to OfflineVerifyFingerprintActivity
 * through its static onCancelClick bridge, which ends the screen with result code 12. The activity
 * reference is fixed when the listener is built by create.
 */
package com.meituan.android.paybase.fingerprint;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final OfflineVerifyFingerprintActivity activity;

  public CancelClickListener(OfflineVerifyFingerprintActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OfflineVerifyFingerprintActivity activity) {
    // When PatchProxy reports a redirect for this factory, the redirected call supplies the
    // listener and no CancelClickListener is constructed.
    if (PatchProxy.isSupport(new Object[] {activity}, null, changeQuickRedirect, true, "5a564a03fae72774b0f578a08a2bc1da", 4611686018427387904L, new Class[] {OfflineVerifyFingerprintActivity.class}, View.OnClickListener.class)) {
      return (View.OnClickListener) PatchProxy.accessDispatch(new Object[] {activity}, null, changeQuickRedirect, true, "5a564a03fae72774b0f578a08a2bc1da", new Class[] {OfflineVerifyFingerprintActivity.class}, View.OnClickListener.class);
    }
    return new CancelClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, "cde6b716db990ed188f73cf24c3bbb36", 4611686018427387904L, new Class[] {View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, "cde6b716db990ed188f73cf24c3bbb36", new Class[] {View.class}, Void.TYPE);
      return;
    }
    // The view is passed along, but the activity's cancel path does not use it to choose the
    // result.
    OfflineVerifyFingerprintActivity.onCancelClick(this.activity, view);
  }
}
