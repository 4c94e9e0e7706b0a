/*
 * Reports a batch of logs. LogConvertor.populateLog groups them into a map keyed by a string,
 * reportInputLog is tried once for each key, and every log of a failed group is stored through
 * justcachingInDB for a later attempt. The method returns true only when every group was reported.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class LogBatchProcessor extends LogProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogBatchProcessor(Context context, LogCacher cacher, LogUploader uploader) {
        super(context, cacher, uploader);
        if (PatchProxy.isSupport(new Object[]{context, cacher, uploader}, this, changeQuickRedirect, false, "21db5d84cc31bec7fde2c0ec2db2f2aa", 4611686018427387904L, new Class[]{Context.class, LogCacher.class, LogUploader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cacher, uploader}, this, changeQuickRedirect, false, "21db5d84cc31bec7fde2c0ec2db2f2aa", new Class[]{Context.class, LogCacher.class, LogUploader.class}, Void.TYPE);
        }
    }

    @Override // com.meituan.android.common.kitefly.LogProcessor
    public boolean process(List<Log> logs) {
        if (PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, "0945ed6b183a71acd8afa50f8dfbecb8", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, "0945ed6b183a71acd8afa50f8dfbecb8", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // Starts as true, so a map with no entries yields true; the &= keeps it false once any
        // group fails, and the later groups are still tried.
        boolean net = true;
        Map<String, List<Log>> jsons = LogConvertor.populateLog(this.mContext, logs);
        for (Map.Entry<String, List<Log>> entry : jsons.entrySet()) {
            // The key string is what gets sent; the group's logs are used only when that report
            // fails.
            boolean reported = reportInputLog(entry.getKey());
            net &= reported;
            // keep the logs that could not be reported for a later attempt
            if (!reported) {
                for (Log log : entry.getValue()) {
                    justcachingInDB(log);
                }
            }
        }
        return net;
    }
}
