package com.dianping.networklog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sends the stored tasks again once the network is back.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkChecker.isNetworkAvailable(context)) {
            LogManager.flushStoredRecords(LogManager.getInstance());
        }
    }
}
