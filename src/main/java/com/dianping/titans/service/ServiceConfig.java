/*
 * Describes one caching rule: which URLs it covers and how long a cached entry stays fresh. It is
 * loaded from JSON through the Gson annotations or assembled with ConfigBuilder. match optionally
 * strips the query first, then accepts a case-insensitive file-name match, and otherwise falls
 * back to a regex search compiled lazily from urlRegular. isValid judges a CacheInfo by age and,
 * when the rule carries a hash, also by hash equality. scope is not exposed to Gson and is never
 * assigned within this class.
 */
package com.dianping.titans.service;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.time.TimeProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Keep
public final class ServiceConfig {
    /**
     * Every PatchProxy guard in this class consults this field; when PatchProxy.isSupport reports
     * true, accessDispatch handles the call instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Regular expression text. getPattern compiles it on first use and caches the result in
     * mPattern, so changing this field afterwards has no effect on matching.
     */
    @Expose
    @SerializedName("url")
    public String urlRegular;
    @Expose
    @SerializedName("exclude")
    public boolean exclude;
    @Expose
    @SerializedName("noQuery")
    public boolean noQuery;


    /**
     * Lifetime in seconds. The constructor default is 30*24*60*60 = 2,592,000 seconds, which a
     * maxAge value in the JSON overrides. Zero or a negative value makes isValid reject every
     * entry.
     */
    @Expose
    @SerializedName("maxAge")
    public int maxAge;
    /**
     * When non-empty, isValid also requires this to equal CacheInfo.hash, ignoring case.
     */
    @Expose
    @SerializedName("hash")
    public String hash;

    /**
     * Compared, ignoring case, with the file name that UrlUtils extracts from the URL; a match
     * wins before the regex is tried.
     */
    @Expose
    @SerializedName("file")
    public String file;

    @Expose
    @SerializedName("headers")
    public Map<String, String> headers;

    @Expose
    @SerializedName("mime")
    public String mime;

    /**
     * Null until the first match call with a non-empty urlRegular.
     */
    private Pattern mPattern;

    public String scope;


    /**
     * Returns null when urlRegular is null or empty, so match then returns false unless the file
     * check has already succeeded. An invalid expression throws on every call, because nothing is
     * cached when compilation fails.
     */
    private Pattern getPattern() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41ad6106f52e541c1fecb89817e9c461", 4611686018427387904L, new Class[0], Pattern.class)) {
            return (Pattern) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41ad6106f52e541c1fecb89817e9c461", new Class[0], Pattern.class);
        }
        if (mPattern == null && !TextUtils.isEmpty(urlRegular))
            mPattern = Pattern.compile(urlRegular);
        return mPattern;
    }

    public ServiceConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c1c371337cacdeccf84843ad6b4d54b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c1c371337cacdeccf84843ad6b4d54b", new Class[0], Void.TYPE);
            return;
        }
        headers = new HashMap<>();
        maxAge = 30 * 24 * 60 * 60;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Example: with noQuery true and file "app.js", a URL ending in /APP.JS?v=2 has its query
     * dropped first. If UrlUtils.getFileName then yields APP.JS, the case-insensitive check
     * returns true without consulting the regex.
     */
    public boolean match(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "7d133fb6d31bf7059f154d58236282e8", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "7d133fb6d31bf7059f154d58236282e8", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            if (noQuery) {
                url = UrlUtils.removeQuery(url);
            }
            if (!TextUtils.isEmpty(file)) {
                final String fileName = UrlUtils.getFileName(url);
                if (file.equalsIgnoreCase(fileName))
                    return true;
            }
            final Pattern pattern = getPattern();
            if (pattern != null) {
                // find() succeeds on any substring match, so an expression needs ^ and $ anchors
                // to require the whole URL.
                return pattern.matcher(url).find();
            }
        }catch (Throwable t){
            // Any error, such as an invalid expression, is rethrown as a RuntimeException when
            // KnbManager is enabled. Otherwise it is swallowed and the URL counts as not matching.
            if (KnbManager.isEnabled())
                throw  new RuntimeException(t);
        }
        return false;
    }

    /**
     * The freshness window is exclusive at both ends. With stamp 1,000,000 and maxAge 60, times
     * from 1,000,001 through 1,059,999 ms are valid. A stamp in the future is never valid.
     */
    public boolean isValid(CacheInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "1ae82464737f37f62931c48f70a1908d", 4611686018427387904L, new Class[]{CacheInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "1ae82464737f37f62931c48f70a1908d", new Class[]{CacheInfo.class}, Boolean.TYPE)).booleanValue();
        }
        final long stamp = info.stamp;
        boolean isValid = false;
        if (maxAge <= 0) {
            if (KnbEnvironment.DEBUG) {
                Log.d("knb_sw", "cache valid: age invalid\ninfo: " + info.toString() + "\nrule: " + this.toString());
            }
            return false;
        }
        final long now = TimeProvider.currentTimeMillis();
        // maxAge is widened to long before the multiplication, so large ages do not overflow int
        // arithmetic.
        if (now > stamp && now < stamp + (long)maxAge * 1000L)
            isValid = true;
        // The hash check runs only inside the window. An expired entry is rejected whatever its
        // hash, and a matching hash cannot extend the age.
        if (isValid && !TextUtils.isEmpty(hash)) {
            if (KnbEnvironment.DEBUG) {
                Log.d("knb_sw", "cache valid: hash check " + hash.equalsIgnoreCase(info.hash) +"\ninfo: " + info.toString() + "\nrule: " + this.toString());
            }
            // A null info.hash gives false, since equalsIgnoreCase returns false for null.
            return hash.equalsIgnoreCase(info.hash);
        }
        if (KnbEnvironment.DEBUG) {
            Log.d("knb_sw", "cache valid: stamp check " + isValid +"\ninfo: " + info.toString() + "\nrule: " + this.toString());
        }
        return isValid;
    }

    public boolean isExclude() {
        return exclude;
    }

    public String getMime() {
        return mime;
    }

    public String getUrlRegular() {
        return urlRegular;
    }

    public boolean isNoQuery() {
        return noQuery;
    }

    public int getMaxAge() {
        return maxAge;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c80e2ffecf8124043bb6c4cec7dea81", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c80e2ffecf8124043bb6c4cec7dea81", new Class[0], String.class);
        }
        return HeaderCodec.toJson(this);
    }

    /**
     * Mutates one ServiceConfig made in the constructor and returns that same object from build.
     * Only file, headers and noQuery can be set here, so urlRegular stays null unless set on the
     * result directly, and match then depends on the file check alone.
     */
    public static final class ConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ServiceConfig config;

        public ConfigBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdf518aa3f60b34284ee5e38e45a92e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdf518aa3f60b34284ee5e38e45a92e1", new Class[0], Void.TYPE);
                return;
            }
            config = new ServiceConfig();
        }

        public ConfigBuilder setFile(String file) {
            config.file = file;
            return this;
        }

        public ConfigBuilder addHeaders(Map<String, String> headers) {
            if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, "64b5067a97f0b4da72ec485edab9c8f0", 4611686018427387904L, new Class[]{Map.class}, ConfigBuilder.class)) {
                return (ConfigBuilder) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, "64b5067a97f0b4da72ec485edab9c8f0", new Class[]{Map.class}, ConfigBuilder.class);
            }
            // Merges into the existing map and ignores null; repeated calls accumulate, with later
            // values winning.
            if (headers != null)
                config.headers.putAll(headers);
            return this;
        }

        public ConfigBuilder setNoQuery(boolean noQuery) {
            config.noQuery = noQuery;
            return this;
        }

        public ServiceConfig build() {
            return config;
        }


    }
}
