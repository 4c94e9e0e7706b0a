package com.meituan.android.common.fingerprint.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build and kernel values of the device.
 */
public final class DeviceInfoUtils {
    private static final Pattern KERNEL = Pattern.compile("Linux version (\\S+) \\((\\S+?)\\).*");

    private DeviceInfoUtils() {
    }

    /** The brand with the OS release, e.g. "google 14". */
    public static String getBrandVersion() {
        return Build.BRAND + " " + Build.VERSION.RELEASE;
    }

    /** The kernel version and its builder from /proc/version, or "Unavailable". */
    public static String getFormattedKernelVersion() {
        String line = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256)) {
            line = reader.readLine();
        } catch (IOException e) {
            // no /proc/version on this system
        }
        if (line == null) {
            String version = System.getProperty("os.version");
            return version == null ? "Unavailable" : version;
        }
        Matcher m = KERNEL.matcher(line);
        return m.matches() ? m.group(1) + "\n" + m.group(2) : line;
    }
}
