package com.meituan.android.common.performance.statistics.anr;

import android.os.FileObserver;

/**
 * Watches the ANR traces file and hands each event to the watchdog.
 */
public class AnrFileObserver extends FileObserver {
    private final AnrWatchDog watchDog;
    private final String path;

    public AnrFileObserver(AnrWatchDog watchDog, String path, int mask) {
        super(path, mask);
        this.watchDog = watchDog;
        this.path = path;
    }

    @Override
    public void onEvent(int event, String file) {
        if (watchDog != null) {
            watchDog.onAnrEvent(file == null ? path : file);
        }
    }
}
