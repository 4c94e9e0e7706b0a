/*
 * Turns frame timestamps into smoothness statistics at three levels: the current activity, the
 * current scroll gesture and the whole session. Every public entry point only posts a message to a
 * handler, and all counters change inside that handler's handleMessage, which dispatches to
 * onDoFrame, setThreshold, stopAndStoreFps and the scroll helpers. Each frame's cost feeds the
 * activity, current-scroll and session counters, while a sliding time window detects
 * low-frame-rate stretches. Ending a scroll folds the current-scroll data into the activity and
 * session scroll totals. Stopping stores an activity entity in the cache and writes a session
 * entity to the database on the IO thread; init must run first so the handler exists, otherwise
 * every message is dropped.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.ConfigCallback;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.common.ConfigurationManager;
import com.meituan.android.common.performance.serialize.FpsSessionDao;
import com.meituan.android.common.performance.serialize.ISession;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.HttpsUtil;
import com.meituan.android.common.performance.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FpsStatistics extends AbstractSystemStatusStatistics implements ConfigCallback, ISession, FpsInfo.FrameCallback {

    /**
     * Window length in milliseconds, posted by init as the first THRESHOLD message; setThreshold
     * turns 500 into a 500,000,000 ns window and a 15-interval frame threshold.
     */
    private static final long DEFAULT_THRESHOLD = 500;


    /**
     * These codes are public because scrollState uses its state argument directly as the message
     * code, so they must stay distinct from the private codes 1 to 6.
     */
    public static final int SCROLL_START = 7;
    public static final int SCROLL_END = 8;
    public static final int FRAGMENT = 9;
    public static final int SCROLL_CANCEL = 10;

    private static final int READY = 1;
    private static final int START = 2;
    private static final int STOP = 3;
    private static final int FRAME = 4;
    private static final int THRESHOLD = 5;
    private static final int ACTIVITY = 6;

    /**
     * Both values are in nanoseconds. Frames under 15 ms are left out of totals and periods, and
     * frames of 33 ms or more count as bad frames.
     */
    private static final long FRAME_COST_15 = 15000000L;
    private static final long FRAME_COST_30 = 33000000L;

    /**
     * Only READY and START are ever assigned, and onDoFrame ignores frames unless this is START.
     */
    private int status;

    /**
     * Both stay zero until the first THRESHOLD message is handled; frameCountThreshold is the
     * number of frame intervals a 30 fps stream would fit in the window.
     */
    private long fpsThreshold;
    private int frameCountThreshold;


    // 三个级别数据，activity，session和scroll
    private int activityBadCount;
    private int activityTotalCount;
    private long activityBadPeriod;
    private long activityPeriod;
    /**
     * Timestamp where the current low-rate activity stretch began; 0 means no stretch is open.
     * scrollBadStartTime does the same for the scroll level.
     */
    private long activityBadStartTime;
    private int scrollBadCount;
    private int scrollTotalCount;
    private long scrollBadPeriod;
    /**
     * The cur* fields cover only the current scroll gesture, and storeScrollFps adds them into
     * both the scroll* and the sessionScroll* totals.
     */
    private int curScrollTotalCount;
    private int curScrollBadCount;
    private long curScrollBadPeriod;
    private long curScrollPeriod;
    private long scrollPeriod;
    private long scrollBadStartTime;
    private int sessionBadCount;
    private int sessionTotalCount;
    private long sessionBadPeriod;
    private long sessionPeriod;
    private int sessionScrollBadCount;
    private int sessionScrollTotalCount;
    private long sessionScrollBadPeriod;
    private long sessionScrollPeriod;
    // 区间内前10
    private long[] sessionTopBadFrame;
    private long[] sessionTopBadPeriod;
    private long[] sessionScrollTopBadFrame;
    private long[] sessionScrollTopBadPeriod;
    private long[] activityTopBadFrame;
    private long[] activityTopBadPeriod;
    private long[] scrollTopBadFrame;
    private long[] scrollTopBadPeriod;
    private long[] curScrollTopBadFrame;
    private long[] curScrollTopBadPeriod;

    /**
     * A value of 0 marks the next frame as the first after START, so that frame only sets the
     * baseline.
     */
    private long lastTime;
    /**
     * Frame timestamps inside the sliding window that is used to detect low-rate stretches.
     */
    private LinkedList<Long> frameList = new LinkedList<>();

    private String activity;
    private String fragment;
    private Handler handler;

    /**
     * Sum of fast (under 15 ms) frame costs seen while a stretch is open; stopJankFps subtracts it
     * from the stretch length.
     */
    private long ignorJankTime;
    private long ignorScrollJankTime;


    private boolean isScroll;


    public FpsStatistics() {
        sessionTopBadFrame = new long[10];
        sessionTopBadPeriod = new long[10];
        sessionScrollTopBadFrame = new long[10];
        sessionScrollTopBadPeriod = new long[10];
        activityTopBadFrame = new long[10];
        activityTopBadPeriod = new long[10];
        scrollTopBadFrame = new long[10];
        scrollTopBadPeriod = new long[10];
        curScrollTopBadFrame = new long[10];
        curScrollTopBadPeriod = new long[10];
    }

    /**
     * The first frame after START also calls resetFps, so activity-level data restarts on each
     * START while session totals carry over.
     */
    private void onDoFrame(long currentTime) {
        if (status == START) {
            if (lastTime == 0) {
                lastTime = currentTime;
                resetFps();
                return;
            } else {
                // Example: timestamps 1,000,000,000 and 1,040,000,000 ns give a 40 ms cost, which
                // is counted in totals and is also a bad frame.
                long frameCost = currentTime - lastTime;
                lastTime = currentTime;
                if (frameCost < FRAME_COST_15) {
                    if (activityBadStartTime > 0) {
                        ignorJankTime += frameCost;
                    }
                    if (isScroll && scrollBadStartTime > 0) {
                        ignorScrollJankTime += frameCost;
                    }
                } else {
                    activityPeriod += frameCost;
                    sessionPeriod += frameCost;
                    activityTotalCount++;
                    sessionTotalCount++;
                    if (isScroll) {
                        curScrollPeriod += frameCost;
                        curScrollTotalCount++;
                    }
                }

                // 通过链表计算FPS
                // 首先将此次数据放入链表尾部
                frameList.add(currentTime);
                // 判断链表头到尾部时间差
                if (frameList.getLast() - frameList.getFirst() >= fpsThreshold) {
                    if (frameList.size() - 1 > frameCountThreshold) {
                        stopJankFps(true);
                    } else if (frameList.size() - 1 <= frameCountThreshold) {
                        if (activityBadStartTime == 0) {
                            activityBadStartTime = frameList.getLast();
                        }
                        if (isScroll) {
                            if (scrollBadStartTime == 0) {
                                scrollBadStartTime = frameList.getLast();
                            }
                        } else {
                            // Outside a scroll, this closes only a scroll stretch and leaves the
                            // activity stretch open.
                            stopJankFps(false);
                        }
                    }
                    // 移除前一次，保证数据量 == threshold时间内
                    do {
                        frameList.removeFirst();
                    } while (frameList.getLast() - frameList.getFirst() >= fpsThreshold);
                }
                // A frame of at least 33 ms counts as bad at the activity and session levels, and
                // also at the scroll level while scrolling.
                if (frameCost >= FRAME_COST_30) {
                    activityBadCount++;
                    sessionBadCount++;
                    processMaxTime(frameCost, activityTopBadFrame);
                    processMaxTime(frameCost, sessionTopBadFrame);
                    if (isScroll) {
                        curScrollBadCount++;
                        processMaxTime(frameCost, curScrollTopBadFrame);
                    }
                }
            }
        }
    }

    /**
     * Inserts into a descending array by swapping the carried value down the array, so the
     * smallest value falls off the end. Example: inserting 40 into [50,30,0,…] gives
     * [50,40,30,0,…].
     */
    private void processMaxTime(long maxTime, long[] array) {
        for (int i = 0; i < array.length; i++) {
            if (maxTime > array[i]) {
                long tmp = array[i];
                array[i] = maxTime;
                maxTime = tmp;
            }
        }
    }

    /**
     * Merges two descending arrays of length 10 into a new top ten, taking from maxTime on ties.
     * Example: [9,5,0,…] and [7,6,0,…] give [9,7,6,5,0,…].
     */
    private long[] processMaxTime(long[] maxTime, long[] array) {
        int index = 0;
        int tmpIndex = 0;
        long[] target = new long[10];
        for (int i = 0; i < target.length; i++) {
            if (array[index] > maxTime[tmpIndex]) {
                target[i] = array[index++];
            } else {
                target[i] = maxTime[tmpIndex++];
            }
        }
        return target;
    }


    /**
     * Clears activity-level and activity-scroll data plus the window, but leaves the session and
     * current-scroll fields unchanged. The arrays are replaced rather than zeroed in place, so
     * entities that already hold the old arrays keep their values.
     */
    private void resetFps() {
        activityPeriod = 0;
        activityBadPeriod = 0;
        activityBadStartTime = 0;
        activityBadCount = 0;
        activityTotalCount = 0;
        activityTopBadFrame = new long[10];
        activityTopBadPeriod = new long[10];
        scrollPeriod = 0;
        scrollBadPeriod = 0;
        scrollBadStartTime = 0;
        scrollBadCount = 0;
        scrollTotalCount = 0;
        scrollTopBadFrame = new long[10];
        scrollTopBadPeriod = new long[10];
        isScroll = false;
        frameList.clear();
    }

    /**
     * Discards only the current scroll gesture's data and leaves the accumulated scroll totals in
     * place.
     */
    private void resetScrollFps() {
        curScrollPeriod = 0;
        curScrollBadPeriod = 0;
        scrollBadStartTime = 0;
        curScrollBadCount = 0;
        curScrollTotalCount = 0;
        ignorScrollJankTime = 0;
        scrollBadStartTime = 0;
        curScrollTopBadFrame = new long[10];
        curScrollTopBadPeriod = new long[10];
        isScroll = false;
    }


    /**
     * A non-positive value keeps the previous settings. Example: 1000 ms gives a 1,000,000,000 ns
     * window and 30*1000/1000 = 30 intervals.
     */
    private void setThreshold(long threshold) {
        if (threshold > 0) {
            fpsThreshold = TimeUnit.NANOSECONDS.convert(threshold, TimeUnit.MILLISECONDS);
            frameCountThreshold = (int) (30 * threshold / 1000);
        }
    }

    /**
     * Order matters here. Open stretches close first so their periods are counted, then the
     * current scroll merges so the activity entity includes it, and then the session is written.
     * Nothing is stored when no frames were counted, and READY makes later frames ignored until
     * the next START.
     */
    private void stopAndStoreFps() {
        status = READY;
        if (activityTotalCount != 0) {
            stopJankFps(true);
            storeScrollFps();
            storeActivityFps();
            storeSessionFps();
        }
    }

    /**
     * Stretch length is the newest timestamp minus the start minus the skipped fast-frame time.
     * Example: start 1,000 ms, newest 1,600 ms, skipped 20 ms gives 580 ms, which is added to the
     * period sums and top lists. With false, an open activity stretch stays open.
     */
    private void stopJankFps(boolean stopActivityBadStatus) {
        if (stopActivityBadStatus && activityBadStartTime > 0) {
            long jankTime = frameList.getLast() - activityBadStartTime - ignorJankTime;
            processMaxTime(jankTime, activityTopBadPeriod);
            processMaxTime(jankTime, sessionTopBadPeriod);
            activityBadPeriod += jankTime;
            sessionBadPeriod += jankTime;
            activityBadStartTime = 0;
            ignorJankTime = 0;
        }
        if (scrollBadStartTime > 0) {
            long jankTime = frameList.getLast() - scrollBadStartTime - ignorScrollJankTime;
            processMaxTime(jankTime, curScrollTopBadPeriod);
            curScrollBadPeriod += jankTime;
            scrollBadStartTime = 0;
            ignorScrollJankTime = 0;
        }
    }

    /**
     * The debug drop rate compares the time those frames would take at 60 fps (16.67 ms each,
     * scaled to percent) against the measured period. Example: 60 frames over 1.2 s gives 83.3, so
     * 16.7% is dropped.
     */
    private void storeActivityFps() {
        FpsEntity fpsEntity = new FpsEntity();
        fpsEntity.setName(activity);
        fpsEntity.setFragment(fragment);
        fpsEntity.setBadFrameCount(activityBadCount);
        fpsEntity.setTotalFrameCount(activityTotalCount);
        fpsEntity.setBadPeriod(activityBadPeriod);
        fpsEntity.setTotalPeriod(activityPeriod);
        fpsEntity.setTopBadPeriod(activityTopBadPeriod);
        fpsEntity.setTopBadFrame(activityTopBadFrame);
        fpsEntity.setScrollBadFrameCount(scrollBadCount);
        fpsEntity.setScrollTotalFrameCount(scrollTotalCount);
        fpsEntity.setScrollBadPeriod(scrollBadPeriod);
        fpsEntity.setScrollTotalPeriod(scrollPeriod);
        fpsEntity.setScrollTopBadPeriod(scrollTopBadPeriod);
        fpsEntity.setScrollTopBadFrame(scrollTopBadFrame);
        if (HttpsUtil.isDebug()) {
            LogUtil.d("FPS", "丢帧率：" + (100.0 - activityTotalCount * 1.666666667E09 / activityPeriod) + "%");
            LogUtil.d("FPS", "卡顿率：" + activityBadPeriod * 100.0 / activityPeriod + "%");
            if (scrollPeriod > 0) {
                LogUtil.d("FPS", "滚动丢帧率：" + (100.0 - scrollTotalCount * 1.666666667E09 / scrollPeriod) + "%");
                LogUtil.d("FPS", "滚动卡顿率：" + scrollBadPeriod * 100.0 / scrollPeriod + "%");
            }
        }
        // mCache is inherited, and init configures it to write under the "fps" key.
        mCache.addData(fpsEntity);
    }


    /**
     * Adds the finished gesture into the activity scroll totals and session scroll totals, then
     * clears it for the next gesture.
     */
    private void storeScrollFps() {
        scrollPeriod += curScrollPeriod;
        scrollBadPeriod += curScrollBadPeriod;
        scrollBadCount += curScrollBadCount;
        scrollTotalCount += curScrollTotalCount;
        scrollTopBadFrame = processMaxTime(scrollTopBadFrame, curScrollTopBadFrame);
        scrollTopBadPeriod = processMaxTime(scrollTopBadPeriod, curScrollTopBadPeriod);

        sessionScrollPeriod += curScrollPeriod;
        sessionScrollBadPeriod += curScrollBadPeriod;
        sessionScrollBadCount += curScrollBadCount;
        sessionScrollTotalCount += curScrollTotalCount;
        sessionScrollTopBadFrame = processMaxTime(sessionScrollTopBadFrame, curScrollTopBadFrame);
        sessionScrollTopBadPeriod = processMaxTime(sessionScrollTopBadPeriod, curScrollTopBadPeriod);

        resetScrollFps();
    }

    /**
     * The arrays are cloned because the JSON is built later on the IO thread, while onDoFrame
     * keeps updating the session arrays in place.
     */
    private void storeSessionFps() {
        if (sessionTotalCount == 0) {
            return;
        }
        final FpsEntity fpsEntity = new FpsEntity();
        fpsEntity.setName("session");
        fpsEntity.setBadFrameCount(sessionBadCount);
        fpsEntity.setTotalFrameCount(sessionTotalCount);
        fpsEntity.setBadPeriod(sessionBadPeriod);
        fpsEntity.setTotalPeriod(sessionPeriod);
        fpsEntity.setTopBadPeriod(sessionTopBadPeriod.clone());
        fpsEntity.setTopBadFrame(sessionTopBadFrame.clone());
        fpsEntity.setScrollBadFrameCount(sessionScrollBadCount);
        fpsEntity.setScrollTotalFrameCount(sessionScrollTotalCount);
        fpsEntity.setScrollBadPeriod(sessionScrollBadPeriod);
        fpsEntity.setScrollTotalPeriod(sessionScrollPeriod);
        fpsEntity.setScrollTopBadPeriod(sessionScrollTopBadPeriod.clone());
        fpsEntity.setScrollTopBadFrame(sessionScrollTopBadFrame.clone());
        ThreadManager.getInstance().postIO(new Task() {
            @Override
            public void schedule() {
                FpsSessionDao.addFpsSessionData(fpsEntity.toJson().toString());
            }
        });
    }

    @Override
    public void clearDB() {
        FpsSessionDao.deleteFpsSessionData();
    }

    @Override
    public void doFrame(long currentTime) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = FRAME;
            message.obj = currentTime;
            handler.sendMessage(message);
        }
    }

    @Override
    public String getSession() {
        if (sessionTotalCount == 0) {
            return "";
        }
        FpsEntity fpsEntity = new FpsEntity();
        fpsEntity.setName("session");
        fpsEntity.setBadFrameCount(sessionBadCount);
        fpsEntity.setTotalFrameCount(sessionTotalCount);
        fpsEntity.setBadPeriod(sessionBadPeriod);
        fpsEntity.setTotalPeriod(sessionPeriod);
        fpsEntity.setTopBadPeriod(sessionTopBadPeriod);
        fpsEntity.setTopBadFrame(sessionTopBadFrame);
        fpsEntity.setScrollBadFrameCount(sessionScrollBadCount);
        fpsEntity.setScrollTotalFrameCount(sessionScrollTotalCount);
        fpsEntity.setScrollBadPeriod(sessionScrollBadPeriod);
        fpsEntity.setScrollTotalPeriod(sessionScrollPeriod);
        fpsEntity.setScrollTopBadPeriod(sessionScrollTopBadPeriod);
        fpsEntity.setScrollTopBadFrame(sessionScrollTopBadFrame);
        sessionBadCount = 0;
        sessionTotalCount = 0;
        sessionBadPeriod = 0;
        sessionPeriod = 0;
        sessionTopBadFrame = new long[10];
        sessionTopBadPeriod = new long[10];
        sessionScrollBadCount = 0;
        sessionScrollTotalCount = 0;
        sessionScrollBadPeriod = 0;
        sessionScrollPeriod = 0;
        sessionScrollTopBadFrame = new long[10];
        sessionScrollTopBadPeriod = new long[10];
        return fpsEntity.toJson().toString();
    }

    @Override
    public String getSessionFromDB() {
        List<String> list = FpsSessionDao.getFpsSessionData();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public String getType() {
        return "logs";
    }

    @Override
    public void init() {
        super.init();
        ConfigurationManager.registConfigCallback(this);
        SessionManager.getInstance().registerSession(this);
        mCache.setJsonKey("fps");
        mCache.setLogCache(true);
        status = READY;
        Looper looper = ThreadManager.getInstance().getHandler().getLooper();
        if (looper != null) {
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg == null) {
                        return;
                    }
                    try {
                        switch (msg.what) {
                            case START:
                                // A repeated START keeps the current baseline; only the change
                                // from another status resets lastTime and, with it, the activity
                                // data.
                                if (status != START) {
                                    status = START;
                                    lastTime = 0;
                                }
                                break;
                            case STOP:
                                stopAndStoreFps();
                                break;
                            case FRAME:
                                onDoFrame((Long) msg.obj);
                                break;
                            case THRESHOLD:
                                if (msg.obj instanceof Long) {
                                    setThreshold((Long) msg.obj);
                                }
                                break;
                            case ACTIVITY:
                                if (msg.obj instanceof String) {
                                    activity = (String) msg.obj;
                                }
                                break;
                            case FpsStatistics.SCROLL_START:
                                // With reset true, the current gesture's data is discarded;
                                // otherwise a new SCROLL_START keeps adding into the same cur*
                                // counters.
                                if ((msg.obj instanceof Boolean) && (boolean) msg.obj) {
                                    resetScrollFps();
                                }
                                isScroll = true;
                                break;
                            case FpsStatistics.SCROLL_END:
                                // Closes only the scroll stretch and then merges the gesture into
                                // the totals.
                                stopJankFps(false);
                                storeScrollFps();
                                break;
                            case FpsStatistics.SCROLL_CANCEL:
                                resetScrollFps();
                                break;
                            case FpsStatistics.FRAGMENT:
                                if (msg.obj instanceof String) {
                                    fragment = (String) msg.obj;
                                }
                                break;
                        }
                    } catch (Throwable e) {
                        // Catching here keeps one failing message from stopping the handler's
                        // thread.
                        PerformanceManager.storeCrash(e, "safeRun", false);
                    }
                }
            };
            Message msg = Message.obtain();
            msg.what = THRESHOLD;
            // The long value is boxed to Long, which matches the instanceof check in the THRESHOLD
            // case.
            msg.obj = DEFAULT_THRESHOLD;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onConfigBack() {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = THRESHOLD;
            // The configured value is applied only if it arrives as a Long, per the THRESHOLD
            // case.
            message.obj = Configuration.getInstance().getConfig().getFpsThreshold();
            handler.sendMessage(message);
        }
    }

    @Override
    public void release() {
        super.release();
        FpsInfo.getInstance().release();
        SessionManager.getInstance().unRegisterSession(this);
    }


    /**
     * state becomes the message code, and reset is read only by SCROLL_START.
     */
    public void scrollState(int state, boolean reset) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = state;
            message.obj = reset;
            handler.sendMessage(message);
        }
    }

    public void setActivity(String name) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = ACTIVITY;
            message.obj = name;
            handler.sendMessage(message);
        }
    }

    public void setFragment(String name) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = FRAGMENT;
            message.obj = name;
            handler.sendMessage(message);
        }
    }

    @Override
    public boolean start() {
        // Registers this object as the frame callback before posting START, so frames can arrive
        // as soon as counting begins.
        FpsInfo.getInstance().set(this);
        if (handler != null) {
            handler.sendEmptyMessage(START);
        }
        return true;
    }


    @Override
    public boolean stop() {
        // Only posts STOP. The frame callback stays registered, but later frames are ignored once
        // stopAndStoreFps sets READY.
        if (handler != null) {
            handler.sendEmptyMessage(STOP);
        }
        return true;
    }
}
