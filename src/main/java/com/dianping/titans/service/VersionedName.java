/*
 * Holds a name paired with a long version; both are final and set once.
 */
package com.dianping.titans.service;

public class VersionedName {

    public final String name;
    public final long version;

    public VersionedName(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
