/*
 * Starts the remote configuration fetch once and switches the sampling services off or on
 * depending on its outcome. start passes a token and UUID from the Environment to the
 * Configuration singleton, arms a 90-second timeout message and installs a listener that posts the
 * fetch result to a Handler. The Handler runs on the thread that called start. Depending on the
 * result it releases all sampling, or releases only the services the config disables and then
 * reports the session and notifies the registered ConfigCallbacks.
 */
package com.meituan.android.common.performance.common;

import android.os.Handler;
import android.os.Message;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.LoadingTime.AppStartupTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.crash.CrashStatisticsManager;
import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;
import com.meituan.android.common.performance.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * 初始化配置、拉取配置
 */
public class ConfigurationManager {
    /**
     * Created in start and set to null by release; the listener checks it so that results arriving
     * after release are dropped.
     */
    private static Handler mHandler;
    /**
     * Fetch outcome, written by the listener just before it posts message 1 and read when the
     * handler processes that message.
     */
    private static volatile boolean mIsSuccess;
    /**
     * Makes start run only once; release does not reset it, so calling start again after release
     * returns at once.
     */
    private static volatile boolean mStarted;
    private static List<ConfigCallback> configCallbacks;

    static{
        configCallbacks = new LinkedList<ConfigCallback>();
    }
    public ConfigurationManager(){

    }

    /**
     * Callbacks run in registration order, only after a successful fetch that hit the sample; null
     * entries are accepted but skipped.
     */
    public static void registConfigCallback(ConfigCallback callBack){
        if(configCallbacks != null)configCallbacks.add(callBack);
    }
    public static void release(){
        Configuration.getInstance().setConfigCallbackListener(null);
        configCallbacks.clear();
        mHandler = null;
    }

    /**
     * 1.初始化配置
     * 2.拉取配置
     * 3.设置配置超时handler
     */
    public static void start(Environment environment){
        if(mStarted) return;
        mStarted = true;
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one, such as the main thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Message 1 carries the fetch result and message 2 is the timeout.
                if(message.what == 1){
                    // Cancels the pending timeout so it cannot release sampling after a result has
                    // been handled.
                    if(mHandler != null)mHandler.removeMessages(2);
                    if(mIsSuccess){
                        LogUtil.d("PerformanceManager","拉取配置成功");
                        // A sample miss stops everything and skips the per-service checks, the
                        // session report and the callbacks.
                        if(!Configuration.getInstance().isSampleHit()){
                            LogUtil.d("PerformanceManager","isSampleHit==false 关闭所有采样服务");
                            PerformanceManager.sampleRelease();
                            return;
                        }
                        // Each disabled flag releases only its own service, and services that stay
                        // enabled keep running.
                        if(!Configuration.getInstance().getConfig().isFps()){
                            LogUtil.d("PerformanceManager","isFps==false 关闭fps服务");
                            FpsStatisticsManager.release();
                        }
                        if(!Configuration.getInstance().getConfig().isLoadTime()){
                            LogUtil.d("PerformanceManager","isLoadTime==false 关闭loadTime服务");
                            LoadingTimeStatisticsManager.release();
                        }
                        if(!Configuration.getInstance().getConfig().isPage()){
                            LogUtil.d("PerformanceManager","isAppTime==false 关闭appTime服务");
                            AppStartupTimeStatisticsManager.release();
                        }
                        if(!Configuration.getInstance().getConfig().isTraffic()){
                            TrafficStatisticsManager.release();
                        }
                        // Crash reporting is not released here; it is told to stop according to
                        // the config.
                        CrashStatisticsManager.getInstance().stopWithConfig();

                        SessionManager.getInstance().reportSession();
                        if(configCallbacks != null){
                            for(ConfigCallback callBack : configCallbacks){
                                if(callBack != null)callBack.onConfigBack();
                            }
                        }
                    }else{
                        LogUtil.d("PerformanceManager","拉取配置失败，关闭所有采样服务");
                        PerformanceManager.sampleRelease();
                    }
                }else if(message.what == 2){
                    //如果拉取配置超时，关闭所有采样服务
                    if(!Configuration.getInstance().getIsGetServerConfig()){
                        // This runs only if the server config has still not arrived; otherwise the
                        // timeout does nothing.
                        LogUtil.d("PerformanceManager","拉取配置超时，关闭所有采样服务");
                        PerformanceManager.sampleRelease();
                    }
                }
            }
        };
        Message msg = new Message();
        msg.what = 2;
        //超时为90秒后
        if(mHandler != null)mHandler.sendMessageDelayed(msg,90000);
        Configuration configuration = Configuration.getInstance();
        configuration.setToken(environment.getToken());
        // A null UUID is passed on as an empty string.
        configuration.setUUID(environment.getUuid() == null?"":environment.getUuid());
        // The listener is installed only if none is set yet, so an existing listener is kept.
        if(configuration.getConfigCallbackListener() == null){
            configuration.setConfigCallbackListener(new Configuration.ConfigCallbackListener() {
                @Override
                public void onCall(boolean isSuccess) {
                    // Once release has run, the result is dropped instead of posted.
                    if(mHandler != null){
                        mIsSuccess = isSuccess;
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
        // Crash reporting starts before the fetch, so it runs while the config is still pending.
        CacheManagerFactory.getInstance().startCrashReport();
        configuration.start();
    }
}
