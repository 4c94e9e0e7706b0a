package com.dianping.networklog;

/**
 * An event handed to NetworkLogger.logEvent.
 */
public class LogEvent {
}
