package com.dianping.photo;

/**
 * The answer of an event call (share, scan, subscribe); event names the event.
 */
public class EventResponse extends BaseResult {
    public String event;
}
