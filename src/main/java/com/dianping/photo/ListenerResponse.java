package com.dianping.photo;

/**
 * The answer of removing a listener; event names the event.
 */
public class ListenerResponse extends BaseResult {
    public String event;
}
