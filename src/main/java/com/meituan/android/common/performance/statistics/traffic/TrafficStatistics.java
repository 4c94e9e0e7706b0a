/*
 * Measures device network traffic over activity-sized intervals and keeps image traffic, tracked
 * by TrafficPictureCalculator, apart from the rest. The public start, stop, trafficFlag and
 * setActivity calls only post RESET, STORE, FLAG or ACTIVITY messages to a handler bound to
 * ThreadManager's looper, so the per-interval baselines are read and written on that thread in
 * posting order. On STORE, storeTraffic subtracts the baselines from fresh readings and adds an
 * activity entity to mCache, while storeSessionTraffic writes a session entity to
 * TrafficSessionDao on the IO thread. As an ISession registered with SessionManager, it also hands
 * out session traffic through getSession, which moves the session baseline. init must run first,
 * because until it builds the handler every message-posting call is dropped.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.ISession;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.serialize.TrafficSessionDao;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TrafficStatistics extends AbstractSystemStatusStatistics implements ISession {

    public static final String KEY_TRAFFIC = "traffic";
    /**
     * Message codes dispatched in the handler built by init; they only need to differ from one
     * another.
     */
    private static final int RESET = 0;
    private static final int STORE = 1;
    private static final int FLAG = 2;
    private static final int ACTIVITY = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Name of the current activity, set by ACTIVITY messages; it names the entity written on STORE
     * and is the value a FLAG name must match.
     */
    private volatile String activity;
    private TrafficInfo mTrafficInfo;
    private Handler handler;
    /**
     * Interval baselines set by RESET: total and image readings at interval start, plus the
     * snapshots a matching FLAG takes; a flagTraffic of 0 means no flag was taken since the last
     * reset.
     */
    private long startTraffic;
    private long flagTraffic;
    private long pictureStartTraffic;
    private long flagPictureTraffic;
    /**
     * Session baselines, moved only by getSession, so storeSessionTraffic measures from the last
     * getSession call, or from zero before any such call.
     */
    private long sessionStartTraffic;
    private long sessionPictureStartTraffic;

    public TrafficStatistics() {
        // When PatchProxy reports a redirect for this method, the call is handed to it and the
        // body below is skipped; most methods here share this guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63c568327907bbd14d1d82e7795cea93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63c568327907bbd14d1d82e7795cea93", new Class[0], Void.TYPE);
        } else {
            mTrafficInfo = new TrafficInfo();
        }
    }

    /**
     * Moves the session baseline to the given readings; getSession calls it only when the total
     * reading is positive.
     */
    private void resetSessionTraffic(long traffic,long pictureTraffic){
        if (PatchProxy.isSupport(new Object[]{new Long(traffic), new Long(pictureTraffic)}, this, changeQuickRedirect, false, "b02d655f0669c5ac7eb18eb25186445e", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(traffic), new Long(pictureTraffic)}, this, changeQuickRedirect, false, "b02d655f0669c5ac7eb18eb25186445e", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            sessionStartTraffic = traffic;
            sessionPictureStartTraffic = pictureTraffic;
        }
    }



    /**
     * Starts a new activity interval from the given readings and clears both flag snapshots, which
     * storeTraffic then treats as no flag taken.
     */
    private void resetTraffic(long traffic,long pictureTraffic){
        if (PatchProxy.isSupport(new Object[]{new Long(traffic), new Long(pictureTraffic)}, this, changeQuickRedirect, false, "1e1b44d1963dc571fc77941b115de5c6", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(traffic), new Long(pictureTraffic)}, this, changeQuickRedirect, false, "1e1b44d1963dc571fc77941b115de5c6", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            startTraffic = traffic;
            flagTraffic = 0;
            pictureStartTraffic = pictureTraffic;
            flagPictureTraffic = 0;
        }
    }
    /**
     * Writes traffic since the session baseline, minus image traffic, as a "session" entity. A
     * total reading that is not positive skips the step, and a non-image remainder that is not
     * positive writes nothing. The baseline is not moved here, so consecutive STOREs without a
     * getSession in between each record the cumulative amount.
     */
    private void storeSessionTraffic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9be46de5fec956eb3fc78a2fb01fb2ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9be46de5fec956eb3fc78a2fb01fb2ab", new Class[0], Void.TYPE);
        } else {
            long moment = mTrafficInfo.getTrafficInfo();
            if (moment > 0) {
                moment -= sessionStartTraffic;
                long pictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic() - sessionPictureStartTraffic;
                if (pictureTraffic > 0) {
                    moment -= pictureTraffic;
                }
                if (moment > 0) {
                    final TrafficEntity trafficEntity = new TrafficEntity();
                    trafficEntity.setName("session");
                    trafficEntity.setTraffic(moment);
                    trafficEntity.setPictureTraffic(pictureTraffic);
                    // The JSON is built here, but the database insert runs as an IO task, so disk
                    // work stays off the handler thread.
                    ThreadManager.getInstance().postIO(new Task() {
                        @Override
                        public void schedule() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9cde6e396f91d7db8fdb30cc4683b09", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9cde6e396f91d7db8fdb30cc4683b09", new Class[0], Void.TYPE);
                            } else {
                                TrafficSessionDao.addTrafficSessionData(trafficEntity.toJson().toString());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Records the current interval for the current activity into mCache. Example: a total reading
     * of 1500 with startTraffic 1000, and an image counter of 300 with pictureStartTraffic 100,
     * give image 200 and non-image 500 - 200 = 300. With flagTraffic 1200 and flagPictureTraffic
     * 150, flag becomes 200 - 50 = 150. An entity is added only when the non-image amount is
     * positive.
     */
    private void storeTraffic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2eab75f237cb8f1ee46f0dddd7dbad62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2eab75f237cb8f1ee46f0dddd7dbad62", new Class[0], Void.TYPE);
        } else {
            long moment = mTrafficInfo.getTrafficInfo();
            if (moment > 0) {
                // Both flag figures stay 0 when no FLAG was recorded since RESET, so the entity
                // then reports no flag traffic.
                long flag = flagTraffic > 0 ? flagTraffic - startTraffic : 0;
                moment -= startTraffic;
                long pictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic() - pictureStartTraffic;
                long flagPictureTraffic = flagTraffic > 0 ? this.flagPictureTraffic-pictureStartTraffic : 0;

                // Image traffic is subtracted only when positive, so an image counter that dropped
                // below its baseline cannot raise the result.
                if (pictureTraffic > 0) {
                    moment -= pictureTraffic;
                }
                if (flagPictureTraffic>0){
                    flag -= flagPictureTraffic;
                }
                if (moment > 0) {
                    TrafficEntity trafficEntity = new TrafficEntity();
                    trafficEntity.setName(activity);
                    trafficEntity.setTraffic(moment);
                    trafficEntity.setFlagTraffic(flag);
                    trafficEntity.setFlagPictureTraffic(flagPictureTraffic);
                    trafficEntity.setPictureTraffic(pictureTraffic);
                    mCache.addData(trafficEntity);
                }
            }
        }
    }

    /**
     * Empties the session records held by TrafficSessionDao.
     */
    @Override
    public void clearDB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3875b1c35c2999988a5b1d437a28229", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3875b1c35c2999988a5b1d437a28229", new Class[0], Void.TYPE);
        } else {
            TrafficSessionDao.deleteTrafficSessionData();
        }
    }

    /**
     * Returns JSON for traffic since the session baseline minus image traffic, or null when that
     * remainder is not positive. The same two readings serve as the end of this delta and as the
     * new baseline, so consecutive calls neither overlap nor leave gaps. The baseline moves only
     * when the total reading is positive.
     */
    @Override
    public String getSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c48792d3b62dd69e4070844fb8eea08", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c48792d3b62dd69e4070844fb8eea08", new Class[0], String.class);
        } else {
            TrafficEntity trafficEntity = null;
            long moment = mTrafficInfo.getTrafficInfo();
            long pictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
            long traffic = moment - sessionStartTraffic;
            long picture = pictureTraffic -sessionPictureStartTraffic;
            if (moment > 0) {
                resetSessionTraffic(moment, pictureTraffic);
            }
            if (picture>0){
                traffic-=picture;
            }
            if (traffic>0){
                trafficEntity = new TrafficEntity();
                trafficEntity.setName("session");
                trafficEntity.setTraffic(traffic);
                trafficEntity.setPictureTraffic(picture);
            }
            return trafficEntity != null ? trafficEntity.toJson().toString() : null;
        }

    }

    @Override
    public String getSessionFromDB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6915b095021c0d5820f29bac25afa802", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6915b095021c0d5820f29bac25afa802", new Class[0], String.class);
        } else {
            List<String> sessions = TrafficSessionDao.getTrafficSessionData();
            // Only the first stored session string is returned, or null when the DAO returns an
            // empty list.
            return sessions.size() > 0 ? sessions.get(0) : null;
        }
    }

    @Override
    public String getType() {
        // Type tag that identifies this session source.
        return "tsd";
    }

    /**
     * Sets the cache key, registers with SessionManager, and then builds the handler on
     * ThreadManager's looper. If that looper is null, no handler is created and start, stop,
     * trafficFlag and setActivity do nothing. The first RESET is queued here, so later STORE
     * messages are processed after the baselines are set.
     */
    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60a2f841ffa66e448b7fd92e8b1c2db0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60a2f841ffa66e448b7fd92e8b1c2db0", new Class[0], Void.TYPE);
        } else {
            super.init();
            mCache.setJsonKey(KEY_TRAFFIC);
            SessionManager.getInstance().registerSession(this);
            Looper looper = ThreadManager.getInstance().getHandler().getLooper();
            if (looper != null) {
                handler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "29fba162bf64e2fd0fc3cd8e5c8f457a", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "29fba162bf64e2fd0fc3cd8e5c8f457a", new Class[]{Message.class}, Void.TYPE);
                        } else {
                            // The whole message body runs inside a Throwable catch that passes the
                            // error to PerformanceManager.storeCrash, so a failure in one message
                            // does not escape into the looper thread.
                            if (msg != null) {
                                try {
                                    switch (msg.what) {
                                        case RESET:{
                                            resetTraffic(mTrafficInfo.getTrafficInfo(),TrafficPictureCalculator.getInstance().getPictureTraffic());
                                            break;
                                        }
                                        // STORE writes the activity entity first and then the
                                        // session entity; neither one resets a baseline, so the
                                        // next interval begins only at the next RESET.
                                        case STORE:{
                                            storeTraffic();
                                            storeSessionTraffic();
                                            break;
                                        }
                                        case FLAG: {
                                            // A flag snapshot is kept only when its name equals
                                            // the current activity. TextUtils.equals treats two
                                            // nulls as equal, so a null name matches while no
                                            // activity is set, and a later matching FLAG
                                            // overwrites the earlier snapshot.
                                            if (msg.obj instanceof CharSequence && TextUtils.equals((CharSequence) msg.obj,activity)) {
                                                flagTraffic = mTrafficInfo.getTrafficInfo();
                                                flagPictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
                                            }
                                            break;
                                        }
                                        case ACTIVITY: {
                                            // Objects that are not Strings are ignored, and the
                                            // previous activity name stays in place.
                                            if (msg.obj instanceof String) {
                                                activity = (String) msg.obj;
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                } catch (Throwable e) {
                                    PerformanceManager.storeCrash(e, "safeRun", false);
                                }
                            }
                        }
                    }
                };
                handler.sendEmptyMessage(RESET);
            }
        }
    }

    /**
     * Runs the base release and then removes this object from SessionManager, so getSession is no
     * longer reached through it.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baf546dd7f6a77689eb0d96c8e95b345", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baf546dd7f6a77689eb0d96c8e95b345", new Class[0], Void.TYPE);
            return;
        }
        super.release();
        SessionManager.getInstance().unRegisterSession(this);
    }

    /**
     * Queues an ACTIVITY message instead of writing the field directly, so a name change takes
     * effect after any RESET or STORE posted earlier.
     */
    public void setActivity(String activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "57d4b29850be8efbba53645f624c78f4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "57d4b29850be8efbba53645f624c78f4", new Class[]{String.class}, Void.TYPE);
        } else if (handler != null) {
            Message message = Message.obtain();
            message.what = ACTIVITY;
            message.obj = activity;
            handler.sendMessage(message);
        }
    }

    /**
     * 重置在尚在获取上一次的统计结果时，在handler中可能会有延时，
     * 可能在需要记录的时间之后，导致前后之间有不属于统计时间段的流量被统称进来
     */
    @Override
    public boolean start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6c28287966fec9986ac4c593bcae029", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6c28287966fec9986ac4c593bcae029", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Returns true even when no handler exists and the reset is dropped.
            if (handler != null) {
                handler.sendEmptyMessage(RESET);
            }
            return true;
        }
    }

    /**
     * Queues STORE; the records are computed when the handler runs it, using the activity name
     * current at that moment.
     */
    @Override
    public boolean stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f46693d238d0d7b51f147739aa93da38", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f46693d238d0d7b51f147739aa93da38", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(STORE);
            }
            return true;
        }
    }

    /**
     * Queues a FLAG snapshot that takes effect only if flagName matches the activity when the
     * message is handled; the result is always true.
     */
    public boolean trafficFlag(String flagName) {
        if (PatchProxy.isSupport(new Object[]{flagName}, this, changeQuickRedirect, false, "f011fd2215c7fc22fef9a1baace6616e", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{flagName}, this, changeQuickRedirect, false, "f011fd2215c7fc22fef9a1baace6616e", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = FLAG;
                message.obj = flagName;
                handler.sendMessage(message);
            }
            return true;
        }
    }
}
