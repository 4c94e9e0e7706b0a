package com.meituan.android.paybase.fingerprint.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Runs one fingerprint authentication on the device's sensor and reports it to the callback.
 * Once cancelled it is done; a new one is made for the next attempt.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintController {
    private final Context context;
    private final FingerprintCallback callback;
    private CancellationSignal cancellationSignal;
    private boolean cancelled;

    public FingerprintController(Context context, FingerprintCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** False when the sensor cannot be used (nothing enrolled); true when the attempt is under way or reported. */
    public boolean authenticate() {
        FingerprintManager manager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHardwareNotPresent();
            return true;
        }
        if (!manager.hasEnrolledFingerprints()) {
            return false;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onAuthSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthError();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED && !cancelled) {
                    callback.onSensorError();
                }
            }
        }, null);
        return true;
    }

    public void cancel() {
        cancelled = true;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
