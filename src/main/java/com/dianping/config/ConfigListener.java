package com.dianping.config;

/**
 * Told the config when a load ends: the "hertz" array text, or null when it failed.
 */
public interface ConfigListener {
    void onConfigReceived(String config);
}
