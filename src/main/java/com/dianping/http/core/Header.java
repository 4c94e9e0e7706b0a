package com.dianping.http.core;

/**
 * One HTTP header.
 */
public interface Header {
    String getName();

    String getValue();
}
