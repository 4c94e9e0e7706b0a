/*
 * Puts a lazily created, process-wide gate in front of one TrafficStatistics. init creates and
 * initialises that instance and sets mInit. statisticsStart, statisticsFlagTraffic, statisticsEnd
 * and reportPictureTraffic forward only once mInit is set, so calls made earlier are ignored. The
 * static release clears the flag, releases the statistics and drops the singleton, so the next
 * getInstance returns a new, uninitialised manager that needs init again.
 */
package com.meituan.android.common.performance.statistics.traffic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrafficStatisticsManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile TrafficStatisticsManager mInstance;
    private boolean mInit;
    private TrafficStatistics mStatistics;

    public TrafficStatisticsManager(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b9e22126f24f31dc0c0275384c2ad29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b9e22126f24f31dc0c0275384c2ad29", new Class[0], Void.TYPE);
        }
    }

    /**
     * Double-checked locking on the volatile mInstance: the re-check inside the synchronized block
     * stops two threads from each creating a manager.
     */
    public static TrafficStatisticsManager getInstance(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d2fef2bc673752615dc799b362f9d4a7", 4611686018427387904L, new Class[0], TrafficStatisticsManager.class)) {
            return (TrafficStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d2fef2bc673752615dc799b362f9d4a7", new Class[0], TrafficStatisticsManager.class);
        }
        if (null == mInstance){
            synchronized (TrafficStatisticsManager.class){
                if (null == mInstance){
                    mInstance = new TrafficStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Safe to call before getInstance has created anything; once past the guard it always sets
     * mInstance to null.
     */
    public static void release(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b7ba457542694b7583404a34485da786", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b7ba457542694b7583404a34485da786", new Class[0], Void.TYPE);
            return;
        }
        if (null != mInstance){
            mInstance.mInit = false;
            if (null != mInstance.mStatistics){
                mInstance.mStatistics.release();
            }
        }
        mInstance = null;
    }

    /**
     * Each call builds and initialises a new TrafficStatistics; mInit is set last, so forwarding
     * starts only after init on that instance has returned.
     */
    public void init(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e301e3cc447c72217f309674b084235", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e301e3cc447c72217f309674b084235", new Class[0], Void.TYPE);
            return;
        }
        mStatistics = new TrafficStatistics();
        mStatistics.init();
        mInit = true;
    }

    public boolean isInit(){
        return mInit;
    }

    /**
     * Image traffic goes to TrafficPictureCalculator, whose running total TrafficStatistics
     * subtracts from its own readings.
     */
    public void reportPictureTraffic(String url, int traffic,String fromType){
        if (PatchProxy.isSupport(new Object[]{url, new Integer(traffic), fromType}, this, changeQuickRedirect, false, "a51906e6f56c6922b9c86bbee88f31a2", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(traffic), fromType}, this, changeQuickRedirect, false, "a51906e6f56c6922b9c86bbee88f31a2", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else if (mInit){
            TrafficPictureCalculator.getInstance().postTraffic(url,traffic,fromType);
        }
    }

    public void statisticsEnd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f7ef264a87131c250ec55c21fd857d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f7ef264a87131c250ec55c21fd857d4", new Class[0], Void.TYPE);
        } else if (mInit && mStatistics!=null){
            mStatistics.stop();
        }
    }

    public void statisticsFlagTraffic(String name){
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "53231090fa3ce497b48c2c1b80b4128a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "53231090fa3ce497b48c2c1b80b4128a", new Class[]{String.class}, Void.TYPE);
        } else if (mInit && mStatistics!=null){
            mStatistics.trafficFlag(name);
        }
    }

    /**
     * start queues RESET before setActivity queues ACTIVITY, so the handler clears the baselines
     * and then switches the name; zone becomes the name under which the next STORE is recorded.
     */
    public void statisticsStart(String zone){
        if (PatchProxy.isSupport(new Object[]{zone}, this, changeQuickRedirect, false, "58c6ed4aad9b7f7b016d7549b82be418", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{zone}, this, changeQuickRedirect, false, "58c6ed4aad9b7f7b016d7549b82be418", new Class[]{String.class}, Void.TYPE);
        } else if (mInit && mStatistics!=null){
            mStatistics.start();
            mStatistics.setActivity(zone);
        }
    }
}
