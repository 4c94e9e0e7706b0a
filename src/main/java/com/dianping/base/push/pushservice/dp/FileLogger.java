/*
 * Appends timestamped lines to a log file under the external cache directory. The constructor
 * creates the "dppushlog" folder and calls open, which names a new file after the current time,
 * records its path, opens the writer and writes a first line. writeLine needs open to have run and
 * close not to have run yet. Each line is flushed at once, so the file stays current without
 * close.
 */
package com.dianping.base.push.pushservice.dp;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    /**
     * Patch hook handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One formatter shared by all instances, set in the static block unless a patch takes over.
     */
    private static SimpleDateFormat timeFormat;
    /**
     * Null until open runs, so writeLine or close called earlier throws NullPointerException.
     */
    private BufferedWriter writer;
    /**
     * Absolute path of the current file, null before open.
     */
    private String logPath;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b371d235b2ac653803ee71475103d196", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b371d235b2ac653803ee71475103d196", new Class[0], Void.TYPE);
        } else {
            // A line logged at 14:05:09 comes out as "[14:05:09] text".
            timeFormat = new SimpleDateFormat("[HH:mm:ss] ", Locale.getDefault());
        }
    }

    public FileLogger(Context context) throws IOException {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2eef1335eac3c1e6cb67708b46365548", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2eef1335eac3c1e6cb67708b46365548", new Class[]{Context.class}, Void.TYPE);
        } else {
            // If getExternalCacheDir returns null, java.io.File treats the parent as absent and
            // the path becomes the relative "dppushlog". The result of mkdirs is not checked; a
            // directory that could not be made surfaces as an IOException from FileWriter in open.
            File logDir = new File(context.getExternalCacheDir(), "dppushlog");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            this.open(logDir);
        }
    }

    private static String createLogFileName() {
        // "HH" is the 24-hour field. Two loggers opened in the same second get the same name, and
        // FileWriter truncates the existing file.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "98238960b1e56b565c0cadc8eedaa4cf", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "98238960b1e56b565c0cadc8eedaa4cf", new Class[0], String.class) : (new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())).format(new Date()) + ".log";
    }

    public String getLogPath() {
        return this.logPath;
    }

    public void open(File dir) throws IOException {
        if (!PatchProxy.isSupport(new Object[]{dir}, this, changeQuickRedirect, false, "edbeddc55b1a0d6b9e0b0567cd55f822", 4611686018427387904L, new Class[]{File.class}, Void.TYPE)) {
            File logFile = new File(dir, createLogFileName());
            // The path is recorded before the writer is created, so getLogPath names this file
            // even if FileWriter throws.
            this.logPath = logFile.getAbsolutePath();
            this.writer = new BufferedWriter(new FileWriter(logFile));
            // Writes a marker so that every successfully opened file starts with a line.
            this.writeLine("Opened log.");
        } else {
            PatchProxy.accessDispatch(new Object[]{dir}, this, changeQuickRedirect, false, "edbeddc55b1a0d6b9e0b0567cd55f822", new Class[]{File.class}, Void.TYPE);
        }
    }

    public void writeLine(String line) throws IOException {
        if (!PatchProxy.isSupport(new Object[]{line}, this, changeQuickRedirect, false, "ef5397be53f51fc429d3afce7e1a921a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            this.writer.write(timeFormat.format(new Date()));
            this.writer.write(line);
            // Character 10 is '\n'. Flushing after each line costs one write per call but keeps
            // lines on disk if close is never reached.
            this.writer.write(10);
            this.writer.flush();
        } else {
            PatchProxy.accessDispatch(new Object[]{line}, this, changeQuickRedirect, false, "ef5397be53f51fc429d3afce7e1a921a", new Class[]{String.class}, Void.TYPE);
        }
    }

    public void close() throws IOException {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e2ecc388675c6e0c12bc4f3604da91e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Closing the BufferedWriter also closes the FileWriter beneath it; later writeLine
            // calls fail with an IOException.
            this.writer.close();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e2ecc388675c6e0c12bc4f3604da91e", new Class[0], Void.TYPE);
        }
    }
}
