package com.dianping.dataservice;

/**
 * Carries a result.
 */
public interface Envelope {
    Object getFirst();
}
