package com.dianping.networklog;

/**
 * A request to upload one day's log file. url is the day ("yyyy-MM-dd"), timestamp the start of
 * that day in milliseconds (the file's name); compress says whether the body is gzipped and
 * deleteAfter whether the task is kept in the LogStore until it has been sent.
 */
public class SendRecord {
    public String tag;
    public String timestamp;
    public String category;
    public int limit;
    public boolean compress;
    public int priority;
    public boolean sendOnWifi;
    public String url;
    public boolean deleteAfter;
    public LogTagStore tagStore;
}
