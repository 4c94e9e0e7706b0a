/*
 * Detects a blocked main thread and turns it into an ANR report for a listener. The watchdog
 * thread posts a counter-increment runnable to the main looper and then sleeps for the timeout. If
 * the counter has not moved when it wakes, the main thread is treated as stuck. Detection can also
 * come from outside through onAnrEvent with a trace file name. Either way, collection runs as an
 * IO task: it polls ActivityManager for this package's NOT_RESPONDING entry, builds an AnrEntity
 * from environment data and stacks, drops repeats, optionally parses a /data/anr trace, and calls
 * the listener. start() must be used so isRunning is set before the loop runs.
 */
package com.meituan.android.common.performance.statistics.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnrWatchDog extends Thread {

    /**
     * No-op fallback, so _anrListener never has to be null-checked before the callback in
     * collectAnr.
     */
    private static final ANRListener DEFAULT_ANR_LISTENER = new ANRListener() {
        @Override
        public void onAppNotResponding(AnrEntity error) {
            // Default listener does nothing.
        }
    };

    /**
     * Set an ANR listener to according to your needs.
     * 
     * @param listener The object to call back onAppNotResponding(AnrEntity),
     *            if it is null, a default one will be set.
     * @return The current instance of ANR WatchDog for chaining more
     *         configuration
     */
    public AnrWatchDog setANRListener(ANRListener listener) {
        if (listener == null) {
            _anrListener = DEFAULT_ANR_LISTENER;
        } else {
            _anrListener = listener;
        }
        return this;
    }

    /**
     * Whether to ignore the debugger when detecting ANR. False by default, so
     * an ANR is ignored while a debugger is attached. Setting it to true makes
     * an ANR be reported even though the debugger is connected.
     * 
     * @param ignoreDebugger whether or not to ignore the debugger
     * @return The current instance of ANR WatchDog for chaining more
     *         configuration
     */
    public AnrWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        _ignoreDebugger = ignoreDebugger;
        return this;
    }

    /**
     * The listener called back when Application Not Responding is detected.
     */
    public interface ANRListener {
        void onAppNotResponding(AnrEntity error);
    }

    private static final String TAG = "AnrWatchDog";
    /**
     * One hour (3,600,000 ms), the window in which an ANR with the same main-thread stack and
     * short message counts as a repeat.
     */
    private static final long VALIDATE_TIME = 1000 * 60 * 60;

    /**
     * Written on the main thread by _ticker and read by the watchdog thread, hence volatile.
     */
    private volatile int _tick = 0;

    private Runnable _ticker = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the counter to 0 instead of overflowing: from MAX_VALUE - 1, adding
            // 1 gives MAX_VALUE % MAX_VALUE = 0.
            _tick = (_tick + 1) % Integer.MAX_VALUE;
        }
    };

    private ANRListener _anrListener = DEFAULT_ANR_LISTENER;
    private int _timeoutInterval;

    /**
     * Bound to the main looper, so _ticker runs only when the UI thread gets through its message
     * queue.
     */
    private Handler _uiHandler = new Handler(Looper.getMainLooper());

    private boolean _ignoreDebugger = false;

    private volatile boolean isRunning = false;

    private Context context;

    /**
     * Set by onAnrEvent when a trace file name arrives, so a poll still running in
     * getProcessErrorStateInfo gives up and leaves the newer event to report.
     */
    private volatile boolean needBreak = false;

    /**
     * lastAnrTime, lastAnrHasTrace and lastAnrInfo hold the repeat-filter state and are written
     * only in collectAnr.
     */
    private long lastAnrTime;

    private boolean lastAnrHasTrace;

    private String lastAnrInfo;

    /**
     * Constructs a watchdog that checks the ui thread for the given timeout
     *
     * @param timeoutInterval The timeout, in milliseconds. Once this break is reached,
     * the ANR will be triggered.
     */
    public AnrWatchDog(int timeoutInterval, Context context) {
        // The same value is the watchdog's sleep period and the deadline for polling the process
        // error state.
        _timeoutInterval = timeoutInterval;
        this.context = context;
    }

    private void collectAnr(long time, String file) {
        // Cleared first so that only an onAnrEvent arriving after this point can abort this run's
        // poll.
        needBreak = false;
        // A null list means no error state, a timeout, a failure, or a newer event taking over.
        List<ActivityManager.ProcessErrorStateInfo> processErrorStateInfo = getProcessErrorStateInfo();
        if(processErrorStateInfo == null || processErrorStateInfo.size() <= 0) {
            return;
        }
        for (ActivityManager.ProcessErrorStateInfo info : processErrorStateInfo) {
            if (info == null) {
                continue;
            }

            if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                continue;
            }
            // These returns end the whole collection, not just the current entry.
            if(context == null) {
                return;
            }
            String packageName = context.getPackageName();
            if(TextUtils.isEmpty(info.longMsg) || TextUtils.isEmpty(packageName)) {
                return;
            }
            // The long message must name this package; the first NOT_RESPONDING entry for any
            // other package also ends the loop.
            if (info.longMsg.contains("ANR in " + packageName)) {
                Environment environment = PerformanceManager.getEnvironment();
                if (environment == null) {
                    return;
                }
                AnrEntity anrEntity = new AnrEntity();
                anrEntity.setGuid(UUID.randomUUID().toString());
                anrEntity.setAnrVersion(environment.getAppVersion());
                anrEntity.setActivity(info.tag);
                anrEntity.setTimestamp(time);
                anrEntity.setcActivity(ActivityUtil.getActions());
                anrEntity.setErrorMsg(info.longMsg);
                anrEntity.setShortMst(info.shortMsg);
                anrEntity.setCh(environment.getCh());
                anrEntity.setNet(environment.getNet());
                anrEntity.setCity(environment.getCityId());
                // Fills the live main-thread stack, which forms part of the repeat key below.
                setStackTrace(anrEntity);
                // Example: the last report was at T and the same key appears at T + 1,800,000 ms.
                // If the earlier report had a trace, or this event brings no file, the event is
                // dropped and lastAnrTime moves to T + 1,800,000, so a recurring ANR keeps
                // extending the window. A later event that brings a file, after an earlier one
                // without a trace, still gets through.
                if(time - lastAnrTime < VALIDATE_TIME && TextUtils.equals(lastAnrInfo, (anrEntity.getMainThread() + anrEntity.getShortMst()))) {
                    if(lastAnrHasTrace || TextUtils.isEmpty(file)) {
                        LogUtil.d(TAG, "相同anr，过滤");
                        lastAnrTime = time;
                        return;
                    }
                }
                lastAnrInfo = anrEntity.getMainThread() + anrEntity.getShortMst();
                lastAnrTime = time;
                if(!TextUtils.isEmpty(file)) {
                   lastAnrHasTrace = true;
                    // May replace mainThread with the frames read from the trace file.
                    parseTraceFile(file, anrEntity, packageName);
                } else {
                    lastAnrHasTrace = false;
                }
                anrEntity.setUuid(environment.getUuid() == null ? "" : environment.getUuid());
                // Runs on the IO thread, once per matching entry in the list.
                _anrListener.onAppNotResponding(anrEntity);
            } else {
                return;
            }
        }
    }

    private List<ActivityManager.ProcessErrorStateInfo> getProcessErrorStateInfo() {
        if(context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.ProcessErrorStateInfo> result = null;
        if(activityManager == null) {
            LogUtil.d(TAG, "failed to get ActivityManager");
            return result;
        }
        long start = System.currentTimeMillis();
        // Polls every 200 ms. An interrupt is only logged and polling continues, but any other
        // Throwable gives up with null.
        while (result == null) {
            if (needBreak) {
                LogUtil.d(TAG, "新的anr来了，处理新的！！");
                return null;
            } else {
                // Poll every 200 ms until the error state is available or the timeout expires.
                try {
                    Thread.sleep(200);
                    result = activityManager.getProcessesInErrorState();
                } catch (InterruptedException e) {
                    LogUtil.d(TAG, "InterruptedException" + e.getMessage());
                } catch (Throwable t) {
                    return null;
                }
                // The deadline is checked after each attempt, so a 5000 ms timeout allows about 25
                // attempts.
                if ((System.currentTimeMillis() - start) > _timeoutInterval) {
                    LogUtil.d(TAG, "get processInfo 超时");
                    return null;
                }
            }
        }
        return result;
    }


    private void parseTraceFile(String file, AnrEntity anrEntity, String packageName) {
        // Rejecting ".." and checking the absolute-path prefix keep reads inside /data/anr/.
        if (file.indexOf("..") != -1) {
            LogUtil.d(TAG, "invalid path:" + file);
            return;
        }
        File f = new File("/data/anr/" + file);
        if (f.getAbsolutePath().startsWith("/data/anr/")
                && f.exists() && f.canRead()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(f));
                StringBuilder buf = null;
                // Matches the header line of the thread named "main" in the dump.
                Pattern pattern = Pattern.compile("^\"main\" .*$");
                Matcher matcher = null;
                boolean isFirst = true;
                String line = null;
                // Reading stops at end of file, at a line containing "----- end", or at a line
                // whose lowercase form contains "cmd line: " but not "cmd line: " followed by
                // packageName; another process's section ends the scan.
                while ((line = br.readLine()) != null &&
                        (!line.toLowerCase().contains("cmd line: ") || line.toLowerCase().contains("cmd line: " + packageName)) && !line.contains("----- end")
                        ) {
                    // Lines before the main header are skipped. After it, non-empty lines are
                    // collected.
                    if (buf == null) {
                        matcher = pattern.matcher(line);
                        if (matcher.matches()) {
                            buf = new StringBuilder();
                            buf.append(line).append('\n');
                        }
                    } else if (!"".equals(line)) {
                        buf.append(line).append('\n');
                    } else if(isFirst) {
                        String traceFile = buf.toString();
                        anrEntity.setMainThread(traceFile.substring(traceFile.indexOf("at ")));
                        isFirst = false;
                    }
                }
                // traceFile keeps everything from the main header to where reading stopped,
                // without blank lines.
                if (buf != null) {
                    anrEntity.setTraceFile(buf.toString().trim());
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, t.getMessage());
            } finally {
                if (br != null) try {
                    br.close();
                } catch (Throwable t) {
                    LogUtil.e(TAG, t.getMessage());
                }
            }
        } else {
            LogUtil.d(TAG, "invalid path:" + file);
        }
    }

    private void setStackTrace(AnrEntity anr) {

        // 主线程
        Thread mainThread = Looper.getMainLooper().getThread();

        // If reading the stack throws, mainThread stays as it was.
        if (mainThread != null) {
            try {
                StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
                if (stackTraceElements != null && stackTraceElements.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < stackTraceElements.length; j++) {
                        StackTraceElement element = stackTraceElements[j];
                        sb.append("at ").append(element.toString()).append('\n');
                    }
                    anr.setMainThread(sb.toString());
                }
            } catch (Throwable t) {
            }
        }

        StringBuilder sb = new StringBuilder();
        try {

            // 其他线程
            Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
                // Every thread other than the main one that has frames gets a "#Thread<id>" header
                // followed by "at " frames.
                if (entry.getKey() != mainThread) {
                    if (entry.getValue().length <= 0)
                        continue;
                    sb.append("#Thread").append(entry.getKey().getId()).append('\n');
                    StackTraceElement[] stackTrace = entry.getValue();
                    if (stackTrace != null && stackTrace.length > 0) {
                        for (int j = 0; j < stackTrace.length; j++) {
                            StackTraceElement element = stackTrace[j];
                            if (element != null) {
                                sb.append("at ").append(element.toString()).append('\n');
                            }
                        }
                    }
                }
            }
            anr.setOtherThread(sb.toString());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Called by run with a null file and from outside with a trace file name. It is ignored when
     * the watchdog is not running, or when a debugger is attached unless _ignoreDebugger is set.
     */
    public void onAnrEvent(final String file) {
        if(isRunning) {
            if ((!_ignoreDebugger) && Debug.isDebuggerConnected()) {
                return;
            }
            // A non-empty file aborts any collection still polling, since this event carries the
            // trace.
            needBreak = !TextUtils.isEmpty(file);

            ThreadManager.getInstance().postIO(new Task() {
                @Override
                public void schedule() {
                    collectAnr(System.currentTimeMillis(), file);
                }
            });
        }

    }

    /**
     * Each round records the tick, posts _ticker and sleeps _timeoutInterval. An unchanged tick
     * means the main thread did not run the post within that time, for example 5000 ms.
     */
    @Override
    public void run() {
        LogUtil.d(TAG, "anr is running!!!!!");
        int lastTick;
        int lastIgnored = -1;
        while (isRunning && !isInterrupted()) {
            lastTick = _tick;
            _uiHandler.post(_ticker);
            try {
                Thread.sleep(_timeoutInterval);
            } catch (InterruptedException e) {
                // Interrupting the thread ends the watchdog.
                return;
            }

            if (_tick == lastTick) {
                if ((!_ignoreDebugger) && Debug.isDebuggerConnected()) {
                    // Logged once per stuck tick value; lastIgnored remembers which value was
                    // already reported.
                    if (_tick != lastIgnored)
                        LogUtil.e("ANRWatchdog", "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                    lastIgnored = _tick;
                    continue;
                }
            } else {
                continue;
            }
            // With a null file, needBreak is false and no trace file is parsed.
            onAnrEvent(null);
        }
    }

    /**
     * Clearing this stops the loop after the current sleep.
     */
    public void setRunning(boolean running) {
        isRunning = running;
    }

    @Override
    public synchronized void start() {
        // Set before super.start so the loop condition already holds when run begins.
        isRunning = true;
        super.start();
    }
}
