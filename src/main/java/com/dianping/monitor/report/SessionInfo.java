package com.dianping.monitor.report;

/**
 * The network session a speed record was taken in.
 */
public class SessionInfo {
}
