/*
 * Persists send tasks in a private SharedPreferences file as JSON strings keyed by tag and day, so
 * saving the same tag and day again overwrites the earlier entry. loadAll rebuilds every stored
 * entry as a StoredLog with persist set. All methods synchronize on the singleton, and until init
 * has run they do nothing; loadAll then returns an empty list.
 */
package com.dianping.networklog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Send tasks that must reach the server (deleteAfter set), kept in SharedPreferences until they
 * have been sent, one entry per tag and day.
 */
public class LogStore {
    private static final LogStore INSTANCE = new LogStore();
    private SharedPreferences prefs;

    public static LogStore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Later init calls keep the preferences opened first.
        if (prefs == null) {
            prefs = context.getSharedPreferences("networklog_store", Context.MODE_PRIVATE);
        }
    }

    public synchronized void save(SendRecord record) {
        if (prefs == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // The record's url field holds the day, and it is stored under "day".
            json.put("day", record.url);
            json.put("tag", record.tag);
            json.put("compress", record.compress);
            json.put("priority", record.priority);
            json.put("limit", record.limit);
            // apply commits to disk in the background, but the change is visible through prefs
            // right away.
            prefs.edit().putString(key(record), json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void remove(SendRecord record) {
        if (prefs != null) {
            prefs.edit().remove(key(record)).apply();
        }
    }

    public synchronized List<StoredLog> loadAll() {
        List<StoredLog> logs = new ArrayList<>();
        if (prefs == null) {
            return logs;
        }
        // Entries come back in the map's order, not the order they were saved. An entry that fails
        // to parse, or lacks day or tag, is skipped with a stack trace. A missing compress,
        // priority or limit defaults to false or 0.
        for (Object value : prefs.getAll().values()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(value));
                StoredLog log = new StoredLog();
                log.urls = new String[]{json.getString("day")};
                log.tag = json.getString("tag");
                log.compress = json.optBoolean("compress");
                log.priority = json.optInt("priority");
                log.limit = json.optInt("limit");
                log.persist = true;
                logs.add(log);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return logs;
    }

    private static String key(SendRecord record) {
        // For example, tag "net" with url "d" gives the key "net|d".
        return record.tag + "|" + record.url;
    }
}
