/*
 * Holds one service's host for each of the dev, QA, staging and online environments, plus the host
 * currently in use, and keeps that current host in SharedPreferences under a per-instance key.
 * saveCurrentEnv sets the current host and writes it; restoreCurrentEnv reads it back; the getters
 * expose the five strings. The constructor and the three preference methods first ask PatchProxy
 * whether a patch handles the call. If one does, they dispatch to it and skip their own body.
 */
package com.sankuai.configuration;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EnvConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String currentEnv;
    private String devEnv;
    /**
     * SharedPreferences key under which this instance's current host is written and read, so
     * several instances can share one preferences file without overwriting each other.
     */
    private String key;
    private String onlineEnv;
    private String qaEnv;
    private String stagingEnv;

    public EnvConfig(String key, String devEvn, String qaEvn, String stagingEvn, String onlineEvn) {
        if (PatchProxy.isSupport(new Object[]{key, devEvn, qaEvn, stagingEvn, onlineEvn}, this, changeQuickRedirect, false, "6f651948e18fe2bd7e7c6484e5719cc8", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, devEvn, qaEvn, stagingEvn, onlineEvn}, this, changeQuickRedirect, false, "6f651948e18fe2bd7e7c6484e5719cc8", new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.key = key;
        this.qaEnv = qaEvn;
        this.stagingEnv = stagingEvn;
        this.onlineEnv = onlineEvn;
        // The current host starts as the dev host, but restoreCurrentEnv falls back to the online
        // host when nothing is stored, so a new instance and a restored one with no saved value
        // hold different hosts.
        this.currentEnv = devEvn;
        this.devEnv = devEvn;
    }

    private final void persistCurrentEnv(SharedPreferences sharedPreferences) {

        if (PatchProxy.isSupport(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "2d8e50e75479bffe19ed3987bc33f9e2", 4611686018427387904L, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "2d8e50e75479bffe19ed3987bc33f9e2", new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, reporting no failure to the caller.
            sharedPreferences.edit().putString(this.key, this.currentEnv).apply();
        }
    }

    public final String getCurrentEnv() {
        return this.currentEnv;
    }

    public final String getDevEnv() {
        return this.devEnv;
    }

    public final String getOnlineEnv() {
        return this.onlineEnv;
    }

    public final String getQaEnv() {
        return this.qaEnv;
    }

    public final String getStagingEnv() {
        return this.stagingEnv;
    }

    public final void restoreCurrentEnv(SharedPreferences sharedPreferences) {

        if (PatchProxy.isSupport(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "474610a5ff548cc2f56f0ad328be6ad1", 4611686018427387904L, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "474610a5ff548cc2f56f0ad328be6ad1", new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        // With no value saved under key, the online host is returned, so the first restore on a
        // clean install sets currentEnv to onlineEnv.
        String string = sharedPreferences.getString(this.key, this.onlineEnv);
        this.currentEnv = string;
    }

    public final void saveCurrentEnv(String currentEnv, SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{currentEnv, sharedPreferences}, this, changeQuickRedirect, false, "e78580e71b75c899ed572308376d0abd", 4611686018427387904L, new Class[]{String.class, SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentEnv, sharedPreferences}, this, changeQuickRedirect, false, "e78580e71b75c899ed572308376d0abd", new Class[]{String.class, SharedPreferences.class}, Void.TYPE);
            return;
        }
        // The field must be set first because persistCurrentEnv writes this.currentEnv, not the
        // argument; swapping the two lines would store the previous host.
        this.currentEnv = currentEnv;
        persistCurrentEnv(sharedPreferences);
    }
}
