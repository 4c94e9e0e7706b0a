/*
 * Receives command APDUs from an NFC reader as the platform's host card emulation service and
 * answers them asynchronously. processCommandApdu forwards each command to APDUIntentService with
 * this service as the callback. It then returns null, which tells the platform the answer comes
 * later, and onResult delivers the controller's response through sendResponseApdu. onCreate
 * attaches the application context to CpApplicationController before commands arrive, and
 * onDeactivated aborts the payment transaction when the NFC field is lost.
 */
package com.meituan.android.quickpass.manage.lib.service;

import android.annotation.TargetApi;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

import com.meituan.android.quickpass.manage.lib.controller.CpApplicationController;
import com.meituan.android.quickpass.manage.lib.controller.HceTransactionController;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @className: ApduService
 * @packageName: com.meituan.android.quickpass.manage.lib.service
 * @description: APDU消息处理的Service
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ApduService extends HostApduService implements ByteCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty apart from the patch check; the system instantiates this service itself.
     */
    public ApduService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "018b9149bdde0eea40b6281259834842", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "018b9149bdde0eea40b6281259834842", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onResult(byte[] result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "443f98fee3e04ca4859a0272a9b087d0", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "443f98fee3e04ca4859a0272a9b087d0", new Class[]{byte[].class}, Void.TYPE);
        } else {
            // Sends the bytes back to the reader. This is called from APDUIntentService's worker
            // thread, not from the main thread.
            sendResponseApdu(result);
        }
    }

    @Override
    public void onCreate() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8ce28f184244ecf444bb303b5b60295", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8ce28f184244ecf444bb303b5b60295", new Class[0], Void.TYPE);
        } else {
            HceLogger.logError("ApduService onCreate");
            super.onCreate();
            // Passes the application context, which outlives this service instance.
            CpApplicationController.getInstance().attachContext(getApplicationContext());
        }

    }

    @Override
    public void onDeactivated(int reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, "a1ed033e7abadbcffdfec69d290a7915", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, "a1ed033e7abadbcffdfec69d290a7915", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Link loss means the reader left the field in mid-exchange, so the ongoing payment is
            // aborted. Any other reason, such as deselection in favour of another application, is
            // only logged.
            if (reason == DEACTIVATION_LINK_LOSS) {
                HceLogger.logError("onDeactivated() the NFC field is lost.");
                HceTransactionController.getInstance().abortPaymentTransaction();
            } else {
                HceLogger.logError("onDeactivated() another payment application has been selected for the APDU service.");
            }
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18d0bf089c354ef8e67ce32c99486e11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18d0bf089c354ef8e67ce32c99486e11", new Class[0], Void.TYPE);
        } else {
            HceLogger.logError("ApduService onDestroy");
            super.onDestroy();
        }

    }

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extra) {
        if (PatchProxy.isSupport(new Object[]{apdu, extra}, this, changeQuickRedirect, false, "3841b8f0cc8bbdc2dfb0c0481fbe99dd", 4611686018427387904L, new Class[]{byte[].class, Bundle.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{apdu, extra}, this, changeQuickRedirect, false, "3841b8f0cc8bbdc2dfb0c0481fbe99dd", new Class[]{byte[].class, Bundle.class}, byte[].class);
        } else {
            APDUIntentService.start(this, apdu, this);
            // Null means there is no immediate response; the reader waits until onResult calls
            // sendResponseApdu.
            return null;
        }

    }
}
