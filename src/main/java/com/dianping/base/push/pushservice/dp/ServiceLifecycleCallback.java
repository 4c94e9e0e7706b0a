/*
 * Callback contract mirroring a Service's create, start-command and destroy steps, each given the
 * service instance.
 */
package com.dianping.base.push.pushservice.dp;

import android.app.Service;
import android.content.Intent;

public interface ServiceLifecycleCallback {
    void onCreate(Service service);

    int onStartCommand(Service service, Intent intent, int flags, int startId);

    void onDestroy(Service service);
}
