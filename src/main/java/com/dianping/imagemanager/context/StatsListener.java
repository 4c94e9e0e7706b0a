/*
 * Receives error and event reports, each tagged with a class and a message.
 */
package com.dianping.imagemanager.context;

public interface StatsListener {
    public void reportError(Class cls, String msg, String innerMsg);

    public void reportEvent(Class cls, String msg, String subTag);
}
