/*
 * Groups the device's external-storage images into PhotoFolder objects, one per media bucket, by
 * querying MediaStore with PROJECTION. Without READ_EXTERNAL_STORAGE permission nothing is queried
 * and an empty list comes back. Otherwise rows are collected into a map keyed by bucket id, and
 * the map's values become the result in HashMap iteration order, which is unspecified.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PhotoFolderLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column order matters: loadPhotoFolders reads the path, bucket id and bucket name by index 1,
     * 2 and 3, so reordering this array changes what is read.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };

    public static List<PhotoFolder> loadPhotoFolders(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b1f1eb79feae0cc8e8009738ad7e8332",
                4611686018427387904L, new Class[]{Context.class}, List.class)) {
            return (List<PhotoFolder>) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true,
                    "b1f1eb79feae0cc8e8009738ad7e8332", new Class[]{Context.class}, List.class);
        } else {
            List<PhotoFolder> list = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION);
                Map<String, PhotoFolder> map = new HashMap<>();

                try {
                    while(cursor.moveToNext()) {
                        String path = cursor.getString(1);
                        String id = cursor.getString(2);
                        String name = cursor.getString(3);

                        // Rows missing a path, a bucket id or a bucket name are skipped and
                        // counted nowhere.
                        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                            continue;
                        }

                        // The first row of a bucket sets its name and thumbnail, and later rows go
                        // to the front of its list. Rows p1, p2, p3 in one bucket give the list
                        // [p3, p2, p1], a count of 3 and thumbnail p1.
                        if (!map.containsKey(id)) {
                            PhotoFolder folder = new PhotoFolder();
                            folder.setName(name);
                            folder.setThumbnail(path);
                            folder.setCount(1);
                            // Relies on a new PhotoFolder already holding a mutable photo list.
                            folder.getPhotoList().add(path);
                            map.put(id, folder);
                        } else {
                            PhotoFolder folder = map.get(id);
                            folder.setCount(folder.getCount() + 1);
                            folder.getPhotoList().add(0, path);
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    cursor.close();
                }

                for (Map.Entry<String, PhotoFolder> entry : map.entrySet()) {
                    list.add(entry.getValue());
                }
            }

            return list;
        }
    }
}
