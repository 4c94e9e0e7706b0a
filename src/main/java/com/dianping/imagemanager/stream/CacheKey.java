/*
 * Supplies the string key for a source that TaskListener callbacks receive.
 */
package com.dianping.imagemanager.stream;

public interface CacheKey {

    String key();
}
