/*
 * Login screen that, on first creation, adds a container fragment to its layout, configures it
 * from the launching intent's extras and data URI, and decides whether to show a privacy policy
 * dialog. parseIntent passes flags to static setters on PassportConfig and
 * BindPhoneServiceFactory, applying URI query parameters after extras so the URI wins. showError
 * and doFinish later switch the container to other login flows by name. As in BaseFragment, each
 * method defers to PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect.
 */
package com.meituan.passport;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.meituan.passport.dialogs.PrivicyPolicyDialog;
import com.meituan.passport.mtui.ContainerFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginActivity extends PassportActivity {

  public static ChangeQuickRedirect changeQuickRedirect;
  // whether the privacy policy dialog is shown
  private boolean ssoHide;

  public LoginActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6cd0d210fcb123797af44d8723c471b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6cd0d210fcb123797af44d8723c471b", new Class[0], Void.TYPE);
    } else {
      ssoHide = false;
    }
  }

  /**
   * Reads extras first; then, if the intent carries a URI with a path, re-derives every setting
   * from its query parameters. For example, a hide_policy_dialog extra with a URI lacking that
   * parameter still ends with ssoHide true. Any Throwable is caught and printed, and settings
   * applied before it stay in effect.
   */
  private void parseIntent(final Fragment fragment) {
    if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "dbbeb1b317434abae69866b42b2615f0", 4611686018427387904L, new Class[]{Fragment.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "dbbeb1b317434abae69866b42b2615f0", new Class[]{Fragment.class}, Void.TYPE);
      return;
    }
    try {
      String poiid = null;
      if (getIntent().hasExtra("poiid")) {
        poiid = getIntent().getStringExtra("poiid");
      }

      // Extras act as presence flags, and their values are ignored, so mobile_first set to false
      // still turns the option on.
      if (getIntent().hasExtra("mobile_first")) {
        PassportConfig.setMobileFirst(true);
      } else {
        PassportConfig.setMobileFirst(false);
      }
      if (getIntent().hasExtra("needrisk")) {
        BindPhoneServiceFactory.setNeedRisk(true);
      } else {
        BindPhoneServiceFactory.setNeedRisk(false);
      }

      if (getIntent().hasExtra("partner")) {
        // Without a partner extra, or with one that is not an int, the partner becomes -1, the
        // same default the URI branch uses.
        BindPhoneServiceFactory.setPartner(getIntent().getIntExtra("partner", -1));
      } else {
        BindPhoneServiceFactory.setPartner(-1);
      }

      // A hide_policy_dialog extra turns the dialog off; without it the dialog stays on, subject
      // to the preference check in onCreate.
      ssoHide = !getIntent().hasExtra("hide_policy_dialog");

      Uri uri = getIntent().getData();
      if (uri != null && uri.getPath() != null) {
        if (!TextUtils.isEmpty(uri.getQueryParameter("mobile_first"))) {
          PassportConfig.setMobileFirst(true);
        } else {
          PassportConfig.setMobileFirst(false);
        }

        if (!TextUtils.isEmpty(uri.getQueryParameter("needrisk"))) {
          BindPhoneServiceFactory.setNeedRisk(true);
        } else {
          BindPhoneServiceFactory.setNeedRisk(false);
        }

        // A non-numeric value such as partner=abc reaches the catch below and leaves partner at
        // -1.
        if (!TextUtils.isEmpty(uri.getQueryParameter("partner"))) {
          int partner = -1;
          try {
            partner = Integer.parseInt(uri.getQueryParameter("partner"));
          } catch (NumberFormatException e) {
            // a malformed value keeps the default partner
          }
          BindPhoneServiceFactory.setPartner(partner);
        } else {
          BindPhoneServiceFactory.setPartner(-1);
        }

        // Only a non-empty URI poiid replaces the one taken from extras.
        if (!TextUtils.isEmpty(uri.getQueryParameter("poiid"))) {
          poiid = uri.getQueryParameter("poiid");
        }
        ssoHide = TextUtils.isEmpty(uri.getQueryParameter("hide_policy_dialog"));
      }

      if (!TextUtils.isEmpty(poiid)) {
        // Relies on the fragment already having an arguments bundle; a null bundle ends in the
        // Throwable catch below.
        fragment.getArguments().putString("poiid", poiid);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Supplies the fragment that onCreate configures and adds, taken from
   * ContainerFragment.getInstance.
   */
  private Fragment dispatchBackPress() {
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d43bcc517969d7c0b42ae65622aa225e", 4611686018427387904L, new Class[0], Fragment.class) ?
      (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d43bcc517969d7c0b42ae65622aa225e", new Class[0], Fragment.class) :
      ContainerFragment.getInstance();
  }

  @Override
  public void showError(final String phone) {
    if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "51725b0521912a88fd3057102660444b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "51725b0521912a88fd3057102660444b", new Class[]{String.class}, Void.TYPE);
      return;
    }
    // Rebuilds the container to open DynamicAccountLoginFragment, passing the phone under
    // phone_number in a nested arguments bundle, the same nesting onCreate uses.
    final Fragment fragment = ContainerFragment.getInstance();
    fragment.getArguments().putString("with_fragment", "DynamicAccountLoginFragment");
    Bundle arguments = new Bundle();
    arguments.putString("phone_number", phone);
    fragment.getArguments().putBundle("arguments", arguments);
    // Pops the top back-stack entry first, then replaces whatever is in the container, tagging the
    // new fragment with its class name as onCreate does.
    getSupportFragmentManager().popBackStack();
    getSupportFragmentManager().beginTransaction().replace(com.meituan.passport.mtui.R.id.activity_container, fragment, fragment.getClass().getName()).commit();
  }

  @Override
  public void doFinish() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29a4adc1877dc3453e83787e86f24a55", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29a4adc1877dc3453e83787e86f24a55", new Class[0], Void.TYPE);
      return;
    }
    // The switch goes through ContainerFragment's static showFragment rather than a transaction on
    // this activity's fragment manager.
    ContainerFragment.showFragment("MobileAbTestFragment", new Bundle(), null);
  }

  @Override
  public LoginPresenter getPresenter() {
    // Returns a new LoginPresenterImpl on each call, so no presenter state carries over between
    // calls.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9126fae229d463cd77d7a5272459861", 4611686018427387904L, new Class[0], LoginPresenter.class) ?
      (LoginPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9126fae229d463cd77d7a5272459861", new Class[0], LoginPresenter.class) :
      new LoginPresenterImpl();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4b9aba5aba9fcba4b5e849f6a1b5464d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4b9aba5aba9fcba4b5e849f6a1b5464d", new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    SharedPreferences preferences = getSharedPreferences("passport", Context.MODE_PRIVATE);
    setContentView(com.meituan.passport.mtui.R.layout.passport_activity_login);
    // The container is empty only on first creation. After recreation the fragment manager
    // restores the fragment, the intent is not read again, ssoHide keeps its constructor value of
    // false, and this method does not show the dialog again.
    if (getSupportFragmentManager().findFragmentById(com.meituan.passport.mtui.R.id.activity_container) == null) {
      final Fragment backFragment = dispatchBackPress();
      parseIntent(backFragment);
      // Both must agree: with no hide_policy_dialog (true) and a stored showPolicyDialog of false,
      // the result is false. A missing preference counts as true.
      ssoHide = ssoHide && preferences.getBoolean("showPolicyDialog", true);

      Bundle arguments = new Bundle();
      arguments.putBoolean("ssoHide", ssoHide);

      // ssoHide goes into the nested arguments bundle, while parseIntent puts poiid at the top
      // level of the fragment's arguments.
      backFragment.getArguments().putBundle("arguments", arguments);
      getSupportFragmentManager().beginTransaction().add(com.meituan.passport.mtui.R.id.activity_container, backFragment, backFragment.getClass().getName()).commit();
    }
    if (ssoHide) {
      new PrivicyPolicyDialog().show(getSupportFragmentManager(), "policyDialog");
    }
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "4b093ac45eb4f0ccd2da6f3abe39de79", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "4b093ac45eb4f0ccd2da6f3abe39de79", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
    }
    // The action bar's home button counts as a back press and consumes the event; other items go
    // to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }


  /**
   * Sets the activity title and passes it on to the action bar, if there is one.
   */
  @Override
  public void setTitle(CharSequence text) {
    if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "ff579e5e266ccdd13f186ce8e07a08e6", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "ff579e5e266ccdd13f186ce8e07a08e6", new Class[]{CharSequence.class}, Void.TYPE);
      return;
    }
    super.setTitle(text);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Only a non-empty title turns on the up arrow. An empty title leaves the earlier setting in
      // place and is still passed to the action bar.
      if (!TextUtils.isEmpty(text)) {
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
      actionBar.setTitle(text);
    }
  }
}
