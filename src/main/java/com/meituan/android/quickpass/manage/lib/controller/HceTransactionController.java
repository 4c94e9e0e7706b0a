/*
 * Drives contactless payment through host card emulation. prepareNfcPayment checks that NFC is on
 * and that ApduService is the default payment service, and opens the matching settings screen when
 * either check fails. processCommandApdu passes each command APDU to a single current
 * CPSPaymentTransaction, starting one on the client's default card through startPaymentTransaction
 * when none exists, and opens TransactionActivity when the transaction reports success.
 * currentTransaction is the shared state: startPaymentTransaction is the only method that sets it
 * and abortPaymentTransaction the only one that clears it. As a result, a new transaction cannot
 * start until abort runs. The client itself is obtained from the CpApplicationController
 * singleton.
 */
package com.meituan.android.quickpass.manage.lib.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.provider.Settings;

import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.hceclient.CPSPaymentTransaction;
import com.meituan.android.quickpass.manage.lib.hce.DeviceInfo;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.android.quickpass.manage.lib.index.TransactionActivity;
import com.meituan.android.quickpass.manage.lib.service.ApduService;

public class HceTransactionController {

    private static HceTransactionController instance;

    /**
     * While non-null, processCommandApdu keeps feeding APDUs to this transaction and
     * startPaymentTransaction refuses to start another.
     */
    private CPSPaymentTransaction currentTransaction;

    public HceTransactionController() {
        HceLogger.logError("create CpApplicationController()");
    }

    public static synchronized HceTransactionController getInstance() {
        if (instance == null) {
            HceLogger.logError("getInstance() CpApplicationController is null -> " +
                    "creating new CpApplicationController.");
            instance = new HceTransactionController();
        }
        return instance;
    }


    /**
     * Returns true whenever an NFC adapter exists on KitKat or later, even when it had to send the
     * user to settings; returns false below KitKat or without an adapter.
     */
    public boolean prepareNfcPayment(Activity activity) throws Throwable {
        boolean checkSuccess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            if (nfcAdapter != null) {

                // checks NFC is turned on
                if (!nfcAdapter.isEnabled()) {
                    // Opening the NFC settings does not stop the method; the default-service check
                    // below still runs and may launch a second screen.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_NFC_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    CpApplicationController.getInstance().showSnackBar(activity,"请先打开NFC");
                }

                CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
                ComponentName paymentHceServiceComponent = new ComponentName(activity, ApduService.class);
                // The payment category is checked for this app's ApduService component
                // specifically.
                boolean paymentServiceIsDefault = cardEmulation.isDefaultServiceForCategory(paymentHceServiceComponent, CardEmulation.CATEGORY_PAYMENT);

                // checks this app's HCE service is default for payments
                if (!paymentServiceIsDefault) {
                    // will open settings to let user set ourselves as default HCE service
                    if (Build.BRAND.equals("Meizu") && Build.DISPLAY.replace(" OS", "").compareTo("Flyme 6.0.0.0") >= 0) {
                        // Devices matching the brand and display-version test get the general
                        // Settings screen plus a hint instead; the version test compares strings,
                        // not numbers, so it follows character order.
                        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings");
                        Intent intent = new Intent();
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.setComponent(cn);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        CpApplicationController.getInstance().showSnackBar(activity, "\"请在\\\"其他连接方式\\\"->NFC->\\\"触碰付款\\\"中设置默认应用\"");
                    } else {
                        // Other devices get the platform dialog that asks the user to make
                        // ApduService the default payment service.
                        Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
                        intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
                        intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, paymentHceServiceComponent);
                        activity.startActivity(intent);
                    }
                }

                checkSuccess = true;
            }
        }

        return checkSuccess;

    }


    /**
     * Passes a command APDU to the current payment transaction, starting one if needed,
     * and returns the response APDU, or null if it could not be processed.
     */
    public byte[] processCommandApdu(byte[] apduAsByteArray) {
        HceLogger.logError("processCommandApdu() apduAsHexString: " + DeviceInfo.bytesToHex(apduAsByteArray, false));
        byte[] response = null;

        String sresponse = null;

        try {
            // This readiness check also creates and starts the client as a side effect before any
            // transaction is attempted.
            if (!CpApplicationController.getInstance().isClientReady()) {
                HceLogger.logError("processCommandApdu() error: the CP client is not initialized. Cannot process APDUs yet.");
            } else {
                if (currentTransaction == null) {
                    HceLogger.logError("processCommandApdu() There is no current transaction. Starting "
                            + "a new one.");

                    try {
                        // A failed start is only logged; currentTransaction stays null, so no APDU
                        // is processed and null is returned.
                        startPaymentTransaction();
                    } catch (Throwable e) {
                        HceLogger.logError("processCommandApdu() Could not start a transaction. Exception: " + e);
                    }
                }
                if (currentTransaction != null) {
                    HceLogger.logError("processCommandApdu() passing the APDU to the CP client.");
                    response = currentTransaction.processCommandApdu(apduAsByteArray);
                    HceLogger.logError("transaction状态：" + currentTransaction.getState());

                    // The completed transaction is not cleared here, so later APDUs still go to it
                    // until abortPaymentTransaction runs.
                    if (CPSPaymentTransaction.TransactionState.COMPLETED_SUCCESS == currentTransaction.getState()) {
                        HceLogger.logError(String.valueOf("HceTransactionController获得的金额" + currentTransaction.getPaymentAmount()));
                        TransactionActivity.start(CpApplicationController.getInstance().getContext(), String.valueOf(currentTransaction.getPaymentAmount()), currentTransaction.getPaymentCard().getCardId());
                    }

                    // Reached only after a response exists, so the final log shows null whenever
                    // no transaction was used.
                    sresponse = DeviceInfo.bytesToHex(response, false);
                }
            }
        } catch (Exception e) {
            // Exceptions from the transaction or the activity launch are logged; whatever response
            // was already obtained is still returned.
            HceLogger.logError(e.getMessage());
        }

        HceLogger.logError("processCommandApdu() end. response: " + sresponse);
        return response;
    }

    /**
     * Checks, in order, for a ready client, no ongoing transaction, a default card, a READY card
     * state and a non-null transaction; any failure throws before the field changes.
     */
    public synchronized void startPaymentTransaction() throws Throwable {
        HceLogger.logError("startPaymentTransaction() begin.");
        CPSPaymentTransaction tempTransaction;

        if (!CpApplicationController.getInstance().isClientReady()) {
            HceLogger.logError("startPaymentTransaction() error: the CP client is not initialized. "
                    + "Cannot process start a transaction yet.");
            throw new Exception("CP Client is not initialized.");
        }

        if (currentTransaction != null) {
            HceLogger.logError("startPaymentTransaction() transaction is already ongoing. ");
            throw new Exception("Transaction is already ongoing.");
        }

        HceLogger.logError("startPaymentTransaction() starting a new transaction.");

        HceLogger.logError("Using the default card to start transaction.");
        // Always uses the client's default card; no other card can be selected here.
        CPSPaymentCard paymentCardToUse = CpApplicationController.getInstance().getRunningClient().
                getDefaultPaymentCard();
        if (paymentCardToUse == null ) {
            HceLogger.logError("startPaymentTransaction() No payment card is selected and default card is not set.");
            throw new Exception("No payment card is selected or as default card.");
        }
        HceLogger.logError("paymentCardToUse not null");
        if (paymentCardToUse.getState() != CPSPaymentCard.CardState.READY) {
            HceLogger.logError("payment card is not ready.");
            throw new Exception("payment card is not ready.");
        }

        tempTransaction = paymentCardToUse.startPaymentTransaction(
                CPSPaymentCard.PaymentMode.CONTACTLESS_PAYMENT);
        if (tempTransaction == null) {
            HceLogger.logError("startPaymentTransaction() starting a transaction failed.");
            throw new Exception("Could not start a transaction.");
        } else {
            HceLogger.logError("startPaymentTransaction() starting a transaction success.");
        }

        // Assigned only after every check passed, so a failed start never replaces the field.
        currentTransaction = tempTransaction;

        HceLogger.logError("startPaymentTransaction() end.");
    }

    /**
     * Only a STARTED transaction is aborted through the card library, but the field is cleared in
     * every case so that the next APDU starts a new transaction.
     */
    public synchronized void abortPaymentTransaction() {
        if (currentTransaction != null && currentTransaction.getState()
                == CPSPaymentTransaction.TransactionState.STARTED) {

            currentTransaction.abortPaymentTransaction(CPSPaymentTransaction.AbortReason.APPLICATION_ABORT);
            HceLogger.logError("abortPaymentTransaction() transaction aborted.");


        } else {
            HceLogger.logError("abortPaymentTransaction() no transaction ongoing.");
        }
        currentTransaction = null;
    }
}
