/*
 * Plain data record for one network-log file: path and size, start and end times, status, upload
 * target, tag, message, upload flag and retry count, all public fields that callers set directly.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkLogEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String filePath;
    public long fileSize;
    public long createTime;
    public long endTime;
    public int status;
    public String uploadUrl;
    public String logTag;
    public String message;
    public boolean uploaded;
    public int retryCount;

    public NetworkLogEntry() {
        // When PatchProxy reports a replacement, the dispatched constructor runs instead and the
        // empty-string defaults below are not applied.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f71f4a0e1774aeb427ff84c38a4c6d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f71f4a0e1774aeb427ff84c38a4c6d9", new Class[0], Void.TYPE);
            return;
        }
        // Tag and message start as empty strings, not null; filePath, uploadUrl and the numeric
        // and boolean fields keep their Java defaults.
        this.logTag = "";
        this.message = "";
    }

    public boolean hasFilePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "069d6c1e17b78aa7716ee461f26bd699", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "069d6c1e17b78aa7716ee461f26bd699", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // False for both a null and an empty path, so a freshly built entry reports no file.
        return !TextUtils.isEmpty(this.filePath);
    }
}
