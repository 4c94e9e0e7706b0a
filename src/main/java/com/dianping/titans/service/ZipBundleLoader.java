/*
 * Unpacks a bundle zip whose bundle.json is a JSON array of entry descriptions and whose other
 * entries are named by their index into that array. extractBundle scans the zip once, parses the
 * array, then decodes a BundleEntry for each numbered entry. It fills in scope and a default
 * version, records a ServiceConfig, and asks the BundleCallback whether to accept the entry.
 * Accepted entries get their stream through onEntry. onComplete then receives the configs of every
 * decoded entry. The zip is closed after onComplete or on any failure, and failures are rethrown.
 */
package com.dianping.titans.service;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

public final class ZipBundleLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Calls arrive as accept then, if accepted, onEntry for each entry, and finally onComplete
     * once. Streams passed to onEntry come from the open ZipFile and are closed with it after
     * onComplete returns.
     */
    interface BundleCallback {

        void onEntry(BundleModels.BundleEntry bundleEntry, InputStream inputStream);

        void onComplete(List<ServiceConfig> list);

        boolean accept(BundleModels.BundleEntry bundleEntry);
    }

    public static void extractBundle(String scope, File bundleFile, long version, BundleCallback callback) throws Exception {
        if (PatchProxy.isSupport(new Object[]{scope, bundleFile, new Long(version), callback}, null, changeQuickRedirect, true, "33c64f9f164cbb76e302fc7dc7b37768", 4611686018427387904L, new Class[]{String.class, File.class, Long.TYPE, BundleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope, bundleFile, new Long(version), callback}, null, changeQuickRedirect, true, "33c64f9f164cbb76e302fc7dc7b37768", new Class[]{String.class, File.class, Long.TYPE, BundleCallback.class}, Void.TYPE);
            return;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(bundleFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            if (entries == null) {
                throw new RuntimeException("no entry");
            }
            ArrayList<ZipEntry> fileEntries = new ArrayList<>();
            InputStream infoStream = null;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The index lookup needs the whole array first, so data entries are only collected
                // here and handled after bundle.json has been read.
                if ("bundle.json".equals(entry.getName())) {
                    infoStream = zip.getInputStream(entry);
                } else {
                    fileEntries.add(entry);
                }
            }
            if (infoStream == null) {
                throw new RuntimeException("no info");
            }
            // 10240 is only the starting buffer size; the stream grows to fit a larger
            // bundle.json.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(10240);
            CacheStorage.copy(infoStream, bos);
            String infoJSON = new String(bos.toByteArray());
            JSONArray info = new JSONArray(infoJSON);
            if (KnbManager.isEnabled()) {
                Log.e("knb_obpr", "info: " + info);
            }
            List<ServiceConfig> configs = new ArrayList<>(info.length());
            for (ZipEntry fileEntry : fileEntries) {
                // each entry name is an index into the bundle.json array
                String file = fileEntry.getName();
                // For an entry named "2" this takes element 2 of the array. An index past the end
                // yields an empty string from optString. A name that is not a plain integer makes
                // parseInt throw, which aborts the whole extraction through the catch below.
                String infoItem = info.optString(Integer.parseInt(file));
                BundleModels.BundleEntry be = (BundleModels.BundleEntry) HeaderCodec.fromJson(infoItem, BundleModels.BundleEntry.class);
                if (be != null) {
                    // An entry-level version of 0 inherits the version passed in, while bundleName
                    // is always overwritten with scope, so both are set before the entry is
                    // converted or offered to the callback.
                    if (be.version == 0) {
                        be.version = version;
                    }
                    be.bundleName = scope;
                    // The config is recorded before accept is asked, so dropped entries still
                    // appear in the list handed to onComplete.
                    ServiceConfig cfg = be.toServiceConfig();
                    configs.add(cfg);
                    boolean accepted = callback.accept(be);
                    if (!accepted) {
                        if (KnbManager.isEnabled()) {
                            Log.e("knb_obpr", "dropped: " + file);
                        }
                    } else {
                        InputStream stream = zip.getInputStream(fileEntry);
                        callback.onEntry(be, stream);
                    }
                }
            }
            // Reached only when every entry was handled without throwing; on failure onComplete is
            // never called.
            callback.onComplete(configs);
            if (zip != null) {
                try {
                    zip.close();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable error) {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Throwable ignored) {
                }
            }
            throw error;
        }
    }
}
