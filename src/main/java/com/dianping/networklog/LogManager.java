/*
 * Drives network logging as a lazily created singleton. On start it picks a log directory under
 * external files storage, resolves a device identifier, launches a LogWriter and replays records
 * saved in LogStore. enqueueWrite and enqueueSend wrap their input in LogEntry objects, push them
 * onto the pendingRecords queue shared with that writer, and wake it. Both drop their input while
 * logDirectory is unset, so start has to succeed first. A main-looper Handler, also given to the
 * writer, forwards retry messages to LogConfig.onRetry. Every method first asks PatchProxy whether
 * a redirect exists, and if so it dispatches there instead of running its own body.
 */
package com.dianping.networklog;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LogManager instance;
    /**
     * Identifier that resolveDeviceId uses when the Android ID is empty or cannot be read.
     */
    private static String fallbackId;
    private Context appContext;
    private SimpleDateFormat dateFormat;
    private String deviceId;
    private String filesDirPath;
    private Handler handler;
    private LogStore logStore;
    /**
     * Stays null unless resolveLogDirectory finds usable storage paths, and while it is null both
     * enqueue methods ignore their calls.
     */
    public String logDirectory;
    /**
     * Thread-safe queue that this class fills and the writer consumes; enqueueWrite caps it at
     * LogConfig.maxPendingRecords, while enqueueSend adds without a cap.
     */
    private ConcurrentLinkedQueue<LogEntry> pendingRecords;
    /**
     * Set before any setup work, so start runs its body at most once per instance, even when the
     * network or storage checks fail or setup throws.
     */
    private boolean started;
    private LogWriter writer;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78d7287694edffcb3d98127495c8c7dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78d7287694edffcb3d98127495c8c7dd", new Class[0], Void.TYPE);
        } else {
            fallbackId = new String(new char[]{'C', 'G', 'U', '1', 'E', 'D', 'E', '1', 'P', 'q', 'R', 'c', 'f', 'f', 'k', 'p'});
        }
    }

    public LogManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ac641d3b640bd9bd80e05336698f669", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ac641d3b640bd9bd80e05336698f669", new Class[0], Void.TYPE);
            return;
        }
        this.pendingRecords = new ConcurrentLinkedQueue<>();
        // SimpleDateFormat is not thread-safe, so parseTime locks on this instance around each
        // parse.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Bound to the main looper, so handleMessage and the runnable posted by start run on the
        // main thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "d579b62bd8275260ac326100c3d9dd4e", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "d579b62bd8275260ac326100c3d9dd4e", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                super.handleMessage(msg);
                // Only messages with what 273 are acted on; obj must be a String, and it is passed
                // with arg1 to LogConfig.onRetry.
                if (msg.what == 273) {
                    LogConfig.onRetry((String) msg.obj, msg.arg1);
                }
            }
        };
    }

    /**
     * The unlocked null check skips the lock once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from each building one.
     */
    public static LogManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1dd037388905186bd65db969fa0f5d37", 4611686018427387904L, new Class[0], LogManager.class)) {
            return (LogManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1dd037388905186bd65db969fa0f5d37", new Class[0], LogManager.class);
        } else if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a new ConnectivityReceiver for connectivity-change broadcasts on each call; a
     * failure to register is printed and otherwise ignored.
     */
    private void registerConnectivityReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "69c2a7abf6a50a438eb562e4141f90ab", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "69c2a7abf6a50a438eb562e4141f90ab", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            context.registerReceiver(new ConnectivityReceiver(), filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * logDirectory becomes the external files directory plus a networklog_v3 subfolder. This
     * happens only when the external files directory exists and both it and the internal files
     * directory give non-empty paths; filesDirPath is recorded whenever the internal directory
     * exists.
     */
    private void resolveLogDirectory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0dea9d30c24a5488b78a1051c3bdca6c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0dea9d30c24a5488b78a1051c3bdca6c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        File externalLogDir = context.getExternalFilesDir(null);
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            this.filesDirPath = filesDir.getAbsolutePath();
        }
        if (externalLogDir != null && !TextUtils.isEmpty(this.filesDirPath) && !TextUtils.isEmpty(externalLogDir.getAbsolutePath())) {
            this.logDirectory = new StringBuilder(externalLogDir.getAbsolutePath()).append(File.separator).append("networklog_v3").toString();
        }
    }

    /**
     * Settings.Secure.getString returns null when the value is absent, and TextUtils.isEmpty
     * treats null and empty alike, so an absent ID, an empty ID or a read failure all fall back to
     * fallbackId.
     */
    private void resolveDeviceId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "eb6ebfbfc1d9644198a710c1fd773889", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "eb6ebfbfc1d9644198a710c1fd773889", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        String androidId = "";
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            try {
                androidId = Settings.Secure.getString(resolver, "android_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(androidId)) {
            this.deviceId = androidId;
        } else {
            this.deviceId = fallbackId;
        }
    }

    /**
     * Prunes entries whose keys parse as epoch milliseconds at or before the cutoff, and also
     * removes any key that does not parse as a long.
     */
    private void cleanupExpiredLogs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8493ea23d3fadbea6e1ad9e45a45460", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8493ea23d3fadbea6e1ad9e45a45460", new Class[0], Void.TYPE);
            return;
        }
        Map<String, ?> oldEntries = OldTaskPrefs.getAll(LogConfig.getContext());
        // Example: if today starts at 1000000 and retentionMillis is 300000, the cutoff is 700000,
        // so key 700000 is removed and key 700001 is kept.
        long cutoff = NetworkLogUtils.getTodayStartMillis() - LogConfig.retentionMillis;
        for (String key : oldEntries.keySet()) {
            try {
                if (Long.parseLong(key) <= cutoff) {
                    OldTaskPrefs.remove(LogConfig.getContext(), key);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                OldTaskPrefs.remove(LogConfig.getContext(), key);
            }
        }
    }

    /**
     * Setup goes ahead only when LogConfig has a context, the network is available and external
     * storage is mounted; exceptions are printed, not rethrown.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fa742b1ee4b0bd1b04624a248211cf6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fa742b1ee4b0bd1b04624a248211cf6", new Class[0], Void.TYPE);
            return;
        }
        final Context context = LogConfig.getContext();
        if (!this.started && context != null) {
            try {
                this.started = true;
                // The application context is what resolveDeviceId, the writer, the network
                // provider, LogStore and the connectivity receiver receive.
                this.appContext = context.getApplicationContext();
                if (NetworkChecker.isNetworkAvailable(context) && "mounted".equals(Environment.getExternalStorageState())) {
                    resolveDeviceId(this.appContext);
                    resolveLogDirectory(context);
                    if (!TextUtils.isEmpty(this.logDirectory)) {
                        File root = new File(this.logDirectory);
                        // mkdirs also creates any missing parent directories.
                        if (!root.exists() && !root.isDirectory()) {
                            root.mkdirs();
                        }
                        // Ensures the writer is built and started only once per instance.
                        if (this.writer == null) {
                            this.writer = new LogWriter(this.pendingRecords, this.logDirectory, this.filesDirPath, this.deviceId, new NetworkTypeProvider(this.appContext), this.handler);
                            this.writer.start();
                        }
                        this.logStore = LogStore.getInstance();
                        this.logStore.init(this.appContext);
                        // logStore is assigned and initialised before this post, so
                        // sendStoredRecords finds it ready when the runnable later runs on the
                        // main thread; registering the receiver follows the replay.
                        this.handler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "177a53ee71e387ead00652e0e64e8390", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "177a53ee71e387ead00652e0e64e8390", new Class[0], Void.TYPE);
                                    return;
                                }
                                LogManager.this.sendStoredRecords();
                                LogManager.this.registerConnectivityReceiver(LogManager.this.appContext);
                            }
                        });
                    }
                    // Runs whenever the network and storage checks pass, even when no log
                    // directory was resolved.
                    cleanupExpiredLogs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resends each record from LogStore.loadAll through LogConfig.send, with true as the sixth
     * argument. It needs logStore, which only start assigns, so any call before start has set it
     * fails.
     */
    private void sendStoredRecords() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a7c6558b428c3be99e8250acc033b5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a7c6558b428c3be99e8250acc033b5c", new Class[0], Void.TYPE);
            return;
        }
        for (StoredLog storedLog : this.logStore.loadAll()) {
            LogConfig.send(storedLog.urls, storedLog.tag, storedLog.compress, storedLog.priority, storedLog.limit, true, storedLog.persist);
        }
    }

    /**
     * Ignored when logDirectory is unset or filePath is empty. Records the calling thread's name
     * and id, whether it is the main thread, two clock readings and the arguments in a
     * NetworkLogEntry, and queues it as a WRITE entry. Once pendingRecords already holds
     * LogConfig.maxPendingRecords entries, the entry is dropped without notice. If start has not
     * created the writer, the entry just waits in the queue.
     */
    public void enqueueWrite(String filePath, int size, int priority, String url) {
        if (PatchProxy.isSupport(new Object[]{filePath, new Integer(size), new Integer(priority), url}, this, changeQuickRedirect, false, "b38ee64c185060b73b2754278cf3db73", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath, new Integer(size), new Integer(priority), url}, this, changeQuickRedirect, false, "b38ee64c185060b73b2754278cf3db73", new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(this.logDirectory) && !TextUtils.isEmpty(filePath)) {
            LogEntry entry = new LogEntry();
            entry.type = LogEntry.EntryType.WRITE;
            NetworkLogEntry record = new NetworkLogEntry();
            String threadName = Thread.currentThread().getName();
            long id = Thread.currentThread().getId();
            // True only when called on the thread that runs the main looper.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            record.filePath = filePath;
            record.endTime = com.meituan.android.time.TimeProvider.currentTimeMillis();
            record.fileSize = System.currentTimeMillis();
            record.status = size;
            record.retryCount = priority;
            record.uploadUrl = url;
            record.uploaded = isMainThread;
            record.createTime = id;
            record.logTag = threadName;
            entry.writeRecord = record;
            // ConcurrentLinkedQueue.size walks the whole queue, so this check costs time in
            // proportion to the queue length.
            if (this.pendingRecords.size() < LogConfig.maxPendingRecords) {
                this.pendingRecords.add(entry);
                if (this.writer != null) {
                    this.writer.wake();
                }
            }
        }
    }

    /**
     * Parses a yyyy-MM-dd string into epoch milliseconds at local midnight.
     * SimpleDateFormat.parse(String) reads from the start of the text and ignores what follows a
     * valid date. A parse failure returns 0, and enqueueSend skips that value.
     */
    private long parseTime(String url) {
        long time;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "b1a9dcec77ff99f7a249ff48bd60db04", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "b1a9dcec77ff99f7a249ff48bd60db04", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        try {
            synchronized (this.dateFormat) {
                time = this.dateFormat.parse(url).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }

    /**
     * Queues one SEND entry for each element of urls that parseTime turns into a positive time,
     * and skips empty or unparsable elements. Nothing happens when logDirectory is unset, tag is
     * empty, or urls is null or empty. The record timestamp is the parsed milliseconds written as
     * a decimal string. Unlike enqueueWrite, this method never checks the queue size.
     */
    public void enqueueSend(String[] urls, String tag, boolean sendToWifiOnly, int limit, int priority, boolean compress, boolean persist, LogTagStore tagStore) {
        if (PatchProxy.isSupport(new Object[]{urls, tag, new Byte(sendToWifiOnly ? (byte) 1 : 0), new Integer(limit), new Integer(priority), new Byte(compress ? (byte) 1 : 0), new Byte(persist ? (byte) 1 : 0), tagStore}, this, changeQuickRedirect, false, "e820827ec0443eb8506fad91ddcc9d66", 4611686018427387904L, new Class[]{String[].class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, LogTagStore.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urls, tag, new Byte(sendToWifiOnly ? (byte) 1 : 0), new Integer(limit), new Integer(priority), new Byte(compress ? (byte) 1 : 0), new Byte(persist ? (byte) 1 : 0), tagStore}, this, changeQuickRedirect, false, "e820827ec0443eb8506fad91ddcc9d66", new Class[]{String[].class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, LogTagStore.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(this.logDirectory) && !TextUtils.isEmpty(tag) && urls != null && urls.length != 0) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    long time = parseTime(url);
                    if (time > 0) {
                        LogEntry entry = new LogEntry();
                        SendRecord record = new SendRecord();
                        record.tag = tag;
                        record.timestamp = "" + time;
                        record.category = tag;
                        record.limit = priority;
                        record.compress = compress;
                        record.priority = limit;
                        record.sendOnWifi = sendToWifiOnly;
                        record.url = url;
                        record.deleteAfter = persist;
                        record.tagStore = tagStore;
                        entry.type = LogEntry.EntryType.SEND;
                        entry.sendRecord = record;
                        this.pendingRecords.add(entry);
                        if (this.writer != null) {
                            this.writer.wake();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs sendStoredRecords on the given instance, so it too needs start to have set logStore
     * first.
     */
    public static void flushStoredRecords(LogManager logManager) {
        logManager.sendStoredRecords();
    }

    public static void registerConnectivityReceiverFor(LogManager logManager, Context context) {
        logManager.registerConnectivityReceiver(context);
    }

    /**
     * Returns null until start has run with a non-null LogConfig context.
     */
    public static Context getAppContext(LogManager logManager) {
        return logManager.appContext;
    }
}
