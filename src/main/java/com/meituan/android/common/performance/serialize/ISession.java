package com.meituan.android.common.performance.serialize;

/**
 * A statistics session that SessionManager reports under getKey(), as "logs" or "tsd".
 */
public interface ISession {
    String getKey();

    String getType();

    /** The current session's content, or null when there is none. */
    String getSession();

    /** The content stored by an earlier run. */
    String getSessionFromDB();

    void clearDB();
}
