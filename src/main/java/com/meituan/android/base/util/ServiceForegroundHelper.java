package com.meituan.android.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts the app's background services so that Android 8 and later lets them run: as foreground
 * services, each showing the app's ongoing notification.
 */
public final class ServiceForegroundHelper {
    private static final String CHANNEL = "service";
    private static final int NOTIFICATION_ID = 1;

    private ServiceForegroundHelper() {
    }

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Called from the service's onCreate, which must follow a startForegroundService. */
    public static void startForeground(Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, service.getApplicationInfo().loadLabel(service.getPackageManager()), NotificationManager.IMPORTANCE_MIN));
        Notification notification = new Notification.Builder(service, CHANNEL)
                .setSmallIcon(service.getApplicationInfo().icon)
                .build();
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
