/*
 * Answers yes-or-no questions about the device's network, location, storage and camera. The
 * network checks all go through activeNetwork, and checkNetworkAndToast and isActionBlocked run
 * the same test as isNetworkUnavailable but also show the no-network toast. countChars counts each
 * character that TextValidUtils treats as Chinese twice.
 */
package com.sankuai.common.util;

import android.content.Context;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sankuai.conch.R;

/**
 * Network, storage, location and camera state of the device.
 */
public class DeviceUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkUnavailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as unavailable.
        return info == null || !info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Suitable for a download: on Wi-Fi. */
    public static boolean isNetworkSuitable(Context context) {
        // Mobile data gives false here, so only a connected Wi-Fi network passes.
        return isWifiConnected(context);
    }

    /** True when the network is down, after showing the no-network toast. */
    public static boolean checkNetworkAndToast(Context context) {
        if (isNetworkUnavailable(context)) {
            ToastUtils.showToast(context, R.string.conch_index_no_internet);
            return true;
        }
        return false;
    }

    /** An action that needs the server is blocked while there is no network (with a toast). */
    public static boolean isActionBlocked(Context context) {
        return checkNetworkAndToast(context);
    }

    public static boolean isLocationDisabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Disabled means neither the GPS provider nor the network provider is on; either one alone
        // is enough to count as enabled.
        return manager == null || !(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean canOpenCamera() {
        Camera camera = null;
        try {
            // Camera.open returns null on a device without a back-facing camera and throws when
            // the camera is busy; both cases give false.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Each check really opens the camera, so it is released in finally to make sure the
            // probe does not keep it.
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** Length where a Chinese character counts two. */
    public static int countChars(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // For "你好a" the count is 2 + 2 + 1 = 5; a null string gives 0.
                count += TextValidUtils.isChineseChar(text.charAt(i)) ? 2 : 1;
            }
        }
        return count;
    }
}
