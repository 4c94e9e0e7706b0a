/*
 * Shows a fingerprint prompt for a payment flow and returns the outcome to the caller through
 * setResult. onCreate reads a VerifyFingerprintParam from the "param" extra, starts authentication
 * through a FingerprintController built with an anonymous callback, and fills the title, subtitle
 * and tip from the param. onPause cancels the controller and clears the resumed flag, and onResume
 * restarts authentication when needed and sets the flag again. That flag gates the success and
 * sensor-error callbacks. Each exit reports a PayStatistics event and finishes with its own result
 * code: 10 success, 12 cancel, 13 no hardware, 17 missing param, 18 sensor or start error.
 */
package com.meituan.android.paybase.fingerprint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.common.view.animation.AnimationHelper;
import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;
import com.meituan.android.paybase.fingerprint.crypto.sign.model.SignatureResult;
import com.meituan.android.paybase.fingerprint.manager.FingerprintCallback;
import com.meituan.android.paybase.fingerprint.manager.FingerprintController;
import com.meituan.android.paybase.fingerprint.manager.FingerprintControllerFactory;
import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OfflineVerifyFingerprintActivity extends BaseActivity {

  /**
   * Read by the PatchProxy.isSupport guards in this class; when a guard reports a redirect,
   * accessDispatch runs instead and the method body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Assigned by startFingerprintAuth and null before that, or when the factory returns null;
   * callers test for null before calling isFingerprintReady, which dereferences it.
   */
  private FingerprintController fingerprintController;
  /**
   * Read from the "param" extra in onCreate; nearly every exit path and statistics call
   * dereferences it, so it must be non-null past the early return in onCreate.
   */
  private VerifyFingerprintParam param;
  private TextView descView;
  private ImageView iconView;
  /**
   * Filled only by handleAuthSuccess and returned to the caller under the "verifyResult" extra.
   */
  private HashMap<String, String> resultMap;
  /**
   * True between onResume and onPause; the success and sensor-error callbacks do nothing while it
   * is false, so such events arriving while paused are dropped.
   */
  private boolean resumed;

  public OfflineVerifyFingerprintActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a9cb8cdb23d3a54a92c375e96afaef7", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a9cb8cdb23d3a54a92c375e96afaef7", new Class[0], Void.TYPE);
    } else {
      this.resultMap = new HashMap();
    }
  }

  // Static entry points used by the cancel click listener and the fingerprint callback.
  public static void onCancelClick(OfflineVerifyFingerprintActivity activity, View view) {
    activity.onCancelClick(view);
  }

  public static void onAuthSuccess(OfflineVerifyFingerprintActivity activity, SignatureResult signatureResult) {
    activity.handleAuthSuccess(signatureResult);
  }

  public static boolean isResumed(OfflineVerifyFingerprintActivity activity) {
    return activity.resumed;
  }

  public static void onFingerprintError(OfflineVerifyFingerprintActivity activity) {
    activity.showTryAgain();
  }

  public static void onSensorError(OfflineVerifyFingerprintActivity activity) {
    activity.finishWithSensorError();
  }

  public static VerifyFingerprintParam getParam(OfflineVerifyFingerprintActivity activity) {
    return activity.param;
  }

  public static void onFingerprintFail(OfflineVerifyFingerprintActivity activity) {
    activity.finishWithVerifyFail();
  }

  private void onCancelClick(View view) {
    if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, "46044881f6387e9e0d7a3cd7a5d85ee3", 4611686018427387904L, new Class[] {View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, "46044881f6387e9e0d7a3cd7a5d85ee3", new Class[] {View.class}, Void.TYPE);
    } else {
      // The cancel view ends the screen with result 12, the same code onBackPressed uses.
      finishWithCancel();
    }
  }

  private void handleAuthSuccess(SignatureResult signatureResult) {
    if (PatchProxy.isSupport(new Object[] {signatureResult}, this, changeQuickRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63", 4611686018427387904L, new Class[] {SignatureResult.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {signatureResult}, this, changeQuickRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63", new Class[] {SignatureResult.class}, Void.TYPE);
    } else {
      // The callback in startFingerprintAuth passes null, so on that path only
      // is_fingerprint_verify_ok is stored and the two auth_json keys are left out.
      if (signatureResult != null) {
        this.resultMap.put("auth_json", signatureResult.getAuthJson());
        this.resultMap.put("auth_json_signature", signatureResult.getSignature());
      }
      this.resultMap.put("is_fingerprint_verify_ok", "1");
      PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_success), this.param.getScene(), String.valueOf(this.param.getProcess()));
      Intent intent = new Intent();
      intent.putExtra("verifyResult", this.resultMap);
      // Result 10 carries resultMap, so the caller reads the outcome from the "verifyResult"
      // extra.
      setResult(10, intent);
      finish();
    }
  }

  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "283bd6bb633e75fe636c12b62aec3626", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "283bd6bb633e75fe636c12b62aec3626", new Class[0], Void.TYPE);
      return;
    }
    this.iconView = ((ImageView) findViewById(R.id.fingerprint_pay_icon));
    this.descView = ((TextView) findViewById(R.id.fingerprint_pay_desc));
    TextView tipView = (TextView) findViewById(R.id.fingerprint_pay_tip);
    // Clicks go through CancelClickListener to the static onCancelClick bridge and then to
    // finishWithCancel.
    findViewById(R.id.cancel).setOnClickListener(CancelClickListener.create(this));
    // Without a param, the layout's own texts and the tip's layout visibility stay as they are.
    if (this.param != null) {
      TextView titleView = (TextView) findViewById(R.id.title);
      if (!TextUtils.isEmpty(this.param.getTitle())) {
        titleView.setText(this.param.getTitle());
      }
      if (!TextUtils.isEmpty(this.param.getSubTip())) {
        this.descView.setText(this.param.getSubTip());
      }
      // A non-empty tip is shown and the method returns early. A null or empty tip hides the view
      // instead.
      if (!TextUtils.isEmpty(this.param.getTip())) {
        tipView.setText(this.param.getTip());
        tipView.setVisibility(View.VISIBLE);
        return;
      }
      tipView.setVisibility(View.GONE);
    }
  }

  @SuppressLint("NewApi")
  private boolean startFingerprintAuth() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3c5495ff7b89eb4b607521ea4da0c1d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3c5495ff7b89eb4b607521ea4da0c1d", new Class[0], Boolean.TYPE)).booleanValue();
    }
    // The factory also receives the param's process and scene, so param must already be set when
    // this runs.
    this.fingerprintController = FingerprintControllerFactory.create(new FingerprintCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onAuthError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15d7d8e436bcb259ae47bf02669e193d", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15d7d8e436bcb259ae47bf02669e193d", new Class[0], Void.TYPE);
        } else {
          // An auth error keeps the screen open and shows the retry hint. Unlike success and
          // sensor error, it is not gated on resumed.
          OfflineVerifyFingerprintActivity.onFingerprintError(OfflineVerifyFingerprintActivity.this);
        }
      }

      @Override
      public void onAuthSucceeded(FingerprintManager.AuthenticationResult result) {
        if (PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, "15d00e4e05245945a650de8e2bba2f2e", 4611686018427387904L, new Class[] {FingerprintManager.AuthenticationResult.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[] {result}, this, changeQuickRedirect, false, "15d00e4e05245945a650de8e2bba2f2e", new Class[] {FingerprintManager.AuthenticationResult.class}, Void.TYPE);
        } else if (OfflineVerifyFingerprintActivity.isResumed(OfflineVerifyFingerprintActivity.this)) {
          // Success is accepted only while resumed and ends the screen with code 10. No
          // SignatureResult comes from this callback, hence null.
          OfflineVerifyFingerprintActivity.onAuthSuccess(OfflineVerifyFingerprintActivity.this, null);
        }
      }

      @Override
      public void onHardwareNotPresent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfc408cf543862168545a2c053901721", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfc408cf543862168545a2c053901721", new Class[0], Void.TYPE);
        } else {
          // Missing hardware ends the screen with code 13, whether or not the activity is resumed.
          OfflineVerifyFingerprintActivity.onFingerprintFail(OfflineVerifyFingerprintActivity.this);
        }
      }

      @Override
      public void onSensorError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aae8e86cd92369e77cd0282dabd3aa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aae8e86cd92369e77cd0282dabd3aa7", new Class[0], Void.TYPE);
        } else if (OfflineVerifyFingerprintActivity.isResumed(OfflineVerifyFingerprintActivity.this)) {
          // finishWithSensorError already logs a sensorError event. The lines after it log a
          // second event built from the sensor_error string resource, using the same scene and
          // process.
          OfflineVerifyFingerprintActivity.onSensorError(OfflineVerifyFingerprintActivity.this);
          String page = OfflineVerifyFingerprintActivity.this.getString(R.string.paybase__verify_fingerprint_page);
          String event = OfflineVerifyFingerprintActivity.this.getString(R.string.paybase__verify_fingerprint_sensor_error);
          String scene = OfflineVerifyFingerprintActivity.getParam(OfflineVerifyFingerprintActivity.this).getScene();
          String process = String.valueOf(OfflineVerifyFingerprintActivity.getParam(OfflineVerifyFingerprintActivity.this).getProcess());
          PayStatistics.reportLegacyEvent(page, event, scene, process);
        }
      }
    }, this.param.getProcess(), this.param.getScene());
    // False when the factory returns null or authenticate reports false; both callers then log
    // init_error and finish with code 18.
    return (this.fingerprintController != null) && (this.fingerprintController.authenticate());
  }

  private boolean isFingerprintReady() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a05b6d624c49245869446deb8b53d555", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a05b6d624c49245869446deb8b53d555", new Class[0], Boolean.TYPE)).booleanValue();
    }
    // True when the controller reports itself cancelled, which tells onCreate and onResume to
    // build a new controller and authenticate again.
    return this.fingerprintController.isCancelled();
  }

  private void finishWithCancel() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44159eafe2509bf59f03217a9944cfb3", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44159eafe2509bf59f03217a9944cfb3", new Class[0], Void.TYPE);
      return;
    }
    PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__btn_cancel), this.param.getScene(), String.valueOf(this.param.getProcess()));
    // Code 12 with an empty Intent; onBackPressed sets the same code without an Intent.
    setResult(12, new Intent());
    finish();
  }

  private void finishWithVerifyFail() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a522b918e403b73e0b4073de6076a574", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a522b918e403b73e0b4073de6076a574", new Class[0], Void.TYPE);
      return;
    }
    PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), "fingerprintVerifyFail", this.param.getScene(), String.valueOf(this.param.getProcess()));
    // Code 13 is reached only from the callback's onHardwareNotPresent.
    setResult(13, new Intent());
    finish();
  }

  private void finishWithKeyUploadFail() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b56ffb64d8e49758e7890d934595abbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b56ffb64d8e49758e7890d934595abbf", new Class[0], Void.TYPE);
      return;
    }
    // This is the only report without scene and process, because it runs when param is null and
    // they cannot be read; the result carries no Intent.
    PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), "onUpLoadKeyFail");
    setResult(17);
    finish();
  }

  private void finishWithSensorError() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f3a9b06eb3f0f042973bb5d548d4331", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f3a9b06eb3f0f042973bb5d548d4331", new Class[0], Void.TYPE);
      return;
    }
    PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), "sensorError", this.param.getScene(), String.valueOf(this.param.getProcess()));
    // Code 18 serves both sensor errors from the callback and a failed start in onCreate or
    // onResume.
    setResult(18, new Intent());
    finish();
  }

  private void showTryAgain() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8e7d631aad876837463abdef95a0352", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8e7d631aad876837463abdef95a0352", new Class[0], Void.TYPE);
      return;
    }
    // The icon animation is skipped when iconView is unbound, but descView is used unchecked, so
    // initViews must have run before this.
    if (this.iconView != null) {
      AnimationHelper.startAnimation(this.iconView);
    }
    this.descView.setText(R.string.paybase__fingerprint_try_again);
    this.descView.setTextColor(getResources().getColor(R.color.paybase__warning_text));
  }

  private void stopFingerprint() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3970a073166b39f9eec2f68336e49c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3970a073166b39f9eec2f68336e49c1", new Class[0], Void.TYPE);
    } else if (this.fingerprintController != null) {
      this.fingerprintController.cancel();
    }
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5179a752468185ce6b1fba105303ba98", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5179a752468185ce6b1fba105303ba98", new Class[0], Void.TYPE);
      return;
    }
    // Logs the same cancel event as finishWithCancel and sets code 12, then lets the base class
    // handle the back press.
    PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__btn_cancel), this.param.getScene(), String.valueOf(this.param.getProcess()));
    setResult(12);
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle bundle) {
    if (PatchProxy.isSupport(new Object[] {bundle}, this, changeQuickRedirect, false, "c034013758c3be96b25b16b8b7bacc05", 4611686018427387904L, new Class[] {Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {bundle}, this, changeQuickRedirect, false, "c034013758c3be96b25b16b8b7bacc05", new Class[] {Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(bundle);
    setContentView(R.layout.paybase__verify_fingerprint_activity);
    if (getIntent() != null) {
      this.param = ((VerifyFingerprintParam) getIntent().getSerializableExtra("param"));
      // A missing param ends the screen at once with code 17, before any step that reads it.
      if (this.param == null) {
        finishWithKeyUploadFail();
        return;
      }
    }
    // On a fresh instance fingerprintController is null, so authentication starts here. If it
    // cannot start, init_error is logged and the screen finishes with code 18, while the setup
    // below still runs.
    if (((this.fingerprintController == null) || (isFingerprintReady())) && (!startFingerprintAuth())) {
      PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_init_error), this.param.getScene(), String.valueOf(this.param.getProcess()));
      finishWithSensorError();
    }
    getTitleBar().hide();
    getWindow().setBackgroundDrawableResource(R.color.paybase__toast_background_color);
    initViews();
    // bundle is null only on a first launch, so the enter event is not logged again when the
    // activity is recreated from saved state.
    if (bundle == null) {
      PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_enter), this.param.getScene(), String.valueOf(this.param.getProcess()));
    }
  }

  @Override
  public void onPause() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96be8ed0dbb8a064fc548ba6eb362b17", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96be8ed0dbb8a064fc548ba6eb362b17", new Class[0], Void.TYPE);
      return;
    }
    // The flag is cleared before cancelling, so success or sensor-error callbacks that arrive late
    // are ignored.
    this.resumed = false;
    stopFingerprint();
    super.onPause();
  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2325680132eb0753c0c0ac1b9f9b6fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2325680132eb0753c0c0ac1b9f9b6fb", new Class[0], Void.TYPE);
      return;
    }
    // After onCreate the controller exists, so a new one is built only if it reports itself
    // cancelled (stopFingerprint calls cancel on it in onPause) or if none was created.
    if (((this.fingerprintController == null) || (isFingerprintReady())) && (!startFingerprintAuth())) {
      PayStatistics.reportLegacyEvent(getString(R.string.paybase__verify_fingerprint_page), getString(R.string.paybase__verify_fingerprint_init_error), this.param.getScene(), String.valueOf(this.param.getProcess()));
      finishWithSensorError();
    }
    // Set after the restart attempt, so callbacks are honoured only once the screen is back in the
    // foreground.
    this.resumed = true;
    super.onResume();
  }
}
