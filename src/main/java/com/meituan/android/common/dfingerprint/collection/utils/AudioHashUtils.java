/*
 * Hashes the name, size and modified value of up to six of the earliest-modified entries in the
 * external audio MediaStore table and returns them with the table's total row count. Without read
 * permission it returns an empty list and zero. After any failure it returns whatever was gathered
 * so far, and the cursor is closed on both paths.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.android.common.dfingerprint.collection.models.HashInfo;
import com.meituan.android.common.dfingerprint.collection.models.HashInfoWithNumber;
import com.meituan.android.common.utils.mtguard.Permissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class AudioHashUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

    public AudioHashUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc399df69ab6db99881338cc5af6ece7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc399df69ab6db99881338cc5af6ece7", new Class[0], Void.TYPE);
        }
    }

    public static HashInfoWithNumber getAudioHashList(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "14e7fa576e97cd571639769cd6945b57", 4611686018427387904L, new Class[]{Context.class}, HashInfoWithNumber.class)) {
            return (HashInfoWithNumber) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "14e7fa576e97cd571639769cd6945b57", new Class[]{Context.class}, HashInfoWithNumber.class);
        }
        ArrayList arrayList = new ArrayList();
        Cursor query = null;
        int count = 0;
        try {
            if (!Permissions.isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE", context)) {
                return new HashInfoWithNumber(arrayList, 0);
            }
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] strArr = {"_id", "_display_name", "date_modified", "_size"};
            // Sorting by date_modified ascending means the entries kept are the earliest modified
            // ones.
            query = context.getContentResolver().query(uri, strArr, null, null, "date_modified asc");
            // count is the total row count, not the number hashed: 40 rows give count 40 but at
            // most six entries.
            count = (query == null || query.getCount() <= 0) ? 0 : query.getCount();
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                do {
                    // Positions 0 through 5 are processed, so at most six entries are added.
                    if (query.getPosition() > 5) {
                        break;
                    }
                    String displayName = query.getString(query.getColumnIndex("_display_name"));
                    long size = query.getLong(query.getColumnIndex("_size"));
                    // Integer division drops the last three digits, so 1234567 becomes 1234, and
                    // this value is both hashed and stored.
                    long modifiedSeconds = query.getLong(query.getColumnIndex("date_modified")) / 1000;
                    StringBuilder sb = new StringBuilder();
                    // Fields are joined with no separator: name "a.mp3", size 2048 and value 1234
                    // give "a.mp320481234" before hashing.
                    sb.append(displayName).append(size).append(modifiedSeconds);
                    String md5 = StringUtils.md5(sb.toString());
                    arrayList.add(new HashInfo(md5, modifiedSeconds));
                } while (query.moveToNext());
            }
        } catch (Throwable unused) {
            // The catch returns early, so it closes the cursor itself; the partial list and the
            // count set before the failure are kept.
            if (query != null && !query.isClosed()) {
                query.close();
            }
            return new HashInfoWithNumber(arrayList, count);
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        return new HashInfoWithNumber(arrayList, count);
    }

}
