package com.dianping.networklog;

/**
 * 记录和查看Network日志的logger
 */
public interface NetworkLogger {

    /**
     * Record Debug Log
     */
    public void logDetail(String type, String msg, int connection, String host);

    /**
     * Record Debug Execute
     */
    public void logRecord(int command, String cmdId, long operation, long duration,
                          String type, long uri, boolean oth);

    /**
     * Record Event
     */
    public void logEvent(LogEvent event);

    /**
     * Takes only a method name. The interface sets no format for how it is recorded.
     */
    public void logMessage(String method);

    /**
     * enable/disable logger
     */
    public void setEnabled(boolean enabled);

    /**
     * 获取日志
     */
    public String getLog();

    /**
     * Flush log records
     */
    public void flush();
}
