/*
 * Holds the process-wide monitoring configuration: a token and device id that callers set, and the
 * module switches, sample result and status fetched from the server. start posts a task that calls
 * the config endpoint with the token, OS, OS version, app version and device id. The task then
 * stores the returned Config, the sample-hit and API-error flags and a status code, and finally
 * tells the registered listener whether the fetch succeeded. Readers poll getIsGetServerConfig and
 * getConfig, and an AtomicBoolean keeps at most one fetch running at a time.
 */
package com.meituan.android.common.performance.common;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.AppUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class Configuration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from the server's apiError flag on each fetch that returns a body.
     */
    private volatile boolean mApiError;
    private ConfigCallbackListener mConfigCallbackListener;
    /**
     * Cleared at the start of every fetch and set only after a body was parsed, so readers see
     * false during a request and after a failed one; volatile because the fetch thread writes it
     * while other threads read it.
     */
    private volatile boolean mIsGetServerConfig;
    private volatile boolean mSampleHit;
    private Config mConfig;
    /**
     * 0 after construction, 1 when the server flagged apiError, 2 for a response without that
     * flag; a failed request leaves the previous value.
     */
    private int mStatus;
    private String mToken;
    private String mUUID;
    private String LOG_TAG;
    /**
     * Set by compareAndSet inside the posted task and cleared when getConfigInfo returns, so
     * overlapping start calls fetch only once.
     */
    private AtomicBoolean mIsReporting;
    /**
     * Creation time in millis unless replaced through setStartTime.
     */
    private Long mStartTime;

    public Configuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0cabd8e3141e6724644a2cad34ef4d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0cabd8e3141e6724644a2cad34ef4d9", new Class[0], Void.TYPE);
            return;
        }
        LOG_TAG = "Configuration";
        mIsReporting = new AtomicBoolean(false);
        mStartTime = System.currentTimeMillis();
        // A default Config keeps getConfig non-null before the first fetch, with every switch
        // false and every number 0.
        mConfig = new Config();

        setStatus(0);
    }

    private void getConfigInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be9b517983f5e857b7f00b77b3e41fca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be9b517983f5e857b7f00b77b3e41fca", new Class[0], Void.TYPE);
            return;
        }
        // Token and device id come from setToken and setUUID; if those were never called they go
        // in as null values, which HashMap accepts.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("os", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("appVersion", AppUtil.getVersionName(PerformanceManager.getContext()));
        params.put("deviceId", getUUID());
        // Cleared before the request, so readers see no valid config while it is in flight or
        // after it fails.
        mIsGetServerConfig = false;
        try {
            // execute blocks this task until the call finishes, which is why the fetch runs on a
            // posted task rather than on the caller's thread.
            Response<ConfigResult> response = ReportApiRetrofit.getInstance().getConfig(params).execute();
            if (response != null) {
                ConfigResult configResult = response.body();
                if (configResult != null) {
                    // The whole Config object is replaced, so code that kept the old instance
                    // still reads the old switches.
                    mConfig = configResult.config;
                    setSampleHit(configResult.sampleHit);
                    boolean apiError = configResult.apiError;
                    setApiError(apiError);
                    if (apiError) { //接口异常
                        setStatus(1);
                    } else {
                        setStatus(2);
                    }

                    // Reached only when a body was parsed, so a null response, an empty body or an
                    // exception all leave the flag false.
                    mIsGetServerConfig = true;
                }
            }
        } catch (Throwable e) {
            // Any failure, network errors included, is logged and swallowed so the listener below
            // is still told the outcome.
            LogUtil.e("Configuration", "Config - run: " + e.getMessage(), e);
        }

        // Called after every attempt, on the thread that ran the task, with false when no config
        // was obtained.
        if (mConfigCallbackListener != null) {
            mConfigCallbackListener.onCall(mIsGetServerConfig);
        }
    }

    public static Configuration getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8db3ee4966be1ec3e68ef882231b3340", 4611686018427387904L, new Class[0], Configuration.class)) {
            return (Configuration) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8db3ee4966be1ec3e68ef882231b3340", new Class[0], Configuration.class);
        } else {
            // Stub's static initializer builds the instance once, the first time Stub is used, and
            // the class loader runs that initialization under its own lock.
            return Stub.INSTANCE;
        }
    }

    public Config getConfig() {
        return mConfig;
    }

    public ConfigCallbackListener getConfigCallbackListener() {
        return mConfigCallbackListener;
    }

    public boolean getIsGetServerConfig() {
        return mIsGetServerConfig;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getToken() {
        return mToken;
    }

    public String getUUID() {
        return mUUID;
    }

    public boolean isSampleHit() {
        return mSampleHit;
    }

    public void setApiError(boolean apiError) {
        mApiError = apiError;
    }

    public void setConfigCallbackListener(ConfigCallbackListener configCallbackListener) {
        mConfigCallbackListener = configCallbackListener;
    }

    public void setSampleHit(boolean sampleHit) {
        mSampleHit = sampleHit;
    }

    public void setStartTime(Long startTime) {
        mStartTime = startTime;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setUUID(String uuid) {
        mUUID = uuid;
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63d40642b9865ed93a8c7fb6a2fd628e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63d40642b9865ed93a8c7fb6a2fd628e", new Class[0], Void.TYPE);
            return;
        }
        // A quick exit only: two start calls can both pass this check and post two tasks, and then
        // the compareAndSet inside the task lets just one of them fetch.
        if (mIsReporting.get()) {
            return;
        }
        ThreadManager.getInstance().postReport(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void schedule() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b133c3d283bb9213d607c6e5392dbdc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b133c3d283bb9213d607c6e5392dbdc3", new Class[0], Void.TYPE);
                } else if (mIsReporting.compareAndSet(false, true)) {
                    getConfigInfo();
                    // Cleared after getConfigInfo returns, so a later start can fetch again.
                    mIsReporting.set(false);
                }
            }
        });
    }

    /**
     * Told after each fetch whether it produced a server config.
     */
    public interface ConfigCallbackListener {
        public void onCall(boolean isGetServerConfig);
    }

    public static class Stub {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static Configuration INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "87b330d488fd96163bc326608d78aba8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "87b330d488fd96163bc326608d78aba8", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new Configuration();
            }
        }

        public Stub() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06c8bfcdf74960a0140e624d9facdb99", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06c8bfcdf74960a0140e624d9facdb99", new Class[0], Void.TYPE);
            }
        }
    }

    /**
     * 获取server端模块开关配置信息
     */
    public class Config {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Fps开关阈值
        @SerializedName("fpsThreshold")
        private long fpsThreshold;
        // 是否打开内存信息收集
        @SerializedName("memory")
        public volatile boolean memory;
        // 是否打开CPU信息收集
        @SerializedName("cpu")
        public volatile boolean cpu;
        // 是否打开网络信息收集
        @SerializedName("network")
        public volatile boolean network;
        // 是否打开FPS信息收集
        @SerializedName("fps")
        public volatile boolean fps;
        // 是否打开Page信息收集
        @SerializedName("page")
        public volatile boolean page;
        // 抽样实验区间最小值
        @SerializedName("min")
        public volatile int min;
        // 抽样实验区间最大值
        @SerializedName("max")
        public volatile int max;
        // 是否打开anr信息收集
        @SerializedName("anr")
        public volatile boolean anr;
        /**
         * The JSON names map one-to-one onto these fields; the four private ones below are reached
         * only through their accessors.
         */
        @SerializedName("crash")
        public volatile boolean crash;
        @SerializedName("loadtime")
        private boolean loadtime;
        @SerializedName("traffic")
        private boolean traffic;
        @SerializedName("apptime")
        private boolean apptime;
        @SerializedName("crashWifi")
        private boolean crashWifi;

        /**
         * Config is an inner class, so each instance is tied to an enclosing Configuration, and
         * this constructor sets no fields: every switch stays false and every number 0 until a
         * response or a setter changes it.
         */
        public Config() {
            if (PatchProxy.isSupport(new Object[]{ Configuration.this }, this, changeQuickRedirect, false, "b51720e5acd35e2c04c125eb119b68e4", 4611686018427387904L, new Class[]{Configuration.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ Configuration.this }, this, changeQuickRedirect, false, "b51720e5acd35e2c04c125eb119b68e4", new Class[]{Configuration.class}, Void.TYPE);
            }
        }

        public long getFpsThreshold() {

            return fpsThreshold;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public boolean isAnr() {
            return anr;
        }

        public boolean isAppTime() {
            return apptime;
        }

        public boolean isCpu() {
            return cpu;
        }

        public boolean isCrash() {
            return crash;
        }

        public boolean isCrashWifi() {
            return crashWifi;
        }

        public boolean isFps() {
            return fps;
        }

        public boolean isLoadTime() {
            return loadtime;
        }

        public boolean isMemory() {
            return memory;
        }

        public boolean isNetwork() {
            return network;
        }

        public boolean isPage() {
            return page;
        }

        public boolean isTraffic() {
            return traffic;
        }

        public void setAnr(boolean anr) {
            this.anr = anr;
        }

        public void setAppTime(boolean apptime) {
            this.apptime = apptime;
        }

        public void setCpu(boolean cpu) {
            this.cpu = cpu;
        }

        public void setCrash(boolean crash) {
            this.crash = crash;
        }

        public void setCrashWifi(boolean crashWifi) {
            this.crashWifi = crashWifi;
        }

        public void setFps(boolean fps) {
            this.fps = fps;
        }

        /**
         * Unlike the other setters, this one is routed through PatchProxy, so a patch can replace
         * the assignment.
         */
        public void setFpsThreshold(long fpsThreshold) {
            if (PatchProxy.isSupport(new Object[]{ new Long(fpsThreshold) }, this, changeQuickRedirect, false, "a8049b4496f6948209e8294bab0e4782", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ new Long(fpsThreshold) }, this, changeQuickRedirect, false, "a8049b4496f6948209e8294bab0e4782", new Class[]{long.class}, Void.TYPE);
            } else {
                this.fpsThreshold = fpsThreshold;
            }
        }

        public void setLoadTime(boolean loadtime) {
            this.loadtime = loadtime;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMemory(boolean memory) {
            this.memory = memory;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setNetwork(boolean network) {
            this.network = network;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setTraffic(boolean traffic) {
            this.traffic = traffic;
        }
    }

    /**
     * Response body of the config endpoint; getConfigInfo copies sampleHit, apiError and config
     * out of it.
     */
    public class ConfigResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("status")
        public int status;
        //抽样是否命中
        @SerializedName("sampleHit")
        public boolean sampleHit;
        @SerializedName("apiError")
        public boolean apiError;
        @SerializedName("config")
        public Config config;
    }
}
