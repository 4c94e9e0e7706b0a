/*
 * Watches every activity's lifecycle through one registered callback object. It records a bounded
 * trail of recent actions, starts and ends FPS and traffic measurements around resume and pause,
 * and tells registered monitors when the app moves to the foreground or background. The singleton
 * from getInstance must be given the Application with init before startWatchingActivities is
 * called. startWatchingActivities first unregisters and then registers the callbacks, so repeated
 * starts leave a single registration. The inner callback object counts started activities to
 * detect app switches, while the static action trail is shared by all instances and guarded by the
 * class lock in logAction and getActions. Each method first asks PatchProxy.isSupport and, when it
 * returns true, hands the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.android.common.performance.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;
import com.meituan.android.common.performance.sys.SysStatisticsManager;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActivityUtil {

    /**
     * Holds the monitor list and the started-activity counter that the lifecycle callbacks below
     * read and update. ActivityUtil forwards its monitor add/remove calls and fragmentChanged
     * here.
     */
    private static final class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Monitors notified on foreground/background switches. add does not check for an existing
         * entry, so a monitor added twice is notified twice and needs two removals.
         */
        private List<ApplicationSwitchMonitor> mApplicationSwitchMonitors;
        /**
         * Number of activities started but not yet stopped. Being zero on a start means the app
         * enters the foreground, and reaching zero on a stop means it enters the background. Both
         * callbacks clamp it at zero.
         */
        private short switchCount;

        public ActivityLifecycleCallbacksWrapper() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aa156ee7e2444c30e507e7640aa96b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aa156ee7e2444c30e507e7640aa96b0", new Class[0], Void.TYPE);
                return;
            }
            this.mApplicationSwitchMonitors = new ArrayList();
            this.switchCount = (short) 0;
        }

        /**
         * Null monitors are ignored, so the list never holds null and the notification loops need
         * no null check.
         */
        public void addApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
            if (PatchProxy.isSupport(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "e7489a53328e08fbced76302e7ba06c5", 4611686018427387904L, new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "e7489a53328e08fbced76302e7ba06c5", new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE);
            } else if (applicationSwitchMonitor != null) {
                this.mApplicationSwitchMonitors.add(applicationSwitchMonitor);
            }
        }

        /**
         * Ends the current FPS measurement, keyed by the activity's full class name plus the
         * sorted names of its visible support fragments.
         */
        public void setFpsStatisticsEnd(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "1ac5e2f4be13bf32db8178aa64c8c517", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "1ac5e2f4be13bf32db8178aa64c8c517", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            String name = activity.getClass().getName();
            // Stays empty for activities that are not a FragmentActivity or have no visible
            // fragment, so FPS is then keyed by the activity name alone.
            String visibleFragments = "";
            if (activity instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                List arrayList = new ArrayList();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Null entries can appear in the fragment list, so they are skipped along
                        // with hidden fragments.
                        if (fragment != null && fragment.isVisible()) {
                            arrayList.add(fragment.getClass().getName());
                        }
                    }
                }
                if (arrayList.size() > 0) {
                    // Sorting makes the key independent of fragment order: visible fragments b.B
                    // and a.A both give "[a.A, b.B]" whatever order the manager lists them in.
                    Collections.sort(arrayList);
                    visibleFragments = arrayList.toString();
                }
            }
            FpsStatisticsManager.getInstance().statisticsEnd(name, visibleFragments);
        }

        /**
         * Prefixes the action with the activity's simple class name and adds it to the shared
         * trail; for example, MainActivity with "pause" becomes "MainActivity_pause". A null
         * activity records nothing.
         */
        public void logAction(Activity activity, String action) {
            if (PatchProxy.isSupport(new Object[]{activity, action}, this, changeQuickRedirect, false, "502baffc015f80995968906dfcb4ce86", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, action}, this, changeQuickRedirect, false, "502baffc015f80995968906dfcb4ce86", new Class[]{Activity.class, String.class}, Void.TYPE);
            } else if (activity != null) {
                ActivityUtil.logAction(activity.getClass().getSimpleName() + "_" + action);
            }
        }

        @Override
        public void onActivityCreated(final Activity activity, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "92a373c6418ccaae77f917e80193b093", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "92a373c6418ccaae77f917e80193b093", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                return;
            }
            // Builds the create entry with the intent data in braces and the extras in parentheses
            // inside them. With data "u" and one extra id=5 the result is
            // "create{data=u(extras=id:5,)}"; with no data it is "create(extras=id:5,)".
            StringBuilder stringBuilder = new StringBuilder("create");
            Intent intent = activity.getIntent();
            String data = "";
            // A null intent or null data throws here; the throwable is swallowed so data stays
            // empty and the entry is still logged.
            try {
                data = intent.getData().toString();
            } catch (Throwable th) {
            }
            if (!TextUtils.isEmpty(data)) {
                stringBuilder.append("{data=");
                stringBuilder.append(data);
            }
            StringBuilder extrasText = new StringBuilder();
            // Any throwable while reading the extras is swallowed, keeping whatever text was built
            // before the failure.
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        extrasText.append(key);
                        extrasText.append(":");
                        extrasText.append(extras.get(key));
                        // Every pair is followed by a comma, including the last one.
                        extrasText.append(",");
                    }
                }
            } catch (Throwable th) {
            }
            if (!TextUtils.isEmpty(extrasText.toString())) {
                stringBuilder.append("(extras=");
                stringBuilder.append(extrasText.toString());
                stringBuilder.append(")");
            }
            // The closing brace is added only when the opening "{data=" was, which keeps the
            // braces balanced.
            if (!TextUtils.isEmpty(data)) {
                stringBuilder.append("}");
            }
            logAction(activity, stringBuilder.toString());
            // System data is reported only while SysStatisticsManager says it has not been
            // reported yet. The report work is posted as a Task to ThreadManager rather than run
            // inside the callback.
            if (!SysStatisticsManager.getInstance().isReported()) {
                ThreadManager.getInstance().postReport(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void schedule() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf3d813122e1707756a4f7ee8e945b73", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf3d813122e1707756a4f7ee8e945b73", new Class[0], Void.TYPE);
                        } else {
                            SysStatisticsManager.getInstance().reportSysDataOnce(PerformanceManager.getContext());
                        }
                    }
                });
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "b3fe01190c144561d3e5894a6590ae64", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "b3fe01190c144561d3e5894a6590ae64", new Class[]{Activity.class}, Void.TYPE);
            } else {
                // Destroy is only logged; it touches no measurement or counter.
                logAction(activity, "destroy");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "8d8cde90aef8d71e4bc31b0cc89f262d", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "8d8cde90aef8d71e4bc31b0cc89f262d", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            // Pause closes both the FPS and the traffic measurements that onActivityResumed
            // opened.
            logAction(activity, "pause");
            setFpsStatisticsEnd(activity);
            TrafficStatisticsManager.getInstance().statisticsEnd();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "8b96d0e8431b031752488907313e2f37", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "8b96d0e8431b031752488907313e2f37", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            logAction(activity, "resume");
            // Records the resumed activity's simple name in the static field;
            // stopWatchingActivities resets it to empty.
            ActivityUtil._currentAcitivity = activity.getClass().getSimpleName();
            FpsStatisticsManager.getInstance().statisticsStart();
            // Traffic is keyed by the simple class name, while FPS is keyed in setFpsStatisticsEnd
            // by the full name plus fragments.
            TrafficStatisticsManager.getInstance().statisticsStart(activity.getClass().getSimpleName());
        }

        /**
         * Does nothing; saving instance state is neither logged nor measured.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "5822f340a29d4f953faf0340062abcc3", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "5822f340a29d4f953faf0340062abcc3", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            logAction(activity, "start");
            // The first start after the count was zero notifies every monitor of foreground entry.
            // For example, starting A (0→1) fires it, while starting B on top of A (1→2) does not.
            if (this.switchCount <= (short) 0) {
                this.switchCount = (short) 0;
                for (ApplicationSwitchMonitor monitor : this.mApplicationSwitchMonitors) {
                    monitor.applicationEnterForeground();
                }
            }
            this.switchCount = (short) (this.switchCount + 1);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "2474ef864eba235a7d0acb2512fd4f61", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "2474ef864eba235a7d0acb2512fd4f61", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            logAction(activity, "stop");
            // The counter is decremented before the check. Stopping A after B has started (2→1)
            // fires nothing, and stopping the last activity (1→0) notifies background. The clamp
            // keeps an extra stop from driving the count negative.
            this.switchCount = (short) (this.switchCount - 1);
            if (this.switchCount <= (short) 0) {
                this.switchCount = (short) 0;
                for (ApplicationSwitchMonitor monitor : this.mApplicationSwitchMonitors) {
                    monitor.applicationEnterBackground();
                }
            }
        }

        public void removeApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
            if (PatchProxy.isSupport(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "51b8179b61713888d75e3da89822a60e", 4611686018427387904L, new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "51b8179b61713888d75e3da89822a60e", new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE);
            } else if (applicationSwitchMonitor != null) {
                this.mApplicationSwitchMonitors.remove(applicationSwitchMonitor);
            }
        }
    }

    /**
     * Upper bound of the action trail. logAction enforces it with its own literal 20, so the two
     * must change together.
     */
    protected static final int actionTrackMaxCount = 20;
    /**
     * Simple class name of the last resumed activity. It is empty before any resume and after
     * stopWatchingActivities.
     */
    public static String _currentAcitivity;
    /**
     * Trail of recent actions, oldest first. Access in logAction and getActions is synchronized on
     * ActivityUtil.class.
     */
    protected static LinkedList<String> actionTrack;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared instance. It is created lazily by getInstance and cleared by release.
     */
    private static volatile ActivityUtil mInstance;
    private Application mApplication;
    /**
     * Created once per instance in the constructor. The same object is registered and
     * unregistered, which is what lets unregister find it.
     */
    private ActivityLifecycleCallbacksWrapper callbacks;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bb271df2146c2d8d1409ddd6d4d26dae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bb271df2146c2d8d1409ddd6d4d26dae", new Class[0], Void.TYPE);
        } else {
            _currentAcitivity = "";
            actionTrack = new LinkedList();
        }
    }

    public ActivityUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcb7d3b4dd2cc344ce21a49f840c76d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcb7d3b4dd2cc344ce21a49f840c76d4", new Class[0], Void.TYPE);
            return;
        }
        this.callbacks = new ActivityLifecycleCallbacksWrapper();
    }

    /**
     * Joins the trail oldest first, each entry followed by ";", for example
     * "MainActivity_resume;MainActivity_pause;". An empty trail gives "", and any throwable while
     * reading also gives "".
     */
    public static String getActions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d60c9ea11a5206e1e1e5a6851065bbc8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d60c9ea11a5206e1e1e5a6851065bbc8", new Class[0], String.class);
        }
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            synchronized (ActivityUtil.class) {
                for (String action : actionTrack) {
                    stringBuilder.append(action).append(";");
                }
            }
        } catch (Throwable th) {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Lazily creates the singleton. After release, the next call builds a fresh instance with a
     * new callback object, no monitors and no Application.
     */
    public static ActivityUtil getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a94db131238d1689eb4628cf20766bda", 4611686018427387904L, new Class[0], ActivityUtil.class)) {
            return (ActivityUtil) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a94db131238d1689eb4628cf20766bda", new Class[0], ActivityUtil.class);
        }
        if (mInstance == null) {
            mInstance = new ActivityUtil();
        }
        return mInstance;
    }

    /**
     * Drops the oldest entries until fewer than 20 remain, then appends, so the trail never
     * exceeds 20. With 20 stored, one entry is polled and the new one brings the count back to 20.
     */
    public static void logAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, null, changeQuickRedirect, true, "7c0d2d0b2f3c5804d1e8ef88d15f2e81", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, null, changeQuickRedirect, true, "7c0d2d0b2f3c5804d1e8ef88d15f2e81", new Class[]{String.class}, Void.TYPE);
            return;
        }
        synchronized (ActivityUtil.class) {
            while (actionTrack.size() >= 20) {
                actionTrack.poll();
            }
            actionTrack.offer(action);
        }
    }

    /**
     * Unregisters the current singleton's callbacks if it had an Application, then drops the
     * instance. The static trail and _currentAcitivity are left as they are.
     */
    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9988b9f336b5596b15ec07461a0c70dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9988b9f336b5596b15ec07461a0c70dd", new Class[0], Void.TYPE);
            return;
        }
        // Reads the volatile field once into a local, so the null check and the unregister use the
        // same instance.
        ActivityUtil instance = mInstance;
        if (instance != null && instance.mApplication != null) {
            instance.mApplication.unregisterActivityLifecycleCallbacks(instance.callbacks);
        }
        mInstance = null;
    }

    public void addApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
        if (PatchProxy.isSupport(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "d4c3186684825f2bcef5f8cd33511d5a", 4611686018427387904L, new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "d4c3186684825f2bcef5f8cd33511d5a", new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE);
        } else if (applicationSwitchMonitor != null) {
            this.callbacks.addApplicationSwitchMonitor(applicationSwitchMonitor);
        }
    }

    /**
     * Called when the visible fragments change. It ends the FPS measurement under the old fragment
     * key and immediately starts a new one, so each fragment set is measured separately.
     */
    public void fragmentChanged(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "d2d2c82f976b7bfbba9c64f657da0188", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "d2d2c82f976b7bfbba9c64f657da0188", new Class[]{Activity.class}, Void.TYPE);
        } else if (activity != null && this.callbacks != null) {
            this.callbacks.setFpsStatisticsEnd(activity);
            FpsStatisticsManager.getInstance().statisticsStart();
        }
    }

    /**
     * Only stores the Application and registers nothing. Start and stop do nothing while it is
     * null, so this must run before startWatchingActivities.
     */
    public void init(Application application) {
        this.mApplication = application;
    }

    public void removeApplicationSwitchMonitor(ApplicationSwitchMonitor applicationSwitchMonitor) {
        if (PatchProxy.isSupport(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "21af6f56d816b790d680633d4b1fb12d", 4611686018427387904L, new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicationSwitchMonitor}, this, changeQuickRedirect, false, "21af6f56d816b790d680633d4b1fb12d", new Class[]{ApplicationSwitchMonitor.class}, Void.TYPE);
        } else if (applicationSwitchMonitor != null) {
            this.callbacks.removeApplicationSwitchMonitor(applicationSwitchMonitor);
        }
    }

    public void startWatchingActivities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a494a3bc6a447e0b791003ccec1b4cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a494a3bc6a447e0b791003ccec1b4cc", new Class[0], Void.TYPE);
            return;
        }
        // Unregistering first keeps a second start from registering the same callbacks twice,
        // which would double every lifecycle event.
        stopWatchingActivities();
        if (this.mApplication != null) {
            this.mApplication.registerActivityLifecycleCallbacks(this.callbacks);
        }
    }

    public void stopWatchingActivities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d466cac9d414b451537ff2762d2ab1c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d466cac9d414b451537ff2762d2ab1c0", new Class[0], Void.TYPE);
            return;
        }
        // Clears the last resumed name even when no Application is set.
        _currentAcitivity = "";
        if (this.mApplication != null) {
            this.mApplication.unregisterActivityLifecycleCallbacks(this.callbacks);
        }
    }
}
