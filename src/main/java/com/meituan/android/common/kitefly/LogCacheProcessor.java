/*
 * Processes single logs at the head of a chain whose next link is a LogPickupProcessorNew. Logs
 * with status 1 collect in the shared logArray under LogProcessor.arrayLock. Reaching the batch
 * threshold writes them to the database, and reaching the request threshold in cached rows reports
 * the cache. Other logs go to LogProcessor.process.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogCacheProcessor extends LogProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogCacheProcessor(Context context, LogCacher cacher, LogUploader uploader) {
        super(context, cacher, uploader);
        if (PatchProxy.isSupport(new Object[]{context, cacher, uploader}, this, changeQuickRedirect, false, "476f6a01121e2612711bc4be80217fc6", 4611686018427387904L, new Class[]{Context.class, LogCacher.class, LogUploader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cacher, uploader}, this, changeQuickRedirect, false, "476f6a01121e2612711bc4be80217fc6", new Class[]{Context.class, LogCacher.class, LogUploader.class}, Void.TYPE);
        } else {
            this.mNext = new LogPickupProcessorNew(context, cacher, uploader);
        }
    }

    @Override // com.meituan.android.common.kitefly.LogProcessor
    public boolean process(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "49d2c9bb535b17f11af65ddb7b5eb9ec", 4611686018427387904L, new Class[]{Log.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "49d2c9bb535b17f11af65ddb7b5eb9ec", new Class[]{Log.class}, Boolean.TYPE)).booleanValue();
        }
        // Stays false if anything below throws; the Throwable is passed to reportSelf and never
        // rethrown, so callers see only false.
        boolean net = false;
        try {
            registerApplicationCallback(this.mContext);
            if (log.status == 1) {
                // The lock covers the add, the size check, the database insert and the report, so
                // no other thread that takes arrayLock can change logArray in between.
                synchronized (LogProcessor.arrayLock) {
                    boolean added = logArray.add(log);
                    if (logArray.size() >= BATCH_THRESHOLD) {
                        boolean sCache = insertBatchDBInner();
                        if (this.mCacher.calculateDBCount().get() >= REQUEST_THRESHOLD) {
                            Logw.i("FLY_DEBUG", "LogCacheProcessor over threshold~  " + REQUEST_THRESHOLD);
                            // When the count reaches the threshold, the report result replaces the
                            // insert result, so the return value reflects the upload rather than
                            // the database write.
                            sCache = reportCachedLog();
                        }
                        net = sCache;
                    } else if (this.mCacher.calculateDBCount().get() >= REQUEST_THRESHOLD) {
                        Logw.i("FLY_DEBUG", "LogCacheProcessor over threshold~  " + REQUEST_THRESHOLD);
                        net = reportCachedLog();
                    } else {
                        net = added;
                    }
                }
            } else {
                net = super.process(log);
            }
        } catch (Throwable e) {
            reportSelf(e);
        }
        return net;
    }
}
