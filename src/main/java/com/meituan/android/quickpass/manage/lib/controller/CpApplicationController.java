/*
 * Keeps one lazily created CPSClient behind a singleton controller. A caller first attaches an
 * application context, then calls initializeClient, which creates the client and starts its
 * asynchronous initialization; the result comes back in onInitializeCompleted and is forwarded to
 * the JS handler registered under key 8. The apply, activate, revoke and activation-code calls
 * first pass isClientReady, which creates and starts the client through getRunningClient, and then
 * act on the started client. closeClient drops the client so that the next call builds a new one.
 * State shared across calls lives in the context, cached package name and client fields.
 */
package com.meituan.android.quickpass.manage.lib.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gieseckedevrient.android.data.CPSApplyCardInformation;
import com.gieseckedevrient.android.data.CPSError;
import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSClientImpl;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.meituan.android.quickpass.manage.lib.callback.CpsCallbackHandler;
import com.meituan.android.quickpass.manage.lib.request.UpdateRequest;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.android.quickpass.manage.lib.stats.StatsReporter;
import com.meituan.android.quickpass.manage.lib.webview.QuickPassBaseJsHandler;
import com.meituan.android.quickpass.manage.lib.webview.QuickPassManageJsHandler;
import com.sankuai.meituan.android.ui.widget.PassportToast;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the initialize listener of its own client, so initialization results arrive
 * back on this object.
 */
public class CpApplicationController implements CPSClient.OnInitializeListener {

    //APP Context
    private Context appContext;

    /**
     * Filled on first use by getAppPackageName; an empty value is treated as not yet read.
     */
    private String packageName;

    /**
     * Null until createCpsClient succeeds, and null again after closeClient.
     */
    private CPSClient client;

    private static CpApplicationController instance;

    public static String logTag;

    /**
     * Builds a client only when none exists. A factory failure is logged and swallowed, which
     * leaves client null, so every caller has to check the field afterwards.
     */
    private void createCpsClient() throws Throwable {
        HceLogger.logError("createCPSClient");
        CpsCallbackHandler cpClientCallbackHandler = new CpsCallbackHandler();
        if (client == null) {
            try {
                client = CPSClientImpl.factory(appContext, cpClientCallbackHandler);
            } catch (Throwable e) {
                HceLogger.logError(Log.getStackTraceString(e));
            }
        }
        if (client == null)
            HceLogger.logError("创建CPSClient失败");
    }

    public CpApplicationController() {
        HceLogger.logVerbose("CpApplicationController()");
    }

    /**
     * Synchronized so that concurrent first calls do not create two controllers.
     */
    public static synchronized CpApplicationController getInstance() {
        if (instance == null) {
            HceLogger.logVerbose("getInstance() CpApplicationController is null -> " +
                    "creating new CpApplicationController.");
            instance = new CpApplicationController();
        }
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * 设置当前Application，用于CPSClient业务
     */
    public void attachContext(Context context) {
        // Keeps the application context rather than the given one, so a passed-in Activity is not
        // held by the long-lived singleton.
        appContext = context.getApplicationContext();
    }

    /**
     * Throws IllegalStateException when attachContext has not run yet and the name is not cached.
     */
    private String getAppPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            if (appContext == null)
                throw new IllegalStateException("请先设置APPContext");
            packageName = appContext.getPackageName();
        }
        return packageName;
    }

    public synchronized void initializeClient() {
        StatsReporter.reportDefault();
        try {
            createCpsClient(); //create client if not already done
            // If creation failed, client is null here; the resulting exception is caught and
            // logged below, and no initialization happens.
            if (!client.isInitialized()) {
                HceLogger.logError("开始初始化CPSClient");
                // Initialization completes asynchronously and reports back through
                // onInitializeCompleted on this object.
                client.initialize(null, this);
            } else {
                HceLogger.logError("已经初始化过CPSClient");
            }
        } catch (Throwable e) {
            HceLogger.logError(Log.getStackTraceString(e));
        }
    }

    public synchronized void closeClient() {
        if (client != null) {
            HceLogger.logVerbose("closeCpClient() closing the client.");
            client.close();
            // Clearing the field lets createCpsClient build a new client on the next use.
            client = null;
        }
    }

    /**
     * Closes the client only if it exists and has been initialized.
     */
    public void closeClientWhenPossible() {
        if (client != null && client.isInitialized()) {
            closeClient();
        } else {
            HceLogger.logVerbose("closeCpClientWhenPossible() CP Client is not running.");
        }
    }

    /**
     * Reports the initialization result to the quick pass JS callback; shows the error message on failure.
     */
    @Override
    public void onInitializeCompleted(CPSError hceError, String errorMessage) {
        StatsReporter.reportEventPair(hceError.name(), errorMessage);
        HceLogger.logError("onInitializeCompleted() begin. hceError: " + hceError + ", errorMessage: " + errorMessage);

        // The toast needs the activity held by QuickPassBaseJsHandler; when there is none,
        // showSnackBar only logs.
        if (CPSError.ERROR_NONE != hceError) {
            showSnackBar(QuickPassBaseJsHandler.getActivity(), errorMessage);
        }

        if (CPSError.ERROR_NONE == hceError) {
            // The handler under key 8 is held weakly, so it may already be gone; in that case no
            // JS callback is sent at all.
            WeakReference<QuickPassBaseJsHandler> jsHandlerReference = QuickPassManageJsHandler.methodMapJsHandler.get(8);
            if (jsHandlerReference != null) {
                QuickPassBaseJsHandler jsHandler = jsHandlerReference.get();
                if (jsHandler != null) {
                    jsHandler.jsCallBackPay(8, "success");
                }
            }
        } else {
            WeakReference<QuickPassBaseJsHandler> jsHandlerReference = QuickPassManageJsHandler.methodMapJsHandler.get(8);
            if (jsHandlerReference != null) {
                QuickPassBaseJsHandler jsHandler = jsHandlerReference.get();
                if (jsHandler != null) {
                    // Failure is reported with code -4 together with the client's own error
                    // message.
                    jsHandler.jsCallbackPayError(8, "初始化失败", -4, errorMessage);
                }
            }
        }

        HceLogger.logVerbose("onInitializeCompleted() end.");
    }


    public void showSnackBar(final Activity activity, final String message) {

        if (activity == null) {
            HceLogger.logError("无法弹出SnackBar，Activity is null");
            return;
        }
        // Posting to the main looper lets callers on any thread show the toast, because it is
        // built and shown on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                PassportToast toast = new PassportToast(activity, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void applyCard(CPSApplyCardInformation applyCardInfo) throws Throwable {
        // isClientReady also creates and starts the client as a side effect, so getRunningClient
        // below normally finds it already started.
        if (!isClientReady()) {
            HceLogger.logError("requestCloudCard() error: the CP client is not initialized. ");
            throw new Exception("CP Client is not initialized.");
        }

        getRunningClient().applyCard(applyCardInfo);

        HceLogger.logVerbose("requestCloudCard() end.");
    }

    public void revokeCard(String cardId) throws Throwable {
        if (!isClientReady()) {
            HceLogger.logError("revokeCard() error: the CP client is not initialized. ");
            throw new Exception("CP Client is not initialized.");
        }

        CPSClient runningClient = getRunningClient();

        // The operation request is sent only once the client is ready and running, before the
        // local revoke.
        new UpdateRequest(cardId, 3)
                .send(null, 1);

        runningClient.revokeCard(cardId);

        HceLogger.logVerbose("revokeCard() end.");
    }

    public String getScopedId(final String id) {
        // Prefixes the id with the app package, e.g. package "a.b" and id "7" give "a.b@7"; throws
        // if no context is attached.
        return getAppPackageName()+"@"+id;
    }

    /**
     * Unlike the card operations this skips isClientReady; getRunningClient throws if the client
     * cannot be created or started.
     */
    public List<CPSPaymentCard> getPaymentCards() throws Throwable {
        HceLogger.logError("getPaymentCards");
        return getRunningClient().getPaymentCards();
    }

    /**
     * Requires an attached context, creates the client when missing and starts it unless its state
     * is READY; it returns only a client that is started or already running.
     */
    public synchronized CPSClient getRunningClient() throws Throwable {
        HceLogger.logError("getRunningCpClient");
        CPSError cpsError;

        if (appContext == null)
            throw new Exception("Application Context must not null");

        // creates the client if it does not exist yet
        createCpsClient();
        if (client == null)
            throw new Exception("Could not create the CP Client.");

        // starts the client unless it is already running
        if (client.getState() == CPSClient.ClientState.READY) {
            HceLogger.logError("getRunningCpClient() already running.");
        } else {
            // ERROR_ALREADY_STARTED falls into the empty branch below and is accepted like
            // success; any other error throws.
            cpsError = client.start();
            if (cpsError == CPSError.ERROR_NONE) {
                HceLogger.logVerbose("getRunningCpClient() start successful. " +
                        "Starting also the CpClientService.");
            } else if (cpsError == CPSError.ERROR_ALREADY_STARTED) {

            } else {
                HceLogger.logError("getRunningCpClient() could not start the CP Client. " +
                        "error: " + cpsError);
                throw new Exception("Could not start the CP Client." + cpsError);
            }
        }

        return client;
    }

    /**
     * Failures from getRunningClient are swallowed, so the result depends only on whether a client
     * exists and reports itself initialized; a start failure alone does not make this false.
     */
    public boolean isClientReady() {
        try {
            getRunningClient();
        } catch (Throwable e) {
        }
        return client != null && client.isInitialized();
    }

    public void activateCard(String cardId, String smsOTP) throws Throwable {
        if (!isClientReady()) {
            HceLogger.logError("requestCloudCard() error: the CP client is not initialized. ");
            throw new Exception("CP Client is not initialized.");
        }

        getRunningClient().activateCard(cardId, smsOTP);

        HceLogger.logVerbose("requestCloudCard() end.");
    }

    public void applyActivationCode(String activationCode) throws Throwable {
        if (!isClientReady()) {
            HceLogger.logError("requestCloudCard() error: the CP client is not initialized. ");
            throw new Exception("CP Client is not initialized.");
        }

        getRunningClient().applyActivationCode(activationCode);

        HceLogger.logVerbose("requestCloudCard() end.");
    }

    /**
     * Linear search that returns the first card whose id equals cardId, or null when none matches
     * or the list is empty.
     */
    public CPSPaymentCard getPaymentCardWithId(String cardId) throws Throwable {
        List<? extends CPSPaymentCard> cardList = getPaymentCards();
        Iterator<? extends CPSPaymentCard> iterator = cardList.iterator();
        while (iterator.hasNext()) {
            CPSPaymentCard card = iterator.next();
            if (card.getCardId().equals(cardId)) {
                HceLogger.logVerbose("getPaymentCardWithId() card exists");
                return card;
            }
        }
        return null;
    }
}
