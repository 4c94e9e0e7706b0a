/*
 * Holds process-wide static configuration for the web container and answers URL and feature
 * queries from it. A caller sets things up through initWithAgent, which registers the adapter,
 * maps source id 0 to 10 and hands off to init. init stores the rules, options, adapter, app info
 * and source id in static fields, then starts the Titans setup, environment mode, runtime config
 * and switches, and sends a report. Query methods such as isWhiteListed, isEnabled and getTimeout
 * read those fields and fall back to fixed answers while they are still null. Every method first
 * asks PatchProxy.isSupport whether to dispatch through changeQuickRedirect and, if so, returns
 * that result instead of running its own body.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;

import com.dianping.monitor.report.ReportClient;
import com.dianping.titans.TitansDelegate;
import com.dianping.titans.helper.TitansHelper;
import com.dianping.titans.setup.TitansSetup;
import com.dianping.titansadapter.AdapterRegistry;
import com.dianping.titansadapter.TitansAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.env.AppContextHolder;
import com.sankuai.meituan.android.knb.env.EnvSettings;
import com.sankuai.meituan.android.knb.provider.LocalIdProvider;
import com.sankuai.meituan.android.knb.util.ListMatcher;
import com.sankuai.meituan.android.knb.util.RuntimeConfig;
import com.sankuai.meituan.android.knb.webclient.UrlFilter;

import java.util.Collections;
import java.util.Set;

/**
 * All state is static and shared across the process; rules, options, adapter and appInfo stay null
 * until init runs, while interceptor and ruleProvider change only through their own setters.
 */
public final class KnbManager {
    /**
     * Passed to every PatchProxy check in this class, including the static initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static UrlRules rules;
    private static Options options;
    private static AppInfo appInfo;
    private static Callback callback;
    private static RuleProvider ruleProvider;
    private static UrlFilter interceptor;
    private static TitansAdapter adapter;
    /**
     * Starts at -1 from the static block, so -1 means init has not yet run; afterwards it holds
     * the caller's id, or 10 if the caller passed 0.
     */
    private static int sourceId;
    /**
     * When true, isEnabled returns true no matter what options says.
     */
    private static boolean overridden;

    static {
        // If this initializer is dispatched instead of run, sourceId and overridden keep the Java
        // defaults 0 and false rather than -1 and false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "da0f7953a150f470fa3be0ee4c42f4db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "da0f7953a150f470fa3be0ee4c42f4db", new Class[0], Void.TYPE);
        } else {
            sourceId = -1;
            overridden = false;
        }
    }

    public static RuleProvider getRuleProvider() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2cc1f330d515abf6d6497a9e17ccc17f", 4611686018427387904L, new Class[0], RuleProvider.class)) {
            return (RuleProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2cc1f330d515abf6d6497a9e17ccc17f", new Class[0], RuleProvider.class);
        }
        return ruleProvider;
    }

    /**
     * Private and reached only from initWithAgent, so newSourceId has already had 0 mapped to 10.
     */
    private static void init(Context context, UrlRules urlRules, Options options2, TitansAdapter titansAdapter, int newSourceId, AppInfo appInfo2) {
        if (PatchProxy.isSupport(new Object[]{context, urlRules, options2, titansAdapter, new Integer(newSourceId), appInfo2}, null, changeQuickRedirect, true, "2b72d465c35af8526a128dc513e35b26", 4611686018427387904L, new Class[]{Context.class, UrlRules.class, Options.class, TitansAdapter.class, Integer.TYPE, AppInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, urlRules, options2, titansAdapter, new Integer(newSourceId), appInfo2}, null, changeQuickRedirect, true, "2b72d465c35af8526a128dc513e35b26", new Class[]{Context.class, UrlRules.class, Options.class, TitansAdapter.class, Integer.TYPE, AppInfo.class}, Void.TYPE);
            return;
        }
        // Fields are assigned before any setup call, so appInfo already holds the new value when
        // setProvider reads it, and getters called during setup see the new configuration.
        rules = urlRules;
        options = options2;
        adapter = titansAdapter;
        appInfo = appInfo2;
        sourceId = newSourceId;
        // AppInfo extends TitansDelegate.StringSource, which is what lets it be passed here as the
        // provider.
        TitansDelegate.setProvider(appInfo);
        TitansSetup.register("localId", new LocalIdProvider());
        TitansSetup.init(context);
        // Receives the same normalised id that getSourceId later returns, so a call made with 0
        // sets mode 10.
        EnvSettings.setMode(newSourceId);
        // The application context is wrapped rather than the passed one, so the holder does not
        // keep an Activity or other short-lived context.
        TitansHelper.register(new AppContextHolder(context.getApplicationContext()));
        // init must run before apply, since apply works from the config that init loaded from the
        // context.
        RuntimeConfig.init(context);
        RuntimeConfig.apply();
        KnbSwitches.init(context);
        // The report client is keyed by the application context and the normalised source id.
        ReportClient.getInstance(context.getApplicationContext(), newSourceId, null).send(1);
    }

    public static void initWithAgent(Context context, UrlRules urlRules, Options options2, TitansAdapter adapter2, String agentName, int newSourceId, AppInfo appInfo2) {
        if (PatchProxy.isSupport(new Object[]{context, urlRules, options2, adapter2, agentName, new Integer(newSourceId), appInfo2}, null, changeQuickRedirect, true, "ae05512df6b949e6a70e1e1415491717", 4611686018427387904L, new Class[]{Context.class, UrlRules.class, Options.class, TitansAdapter.class, String.class, Integer.TYPE, AppInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, urlRules, options2, adapter2, agentName, new Integer(newSourceId), appInfo2}, null, changeQuickRedirect, true, "ae05512df6b949e6a70e1e1415491717", new Class[]{Context.class, UrlRules.class, Options.class, TitansAdapter.class, String.class, Integer.TYPE, AppInfo.class}, Void.TYPE);
            return;
        }
        // The adapter is registered under agentName before the source id is normalised and before init
        // runs. init then stores the same adapter for getAdapter.
        AdapterRegistry.register(context.getApplicationContext(), agentName, adapter2);
        // 0 means no source id was given; fall back to 10
        if (newSourceId == 0) {
            // Only exactly 0 is replaced; a negative id such as -1 passes through unchanged and is
            // stored as given.
            newSourceId = 10;
        }
        init(context, urlRules, options2, adapter2, newSourceId, appInfo2);
    }

    public static void setInterceptor(UrlFilter urlFilter) {
        if (PatchProxy.isSupport(new Object[]{urlFilter}, null, changeQuickRedirect, true, "d7c7b8fc3b28ff176e25e9716074d48b", 4611686018427387904L, new Class[]{UrlFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urlFilter}, null, changeQuickRedirect, true, "d7c7b8fc3b28ff176e25e9716074d48b", new Class[]{UrlFilter.class}, Void.TYPE);
            return;
        }
        // May be replaced at any time; passing null makes shouldIntercept return false again.
        interceptor = urlFilter;
    }

    public static void setRuleProvider(RuleProvider ruleProvider2) {
        if (PatchProxy.isSupport(new Object[]{ruleProvider2}, null, changeQuickRedirect, true, "25ebac51a31d68f4cdfc566132a55585", 4611686018427387904L, new Class[]{RuleProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ruleProvider2}, null, changeQuickRedirect, true, "25ebac51a31d68f4cdfc566132a55585", new Class[]{RuleProvider.class}, Void.TYPE);
            return;
        }
        // Only stored here for getRuleProvider; nothing in this class consults it.
        ruleProvider = ruleProvider2;
    }

    public static final boolean shouldIntercept(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "5b7694f9a901200b8afd90c37b3172de", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "5b7694f9a901200b8afd90c37b3172de", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (interceptor != null) {
            // Decision is left entirely to the installed filter; with none installed every URL is
            // let through.
            return interceptor.shouldIntercept(url);
        } else {
            return false;
        }
    }

    public static final boolean isWhiteListed(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "b33a7190f86617f09bf1d0c04814a37a", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "b33a7190f86617f09bf1d0c04814a37a", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (rules == null || !rules.getWhiteList().contains(url)) {
            return false;
        } else {
            return true;
        }
    }

    public static final boolean isBlackListed(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "cd7507e7559e6b50f96de2aca87a67af", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "cd7507e7559e6b50f96de2aca87a67af", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (rules == null || !rules.getBlackList().contains(url)) {
            return false;
        } else {
            return true;
        }
    }

    public static final boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "12a1bf0939d56e406b0bf275f14bd0c6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "12a1bf0939d56e406b0bf275f14bd0c6", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (overridden) {
            return true;
        } else {
            // Before init there are no options, so the feature reads as disabled.
            if (options != null) {
                return options.isEnabled();
            }
            return false;
        }
    }

    public static final int getTimeout() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0f04c8e04e394e9c9f95f9cb5bdcc6f1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0f04c8e04e394e9c9f95f9cb5bdcc6f1", new Class[0], Integer.TYPE)).intValue();
        } else if (options != null) {
            return options.getTimeout();
        } else {
            // Fallback used only while options is null, i.e. before init.
            return 25000;
        }
    }

    public static final TitansAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2b83ceb328b73f48ea94e00b77f3a7c6", 4611686018427387904L, new Class[0], TitansAdapter.class)) {
            return (TitansAdapter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2b83ceb328b73f48ea94e00b77f3a7c6", new Class[0], TitansAdapter.class);
        }
        // Same object that initWithAgent registered in AdapterRegistry under the agent name; null
        // before init.
        return adapter;
    }

    public static final boolean isAccessBlocked(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "10d8c9682b0f814e7571a9deee169aae", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "10d8c9682b0f814e7571a9deee169aae", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Does not use the UrlRules sets; it reads the "access_black" list from KnbSwitches, with
        // an empty list as the default, and leaves matching to ListMatcher rather than exact Set
        // lookup.
        return ListMatcher.contains(url, KnbSwitches.getList("access_black", Collections.EMPTY_LIST));
    }

    public static final AppInfo getAppInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d6ed225e87f252852518ad8f5e80c405", 4611686018427387904L, new Class[0], AppInfo.class)) {
            return (AppInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d6ed225e87f252852518ad8f5e80c405", new Class[0], AppInfo.class);
        }
        // Same instance that init handed to TitansDelegate.setProvider; null before init.
        return appInfo;
    }

    public static int getSourceId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "faeab64ce0eb39900664f67be19b738c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "faeab64ce0eb39900664f67be19b738c", new Class[0], Integer.TYPE)).intValue();
        }
        // Returns -1 before init, or 0 if the static initializer was dispatched instead of run.
        return sourceId;
    }

    public static Callback getCallback() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9f20c031b45dfa2d0c6e4bbf141293a7", 4611686018427387904L, new Class[0], Callback.class)) {
            return (Callback) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9f20c031b45dfa2d0c6e4bbf141293a7", new Class[0], Callback.class);
        }
        // Returns whatever the callback field holds; this class has no setter for it.
        return callback;
    }

    public interface Callback {
        void run();
    }

    /**
     * Supplied to init; isEnabled consults it only when overridden is false, and getTimeout
     * whenever it is set.
     */
    public interface Options {
        int getTimeout();

        boolean isEnabled();
    }

    /**
     * Both sets are queried by exact membership through isWhiteListed and isBlackListed.
     */
    public interface UrlRules {
        Set<String> getBlackList();

        Set<String> getWhiteList();
    }

    /**
     * Extends TitansDelegate.StringSource so that init can register the same object as the Titans
     * provider.
     */
    public interface AppInfo extends TitansDelegate.StringSource {
        String getAppKey();

        String getAppSecret();

        String getChannel();

        String getVersion();

        String getUuid();
    }
}
