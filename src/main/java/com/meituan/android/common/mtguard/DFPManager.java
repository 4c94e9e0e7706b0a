/*
 * Produces a dfp value for the app by collecting device info, caching it, AES-encrypting and
 * Base64-encoding it, and either returning that string or posting it to a server whose response
 * reaches a callback. One shared instance is created lazily by getInstance with double-checked
 * locking over a volatile field. Later arguments to getInstance are ignored, so setDfpCallBack and
 * setProvider are the way to replace the callback, parser, reporter or collector afterwards.
 * getDeviceInfo reads the shared DataStore and calls the collector only when that store is empty
 * or a refresh is asked for. refresh tries the EncStore cache first and falls through to a network
 * request when the cache is stale, invalid or bypassed.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;
import android.util.Base64;

import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.dfingerprint.DFPParser;
import com.meituan.android.common.dfingerprint.DFPReporter;
import com.meituan.android.common.dfingerprint.collection.DfpInfoCollector;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.collection.workers.ProviderWorker;
import com.meituan.android.common.dfingerprint.store.DataStore;
import com.meituan.android.common.dfingerprint.store.EncStore;
import com.meituan.android.common.utils.mtguard.MTGConfigs;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.meituan.android.time.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DFPManager {

    /**
     * Sentinel that encode returns for null input; makePostBody rejects it and getDfpEncData
     * returns it without the dfp_ prefix.
     */
    private String UNKNOWN;
    /**
     * Null unless a provider was given to the constructor or to setProvider; getDeviceInfo calls
     * it without a null check, so a provider must be set before any call that needs fresh
     * collection.
     */
    private DfpInfoCollector mCollector;
    /**
     * Process-wide cache of the last raw device info string, shared through DataStore.getInstance.
     */
    private DataStore mStore;
    /**
     * Holds a dfp received earlier together with its expiry; refresh consults it before making any
     * request. Null when constructed without a context.
     */
    private EncStore mDfpStore;
    private DFPIdCallBack mCallBack;
    private IResponseParser mParser;
    /**
     * Rebuilt whenever the callback changes, so its parser forwards to the current mCallBack.
     */
    private DFPReporter mReporter;
    private Context mContext;
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager.
     */
    private static volatile DFPManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Unless a patch takes over, the static initializer only sets the singleton to null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cb65b046119e465df0906bd53ceea99f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cb65b046119e465df0906bd53ceea99f", new Class[0], Void.TYPE);
        } else {
            instance = null;
        }
    }

    /**
     * With a null context, every field except mStore and UNKNOWN stays null. Without a callback, a
     * reporter is still built, but with a null parser.
     */
    public DFPManager(Context context, DFPInfoProvider infoProvider, DFPIdCallBack callback) {
        if (PatchProxy.isSupport(new Object[]{context, infoProvider, callback}, this, changeQuickRedirect, false, "66a831464229fdb447389fa069a273ba", 4611686018427387904L, new Class[]{Context.class, DFPInfoProvider.class, DFPIdCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, infoProvider, callback}, this, changeQuickRedirect, false, "66a831464229fdb447389fa069a273ba", new Class[]{Context.class, DFPInfoProvider.class, DFPIdCallBack.class}, Void.TYPE);
            return;
        }
        UNKNOWN = "unknown";
        mCollector = null;
        mStore = DataStore.getInstance();
        mDfpStore = null;
        mCallBack = null;
        mParser = null;
        mReporter = null;
        if (context != null) {
            // Keeping the application context rather than the caller's keeps the long-lived
            // singleton from holding on to a shorter-lived component.
            mContext = context.getApplicationContext();
            mCallBack = callback;
            mDfpStore = new EncStore(mContext);
            if (infoProvider != null) {
                mCollector = DfpInfoCollector.getInstance(mContext, new ProviderWorker(infoProvider));
            }
            if (callback != null) {
                mParser = new DFPParser(mContext, mCallBack);
            }
            mReporter = new DFPReporter.Builder().addContext(mContext).addResponseParser(mParser).build();
        }
    }

    /**
     * The first caller's arguments win: a second call with a different callback or provider gets
     * the same instance and its arguments are not applied.
     */
    public static DFPManager getInstance(Context context, DFPInfoProvider infoProvider, DFPIdCallBack callBack) {
        if (PatchProxy.isSupport(new Object[]{context, infoProvider, callBack}, null, changeQuickRedirect, true, "56942e293b49bd1e012232b89ba499d8", 4611686018427387904L, new Class[]{Context.class, DFPInfoProvider.class, DFPIdCallBack.class}, DFPManager.class)) {
            return (DFPManager) PatchProxy.accessDispatch(new Object[]{context, infoProvider, callBack}, null, changeQuickRedirect, true, "56942e293b49bd1e012232b89ba499d8", new Class[]{Context.class, DFPInfoProvider.class, DFPIdCallBack.class}, DFPManager.class);
        }
        if (instance == null) {
            synchronized (DFPManager.class) {
                if (instance == null)
                    instance = new DFPManager(context, infoProvider, callBack);
            }
        }
        return instance;
    }

    /**
     * Returns null when there is no context, or when collection is needed but yields null.
     */
    private String getDeviceInfo(boolean refresh) {
        String deviceInfo = null;
        if (PatchProxy.isSupport(new Object[]{refresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c9b30e92e137e6bb0044b8a921d72b00", 4611686018427387904L, new Class[]{Boolean.TYPE}, String.class)) {
            deviceInfo = (String) PatchProxy.accessDispatch(new Object[]{refresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c9b30e92e137e6bb0044b8a921d72b00", new Class[]{Boolean.TYPE}, String.class);
        } else if (mContext != null) {
            // Example: with refresh false and a non-empty cached string, the cache is returned and
            // the collector is not touched. With refresh true, collection always runs, and a null
            // result leaves the old cache in place while the method returns null.
            if (mStore.data() == null || mStore.data().isEmpty() || refresh) {
                String collectedInfo = mCollector.collect(refresh);
                if (collectedInfo != null) {
                    mStore.setData(collectedInfo);
                    deviceInfo = collectedInfo;
                }
            } else {
                deviceInfo = mStore.data();
            }
        }
        return deviceInfo;
    }

    /**
     * Returns null for null or UNKNOWN input, which refresh treats as an error; otherwise it wraps
     * the encoded data with SDK metadata and a timestamp.
     */
    private JSONObject makePostBody(String dfpInfo) {
        JSONObject postBody = null;
        if (PatchProxy.isSupport(new Object[]{dfpInfo}, this, changeQuickRedirect, false, "b7376131f213196415e0f216ad0529eb", 4611686018427387904L, new Class[]{String.class}, JSONObject.class)) {
            postBody = (JSONObject) PatchProxy.accessDispatch(new Object[]{dfpInfo}, this, changeQuickRedirect, false, "b7376131f213196415e0f216ad0529eb", new Class[]{String.class}, JSONObject.class);
        } else if (dfpInfo != null && !dfpInfo.equals(UNKNOWN)) {
            // ConcurrentHashMap throws NullPointerException on null values, so every value put
            // here, including the version string, must be non-null.
            Map<String, String> data = new ConcurrentHashMap<>();
            data.put("sdkType", "fingerprintID");
            data.put("sdkVersion", MTGConfigs.getMtgurdVersion());
            data.put("data", dfpInfo);
            data.put("os", "Android");
            long currentTime = TimeUtil.currentTimeMillis();
            // The timestamp is formatted with the default locale and time zone, taking the current
            // time from TimeUtil rather than the system clock directly.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            data.put("dataTime", f.format(currentTime));
            postBody = new JSONObject(data);
        }
        return postBody;
    }

    private String encode(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "021c183a38610550e4e6523d6b2dfcd6", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "021c183a38610550e4e6523d6b2dfcd6", new Class[]{String.class}, String.class);
        }
        if (data == null) {
            return UNKNOWN;
        }
        // Bytes come from the platform default charset, are AES-encrypted by MTGuard with a fixed
        // key, and are Base64-encoded with DEFAULT flags, which insert line breaks; the result
        // passes through StringUtils.returnEmptyIfNull.
        return StringUtils.returnEmptyIfNull(Base64.encodeToString(MTGuard.encryptAES(data.getBytes(), "aesKey".getBytes(), "AES"), Base64.DEFAULT));
    }

    /**
     * isNew forces fresh collection. Example: null device info encodes to UNKNOWN, which is
     * returned unchanged; any other result comes back as dfp_ followed by the Base64 text.
     */
    public String getDfpEncData(boolean isNew) {
        if (PatchProxy.isSupport(new Object[]{isNew ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5e8f737f7640fc7245e861a9a2a7ed3c", 4611686018427387904L, new Class[]{Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{isNew ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5e8f737f7640fc7245e861a9a2a7ed3c", new Class[]{Boolean.TYPE}, String.class);
        }
        String rawData = getDeviceInfo(isNew);
        String encData = encode(rawData);
        if (!encData.equals(UNKNOWN))
            encData = "dfp_" + encData;
        return encData;
    }

    /**
     * Synchronized so that two refreshes on the manager do not interleave cache checks and
     * requests. The result reaches mCallBack either directly from the cache or through the
     * reporter's parser, which was built with the same callback.
     */
    public synchronized void refresh(boolean isNew) {
        if (PatchProxy.isSupport(new Object[]{isNew ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8ac81798b8a496ebb6229f8267b6884a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isNew ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8ac81798b8a496ebb6229f8267b6884a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mCallBack == null) {
            MTGuardLog.error(new NullPointerException("refresh dfp CallBack == null"));
            return;
        }
        // check if need requesting
        if (!isNew && !mDfpStore.isOutDate()) {
            final String dfp = mDfpStore.getDfp();
            final long expireTime = mDfpStore.getExpireTime();
            if (dfp != null && expireTime != -1L) {
                mCallBack.onSuccess(dfp, expireTime, "get dfp from local store");
                return;
            } else {
                MTGuardLog.debug("dfp", "Enc Store is not valid");
                // No return follows onFailed, so execution falls through to a server request, and
                // the callback can see a failure followed by a later result.
                mCallBack.onFailed(-100, "get dfp from local store");
            }
        }

        // Passing isNew through means a forced refresh also recollects device info instead of
        // reusing the DataStore cache.
        final String deviceInfo = getDeviceInfo(isNew);
        JSONObject postBody = makePostBody(encode(deviceInfo));
        // get DFP
        if (postBody == null) {
            MTGuardLog.error(new NullPointerException("gen post body error null"));
            return;
        }
        // Sent as JSON; the reporter's boolean result is not checked here.
        mReporter.report(postBody.toString(), MTGContentType.application_json);
    }

    /**
     * Replaces the callback and rebuilds the parser and reporter around it, so later refresh calls
     * report to the new callback; a null argument is rejected with NullPointerException.
     */
    public void setDfpCallBack(DFPIdCallBack callBack) {
        if (PatchProxy.isSupport(new Object[]{callBack}, this, changeQuickRedirect, false, "6e65281316a129ea56857a1f0e635223", 4611686018427387904L, new Class[]{DFPIdCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callBack}, this, changeQuickRedirect, false, "6e65281316a129ea56857a1f0e635223", new Class[]{DFPIdCallBack.class}, Void.TYPE);
            return;
        }
        if (callBack != null) {
            this.mCallBack = callBack;
            this.mParser = new DFPParser(this.mContext, mCallBack);
            this.mReporter = new DFPReporter.Builder().addContext(mContext).addResponseParser(this.mParser).build();
        } else {
            throw new NullPointerException("DFPIdCallBack must not be null");
        }
    }

    public void setProvider(DFPInfoProvider infoProvider) {
        if (PatchProxy.isSupport(new Object[]{infoProvider}, this, changeQuickRedirect, false, "05fbd3616553cf8d902aba0b87e7887b", 4611686018427387904L, new Class[]{DFPInfoProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoProvider}, this, changeQuickRedirect, false, "05fbd3616553cf8d902aba0b87e7887b", new Class[]{DFPInfoProvider.class}, Void.TYPE);
            return;
        }
        if (infoProvider != null) {
            // Builds the collector from the new provider using mContext, which is null if the
            // manager was created without a context; a null provider is rejected below.
            this.mCollector = DfpInfoCollector.getInstance(mContext, new ProviderWorker(infoProvider));
        } else {
            throw new NullPointerException("DFPInfoProvider must not be null");
        }
    }
}
