package com.dianping.networklog;

/**
 * One item of the writer's queue: a line to write or a day's log to send.
 */
public class LogEntry {
    public enum EntryType {
        WRITE, SEND
    }

    public EntryType type;
    public NetworkLogEntry writeRecord;
    public SendRecord sendRecord;
}
