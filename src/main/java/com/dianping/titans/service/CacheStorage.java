/*
 * File layout of the offline cache below the app's files folder. Folder and file names are MD5 hex
 * keys of scope names or URLs, so any string maps to a fixed-length name. Every path goes through
 * context(), which throws IllegalStateException until KnbEnvironment holds a context, and most
 * path methods create the folders they return. Alongside are hashing, recursive delete and size,
 * and the stream and text helpers that readers and writers of these files share.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the offline service keeps its files: under the app's files, one folder per scope (each
 * cached file named by the key of its URL), the downloaded bundles, and the key index.
 */
final class CacheStorage {
    private static final String ROOT = "titans_offline";
    private static final String BUNDLES = "bundles";

    private CacheStorage() {
    }

    private static Context context() {
        KnbEnvironment environment = KnbEnvironment.getInstance();
        if (environment == null || environment.getContext() == null) {
            throw new IllegalStateException("offline service not set up");
        }
        return environment.getContext();
    }

    static File rootDir() {
        File root = new File(context().getFilesDir(), ROOT);
        root.mkdirs();
        return root;
    }

    /** The folder of a scope, named by the scope's key. */
    static File dirFor(String scope) {
        // keyFor keeps the query here, so "a.com/x?v=1" and "a.com/x?v=2" get different folders,
        // while a "#frag" never changes the folder.
        File dir = new File(rootDir(), keyFor(scope, true));
        dir.mkdirs();
        return dir;
    }

    static File getScopeDir(String scope) {
        return dirFor(scope);
    }

    static File tempDir(String scope) {
        // Sibling of the scope folder with a ".tmp" suffix; unlike dirFor, it is not created here.
        return new File(rootDir(), keyFor(scope, true) + ".tmp");
    }

    static File bundleDir() throws IOException {
        File dir = new File(rootDir(), BUNDLES);
        // Unlike the other folders, a failure to create this one is reported as IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        return dir;
    }

    static File bundleFile(String scope) throws IOException {
        // One key per scope names all three bundle files: ".zip" for the installed bundle, and
        // ".new" and ".patch" beside it.
        return new File(bundleDir(), "off-bundle-" + keyFor(scope, true) + ".zip");
    }

    static File newBundleFile(String scope) throws IOException {
        return new File(bundleDir(), "off-bundle-" + keyFor(scope, true) + ".new");
    }

    static File patchOutFile(String scope) throws IOException {
        return new File(bundleDir(), "off-bundle-" + keyFor(scope, true) + ".patch");
    }

    static File indexFile() {
        return new File(rootDir(), "index");
    }

    static File keyFile(String key) {
        return new File(rootDir(), keyFor(key, true) + ".record");
    }

    /** The scope folders there are. */
    static List<File> listScopes() {
        List<File> scopes = new ArrayList<>();
        File[] files = rootDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Every folder below the root except the bundle folder counts as a scope.
                if (file.isDirectory() && !BUNDLES.equals(file.getName())) {
                    scopes.add(file);
                }
            }
        }
        return scopes;
    }

    static void deleteAll(List<File> files) {
        for (File file : files) {
            deleteDir(file);
        }
    }

    static void deleteDir(File dir) {
        // Children go first because File.delete removes only empty folders; listFiles returns null
        // for a plain file, which ends the recursion. Failed deletes are ignored.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** The key of a URL: its MD5, of the URL without its query when noQuery. */
    static String getCacheKey(String url, boolean noQuery) {
        if (noQuery && url != null && url.indexOf('?') >= 0) {
            url = url.substring(0, url.indexOf('?'));
        }
        return md5(url);
    }

    /** Keys of single files are taken as given; others are made from the text. */
    static String buildKey(String key, boolean singleFile) {
        return singleFile ? key : getCacheKey(key, false);
    }

    /** The key of a name or URL; a URL's fragment is never part of it. */
    static String keyFor(String url, boolean keepQuery) {
        String base = url == null ? "" : Uri.parse(url).buildUpon().fragment(null).build().toString();
        return getCacheKey(base, !keepQuery);
    }

    private static String md5(String text) {
        try {
            // String.valueOf turns null into the text "null" before hashing; the result is 32
            // lowercase hex digits, two per digest byte.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Without MD5 the key falls back to the string's hash code in hex, which is shorter
            // and collides more easily.
            return Integer.toHexString(String.valueOf(text).hashCode());
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops when read returns no bytes, -1 at the end of the stream; neither stream is closed
        // here.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    static void writeStream(File file, InputStream in) throws IOException {
        // Parent folders are created first, and the file is overwritten rather than appended to.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    static void writeText(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void writeFile(File file, String text) throws IOException {
        writeText(file, text);
    }

    /** The file's text; "{}" for a missing index-like file read as JSON. */
    static String readText(File file) throws IOException {
        String text = readFile(file);
        return text == null ? "{}" : text;
    }

    /** The file's text, or null when there is no file. */
    static String readFile(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Decoded as UTF-8, the encoding writeText uses.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
