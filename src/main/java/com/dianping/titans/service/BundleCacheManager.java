/*
 * Keeps a local cache of downloaded resource bundles current and within a size budget.
 * BundleUpdateTask asks the server for the latest bundle of a scope. It then downloads either a
 * whole archive or a patch applied to the stored archive, and extracts entries whose version is
 * newer than the stored one into the scope's directory with a database record. The server query
 * and downloads start on the shared executor, while archive writes, patching, extraction, retries
 * and directory deletions are posted to one background HandlerThread, so those steps run in the
 * order posted. Entries that cannot be saved are parked in the bundle directory and listed in an
 * index file for RetryTask to replay, and trimCache and clearBundle delete cached files under the
 * same per-key RequestGuard calls that the save path uses.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.bsdiff.BSPatchUtil;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.metrics.MetricsReporter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class BundleCacheManager {

    /**
     * Null when the worker thread could not be started and KnbManager is not enabled; trimCache
     * and enqueueUpdate check it before doing any work.
     */
    private static Handler workerHandler;
    /**
     * Started once in the static initializer; its looper runs every runnable posted through
     * workerHandler one at a time in posting order.
     */
    private static final HandlerThread workerThread = new HandlerThread("sbht");

    static {
        // When KnbManager is enabled a startup failure is rethrown and class initialization fails;
        // otherwise the failure is swallowed and workerHandler is left null.
        try {
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        } catch (Throwable e) {
            if (KnbManager.isEnabled()) {
                throw e;
            }
            workerHandler = null;
        }
    }

    /**
     * Deletes the scope's cached files through removeBundle and returns the bytes counted, so
     * callers use it both to free space and to learn how much was freed. With subkey true the
     * scope's temp directory is also counted and its deletion scheduled.
     */
    public static long measureBundle(String scope, boolean subkey) throws IOException {
        return removeBundle(scope, subkey);
    }

    public static Handler getWorkerHandler() {
        return workerHandler;
    }

    /**
     * Returns without doing anything when the environment cannot be initialized or no worker
     * handler exists; otherwise all trimming runs on the shared executor, and any error is logged
     * only when KnbManager is enabled.
     */
    public static void trimCache(Context context) {
        if (!KnbEnvironment.init(context) || workerHandler == null) {
            return;
        }
        KnbEnvironment.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File root = CacheStorage.rootDir();
                    // 删除根目录下的零散文件
                    File[] files = root.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            return pathname.isFile();
                        }
                    });
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                    // The root size includes the bundle directory, so those bytes are subtracted
                    // as soon as its deletion is posted, even though the deletion runs later on
                    // the worker thread.
                    long size = CacheStorage.sizeOf(root);
                    long bdSize = CacheStorage.sizeOf(CacheStorage.bundleDir());
                    if (bdSize > 0) {
                        getWorkerHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CacheStorage.deleteDir(CacheStorage.bundleDir());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        size -= bdSize;
                    }
                    // 超过 100MB 时按 scope 清理，直到低于 75MB
                    if (size > 104857600L) {
                        CacheStore store = CacheStore.getInstance();
                        java.util.Set<String> keys = store.getKeys();
                        long limit = 78643200L;
                        // Example: 120 MiB remain after the bundle directory; a scope's normal
                        // pass frees 30 MiB, leaving 90 MiB, which is not below 75 MiB, so its
                        // forced pass runs and frees 20 MiB, reaching 70 MiB and returning before
                        // removeKey.
                        for (String k : keys) {
                            long scopeSize = measureBundle(k, false);
                            size -= scopeSize;
                            if (size < limit) {
                                return;
                            }
                            // The forced pass adds the temp directory and retries files skipped in
                            // the first pass because their guard could not be taken; only when the
                            // total is still at or above the limit is the scope's key dropped from
                            // the store.
                            scopeSize = measureBundle(k, true);
                            size -= scopeSize;
                            if (size < limit) {
                                return;
                            }
                            store.removeKey(k);
                        }
                    }
                } catch (Throwable e) {
                    if (KnbManager.isEnabled()) {
                        Log.e("knb_orm", null, e);
                    }
                }
            }
        });
    }

    /**
     * Forcefully removes a scope's files and temp directory on the shared executor; the byte count
     * is discarded, and failures are logged only when KnbManager is enabled.
     */
    public static void clearBundle(final String bundleName) {
        KnbEnvironment.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    measureBundle(bundleName, true);
                } catch (Throwable e) {
                    if (KnbManager.isEnabled()) {
                        Log.e("knb_orm", null, e);
                    }
                }
            }
        });
    }

    /**
     * A null request returns false with no callback. A missing worker or failed environment init,
     * and then an empty key, each report onError and return false. True only means the work was
     * queued; the outcome arrives later through the listener.
     */
    public static boolean enqueueUpdate(final Context context, CacheRequest request) {
        if (request == null) {
            return false;
        }
        final CacheRequest.LoadCallback callback = request.listener;
        if (workerHandler == null || !KnbEnvironment.init(context)) {
            if (callback != null) {
                callback.onError(request, new RuntimeException("env error"));
            }
            return false;
        }
        if (TextUtils.isEmpty(request.key)) {
            if (callback != null) {
                callback.onError(request, new RuntimeException("ill request"));
            }
            return false;
        }
        // The RetryTask is posted before the update starts, so entries parked by an earlier run
        // are replayed on the worker ahead of any file work this update posts there.
        workerHandler.post(new RetryTask());
        KnbEnvironment.getInstance().getExecutor().execute(new BundleUpdateTask(request));
        return true;
    }

    /**
     * Shared entry point to isResourceOutdated, used both by the extraction filter and by
     * RetryTask.
     */
    public static boolean needsUpdate(BundleModels.BundleEntry entry, String scope) {
        return isResourceOutdated(entry, scope);
    }

    /**
     * Writes one cached file and its record. Returns false when the key's guard cannot be taken,
     * when the target path escapes the cache directories, or when writing or saving fails.
     * bodyStream is closed on every path, including an early guard refusal, so a caller that must
     * keep its stream open wraps it first, as onEntry does.
     */
    public static boolean saveBundleFile(InputStream bodyStream, CacheInfo info) {
        try {
            String scope = info.scope;
            String key = info.key;
            // The (false, true) call must succeed before the file is touched; onEntry and
            // RetryTask react to a false result by keeping the data for a later retry.
            if (!RequestGuard.updateExclusive(key, false, true)) {
                return false;
            }
            try {
                File scopeDir = CacheStorage.dirFor(scope);
                File file = new File(scopeDir, key);
                // Both checks compare canonical paths, so a scope or key such as ../../x that
                // resolves outside the cache is rejected before anything is written.
                if (!isInside(CacheStorage.rootDir(), scopeDir) || !isInside(scopeDir, file)) {
                    return false;
                }
                CacheStorage.writeStream(file, bodyStream);
                // The record is saved only after the file is fully written, so a failed write
                // leaves no new record for that key.
                CacheStore.getInstance().saveInfo(info);
                return true;
            } catch (Throwable e) {
                if (KnbManager.isEnabled()) {
                    Log.e("knb_orm", null, e);
                }
                return false;
            } finally {
                // The mirror (true, false) call releases the guard on every path after a
                // successful acquire, including early returns and exceptions.
                RequestGuard.updateExclusive(key, true, false);
            }
        } finally {
            HeaderCodec.closeQuietly(bodyStream);
        }
    }

    /**
     * True only for paths strictly below base: appending the separator stops a sibling such as
     * /cache/ab from matching base /cache/a, and base itself does not match because its canonical
     * path lacks the trailing separator.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Returns 0 when the scope directory does not exist. Only plain files directly inside the
     * directory are deleted; subdirectories are left in place.
     */
    private static long removeBundle(String scope, boolean removeForce) throws IOException {
        long size = 0;
        File scopeDir = CacheStorage.dirFor(scope);
        if (scopeDir.exists()) {
            if (removeForce) {
                final File temp = CacheStorage.tempDir(scope);
                // The temp directory's size is counted before its deletion is posted to the
                // worker, so the returned total includes bytes that are freed only later.
                size += CacheStorage.sizeOf(temp);
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CacheStorage.deleteDir(temp);
                    }
                });
            }
            for (File file : scopeDir.listFiles()) {
                if (!file.isDirectory()) {
                    String name = file.getName();
                    // The length is read before deletion because a deleted file reports 0. A file
                    // whose guard cannot be taken is skipped and not counted.
                    long fileSize = file.length();
                    if (RequestGuard.updateExclusive(name, false, true)) {
                        try {
                            if (file.delete()) {
                                size += fileSize;
                                // The database entry is removed only when the file really was
                                // deleted, keeping records and files in step.
                                CacheStore.getInstance().deleteEntry(scope, name);
                            }
                        } finally {
                            RequestGuard.updateExclusive(name, true, false);
                        }
                    }
                }
            }
        }
        return size;
    }

    /**
     * Returns the stored path and size of a scope's installed bundle, or null for an empty name, a
     * missing record, or a record without a path.
     */
    public static VersionedName getBundleInfo(final String bundleName) {
        if (!TextUtils.isEmpty(bundleName)) {
            BundleModels.BundleInfo info =
                    CacheStore.getInstance().loadRecord(bundleName);
            if (info != null && !TextUtils.isEmpty(info.path)) {
                return new VersionedName(info.path, info.size);
            }
        }
        return null;
    }

    /**
     * A null resource counts as current. Example: server version 7 against a stored stamp of 6
     * needs an update, 7 against 7 does not, and a key with no stored info always does.
     */
    private static boolean isResourceOutdated(BundleModels.BundleEntry resource, String scope) {
        if (resource != null) {
            CacheStore store = CacheStore.getInstance();
            String key = CacheStorage.keyFor(resource.url,false);
            CacheInfo dbInfo = store.queryInfo(scope, key);
            // 本地版本号不小于服务器版本号时，不需要更新
            return dbInfo == null || resource.version > dbInfo.stamp;
        }
        return false;
    }

    /**
     * Replays entries parked by onEntry. Each file in the bundle directory whose name does not
     * start with off-bundle- is looked up in the index file, saved if still outdated, and deleted
     * once saved or no longer needed. Files that still cannot be saved stay on disk and make up
     * the whole new index.
     */
    private static class RetryTask implements Runnable {

        @Override
        public void run() {
            try {
                File bundleDir = CacheStorage.bundleDir();
                File[] zips = bundleDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return !name.startsWith("off-bundle-");
                    }
                });
                // With nothing to replay, the entire bundle directory is deleted, including files
                // the name filter excluded.
                if (zips == null || zips.length < 1) {
                    CacheStorage.deleteDir(bundleDir);
                    return;
                }
                File index = CacheStorage.indexFile();
                // An unparsable index makes the JSONObject constructor throw, which ends the pass
                // before any file is removed; the error is caught below and only logged.
                JSONObject map = new JSONObject(CacheStorage.readText(index));
                JSONObject missed = new JSONObject();
                for (File bz : zips) {
                    BundleModels.BundleEntry e = HeaderCodec.fromJson(map.optString(bz.getName()),
                            BundleModels.BundleEntry.class);
                    // A file with no index entry cannot be replayed, so it is treated as finished
                    // and deleted.
                    boolean eof = e == null;
                    if (!eof && needsUpdate(e, e.bundleName)) {
                        // saveBundleFile closes this FileInputStream on every path, so the file
                        // can be deleted right after a successful save.
                        if (saveBundleFile(new FileInputStream(bz), e.toServiceInfo())) {
                            eof = true;
                        } else {
                            missed.put(bz.getName(), e.toString());
                        }
                    } else {
                        eof = true;
                    }
                    if (eof) {
                        bz.delete();
                    }
                }
                // The index is rewritten with only the files still pending, so saved or obsolete
                // entries are not tried again; with nothing pending an empty object is written.
                CacheStorage.writeText(CacheStorage.indexFile(), missed.toString());
                if (missed.length() > 0) {
                    Log.w("knb_orm", "retry remain: " + missed);
                }
            } catch (Exception e) {
                if (KnbManager.isEnabled()) {
                    Log.e("knb_orm", null, e);
                }
            }
        }
    }

    /**
     * Runs one update for request.key: it queries the server, chooses a full or patch download,
     * and ends each path in a finish call, either directly here or in the runnable it posts to the
     * worker.
     */
    private static class BundleUpdateTask implements Runnable {
        /**
         * 0 for a full archive download, 1 for a patch download; reported as the patch label.
         */
        public int patchType;
        /**
         * Length reported by the downloaded body and used as the metric value; it stays 0 when no
         * body was fetched.
         */
        public long contentLength;
        /**
         * Time the download body arrived; passed to extractBundle along with the archive.
         */
        public long responseTime;
        /**
         * Set when run starts and used for the Bundle.Update duration metric.
         */
        public long startTime;
        public CacheRequest request;

        public BundleUpdateTask(CacheRequest request) {
            this.request = request;
        }

        /**
         * Returns null for a null or unsuccessful response or a missing body. Otherwise it records
         * the length and arrival time and hands back the unread body source for the caller to
         * drain.
         */
        private InputStream fetchStream(String url) throws IOException {
            Api api = KnbEnvironment.getInstance().getRetrofit().create(Api.class);
            Response<ResponseBody> response = api.load(url).execute();
            if (response == null || !response.isSuccessful()) {
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            contentLength = body.contentLength();
            responseTime = System.currentTimeMillis();
            return body.source();
        }

        /**
         * Extracts the scope's stored archive. The callback filters entries through needsUpdate,
         * saves accepted ones directly or parks them for RetryTask, and writes the parking index
         * when extraction completes.
         */
        private void downloadFullBundle() throws Exception {
            // 将 zipentry 保存为文件
            final String scope = request.key;
            ZipBundleLoader.extractBundle(scope, CacheStorage.bundleFile(scope), responseTime, new ZipBundleLoader.BundleCallback() {

                // Created lazily only when an entry has to be parked, so onComplete can tell from
                // a null or empty index that nothing was deferred.
                private JSONObject index;

                private void loadIndex() {
                    if (index == null) {
                        try {
                            File file = CacheStorage.indexFile();
                            // On a read or parse failure it starts empty, and onComplete then
                            // replaces the file with only this run's parked entries.
                            index = new JSONObject(CacheStorage.readText(file));
                        } catch (Exception e) {
                            if (KnbManager.isEnabled()) {
                                Log.e("knb_orm", null, e);
                            }
                            index = new JSONObject();
                        }
                    }
                }

                @Override
                public void onEntry(BundleModels.BundleEntry entry, InputStream byteSource) {
                    if (entry != null && byteSource != null) {
                        CacheInfo info = entry.toServiceInfo();
                        // The no-op close keeps saveBundleFile from closing the archive's source.
                        // That source is closed here only after a successful save; after a failure
                        // it stays open for the fallback write.
                        InputStream keep = new FilterInputStream(byteSource) {
                            @Override
                            public void close() {
                            }
                        };
                        if (saveBundleFile(keep, info)) {
                            HeaderCodec.closeQuietly(byteSource);
                        } else {
                            try {
                                File bundleDir = CacheStorage.bundleDir();
                                File file = new File(bundleDir, info.key);
                                // The parked file must stay inside the bundle directory and the
                                // scope must still resolve inside the cache root; otherwise the
                                // entry is dropped without being parked.
                                if (!isInside(bundleDir, file)
                                        || !isInside(CacheStorage.rootDir(), CacheStorage.dirFor(info.scope))) {
                                    return;
                                }
                                CacheStorage.writeStream(file, byteSource);
                                // bundleName is set to the scope so that RetryTask passes the
                                // right scope to needsUpdate when it replays this entry.
                                entry.bundleName = info.scope;
                                loadIndex();
                                index.put(info.key, entry.toString());
                            } catch (Throwable e) {
                                if (KnbManager.isEnabled()) {
                                    Log.e("knb_orm", null, e);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onComplete(List<ServiceConfig> configs) {
                    if (index != null && index.length() > 0) {
                        try {
                            CacheStorage.writeText(CacheStorage.indexFile(), index.toString());
                        } catch (Throwable e) {
                            if (KnbManager.isEnabled()) {
                                Log.e("knb_orm", null, e);
                            }
                        }
                        // The retry runs 5000 ms later on the worker, after the parked files and
                        // the index have been written.
                        workerHandler.postDelayed(new RetryTask(), 5000);
                    }
                    // With forceLoad, the configs delivered here are registered for the scope
                    // whether or not anything was parked.
                    if (request.forceLoad) {
                        KnbEnvironment.getInstance().registerConfigs(request.key, configs);
                    }
                }

                @Override
                public boolean accept(BundleModels.BundleEntry entry) {
                    boolean update = needsUpdate(entry, request.key);
                    if (KnbManager.isEnabled()) {
                        Log.d("knb_orm", "is res need: " + entry.url + " - " + update);
                    }
                    // 数据库版本号大于或等于服务器版本号就不需要更新
                    return update;
                }
            });
        }

        /**
         * The download is opened on the calling executor thread, while writing the archive,
         * extraction and saving the record happen on the worker. The record is saved only after
         * extraction succeeds, so after a failure the old record stays and the next run compares
         * against it again.
         */
        private void installFullBundle(BundleModels.BundleInfo update) throws IOException {
            final InputStream stream = fetchStream(update.path);
            if (stream == null) {
                finish(new RuntimeException("download failed"));
                return;
            }
            final BundleModels.BundleInfo bundle = update;
            workerHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        String scope = request.key;
                        CacheStorage.writeStream(CacheStorage.bundleFile(scope), stream);
                        downloadFullBundle();
                        CacheStore.getInstance().saveRecord(scope, bundle);
                        finish(null);
                    } catch (Throwable e) {
                        finish(e);
                    }
                }
            });
        }

        /**
         * update is the patch URL; e is the server's bundle info, recorded once patching and
         * extraction succeed.
         */
        private void installDiffBundle(String update, final BundleModels.BundleInfo e) throws IOException {
            final InputStream stream = fetchStream(update);
            if (stream == null) {
                finish(new RuntimeException("diff download failed"));
                return;
            }
            workerHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        String scope = request.key;
                        File temp = CacheStorage.patchOutFile(scope);
                        CacheStorage.writeStream(temp, stream);
                        File newIndex = CacheStorage.newBundleFile(scope);
                        File oldIndex = CacheStorage.bundleFile(scope);
                        // The patch output goes to a separate file, and the old archive is deleted
                        // and replaced by it only after patching returns.
                        BSPatchUtil.patch(oldIndex, newIndex, temp);
                        // If deleting the old archive or renaming the new one fails, the task ends
                        // with an error; after a successful delete and a failed rename, no archive
                        // remains under the old name.
                        if (!oldIndex.delete() || !newIndex.renameTo(oldIndex)) {
                            finish(new RuntimeException("delete or rename failed"));
                            return;
                        }
                        temp.delete();
                        downloadFullBundle();
                        CacheStore.getInstance().saveRecord(scope, e);
                        finish(null);
                    } catch (Throwable e) {
                        try {
                            // On any failure the scope's temp directory is cleared; a cleanup
                            // error is only logged and does not replace the original error passed
                            // to finish.
                            CacheStorage.deleteDir(CacheStorage.tempDir(request.key));
                        } catch (Throwable e0) {
                            if (KnbManager.isEnabled()) {
                                Log.e("knb_orm", null, e0);
                            }
                        }
                        finish(e);
                    }
                }
            });
        }

        /**
         * Completion for every path, with e null meaning success. A failed forceLoad request
         * clears its scope, and the listener's onError is called even on success, with null. Two
         * metrics follow: titansx-bundle with scope, group, patch type and status (1 on error, 0
         * on success), valued by contentLength, and Bundle.Update with the milliseconds elapsed
         * since startTime.
         */
        private void finish(Throwable e) {
            if (request.forceLoad && e != null) {
                KnbEnvironment.getInstance().clearScope(request.key);
            }
            CacheRequest.LoadCallback callback = request.listener;
            if (callback != null) {
                callback.onError(request, e);
            }
            Map<String, Object> labels = new HashMap<>();
            labels.put("scope", request.key);
            labels.put("group", request.scope);
            labels.put("patch", patchType);
            labels.put("status", e != null ? 1 : 0);
            MetricsReporter.report("titansx-bundle", labels, contentLength);
            MetricsReporter.report("Bundle.Update", System.currentTimeMillis() - startTime);
        }

        @Override
        public void run() {
            try {
                startTime = System.currentTimeMillis();
                // 询问服务端
                String scope = request.key;
                boolean isFull;
                BundleModels.BundleInfo installed = CacheStore.getInstance().loadRecord(scope);
                String tag;
                // A stored path means a bundle is installed: that path is sent as the tag and a
                // patch becomes possible. Otherwise the tag is unknown and only a full download is
                // allowed.
                if (installed != null && !TextUtils.isEmpty(installed.path)) {
                    tag = installed.path;
                    isFull = false;
                } else {
                    tag = "unknown";
                    isFull = true;
                }
                String group = request.scope;
                if (TextUtils.isEmpty(group)) {
                    group = "default";
                }
                String formatUrl;
                // With KnbManager enabled the query goes to a test host and the URL is logged.
                // Only the scope is URL-encoded, not the tag or the group.
                if (KnbManager.isEnabled()) {
                    formatUrl = "http://bundle-server.test.example/bundle/%s/latest?scope=%s&group=%s";
                    formatUrl = String.format(formatUrl, tag, Uri.encode(scope), group);
                    Log.w("knb_orm", "using debug url:" + formatUrl);
                } else {
                    formatUrl = "https://bundle.example/bundle/%s/latest?scope=%s&group=%s";
                    formatUrl = String.format(formatUrl, tag, Uri.encode(scope), group);
                }
                Api api = KnbEnvironment.getInstance().getRetrofit().create(Api.class);
                Response<BundleModels.BundleRecord> response = api.getOffBundle(formatUrl).execute();
                if (response == null) {
                    finish(new RuntimeException("no response"));
                    return;
                }
                BundleModels.BundleRecord out = response.body();
                if (KnbManager.isEnabled()) {
                    Log.d("knb_orm", "is full: " + isFull + " url: "+ formatUrl + " info: " + out);
                }
                if (out == null) {
                    finish(new RuntimeException("no bundle result"));
                    return;
                }
                // An index of 0 ends the task as a success without downloading anything.
                if (out.index == 0) {
                    finish(null);
                    return;
                }
                BundleModels.BundleInfo bundleInfo = out.info;
                if (bundleInfo == null) {
                    finish(new RuntimeException("no bundle"));
                    return;
                }
                // A server path equal to the installed one, ignoring case, means the installed
                // bundle is current. An empty server path skips this check and goes on to
                // download.
                if (!TextUtils.isEmpty(bundleInfo.path)) {
                    if (installed != null) {
                        if (bundleInfo.path.equalsIgnoreCase(installed.path)) {
                            // 无须更新
                            finish(null);
                            return;
                        }
                    }
                }
                String patchUrl;
                BundleModels.BundleId freshInfo = out.info.meta;
                // A patch is used only when a bundle is installed and the server supplies a
                // non-empty label, which serves as the patch URL; with no installed record
                // patchType is 0 even if a label exists.
                if (!isFull && freshInfo != null && !TextUtils.isEmpty(freshInfo.label)) {
                    patchType = 1;
                    patchUrl = freshInfo.label;
                    installDiffBundle(patchUrl, bundleInfo);
                } else {
                    patchType = 0;
                    installFullBundle(bundleInfo);
                }
            } catch (Throwable e) {
                // Any exception before work is handed to the worker, including one from
                // fetchStream, ends the task here with that error.
                finish(e);
            }
        }
    }
}
