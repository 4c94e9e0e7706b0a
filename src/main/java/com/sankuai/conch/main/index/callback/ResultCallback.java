package com.sankuai.conch.main.index.callback;

/**
 * Receives the outcome of a load.
 */

public interface ResultCallback {
    /**
     * isCache tells whether the result came from cached data rather than a fresh load.
     */
    void onResult(boolean isSuccess, boolean isCache, String message);
}
