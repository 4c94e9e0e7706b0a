/*
 * Installs a native daemon executable from the app's assets into the app's private data directory,
 * then starts or stops it with shell commands. startDaemon picks an asset by CPU ABI and SDK
 * level, copies it with installBinary to the path from getDaemonPath, and runs it with the package
 * name, a class name and an int. stopDaemon runs the same path with "stop". Both do nothing when
 * isSupported rejects the device model by the patterns that the static block sets. Every method
 * and the static block first offer the call to PatchProxy and skip their own body when it takes
 * the call.
 */
package com.sankuai.android.daemon;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class DaemonManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Device models on which the daemon is not run
    private static String excludedModelPatterns[];
    /**
     * Set in the static block to the simple class name, "DaemonManager".
     */
    private static String logTag;

    public DaemonManager() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f67c9e1f0f42cae050c0e89c3527f48", 4611686018427387904L, new Class[0], Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f67c9e1f0f42cae050c0e89c3527f48", new Class[0], Void.TYPE);
    }

    /**
     * Blocks the calling thread until the launched command exits, because of waitFor below.
     */
    public static void startDaemon(Context context, Class<?> cls, int i) {
        if (PatchProxy.isSupport(new Object[]{context, cls, new Integer(i)}, null, changeQuickRedirect, true, "bc181368fad6f5181d91c0c12b1568ea", 4611686018427387904L, new Class[]{Context.class, Class.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cls, new Integer(i)}, null, changeQuickRedirect, true, "bc181368fad6f5181d91c0c12b1568ea", new Class[]{Context.class, Class.class, Integer.TYPE}, Void.TYPE);
        } else if (!isSupported()) {
        } else {
            String abiDir = "";
            // Matching is by prefix, so "arm64-v8a" also gets the armeabi binary, and "x86_64"
            // gets the x86 one.
            if (Build.CPU_ABI.startsWith("arm")) {
                abiDir = "armeabi";
            } else if (Build.CPU_ABI.startsWith("x86")) {
                abiDir = "x86";
            } else {
                Log.e(logTag, "Not support CPU ABI : " + Build.CPU_ABI);
                return;
            }
            // With CPU_ABI "armeabi-v7a" and SDK_INT 21 this is "armeabi/mt-daemon_withpie". Below
            // SDK 16 the nopie asset is used instead.
            String assetPath = String.format("%s" + File.separator + "%s", abiDir, Build.VERSION.SDK_INT >= 16 ? "mt-daemon_withpie" : "mt-daemon_nopie");
            String daemonPath = getDaemonPath(context);
            // Copies the binary on every start, and FileOutputStream overwrites any earlier copy
            // at daemonPath.
            installBinary(context, assetPath, daemonPath);
            StringBuilder sb = new StringBuilder();
            sb.append(daemonPath);
            sb.append(" start");
            sb.append(" -p ");
            sb.append(context.getPackageName());
            sb.append(" -s ");
            sb.append(cls.getName());
            sb.append(" -t ");
            sb.append(i);
            // For package "com.example.app", class "com.example.KeepService" and i = 5 this gives
            // "/data/data/com.example.app/bin/mt-daemon start -p com.example.app -s
            // com.example.KeepService -t 5". Runtime.exec(String) splits the string on whitespace,
            // so each flag and each value is a separate argument.
            String command = sb.toString();
            try {
                Log.d(logTag, "cmd line: " + command);
                // The exit value is only logged and does not change what the method does.
                int exitValue = Runtime.getRuntime().exec(command).waitFor();
                Log.d(logTag, "exit value: " + exitValue);
            } catch (IOException | InterruptedException e) {
                // Failures are logged, and the method still returns normally to the caller.
                Log.e(logTag, "start daemon error: " + e.getMessage());
            }
        }
    }

    public static void stopDaemon(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7a0592044ab70bf73dff341e64e7ec2a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7a0592044ab70bf73dff341e64e7ec2a", new Class[]{Context.class}, Void.TYPE);
        } else if (!isSupported()) {
        } else {
            // Uses the same path as startDaemon and does not install anything. If no binary is
            // there, exec throws an IOException, which the catch below logs.
            String daemonPath = getDaemonPath(context);
            try {
                int exitValue = Runtime.getRuntime().exec(daemonPath + " stop").waitFor();
                Log.d(logTag, "exit value: " + exitValue);
            } catch (IOException | InterruptedException e) {
                Log.e(logTag, "stop daemon error: " + e.getMessage());
            }
        }
    }

    // Copies the daemon binary from the assets to the given path and makes it executable
    private static boolean installBinary(Context context, String assetPath, String binaryPath) {
        // Returns true only after the copy and the chmod command both finish without an exception.
        if (PatchProxy.isSupport(new Object[]{context, assetPath, binaryPath}, null, changeQuickRedirect, true, "2fbfd3316bfcf6c57103faefbf4ea362", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, assetPath, binaryPath}, null, changeQuickRedirect, true, "2fbfd3316bfcf6c57103faefbf4ea362", new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Creates the bin directory under the app's data directory. If it cannot be made, the
            // FileOutputStream below throws and the method returns false.
            new File(binaryPath).getParentFile().mkdirs();
            inputStream = context.getAssets().open(assetPath);
            fileOutputStream = new FileOutputStream(binaryPath);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at the end of the stream, and that ends the copy.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            // Mode 0755 lets the owner read, write and execute the file, and lets others read and
            // execute it. waitFor makes the file executable before startDaemon runs it. The chmod
            // exit value is not checked.
            Runtime.getRuntime().exec("chmod 0755 " + binaryPath).waitFor();
            return true;
        } catch (Exception e) {
            // Any exception, including a missing asset, is logged and turns into false.
            Log.e(logTag, "installBinary failed: " + e.getMessage());
            return false;
        } finally {
            // Each stream is closed in its own try, so a failure closing the input does not stop
            // the output from being closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getDaemonPath(Context context) {
        // Gives "/data/data/com.example.app/bin/mt-daemon" for package "com.example.app".
        // startDaemon and stopDaemon both use this, so stop reaches the copy that start installed.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "74e9e781955eab6b2de016a9e0ce002a", 4611686018427387904L, new Class[]{Context.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "74e9e781955eab6b2de016a9e0ce002a", new Class[]{Context.class}, String.class) : "/data/data/" + context.getPackageName() + "/bin/mt-daemon";
    }

    public static boolean isSupported() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8528726beacc606b0630f4f80e11c38d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8528726beacc606b0630f4f80e11c38d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Pattern.matches needs the whole model string to match. "H60-L01" is excluded, while
        // "H60-L" and "XH60-L01" are not.
        for (String modelPattern : excludedModelPatterns) {
            if (Pattern.matches(modelPattern, Build.MODEL)) {
                return false;
            }
        }
        // Reached when no pattern matches, and also when the list is empty.
        return true;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "27463ac1c72ddf594c565c3825297d5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "27463ac1c72ddf594c565c3825297d5a", new Class[0], Void.TYPE);
        } else {
            logTag = DaemonManager.class.getSimpleName();
            // The only excluded pattern. \S+ needs at least one non-space character after "H60-L".
            excludedModelPatterns = new String[]{"^H60-L\\S+"};
        }
    }
}
