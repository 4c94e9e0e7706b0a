/*
 * Shows password verification and hands a successfully verified password back to the hosting
 * activity as its result. onCreate reads a PasswordConfiguration and a cashier id from the
 * activity's intent extras. The configuration then replaces the page title, tip and subtip that
 * PasswordVerifyFragment would give, and it alone is carried through saved instance state. Success
 * sets RESULT_OK with the password under "password" and finishes the activity, while cancel
 * finishes with code 0. A close click first logs an analytics event when a cashier id is known.
 * Every method defers to PatchProxy when a redirect is registered.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.PasswordConfiguration;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paycommon.lib.business.PasswordVerifyFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCPasswordVerifyFragment extends PasswordVerifyFragment {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Null until onCreate finds it in the extras; while it is null, each page text falls back to the
   * base fragment.
   */
  private PasswordConfiguration passwordConfiguration;
  /**
   * Read only from the intent extras in onCreate and never written to outState; an empty value
   * suppresses the close event.
   */
  private String cashierId;


  public MTCPasswordVerifyFragment() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f11d1f6c1d3d160b94cc7c1c25522594", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f11d1f6c1d3d160b94cc7c1c25522594", new Class[0], Void.TYPE);
        return;
      }}

  /**
   * Needs an attached fragment, since getActivity() is dereferenced twice without a check.
   */
  private void returnPassword(String password) {
      if (PatchProxy.isSupport(new Object[]{password}, this, changeQuickRedirect, false, "710e6469ff63428af00b5a6cefb0844a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{password}, this, changeQuickRedirect, false, "710e6469ff63428af00b5a6cefb0844a", new Class[]{String.class}, Void.TYPE);
        return;
      }
    Intent intent = new Intent();
    intent.putExtra("password", password);
    this.getActivity().setResult(Activity.RESULT_OK, intent);
    this.getActivity().finish();
  }

  @Override
  public void onVerifyResult(String password, boolean success) {
      if (PatchProxy.isSupport(new Object[]{password, new Byte((byte) (success ? 1 : 0))}, this, changeQuickRedirect, false, "25d1ce86cf2c260f246d137c2327ab71", 4611686018427387904L, new Class[]{String.class, boolean.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{password, new Byte((byte) (success ? 1 : 0))}, this, changeQuickRedirect, false, "25d1ce86cf2c260f246d137c2327ab71", new Class[]{String.class, boolean.class}, Void.TYPE);
        return;
      }
    // The base class handles both outcomes first; a failed attempt leaves the activity running and
    // sets no result here.
    super.onVerifyResult(password, success);
    if (success) {
      this.returnPassword(password);
    }

  }

  @Override
  public void onVerifyCancel() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e4bb8f36f6479d81c91ca1507e16ddf", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e4bb8f36f6479d81c91ca1507e16ddf", new Class[0], Void.TYPE);
        return;
      }
    // The isAdded guard avoids touching a null activity after detach; result code 0 equals
    // Activity.RESULT_CANCELED and carries no data.
    if (this.isAdded()) {
      this.getActivity().setResult(0);
      this.getActivity().finish();
    }

  }

  @Override
  public String getPageTitle() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce860a9cf3d537002a88187d6b89f5c0", 4611686018427387904L, new Class[0], String.class)) {
          return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce860a9cf3d537002a88187d6b89f5c0", new Class[0], String.class);
      }
      // Precedence is the intent's "title" extra, then a non-empty configuration title, then the
      // base title. For example, an empty extra with a configuration title "Pay" yields "Pay".
      String title = this.getActivity().getIntent().getStringExtra("title");
      if (TextUtils.isEmpty(title)) {
          if (this.passwordConfiguration != null && !TextUtils.isEmpty(this.passwordConfiguration.getPageTitle())) {
              title = this.passwordConfiguration.getPageTitle();
          } else {
              title = super.getPageTitle();
          }
      }
      return title;
  }

  @Override
  public String getPageTip() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1da918aa34cf22c86ed10f275681e7f5", 4611686018427387904L, new Class[0], String.class)) {
          return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1da918aa34cf22c86ed10f275681e7f5", new Class[0], String.class);
      }
      // Fingerprint mode wins. Otherwise any present configuration supplies the tip even if that
      // tip is empty or null, unlike getPageTitle, which checks for emptiness.
      return fingerprintPay ? this.getContext().getResources().getString(R.string.paycommon__fingerprint_pay_please_use_psw) : this.passwordConfiguration != null ? this.passwordConfiguration.getPageTip() : super.getPageTip();
  }

  @Override
  public String getPageSubtip() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b0c289b5cef5fc8e1e9b1ce688abd90", 4611686018427387904L, new Class[0], String.class)) {
          return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b0c289b5cef5fc8e1e9b1ce688abd90", new Class[0], String.class);
      }
      // Same rule as the tip without the fingerprint case: a present configuration's subtip is
      // returned as it is.
      return this.passwordConfiguration != null ? this.passwordConfiguration.getPageSubtip() : super.getPageSubtip();
  }

  @Override
  public void onCloseClick() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b2ed15c9df03de1d5f258571d45d164", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b2ed15c9df03de1d5f258571d45d164", new Class[0], Void.TYPE);
        return;
      }
    // The event is logged before super.onCloseClick runs, and the base close runs whether or not a
    // cashier id exists.
    if (!TextUtils.isEmpty(this.cashierId)) {
      AnalyticsTracker.logEvent(this.cashierId, this.getString(R.string.cashier__mge_act_close_verify_psw),
              null);
    }

    super.onCloseClick();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6d1e1923d8a5e7b6eb5229bfc9fc7572", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6d1e1923d8a5e7b6eb5229bfc9fc7572", new Class[]{Bundle.class}, Void.TYPE);
        return;
      }
    super.onCreate(savedInstanceState);
    // Missing extras leave both fields null, and a missing key also yields null. A value of
    // another type would throw ClassCastException on the cast.
    Bundle extras = this.getActivity().getIntent().getExtras();
    if (extras != null) {
      this.passwordConfiguration = (PasswordConfiguration) extras.get("passwordconfiguration");
      this.cashierId = (String) extras.get("cid");
    }

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
      if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "081d1bfb2b100978466bef9021ba2f23", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "081d1bfb2b100978466bef9021ba2f23", new Class[]{Bundle.class}, Void.TYPE);
        return;
      }
    super.onSaveInstanceState(outState);
    // Only the configuration is saved; onViewStateRestored reads it back under the same key.
    if (this.passwordConfiguration != null) {
      outState.putSerializable("passwordconfiguration", this.passwordConfiguration);
    }

  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
      if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bc628668b38f7fe8bdc63318463778bb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bc628668b38f7fe8bdc63318463778bb", new Class[]{Bundle.class}, Void.TYPE);
        return;
      }
    super.onViewStateRestored(savedInstanceState);
    // A non-null bundle without the key sets the field to null, which matches a configuration that
    // was null when saved. On first creation the bundle is null, so the value from onCreate stays.
    if (savedInstanceState != null) {
      this.passwordConfiguration = (PasswordConfiguration) savedInstanceState.get("passwordconfiguration");
    }

  }

  @Override
  public void onRetrievePassword() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad299f8bbdf3e63035f82f9bb4c2ea52", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad299f8bbdf3e63035f82f9bb4c2ea52", new Class[0], Void.TYPE);
        return;
      }
    // Delegates to RetrievePasswordActivity.start, passing the host activity and 203.
    RetrievePasswordActivity.start(this.getActivity(), 203);
  }
}
