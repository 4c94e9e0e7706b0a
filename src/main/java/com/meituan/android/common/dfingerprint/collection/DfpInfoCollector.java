/*
 * Gathers device and app identifiers into one flat string for the device fingerprint. A
 * process-wide instance holds the context and the ProviderWorker. collect takes app ids from that
 * provider and hardware, telephony and network values from three worker singletons, in a fixed key
 * order. Each value passes through StringUtils.change before joining; this strips '=' and '&' and
 * turns null into an empty value, so every pair splits cleanly.
 */
package com.meituan.android.common.dfingerprint.collection;

import android.content.Context;

import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.collection.workers.EnvInfoWorker;
import com.meituan.android.common.dfingerprint.collection.workers.ProviderWorker;
import com.meituan.android.common.dfingerprint.collection.workers.SystemProperWorker;
import com.meituan.android.common.dfingerprint.collection.workers.TelephonyWorker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the collection workers and joins what they read, with the app's ids, into
 * "key=value&key=value".
 */
public class DfpInfoCollector {
    /**
     * Created once. Arguments to later getInstance calls are ignored, so the first context and
     * provider stay for the life of the process.
     */
    private static DfpInfoCollector instance;

    private final Context mContext;
    private final ProviderWorker mProvider;

    private DfpInfoCollector(Context context, ProviderWorker provider) {
        this.mContext = context;
        this.mProvider = provider;
    }

    /**
     * synchronized so that two threads calling at once still share a single instance.
     */
    public static synchronized DfpInfoCollector getInstance(Context context, ProviderWorker provider) {
        if (instance == null) {
            instance = new DfpInfoCollector(context, provider);
        }
        return instance;
    }

    /** The collected info; refresh reads the network values again instead of the stored ones. */
    public String collect(boolean refresh) {
        // The workers are fetched on every call; whether they cache what they read is up to them.
        EnvInfoWorker env = EnvInfoWorker.getInstance(mContext);
        TelephonyWorker telephony = TelephonyWorker.getInstance(mContext);
        SystemProperWorker system = SystemProperWorker.getInstance(mContext);
        // LinkedHashMap keeps insertion order, so the output always begins uuid, dpid, channel and
        // follows the order of the puts below.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("uuid", mProvider.getUUID());
        info.put("dpid", mProvider.dpid());
        info.put("channel", mProvider.getChannel());
        info.put("source", mProvider.source());
        info.put("business", mProvider.business());
        info.put("pushToken", mProvider.getPushToken());
        info.put("brand", system.brand());
        info.put("model", system.model());
        info.put("manufacturer", system.manufacturer());
        info.put("fingerprint", system.fingerprint());
        info.put("serial", system.serial());
        info.put("cpuABI", system.cpuABI());
        info.put("imei", telephony.IMEI());
        info.put("imsi", telephony.IMSI());
        info.put("networkOperator", telephony.networkOperator());
        info.put("simCountryIso", telephony.simCountryIso());
        // Only these five network readings take the refresh flag; all the other values are read
        // the same way on every call.
        info.put("currentWifi", env.currentWifi(refresh));
        info.put("ip", env.cellularIP(refresh));
        info.put("wifiList", env.getWifiList(refresh));
        info.put("wifiMac", env.wifiMacAddress(refresh));
        info.put("coordinates", env.coordinates(refresh));
        info.put("baseStation", env.baseStation());
        info.put("timeZone", env.timeZone());
        info.put("isVPN", env.isVPN());
        StringBuilder sb = new StringBuilder();
        // Keys are written raw and only values are cleaned; for example, the value "a=b&c" becomes
        // "abc", so it cannot add a pair of its own.
        for (Map.Entry<String, String> entry : info.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(StringUtils.change(entry.getValue()));
        }
        return sb.toString();
    }
}
