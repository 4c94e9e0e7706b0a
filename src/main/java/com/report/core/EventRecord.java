/*
 * Package-private mutable holder of event fields, each starting as null, false or zero.
 */
package com.report.core;

public final class EventRecord {
    String key = null, value = null, tag = null, type = null, extra = null;
    byte[] data = null;
    Object payload = null;
    boolean flag = false;
    int code = 0;

    EventRecord() {}
}
